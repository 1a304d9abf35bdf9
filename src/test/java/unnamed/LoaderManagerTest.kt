package unnamed

import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.talratra.guang.adcore.ad.loader.AdLoader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

// The shared cache of loaded ads: AdPositionManager puts a loaded ad there (addFallbackLoader), AdPreloader and the
// position's show ask it (hasLoader, peekLoader). An ad is handed out until its cacheMinutes have passed since it
// was loaded (AdLoaderEntry.isTimedOut, on SystemClock), then dropped.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LoaderManagerTest {

    private class Filled(bids: Boolean = false, id: String? = null) : AdLoader() {
        init { bidding = bids; sourceKey = "source"; loaderId = id }
        override fun loadAd() = onLoadSuccess()
    }

    // what AppCore.init sets up before any ad: the cache reports a dropped ad on a worker thread, which reads both
    @Before
    fun setUp() {
        Utils.init(ApplicationProvider.getApplicationContext())
        AppCore.setConfig(AdConfig4().apply { channel = "1" })
    }

    @After
    fun tearDown() = AppCore.setConfig(null)

    @Test
    fun aCachedAdIsHandedOutUntilItsCacheMinutesHavePassed() {
        val cache = LoaderManager.ConfigHolder.getThirdConfig()
        val ad = Filled().apply { startLoading(); markStarted() }
        cache.addFallbackLoader("expiry", ad)

        ShadowSystemClock.advanceBy(Duration.ofMinutes(ad.cacheMinutes - 1L))
        assertTrue(cache.hasLoader("expiry"))
        assertSame(ad, cache.peekLoader("expiry"))

        ShadowSystemClock.advanceBy(Duration.ofMinutes(1))
        assertNull(cache.peekLoader("expiry"))
        assertFalse(cache.hasLoader("expiry"))
    }

    @Test
    fun anAdThatIsStillFreshStaysCachedWhenAnOlderOneBeforeItHasTimedOut() {
        val cache = LoaderManager.ConfigHolder.getThirdConfig()
        val older = Filled(bids = true, id = "older").apply { startLoading(); markStarted() }
        cache.addFallbackLoader("fresh", older)
        ShadowSystemClock.advanceBy(Duration.ofMinutes(older.cacheMinutes / 2L))
        val fresh = Filled(bids = true, id = "fresh").apply { startLoading(); markStarted() }
        cache.addFallbackLoader("fresh", fresh)

        ShadowSystemClock.advanceBy(Duration.ofMinutes(older.cacheMinutes / 2L))
        assertSame(fresh, cache.peekLoader("fresh"))
    }

    @Test
    fun twoCachedAdsOfEqualPriceSortTheSameWayWhicheverComesFirst() {
        // a waterfall ad and a bidding one; two bidding ones cached at the same moment
        for ((a, b) in listOf(Filled() to Filled(bids = true), Filled(bids = true) to Filled(bids = true))) {
            val first = AdLoaderEntry.createNow(a)
            val second = AdLoaderEntry.createNow(b)
            assertEquals(-first.compareTo(second), second.compareTo(first))
        }
    }

    @Test
    fun theAdPoolTakesAnAdUntilItsMaximumAgeHasPassed() {
        val entry = AdLoaderEntry.createNow(Filled())
        val filter = AdPoolManager.AgeFilter(null)
        assertTrue(filter.accept(entry))
        ShadowSystemClock.advanceBy(Duration.ofMinutes(AdPoolManager.DEFAULT_MAX_AGE_MINUTES.toLong()))
        assertFalse(filter.accept(entry))
    }
}
