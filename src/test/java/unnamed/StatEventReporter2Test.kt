package unnamed

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.talratra.guang.statistics.cache.StatCacheManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import java.util.concurrent.Executors

/**
 * An event cached through StatEventReporter2 is stored in the stat database and, at the scheduled flush,
 * taken out as a batch and handed to the report upload. (The upload itself goes through ApiRequest, whose
 * hidden header names are empty, so it ends in its error listener before reaching a server.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StatEventReporter2Test {

    private fun pending(): Int =
        Executors.newSingleThreadExecutor().submit<Int> { StatDatabaseHolder.getDao().pendingCount }.get()

    private fun await(count: Int) {
        val end = System.currentTimeMillis() + 5000
        while (pending() != count && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals(count, pending())
    }

    @Test
    fun cachedEventIsStoredThenTakenOutInABatchAtTheFlush() {
        clearStatDatabase()
        // the stat cache is one a process: a new one, whose flush runs on this test's clock
        StatCacheManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        ServiceLocator.register(AnalyticsConfig::class.java.canonicalName, TestAnalyticsConfig::class.java)
        val reporter = StatEventReporter2(ApplicationProvider.getApplicationContext())
        reporter.cacheEvent("open", JSONObject().put("page", "home"))
        await(1)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(15))
        await(0)
    }

    @Test
    fun eventSentWhileNoUserServiceIsRegisteredIsStillStored() {
        ServiceLocator.register(AnalyticsConfig::class.java.canonicalName, TestAnalyticsConfig::class.java)
        clearStatDatabase()
        StatCacheManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // as in a build without the module that registers it
        listOf("implementations", "instances").forEach {
            (ServiceLocator::class.java.getDeclaredField(it).apply { isAccessible = true }.get(null) as MutableMap<*, *>)
                .remove(UserService::class.java.canonicalName)
        }
        EventReporter2.getInstance().sendAsync("open", JSONObject().put("page", "home"))
        await(1)
    }
}
