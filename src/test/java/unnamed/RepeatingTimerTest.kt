package unnamed

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class RepeatingTimerTest {
    @Test
    fun stopsItselfOnTheTickThatReachesTheLimit() {
        val ticks = mutableListOf<Pair<Int, Boolean>>()
        val done = CountDownLatch(1)
        val timer = RepeatingTimer.Builder(0L, 1L, 3).build().setCallback { t, tick, didExpire, unlimited ->
            assertFalse(unlimited)
            synchronized(ticks) { ticks += tick to didExpire }
            if (didExpire) done.countDown()
        }.start()

        assertTrue(done.await(5, TimeUnit.SECONDS))
        Thread.sleep(50)
        assertEquals(listOf(1 to false, 2 to false, 3 to true), synchronized(ticks) { ticks.toList() })
        assertTrue(timer.isStopped)
        assertFalse(timer.isRunning)
    }

    @Test
    fun withoutALimitItKeepsTicking() {
        val done = CountDownLatch(5)
        val timer = RepeatingTimer.Builder(1L).build().setCallback { _, _, didExpire, unlimited ->
            assertFalse(didExpire)
            assertTrue(unlimited)
            done.countDown()
        }.start()
        assertTrue(done.await(5, TimeUnit.SECONDS))
        assertFalse(timer.isStopped)
        timer.stop()
    }
}
