package unnamed

import com.talratra.guang.adcore.ad.data.PositionConfigBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

// A fetched position item is applied to its config: the item's position type goes into the config, and
// the holder hands the config out marked as coming from the preset cache.
class AdConfigResponseTest {
    @Test
    fun toAdRequestAppliesThePositionTypeAndMarksThePresetCache() {
        val config = PositionConfigBean()
        val item = AdConfigResponse.AdPositionItem()
        item.adPositionType = 7
        item.config = config

        val holder = item.toAdRequest(true)

        assertTrue(holder.enabled)
        assertEquals(7, config.adPositionType)
        assertFalse(config.isUsePresetCache)
        assertSame(config, holder.config)
        assertTrue(config.isUsePresetCache)
    }
}
