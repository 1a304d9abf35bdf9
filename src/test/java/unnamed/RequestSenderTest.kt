package unnamed

import androidx.test.core.app.ApplicationProvider
import com.dalritro.pipi.wallpaper.TestUi
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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

/** The launch steps' calls through JsonRequestClient and the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RequestSenderTest {

    private lateinit var server: StandInServer
    private var override: Handler? = null

    private class Outcome : JsonRequestClient.ResultListener {
        var success: JSONObject? = null
        var failure: JSONObject? = null
        var done = false
        override fun onSuccess(result: JSONObject?) { success = result; done = true }
        override fun onFailure2(result: JSONObject?) { failure = result; done = true }
    }

    @Before
    fun setUp() {
        server = StandInServer.start()
    }

    @After
    fun tearDown() {
        override?.let { Handlers.ALL.remove(it) }
        server.stop()
    }

    private fun appConfig(): Outcome {
        val outcome = Outcome()
        RequestSender3().requestAppConfig(outcome)
        TestUi.idleUntil(10_000) { outcome.done }
        assertTrue(outcome.done)
        return outcome
    }

    @Test
    fun appConfigComesBackDecryptedInTheEnvelope() {
        val outcome = appConfig()
        assertEquals(5, JSONObject(outcome.success!!.optString("")).getInt("timeForAdTransitionPage"))
        assertTrue(server.requests.last().encrypted)
    }

    @Test
    fun errorCodeReachesTheFailureCallback() {
        answerWith(Reply.sdkError(3))
        assertEquals(3, appConfig().failure!!.getInt(""))
    }

    @Test
    fun unreadableAnswerReachesTheFailureCallback() {
        answerWith(Reply(200, "<html>"))
        val outcome = appConfig()
        assertNull(outcome.success)
        assertTrue(outcome.failure != null)
    }

    @Test
    fun aPlainAnswerLongerThanOneReadKeepsItsMultibyteText() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val text = "中".repeat(3000)
        // a debug build: the answer comes plain, its characters three bytes each across the reads
        AccountState.setConfig(app, AccountConfig.Builder().setType(AccountState.SERVER_TEST).build())
        try {
            answerWith(Reply.sdk(server, text))
            assertEquals(text, appConfig().success!!.optString(""))
        } finally {
            AccountState.setConfig(app, AccountConfig.Builder().setType(AccountState.SERVER_RELEASE).build())
        }
    }

    private fun answerWith(reply: Reply) {
        override = object : Handler {
            override fun accepts(request: ServerRequest) = true
            override fun handle(request: ServerRequest, server: StandInServer) = reply
        }.also { Handlers.ALL.add(0, it) }
    }
}
