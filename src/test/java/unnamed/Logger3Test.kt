package unnamed

import android.util.Log
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class Logger3Test {
    private fun logs(type: Int) = ShadowLog.getLogsForTag("t").filter { it.type == type }.map { it.msg }

    @After
    fun loggingOff() = Logger3.setLoggingEnabled(false)

    @Test
    fun logsOnlyOnceLoggingIsTurnedOn() {
        Logger2.info("t", "before")
        assertTrue(ShadowLog.getLogsForTag("t").isEmpty())
        Logger3.setLoggingEnabled(true)
        Logger2.info("t", "after")
        assertEquals(listOf("after"), logs(Log.INFO))
    }

    @Test
    fun debugChunkedLogsFiveChunksThenTheRestInOne() {
        Logger3.setLoggingEnabled(true)
        Logger3.debugChunked("t", "x".repeat(4000 * 7 + 5))
        val chunks = logs(Log.DEBUG)
        assertEquals(6, chunks.size)
        chunks.take(5).forEach { assertEquals(4000, it.length) }
        assertEquals(4000 * 2 + 5, chunks[5].length)
    }
}
