package unnamed

import com.talratra.guang.adcore.ad.loader.AdLoader
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNull
import org.junit.Test

class AdLoaderUtilsTest {

    private class Link : AdLoader() {
        fun linkTo(next: AdLoader?) {
            nextLoader = next
        }

        override fun loadAd() {}
    }

    @Test
    fun findsTheBackLinkOfALoopedChainAndNothingInAStraightOne() {
        val a = Link(); val b = Link(); val c = Link()
        a.linkTo(b); b.linkTo(c)
        assertNull(AdLoaderUtils.findCycleLoaders(a))
        c.linkTo(b)
        assertArrayEquals(arrayOf<AdLoader>(c, b), AdLoaderUtils.findCycleLoaders(a))
    }
}
