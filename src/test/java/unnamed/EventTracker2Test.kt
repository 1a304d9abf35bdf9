package unnamed

import android.app.Application
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The property keys are hidden strings (all "" in this build), so the properties hold at most one entry.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventTracker2Test {
    @Test
    fun leavesOutDefaultsAndSentinels() {
        val none = EventTracker2.buildProperties(curPage = "", liveTime = -100, status = -100L, paySourceType = -1, position = "", gender = null)
        assertEquals(0, none.length())
        assertEquals(7, EventTracker2.buildProperties(liveTime = 7).get(""))
        assertEquals(0, EventTracker2.buildProperties(position = 0).get(""))
    }

    @Test
    fun tracksTheBuiltPropertiesThroughSensorsData() {
        // the app's way: StatHelper.track2(event, StatHelper.buildProperties(...))
        StatHelper.track2("pay_click", StatHelper.buildProperties(curPage = "vip_page"))
        val event = SensorsDataAPI.sharedInstance().trackedEvents.last()
        assertEquals("pay_click", event.getString("event"))
        assertEquals("vip_page", event.getJSONObject("properties").getString(""))
    }

    @Test
    fun positionalValuesOfTrackGoIntoTheEventsPropertiesLeavingOutEmptyOnes() {
        // the media helpers' way: EventTracker3.track(event, failReason, photoMode, functionName, ...)
        EventTracker3.track("face_check", "no_face", "")
        val event = SensorsDataAPI.sharedInstance().trackedEvents.last()
        assertEquals("face_check", event.getString("event"))
        assertEquals("no_face", event.getJSONObject("properties").getString(""))
        EventTracker3.track("face_check", "", "")
        assertEquals(0, SensorsDataAPI.sharedInstance().trackedEvents.last().getJSONObject("properties").length())
    }
}
