package unnamed

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.talratra.guang.statistics.cache.StatCacheManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

private var trackerOptedOut = false

private fun optOutConfig(): AnalyticsConfig = Proxy.newProxyInstance(
    AnalyticsConfig::class.java.classLoader, arrayOf(AnalyticsConfig::class.java)
) { _, method, _ ->
    when {
        method.name == "isOptedOut" -> trackerOptedOut
        method.returnType == java.lang.Boolean.TYPE -> false
        else -> RuntimeEnvironment.getApplication()
    }
} as AnalyticsConfig

/** The AnalyticsConfig EventTracker looks up: the opt-out flag and the context. */
class OptOutAnalyticsConfig : AnalyticsConfig by optOutConfig()

/**
 * While the user has opted out, EventTracker holds its events back instead of handing them to the stat cache;
 * flushEvents(false) hands the held ones over, flushEvents(true) keeps holding them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventTrackerTest {

    @Test
    fun eventsWaitWhileOptedOutAndGoToTheStatCacheWhenFlushed() {
        ServiceLocator.register(AnalyticsConfig::class.java.canonicalName, OptOutAnalyticsConfig::class.java)
        val context = ApplicationProvider.getApplicationContext<Application>()
        val cached = mutableListOf<String>()
        // An interceptor that takes every event: it sees what reaches the stat cache, and nothing is stored.
        StatCacheManager.getInstance(context).configure { tag, _ -> cached.add(tag); true }
        try {
            val tracker = EventTracker.getInstance(context)

            trackerOptedOut = true
            tracker.trackSingle("open")
            assertEquals(0, cached.size)

            trackerOptedOut = false
            tracker.flushEvents(true)
            assertEquals(0, cached.size)

            tracker.trackSingle("close")
            assertEquals(1, cached.size)

            tracker.flushEvents(false)
            assertEquals(2, cached.size)
        } finally {
            StatCacheManager.getInstance(context).configure(null)
        }
    }
}
