package unnamed

import android.app.Activity
import android.os.Looper
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.ad.AdStateEnum
import com.brimelor.base.ad.AdTag
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.StandInServer
import java.time.Duration

// With the ads switched off (AdShowManager.disable, the launcher's ad switch) or for a VIP user, AdController asks
// no ad of the mediation: the app's listener hears the load failed, once, and no timeout follows.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AdShowManagerTest {

    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        SPUtils.getInstance().clear() // no account saved by an earlier test
        server = StandInServer.start()
    }

    @After
    fun tearDown() {
        AdShowManager.enable()
        SPUtils.getInstance().clear()
        server.stop()
    }

    // as the launcher asks for its splash: a load timeout and a listener
    private fun assertNoAdAsked() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val heard = mutableListOf<String>()
        val ad = AdController.Builder(AdTag.AD_11002).enableTimeout().setAdListener(object : AdListener() {
            override fun onAdLoaded(ad: AdController) { heard += "loaded" }
            override fun onAdFailed(ad: AdController) { heard += "failed" }
            override fun onAdTimeout(ad: AdController) { heard += "timeout" }
        }).build()
        ad.showAd(activity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertEquals(listOf("failed"), heard)
        assertEquals(AdStateEnum.INITIAL, ad.getAdState())
    }


    @Test
    fun noAdWhenAdsAreSwitchedOff() {
        AdShowManager.disable()
        assertNoAdAsked()
    }

    @Test
    fun noAdForAVipUser() {
        deviceLogin()
        val device = server.state.last("devices")!!
        server.state.add("orders", JSONObject().put("device", device.getString("id")).put("paid", true))
        deviceLogin()
        assertTrue(UserConfigManager.isVip)
        assertNoAdAsked()
    }
}
