package unnamed

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.talratra.guang.statistics.cache.StatCacheManager
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** While the SDK is paused AnalyticsReporter keeps its events; enableReporting(false) sends them on, once. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsReporterTest {

    private val context: Application get() = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() {
        StatCacheManager.getInstance(context).configure(null)
    }

    @Test
    fun eventsKeptWhilePausedAreSentOnceWhenReportingIsEnabledAgain() {
        Utils.init(context) // the SDK's stores on this test's application, as AppCore.init does
        ServiceLocator.register(AnalyticsConfig::class.java.canonicalName, OptOutAnalyticsConfig::class.java)
        val sent = mutableListOf<String>()
        // takes every event that reaches the stat cache, so nothing is stored
        StatCacheManager.getInstance(context).configure { tag, event -> sent += tag + ":" + event.optString("page"); true }
        PrivacyController.getInstance().setPaused(true, false)
        val reporter = AnalyticsReporter.getInstance()
        // an empty stored json, as at a fresh install: the names being hidden (all ""), the singleton's store
        // shares its slot with the agreement flag an earlier test may have stored
        reporter.clearStoredJson()

        reporter.reportEvent("open", JSONObject().put("page", "home"))
        assertEquals(emptyList<String>(), sent)

        PrivacyController.getInstance().setPaused(false, false)
        reporter.enableReporting(false)
        reporter.enableReporting(false)
        assertEquals(listOf("open:home"), sent)
    }
}
