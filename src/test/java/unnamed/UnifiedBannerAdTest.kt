package unnamed

import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The GDT banner: once its bid is settled it needs an activity to build the banner; without one the load fails.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UnifiedBannerAdTest {

    // what ConfigManager.start sets up before a loader is made
    @Before
    fun setUp() {
        Utils.init(ApplicationProvider.getApplicationContext())
        AdSourceManager.initDefault()
        // an activity that an earlier test in this JVM left open would otherwise stand as the top activity
        ActivityUtils.finishAllActivities()
    }

    @Test
    fun aBannerWithNoActivityFailsItsLoadWithoutThrowingBeforeTheSdkConfigIsSet() {
        AppCore.setConfig(null)
        val failures = mutableListOf<String?>()
        val banner = UnifiedBannerAd(ApplicationProvider.getApplicationContext(), null, null,
            object : AdCallback3 { override fun onAdFailed(msg: String?) { failures.add(msg) } }, null, "pos")
        banner.onBidFinished()
        assertEquals(1, failures.size)
    }
}
