package unnamed

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.dalritro.pipi.wallpaper.TestUi
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The SDK's own splash ad at start (AppCore.loadSplashAd, for a configured banner id): its requests are marked as
// tests in a debug start only.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppCoreSplashAdTest {

    @Before
    fun setUp() {
        Utils.init(ApplicationProvider.getApplicationContext())
    }

    @After
    fun tearDown() = AppCore.setConfig(null)

    private fun testMode() = AdSdkConfig::class.java.getDeclaredField("testMode").apply { isAccessible = true }.getBoolean(null)

    // the splash is set up on a worker: waits (up to TestUi's limit) for the test mode to turn to the one expected
    private fun startSplash(debug: Boolean) {
        val config = AdConfig4().apply { channel = "1"; bannerId = "banner"; this.debug = debug }
        AppCore.setConfig(config)
        AppCore.loadSplashAd(ApplicationProvider.getApplicationContext(), config)
        TestUi.idleUntil { testMode() == debug }
    }

    @Test
    fun splashRequestsAreTestsInADebugStartOnly() {
        startSplash(debug = true)
        assertTrue(testMode())
        startSplash(debug = false)
        assertFalse(testMode())
    }
}
