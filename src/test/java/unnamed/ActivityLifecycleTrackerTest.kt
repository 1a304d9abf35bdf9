package unnamed

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.SPUtils
import com.talratra.guang.statistics.cache.StatCacheManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * An activity start reports a new session (through AnalyticsReporter to the stat cache) only when the app
 * was away longer than the timeout since an activity last paused; the first start ever reports one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActivityLifecycleTrackerTest {

    private val context: Application get() = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() {
        StatCacheManager.getInstance(context).configure(null)
    }

    @Test
    fun aStartAfterTheTimeoutReportsANewSession() {
        Utils.init(context) // the SDK's stores on this test's application, as AppCore.init does
        ServiceLocator.register(AnalyticsConfig::class.java.canonicalName, OptOutAnalyticsConfig::class.java)
        PrivacyController.getInstance().setPaused(false, false)
        // a fresh install: the names being hidden (all ""), FlagStore's flag and the reporter's stored json share
        // their slots with what earlier tests stored (the saved user's json, the agreement flag)
        SPUtils.getInstance().clear()
        AnalyticsReporter.getInstance().clearStoredJson()
        TimeTracker().lastActiveTime = 0
        var sessions = 0
        StatCacheManager.getInstance(context).configure { _, _ -> sessions++; true }
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val tracker = ActivityLifecycleTracker()

        tracker.onActivityStarted(activity)
        assertEquals(1, sessions)

        tracker.onActivityPaused(activity)
        tracker.onActivityStarted(activity) // back within the timeout
        assertEquals(1, sessions)

        val timeTracker = TimeTracker()
        timeTracker.lastActiveTime = System.currentTimeMillis() - timeTracker.timeout - 1000
        tracker.onActivityStarted(activity)
        assertEquals(2, sessions)
    }
}
