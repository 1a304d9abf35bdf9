package unnamed

import android.app.Application
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JsonStoreTest {

    @Test
    fun loadsWhatWasSavedAnEmptyObjectBeforeAndNullWhenTheStoreIsCorrupt() {
        val store = JsonStore()
        assertEquals(0, store.load()!!.length())

        store.save(JSONObject().put("vip", 1))
        assertEquals(1, JsonStore().load()!!.getInt("vip"))

        TimedSharedPrefs(AppConfig.getContext(), StringDecoder.decrypt("")).putString(StringDecoder.decrypt(""), "{broken")
        assertNull(store.load())
    }
}
