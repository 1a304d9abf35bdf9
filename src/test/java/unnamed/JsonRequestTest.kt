package unnamed

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.android.volley.ParseError
import com.android.volley.VolleyError
import com.talratra.guang.base.net.YGServerError
import com.talratra.guang.convert.Convert
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.InetAddress
import java.net.ServerSocket
import kotlin.concurrent.thread

// JsonRequest against a local server: the body goes out encrypted (Convert), the answer comes back
// encrypted in a {code, msg, data} envelope (all its keys are hidden strings, so all are "" here).
// The server is a bare socket: the request carries a header whose (hidden) name is "" here, which the
// JDK's HttpServer refuses with 400.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JsonRequestTest {
    private lateinit var server: ServerSocket
    private var received: String? = null
    private var answer = ""

    @Before
    fun startServer() {
        server = ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))
        thread(isDaemon = true) {
            while (!server.isClosed) {
                val socket = try { server.accept() } catch (e: Exception) { break }
                socket.use {
                    val input = it.getInputStream().bufferedReader()
                    var length = 0
                    while (true) {
                        val line = input.readLine()
                        if (line.isNullOrEmpty()) break
                        if (line.startsWith("Content-Length:", true)) length = line.substring(15).trim().toInt()
                    }
                    val body = CharArray(length).also { chars -> var n = 0; while (n < length) n += input.read(chars, n, length - n) }
                    received = Convert.decode(String(body))
                    val bytes = Convert.encode(answer).toByteArray()
                    it.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: ${bytes.size}\r\nConnection: close\r\n\r\n".toByteArray() + bytes)
                }
            }
        }
    }

    @After
    fun stopServer() = server.close()

    private fun send(): Any? {
        var result: Any? = null
        JsonRequest.newBuilder(ApplicationProvider.getApplicationContext())
            .url("http://127.0.0.1:${server.localPort}/api")
            .setParams(JSONObject().put("a", 1))
            .setTag("test")
            .setDecompress(true)
            .setSuccessListener { result = it }
            .setErrorListener { result = it }
            .build()
            .execute()
        val end = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result
    }

    @Test
    fun successEnvelopeDeliversItsData() {
        answer = JSONObject().put("", JSONObject().put("ok", 1).toString()).toString()
        val result = send() as JSONObject
        assertEquals("""{"a":1}""", received)
        assertEquals(1, result.getInt("ok"))
    }

    @Test
    fun errorCodeReachesErrorListener() {
        answer = """{"":7}"""
        val error = send() as YGServerError
        assertEquals(7, error.errorCode)
    }

    @Test
    fun unreadableAnswerIsParseError() {
        answer = "not json"
        val error = send()
        assertTrue(error is ParseError && error is VolleyError)
    }
}
