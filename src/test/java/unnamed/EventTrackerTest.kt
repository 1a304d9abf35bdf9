package unnamed

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import java.util.concurrent.Executors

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

/** The AnalyticsConfig EventTracker and the stat store look up: the opt-out flag and the context. */
class OptOutAnalyticsConfig : AnalyticsConfig by optOutConfig()

/** While the user has opted out, EventTracker holds its events back instead of storing them for upload. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventTrackerTest {

    private fun stored(): Int =
        Executors.newSingleThreadExecutor().submit<Int> { StatDatabaseHolder.getDao().pendingCount }.get()

    private fun settle(expected: Int) {
        val end = System.currentTimeMillis() + 3000
        while (stored() != expected && System.currentTimeMillis() < end) Thread.sleep(20)
        Thread.sleep(200)
        assertEquals(expected, stored())
    }

    @Test
    fun eventsWaitWhileOptedOutAndAreStoredOnceOptedIn() {
        ServiceLocator.register(AnalyticsConfig::class.java.canonicalName, OptOutAnalyticsConfig::class.java)
        val tracker = EventTracker.getInstance(ApplicationProvider.getApplicationContext())

        trackerOptedOut = true
        tracker.trackSingle("open")
        settle(0)

        trackerOptedOut = false
        tracker.flushEvents(true) // skipped: the held event stays held
        settle(0)

        tracker.trackSingle("close")
        settle(1)
    }
}
