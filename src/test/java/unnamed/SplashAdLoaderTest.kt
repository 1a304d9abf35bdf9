package unnamed

import android.app.Activity
import android.widget.FrameLayout
import com.kwad.sdk.api.ShowErrorSplashAd
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SplashAdLoaderTest {

    // The SDK's error while it shows the splash reaches the position's callback, so the splash screen goes on.
    @Test
    fun aShowErrorIsReportedAsAFailedShow() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var failed = false
        val callback = object : AdCallback3 {
            override fun onAdShowError(error: AdError3?) { failed = true }
        }
        val loader = SplashAdLoader(activity, null, null, callback, AdConfig3().apply { setContainer(FrameLayout(activity)) }, "pos")
        SplashAdLoader.setSplashAd(loader, ShowErrorSplashAd())
        loader.showAd(activity)
        assertTrue("the callback heard of no failed show", failed)
    }
}
