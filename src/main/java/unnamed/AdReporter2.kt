package unnamed

import android.widget.FrameLayout
import org.json.JSONObject

/**
 * The app's ad reporter. Raw events and serialized results go out through the SDK's reporter
 * (EventReporter2, which the SDK code also calls by this name); the app's full-screen ads are
 * recorded here: a shown one counts for the day (AdShowManager.recordAdShown) and stands as
 * AdShowManager.listener until it is closed.
 */
object AdReporter2 {

    /** The launch builds the SDK reporter up front (its common device fields), before the first report. */
    @JvmStatic
    fun registerReporter() {
        EventReporter2.getInstance()
    }

    /** An event under its own name with its own payload. */
    @JvmStatic
    fun sendRaw(eventName: String, data: JSONObject) {
        EventReporter2.reportWithExtra(eventName, data)
    }

    /** A result object, serialized, as the payload. */
    @JvmStatic
    fun reportSerialized(response: BaseResponse) {
        EventReporter2.reportSerialized(response)
    }

    /** The ad config of a list cell: the ad goes into [container]. */
    @JvmStatic
    fun wrapContainer(container: FrameLayout): AdConfig3 {
        val config = AdConfig3()
        config.setContainer(container)
        return config
    }

    /** A full-screen, interstitial or reward ad was shown. */
    @JvmStatic
    fun reportShow(adId: String, controller: AdController) {
        AdShowManager.recordAdShown()
        AdShowManager.listener = controller
    }

    /** The ad [adId] was closed (or played to its end). */
    @JvmStatic
    fun reportClose(adId: String) {
        AdShowManager.listener = null
    }
}
