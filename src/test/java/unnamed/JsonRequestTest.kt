package unnamed

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.android.volley.ParseError
import com.talratra.guang.base.net.YGServerError
import com.talratra.guang.convert.Convert
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// JsonRequest against a local server: the body goes out encrypted (Convert), the answer comes back
// encrypted in a {code, msg, data} envelope (all its keys are hidden strings, so all are "" here).
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JsonRequestTest {
    private var received: String? = null

    private fun send(answer: String): Any? {
        var result: Any? = null
        LocalHttpServer { body ->
            received = Convert.decode(String(body))
            Convert.encode(answer).toByteArray()
        }.use { server ->
            JsonRequest.newBuilder(ApplicationProvider.getApplicationContext())
                .url(server.url)
                .setParams(JSONObject().put("a", 1))
                .setTag("test")
                .setDecompress(true)
                .setSuccessListener { result = it }
                .setErrorListener { result = it }
                .build()
                .execute()
            return LocalHttpServer.await { result }
        }
    }

    @Test
    fun successEnvelopeDeliversItsData() {
        val result = send(JSONObject().put("", JSONObject().put("ok", 1).toString()).toString()) as JSONObject
        assertEquals("""{"":{"a":1}}""", received) // the parameters wrapped under a hidden key
        assertEquals(1, result.getInt("ok"))
    }

    @Test
    fun errorCodeReachesErrorListener() {
        val error = send("""{"":7}""") as YGServerError
        assertEquals(7, error.errorCode)
    }

    @Test
    fun unreadableAnswerIsParseError() {
        assertTrue(send("not json") is ParseError)
    }
}
