package unnamed

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.talratra.guang.adcore.ad.loader.AdLoader
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// A chain node (AdLoaderChain) runs its loaders and tells the position's callback once: loaded when any loader got
// an ad, failed when all failed.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdChainControllerTest {

    private class Loader(private val fills: Boolean) :
        AdLoader(null, object : AdRequest2() {}, null, null, null, "slot") {
        var loads = 0
        override fun loadAd() {
            loads++ // the SDK answers later, on the main thread
            Handler(Looper.getMainLooper()).post { if (fills) onLoadSuccess() else onLoadFailed("no fill") }
        }
    }

    private val events = mutableListOf<String>()

    @Before
    fun setUp() {
        AppCore.setConfig(AdConfig4())
    }

    private fun runChain(vararg loaders: Loader) {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val params = AdConfig5().apply {
            // the position's tag as its config's arrival sets it (getPlacementOrCustomId)
            setPositionManager(AdPositionManager(app, AdInfo2("pos")).apply { requestId = "pos" })
            setSlotPlacementId("slot")
            setFillAdTargetNum(1)
            setOptions(AdConfig5.ConfigItem().apply { timeout = 60_000L })
            setListener(object : AdCallback2 {
                override fun onAdLoaded() { events += "loaded" }
                override fun onAdFailed(msg: String?) { events += "failed" }
            })
        }
        val node = AdChainController(params)
        loaders.forEach { node.appendLoaderWithLog(it) }
        node.doLoad()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun reportsLoadedWhenALaterLoaderFillsAfterEarlierFailures() {
        val loaders = arrayOf(Loader(false), Loader(false), Loader(true))
        runChain(*loaders)
        assertEquals(listOf("loaded"), events)
        loaders.forEach { assertEquals(1, it.loads) }
    }

    @Test
    fun reportsFailedWhenEveryLoaderFails() {
        runChain(Loader(false), Loader(false))
        assertEquals(listOf("failed"), events)
    }
}
