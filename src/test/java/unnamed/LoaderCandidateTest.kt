package unnamed

import com.talratra.guang.adcore.ad.loader.AdLoader
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.TreeSet

// AdLoaderSelector takes the first of a TreeSet of LoaderCandidate as the loader to show, and sorts the cached ads
// with AdEventComparator: the dearest first, equal prices by cache time, no loader lost.
class LoaderCandidateTest {

    private class Priced(price: Double, cachedAt: Long) : AdLoader() {
        init { ecpm = price; cacheTime = cachedAt }
        override fun loadAd() {}
    }

    @Test
    fun dearestFirstAndEqualPricesKeptByCacheTime() {
        val cheap = Priced(5.0, 1); val dearLate = Priced(30.0, 9); val dearEarly = Priced(30.0, 2)
        val set = TreeSet(listOf(cheap, dearLate, dearEarly, dearLate).map { LoaderCandidate(it) })
        assertEquals(listOf(dearEarly, dearLate, cheap), set.map { it.loader })

        val events = listOf(cheap, dearLate, dearEarly).map { AdEvent(it) }.sortedWith(AdEventComparator())
        assertEquals(listOf(dearEarly, dearLate, cheap), events.map { it.loader })
    }
}
