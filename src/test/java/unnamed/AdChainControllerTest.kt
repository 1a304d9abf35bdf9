package unnamed

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.talratra.guang.adcore.ad.data.PositionConfigBean
import com.talratra.guang.adcore.ad.loader.AdLoader
import java.util.concurrent.CountDownLatch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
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

    private class Loader(private val fills: Boolean, price: Double = 0.0, private val answerMs: Long = 0L) :
        AdLoader(null, object : AdRequest2() {}, null, null, null, "slot") {
        var loads = 0
        init { ecpm = price }
        override fun loadAd() {
            loads++ // the SDK answers later, on the main thread
            Handler(Looper.getMainLooper()).postDelayed({ if (fills) onLoadSuccess() else onLoadFailed("no fill") }, answerMs)
        }
    }

    private val events = mutableListOf<String>()

    @Before
    fun setUp() {
        // a channel set, so the reports do not read (and cache) the APK's channel entry for later tests
        AppCore.setConfig(AdConfig4().apply { channel = "1" })
    }

    @After
    fun tearDown() {
        // the chain's reports are built on a worker and handed back to the main thread: they land in this test, not
        // in the next one's start, where the app they read is not set yet
        idleUntilWorkersDone()
        AppCore.setConfig(null)
    }

    private fun runChain(vararg loaders: Loader): AdChainController {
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
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        return node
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

    @Test
    fun keepsTheHigherPricedOfTwoFilledLoadersWhileAnEarlierOneStillLoads() {
        val cheap = Loader(true, 10.0); val dear = Loader(true, 50.0)
        val node = runChain(Loader(false, answerMs = 500L), cheap, dear)
        assertEquals(listOf("loaded"), events)
        assertSame(dear, node.firstLoader)
    }

    private fun newScheduler(): AdLoadScheduler {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val params = AdConfig5().apply { setPositionManager(AdPositionManager(app, AdInfo2("pos"))) }
        val chain = object : AbstractAdChain(params, PositionConfigBean()) {
            override fun hasCachedAd() = false
            override fun needsRefresh() = false
            override fun isReady() = false
            override fun showAd(activity: android.app.Activity?, containerId: Int) {}
        }
        return chain.adSource as AdLoadScheduler
    }

    @Test
    fun aLoadAskedForWhileAnotherRunsIsKeptForAfterIt() {
        val scheduler = newScheduler()
        // the running load reads its candidates on a worker until the test lets it go on
        val running = CountDownLatch(1)
        scheduler.loaders = object : ArrayList<AdCandidate>() {
            override fun iterator(): MutableIterator<AdCandidate> = super.iterator().also { running.await() }
        }
        scheduler.requestLoad("first", 1)
        scheduler.requestLoad("", 0)
        assertTrue(scheduler.pendingLoad.get())
        running.countDown()
    }

    @Test
    fun aSchedulerDestroyedWhileItsLoadRunsLetsTheLoadEnd() {
        val scheduler = newScheduler()
        // a loaded candidate; the load stops at its first read of the candidates until the test lets it go on
        val loaded = AdCandidate().apply {
            loader = Loader(true).apply { loadFinished = true; loadSucceeded = true }; position = 1; inFlight.set(true)
        }
        var worker: Thread? = null
        val reading = CountDownLatch(1); val goOn = CountDownLatch(1)
        scheduler.loaders = object : ArrayList<AdCandidate>(listOf(loaded)) {
            override fun iterator(): MutableIterator<AdCandidate> = super.iterator().also {
                if (worker == null) { worker = Thread.currentThread(); reading.countDown(); goOn.await() }
            }
        }
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            scheduler.requestLoad("load", 1)
            reading.await()
            val destroying = Thread { scheduler.destroy() }.apply { start() }
            while (destroying.isAlive && destroying.state != Thread.State.BLOCKED) Thread.sleep(5)
            goOn.countDown()
            destroying.join()
            // the worker ends the load: it waits in the pool again, or died of what it threw
            while (worker!!.isAlive && worker!!.state != Thread.State.TIMED_WAITING) Thread.sleep(5)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
        assertEquals(listOf<Throwable>(), crashes)
    }
}
