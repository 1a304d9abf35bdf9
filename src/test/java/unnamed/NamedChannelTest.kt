package unnamed

import android.app.Application
import com.talratra.guang.adcore.ad.loader.AdLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NamedChannelTest {

    private class Unit(source: String, position: String) : AdLoader() {
        init {
            sourceKey = source
            positionId = position
        }

        override fun loadAd() {}
    }

    @Test
    fun refusesLoadersPastTheMaxSizeAndRemovesAnEquivalentOne() {
        val channel = NamedChannel("")
        channel.setMaxSize(1)
        assertTrue(channel.tryAdd(Unit("s", "p1")))
        assertFalse(channel.tryAdd(Unit("s", "p2")))
        assertEquals(1, channel.getSize())
        channel.removeLoader(Unit("s", "p1"), false)
        assertEquals(0, channel.getSize())
    }
}
