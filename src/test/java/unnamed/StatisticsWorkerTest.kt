package unnamed

import android.app.Application
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

private var optedOut = false

private fun configProxy(): AnalyticsConfig = Proxy.newProxyInstance(
    AnalyticsConfig::class.java.classLoader, arrayOf(AnalyticsConfig::class.java)
) { _, method, _ -> if (method.name == "isOptedOut") optedOut else RuntimeEnvironment.getApplication() } as AnalyticsConfig

/** The AnalyticsConfig StatDatabaseHolder and StatisticsWorker look up: the context and the opt-out flag. */
class TestAnalyticsConfig : AnalyticsConfig by configProxy()

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StatisticsWorkerTest {
    private val uploads = LinkedBlockingQueue<JSONObject>()
    private val flushModes = LinkedBlockingQueue<Int>()
    private lateinit var worker: StatisticsWorker

    // Room refuses the main (test) thread
    private fun <T> onDb(block: (StatDao) -> T): T =
        Executors.newSingleThreadExecutor().submit<T> { block(StatDatabaseHolder.getDao()) }.get()

    private fun awaitPending(count: Int) {
        val end = System.currentTimeMillis() + 5000
        while (onDb { it.pendingCount } != count && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals(count, onDb { it.pendingCount })
    }

    @Before
    fun setUp() {
        optedOut = false
        ServiceLocator.register(AnalyticsConfig::class.java.canonicalName, TestAnalyticsConfig::class.java)
        onDb { dao -> dao.deleteBySessionIds(dao.pendingStats.map { it.sessionId }) }
        worker = StatisticsWorker({ uploads.add(it) }, { mode -> flushModes.add(mode) })
        worker.addStat("open", JSONObject().put("page", "home"))
        worker.addStat("click", JSONObject().put("button", "ok"))
        awaitPending(2)
    }

    @Test
    fun flushNowUploadsTheStoredRowsInOneBatchAndTakesThemOut() {
        worker.flush()
        val payload = uploads.poll(5, TimeUnit.SECONDS)!!
        assertEquals(setOf("open", "click"), Diagnostics.parseStats(payload).map { it.eventName }.toSet())
        assertEquals(3, flushModes.poll(5, TimeUnit.SECONDS))
        assertEquals(0, onDb { it.pendingCount })
    }

    @Test
    fun belowTheThresholdNothingIsUploaded() {
        worker.sendFlush(20)
        assertEquals(2, flushModes.poll(5, TimeUnit.SECONDS))
        assertNull(uploads.poll(300, TimeUnit.MILLISECONDS))
        assertEquals(2, onDb { it.pendingCount })
    }

    @Test
    fun optedOutKeepsTheRows() {
        optedOut = true
        worker.flush()
        assertEquals(3, flushModes.poll(5, TimeUnit.SECONDS))
        assertNull(uploads.poll(300, TimeUnit.MILLISECONDS))
        assertEquals(2, onDb { it.pendingCount })
    }

    @Test
    fun aPayloadHandedBackIsStoredAgain() {
        worker.flush()
        val payload = uploads.poll(5, TimeUnit.SECONDS)!!
        awaitPending(0)
        worker.enqueueBatch(JSONObject().put("", payload))
        awaitPending(2)
    }
}
