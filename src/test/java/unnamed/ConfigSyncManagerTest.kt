package unnamed

import com.dalritro.pipi.wallpaper.TestUi
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.tencent.mmkv.MMKV
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.StandInServer

/**
 * Config sync from the backend's answer on: the stand-in server's config, handed to the device report's
 * listener (ConfigFetchListener, as ConfigSyncManager.fetchDeviceConfig gives it to DeviceReporter), is
 * applied (ConfigSyncManager takes its token and user type, AdManager2 takes the config) and the "config
 * loaded" flag is stored. The report itself does not reach the server: its URL is hidden strings and a
 * timestamp (no scheme) and ApiRequest adds headers whose hidden names are empty, both refused by OkHttp.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConfigSyncManagerTest {

    @Test
    fun serverConfigIsAppliedAndMarkedLoaded() {
        for (type in listOf(ConfigSyncManager::class.java, AdManager2::class.java)) {
            type.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
        val app = ApplicationProvider.getApplicationContext<Application>()
        Utils.init(app)
        MMKV.initialize(app)
        AppCore.bootstrap(app, false, true)
        AppCore.setConfig(AdConfig4())
        ServiceLocator.init(app)
        val server = StandInServer.start()
        try {
            // the answer in the SDK's envelope; JsonRequest2 hands its listener the data under the hidden key
            val reply = OkHttpClient().newCall(Request.Builder().url(server.url).post("{}".toRequestBody()).build())
                .execute().use { JSONObject(it.body!!.string()) }
            val manager = ConfigSyncManager.getInstance()
            assertFalse(manager.isSyncEnabled)
            ConfigFetchListener(manager).onSuccess(reply.getJSONObject(""))
            TestUi.idleUntil(10_000) { !manager.token.isNullOrEmpty() }
            val served = server.data.getJSONObject("sdkConfig")
            assertEquals(served.getString("token"), manager.token)
            assertEquals(served.getInt("userType"), manager.userType)
            assertTrue(AdManager2.getInstance().isReady)
            assertTrue(manager.isSyncEnabled)
        } finally {
            server.stop()
        }
    }
}
