package unnamed

import android.app.Application
import com.talratra.guang.adcore.ad.loader.AdLoader
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// loadFromSet shows the cached loaders of a set up to the count set for its kind (primary or secondary).
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdLoaderSchedulerTest {

    private class Filled : AdLoader() {
        init { adSource = FallbackAdapter("") }
        override fun loadAd() = onLoadSuccess()
    }

    @After
    fun tearDown() = AdLoaderScheduler.setCounts(0, 0)

    @Test
    fun aPrimaryCountShowsPrimaryLoadersWhenTheSecondaryCountIsZero() {
        val ad = Filled().apply { startLoading(); markStarted() }
        AdLoaderScheduler.setCounts(1, 0)
        AdLoaderScheduler.loadFromSet(setOf(AdLoaderEntry.createNow(ad)), true)
        assertTrue(ad.isReused)
    }
}
