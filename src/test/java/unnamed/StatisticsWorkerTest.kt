package unnamed

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteDatabaseLockedException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.lang.reflect.Proxy
import java.time.Duration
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

    @Test
    fun aStatThatMeetsALockedDatabaseTwiceGetsTheLockRethrown() {
        val thrown = LinkedBlockingQueue<Throwable>()
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> thrown.add(e) }
        // another connection holds the write lock through both tries (a write it will roll back)
        val path = onDb { StatDatabaseHolder.getDatabase().openHelper.writableDatabase.path }
        val locker = Executors.newSingleThreadExecutor()
        val other = locker.submit<SQLiteDatabase> {
            SQLiteDatabase.openDatabase(path!!, null, SQLiteDatabase.OPEN_READWRITE)
                .apply { beginTransaction(); execSQL("PRAGMA user_version = 2") }
        }.get()
        try {
            worker.addStat("share", JSONObject())
            var error: Throwable? = null
            val end = System.currentTimeMillis() + 20000
            while (error == null && System.currentTimeMillis() < end) {
                ShadowSystemClock.advanceBy(Duration.ofSeconds(1)) // the retry waits on the device's clock
                error = thrown.poll(500, TimeUnit.MILLISECONDS)
            }
            assertTrue("$error", error is SQLiteDatabaseLockedException)
        } finally {
            locker.submit { other.endTransaction(); other.close() }.get()
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
    }
}
