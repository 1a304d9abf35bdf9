package unnamed

import android.os.Looper
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.StandInServer

/** Device login against the stand-in server: the account info is saved, and VIP follows the server's flag. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UserConfigManagerTest {

    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandInServer.start()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun login(): Int {
        var result = -1
        UserConfigManager.fetchDeviceLogin(object : UserConfigManager.ResultCallback {
            override fun onResult(result0: Int) { result = result0 }
        })
        val end = System.currentTimeMillis() + 10_000
        while (result < 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return result
    }

    @Test
    fun loginSavesTheAccountAndVipOnlyWithAPaidOrder() {
        assertEquals(1, login())
        assertEquals(0, UserConfigManager.savedUserInfo!!.vip)
        assertFalse(UserConfigManager.isVip)

        val device = server.state.last("devices")!!
        server.state.add("orders", JSONObject().put("device", device.getString("id")).put("paid", true))
        assertEquals(1, login())
        assertTrue(UserConfigManager.isVip)
    }
}
