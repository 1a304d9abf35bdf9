package unnamed

import android.app.Activity
import android.app.Application
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import com.dalritro.pipi.wallpaper.TestUi
import com.talratra.guang.adcore.ad.data.PositionConfigBean
import com.talratra.guang.adsource.csjsource.CsjSourceInitializer
import com.talratra.guang.statistics.cache.StatCacheManager
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The preload cache loads at most five positions at a time and queues the rest; each load that ends starts the
// queued ones, skipping a queued position that is cached or loading already. The loads go to the stand-in CSJ SDK.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdPreloadCacheTest {

    private val csj = CsjSourceInitializer::class.java.getPackage()!!.name

    @Before
    @After
    fun resetSdk() = resetAdSdk()

    @Test
    fun aPositionQueuedBehindRepeatsOfALoadingOneIsLoadedToo() {
        StatCacheManager.getInstance(ApplicationProvider.getApplicationContext()).configure { _, _ -> true }
        AppConfig.setConfigItem1(Activity::class.java.name)
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        AppCore.init(ApplicationProvider.getApplicationContext(), AdConfig4().apply { channel = "1"; cacheExpireMinutes = 45 })
        AdConfigCache.saveAdConfigBean(AdConfig().apply {
            posLevels = listOf(AdConfig.PosLevel.createDefault())
            adSourceIds = JSONArray().put(JSONObject().put("platform", csj).put("appId", "5001")).toString()
        })
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val ids = listOf("pre1", "pre2", "pre3", "pre4", "pre5") + List(7) { "pre6" } + "pre7"
        ids.distinct().forEach { id ->
            AdConfigCache.savePositionConfig(id, PositionConfigBean().apply {
                adConfig = arrayListOf(PositionConfigBean.PositionConfigItem().apply { adPlatform = csj; adType = 6; adId = "887$id" })
                bidConfigs = arrayListOf()
            })
        }

        val cache = AdPreloadCache.getInstance()
        cache.preloadAll(activity, ids)
        TestUi.runUntil { cache.getValidLoader("pre7") != null }
        assertNotNull(cache.getValidLoader("pre7"))
    }
}
