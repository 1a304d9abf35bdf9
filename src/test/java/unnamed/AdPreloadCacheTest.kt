package unnamed

import android.app.Activity
import android.app.Application
import com.dalritro.pipi.wallpaper.TestUi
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

    @Before
    @After
    fun resetSdk() = resetAdSdk()

    @Test
    fun aPositionQueuedBehindRepeatsOfALoadingOneIsLoadedToo() {
        AppConfig.setConfigItem1(Activity::class.java.name)
        TestUi.startAdSdkOnCachedConfig(AdConfig4().apply { channel = "1"; cacheExpireMinutes = 45 })
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val ids = listOf("pre1", "pre2", "pre3", "pre4", "pre5") + List(7) { "pre6" } + "pre7"
        ids.distinct().forEach { TestUi.serveFromCsj(it, 6, "887$it") }

        val cache = AdPreloadCache.getInstance()
        cache.preloadAll(activity, ids)
        TestUi.runUntil { cache.getValidLoader("pre7") != null }
        assertNotNull(cache.getValidLoader("pre7"))
    }
}
