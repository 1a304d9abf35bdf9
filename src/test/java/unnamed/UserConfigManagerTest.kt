package unnamed

import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.Handler
import standin.server.Handlers
import standin.server.Reply
import standin.server.ServerRequest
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

    private var front: Handler? = null

    @After
    fun tearDown() {
        front?.let { Handlers.ALL.remove(it) }
        server.stop()
    }


    @Test
    fun loginSavesTheAccountAndVipOnlyWithAPaidOrder() {
        assertEquals(1, deviceLogin())
        assertEquals(0, UserConfigManager.savedUserInfo!!.vip)
        assertFalse(UserConfigManager.isVip)

        val device = server.state.last("devices")!!
        server.state.add("orders", JSONObject().put("device", device.getString("id")).put("paid", true))
        assertEquals(1, deviceLogin())
        assertTrue(UserConfigManager.isVip)
    }

    @Test
    fun anAnswerWithoutAccountInfoReportsZero() {
        front = object : Handler {
            override fun accepts(request: ServerRequest) = request.element == "DeviceInfo"
            override fun handle(request: ServerRequest, server: StandInServer) = Reply.of(server, request, JSONObject())
        }.also { Handlers.ALL.add(0, it) }
        assertEquals(0, deviceLogin())
    }
}
