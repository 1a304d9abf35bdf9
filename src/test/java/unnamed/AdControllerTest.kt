package unnamed

import android.app.Activity
import android.app.Application
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.brimelor.base.ad.AdTag
import com.brimelor.base.ad.AdType
import com.talratra.guang.adcore.ad.data.PositionConfigBean
import com.talratra.guang.adsource.csjsource.CsjSourceInitializer
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * An ad position runs from AdController through the mediation to a stand-in ad network and back: AdPositionManager
 * takes the position's config, builds its chain node with the loader of the CSJ source (registered by the startup
 * provider, set up from the SDK's global config), the loader loads from the stand-in CSJ SDK, and the show, the close
 * and, for reward video, the reward reach the app's AdListener. The SDK's config requests go to hidden addresses and
 * fail; the SDK then uses the configs it cached, which the test puts in its cache.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdControllerTest {

    private val csj = CsjSourceInitializer::class.java.getPackage()!!.name

    // this test starts the SDK itself, and the tests after it find it not started (AppCore keeps its start in static
    // fields; an app start of an earlier test started it) and the stat cache open again
    @Before
    @After
    fun resetSdk() = resetAdSdk()

    /**
     * Shows the position as the app does (the splash into its container once loaded); the app listener's events.
     * [bids]: the config's bid sources (null: the config names none, as a position without bidding comes).
     */
    private fun show(activity: Activity, tag: AdTag, adType: Int,
                     bids: ArrayList<PositionConfigBean.PositionConfigItem>? = arrayListOf()): List<String> {
        AdConfigCache.savePositionConfig(tag.getAdCode(), PositionConfigBean().apply {
            adConfig = arrayListOf(PositionConfigBean.PositionConfigItem().apply {
                adPlatform = csj; this.adType = adType; adId = "887" + tag.getAdCode()
            })
            bidConfigs = bids
        })
        val box = FrameLayout(activity).also { activity.setContentView(it) }
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        val adViews = { box.childCount + content.childCount - 1 }
        val splash = tag.getAdType() == AdType.SPLASH
        val events = mutableListOf<String>()
        val builder = AdController.Builder(tag).setAdListener(object : AdListener() {
            override fun onAdLoaded(ad: AdController) {
                events += "loaded"
                if (splash) ad.loadAd(activity, AdConfig3().apply { setContainer(box) })
            }
            override fun onAdFailed(ad: AdController) { events += "failed" }
            override fun onAdShown(ad: AdController) { events += "shown ${adViews()}" }
            override fun onAdComplete(ad: AdController) { events += "complete" }
            override fun onAdClosed(ad: AdController) { events += "closed ${adViews()}" }
            override fun onAdRewarded(ad: AdController) { events += "rewarded" }
        })
        if (!splash) builder.enableAutoShow()
        builder.build().showAd(activity)
        // the SDK's workers answer in real time, the stand-in SDK's countdowns run on the main looper's clock
        com.dalritro.pipi.wallpaper.TestUi.runUntil { events.any { it.startsWith("closed") || it == "failed" } }
        return events
    }

    @Test
    fun splashInterstitialAndRewardVideoLoadShowAndClose() {
        AppConfig.setConfigItem1(Activity::class.java.name)
        com.dalritro.pipi.wallpaper.TestUi.startAdSdkOnCachedConfig()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        assertEquals(listOf("loaded", "shown 1", "closed 0"), show(activity, AdTag.AD_11001, 8))
        assertEquals(listOf("loaded", "shown 1", "complete", "closed 0"), show(activity, AdTag.AD_22001, 9))
        assertEquals(listOf("loaded", "shown 1", "complete", "closed 0", "rewarded"), show(activity, AdTag.AD_44001, 6))
        assertEquals(listOf("loaded", "shown 1", "complete", "closed 0"), show(activity, AdTag.AD_22002, 9, bids = null))
    }

    @Test
    fun aLoadErrorThatCarriesNoErrorEndsTheSlotsRequest() {
        AppCore.setConfig(AdConfig4().apply { channel = "1"; enabled = true })
        val slot = AdSlotController("pos").apply { applyPrimaryConfig(PositionConfigBean().apply { autoStrategyId = "stg" }) }
        slot.handleLoadError(AdPositionManager(ApplicationProvider.getApplicationContext(), AdInfo2("pos"), AdConfig3()), null, null)
        assertEquals(0, slot.adState.errorCode)
        // the request's report is built on a worker: it ends in this test
        idleUntilWorkersDone()
    }

    @Test
    fun aPositionsCopyKeepsItsConfigsExtras() {
        // the preloader loads on a copy of the position; the extras its reports carry go with it
        val config = AdConfig3().apply { addFlag() }
        val position = AdPositionManager(ApplicationProvider.getApplicationContext(), AdInfo2("pos"), config)
        assertSame(config.extras, AdPositionManager.getAdConfig2(AdPositionManager.copyOf(position)).extras)
    }
}
