package unnamed

import android.app.Application
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventReporter3Test {
    @Test
    fun holdsEventsBelowTheBatchSizeUntilTheScheduledFlush() {
        clearStatDatabase()
        ServiceLocator.register(AnalyticsConfig::class.java.canonicalName, TestAnalyticsConfig::class.java)
        val uploads = LinkedBlockingQueue<JSONObject>()
        val reporter = EventReporter3 { uploads.add(it) }
        reporter.submitEvent("open", JSONObject().put("page", "home"))
        assertNull(uploads.poll(500, TimeUnit.MILLISECONDS))
        ShadowSystemClock.advanceBy(Duration.ofSeconds(15))
        val payload = uploads.poll(5, TimeUnit.SECONDS)!!
        assertEquals(listOf("open"), Diagnostics.parseStats(payload).map { it.eventName })
    }
}
