package unnamed

import androidx.test.core.app.ApplicationProvider
import com.tencent.mmkv.MMKV
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The strategy tables of the ad config: a table the stored catalog lacks is handed to the callback with the others,
// once, and (when it came without its sections) its strategy is fetched afterwards.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AdStrategyManagerTest {

    @Before
    fun setUp() {
        // the stored catalog lives in MMKV, which AppCore starts at init
        MMKV.initialize(ApplicationProvider.getApplicationContext())
    }

    @Test
    fun aTableMissingFromTheCatalogIsHandedOverOnce() {
        val manager = AdStrategyManager.getInstance()
        val volume = Catalog.Volume().apply { author = "missing"; title = "t"; sections = arrayListOf(Catalog.Section()) }
        var reloaded: List<Catalog.Volume>? = null
        manager.reloadTables(arrayListOf(volume)) { reloaded = it }
        assertEquals(listOf(volume), reloaded)

        var parsed: List<Catalog.Volume>? = null
        val json = JSONObject().put("author", "missing").put("title", "t").put("sections", JSONArray().put(JSONObject()))
        manager.parseTablesFromJson(JSONArray().put(json)) { parsed = it }
        assertEquals(listOf("missing"), parsed!!.map { it.author })
    }
}
