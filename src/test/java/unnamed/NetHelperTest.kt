package unnamed

import android.app.Application
import com.sun.net.httpserver.HttpServer
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.IOException
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger

// NetHelper's OkHttp client retries a failed answer as often as the request's RetryTag says, and not
// at all without one. The server fails the first two calls.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetHelperTest {
    private val calls = AtomicInteger()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/api") { exchange ->
            val status = if (calls.incrementAndGet() <= 2) 500 else 200
            exchange.sendResponseHeaders(status, 2)
            exchange.responseBody.use { it.write("{}".toByteArray()) }
        }
        start()
    }
    private val url = "http://127.0.0.1:${server.address.port}/api"

    @After
    fun stop() = server.stop(0)

    private fun call(tag: NetHelper.RetryTag?): Int {
        val request = Request.Builder().url(url).tag(NetHelper.RetryTag::class.java, tag).build()
        return NetHelper.getHttpClient().newCall(request).execute().use { it.code }
    }

    @Test
    fun retriesUntilSuccessWithinTheTag() {
        assertEquals(200, call(NetHelper.RetryTag(2, 0f)))
        assertEquals(3, calls.get())
    }

    @Test
    fun noTagNoRetry() {
        assertEquals(500, call(null))
        assertEquals(1, calls.get())
    }

    @Test
    fun aRetryThatCannotConnectFailsTheCall() {
        lateinit var gone: LocalHttpServer
        gone = LocalHttpServer("500 Internal Server Error") { gone.close(); ByteArray(0) }
        val request = Request.Builder().url(gone.url).tag(NetHelper.RetryTag::class.java, NetHelper.RetryTag(1, 0f)).build()
        assertThrows(IOException::class.java) { NetHelper.getHttpClient().newCall(request).execute().close() }
    }
}
