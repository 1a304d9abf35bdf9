package unnamed

import com.dalritro.pipi.wallpaper.TestUi
import androidx.test.core.app.ApplicationProvider
import com.brimelor.base.oss.OssParameters
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import kotlin.random.Random
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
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

/**
 * An upload: STS credentials from the backend (the stand-in server), then a PUT through the OSS SDK
 * to the endpoint they name (an object store the test runs), answered with the object's address.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StsOssUploaderTest {

    private lateinit var server: StandInServer
    private val objects = ConcurrentHashMap<String, ByteArray>()
    private val store: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { exchange ->
            val host = exchange.requestHeaders.getFirst("Host").orEmpty().substringBefore(':')
            objects[host + exchange.requestURI.path] = exchange.requestBody.readBytes()
            exchange.responseHeaders.add("ETag", "\"etag\"")
            exchange.responseHeaders.add("x-oss-request-id", "req")
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        start()
    }
    // An IP endpoint needs its scheme (the SDK would take it as https) and is reached path-style.
    private val endpoint = "http://127.0.0.1:${store.address.port}"
    private val credentials = object : Handler {
        override fun accepts(request: ServerRequest) = request.simpleType == "StsConfigBean"
        override fun handle(request: ServerRequest, server: StandInServer) = Reply.sdk(server, JSONObject()
            .put("bucket", "pics").put("endpoint", endpoint)
            .put("accessKeyId", "id").put("accessKeySecret", "secret").put("securityToken", "token"))
    }

    @Before
    fun setUp() {
        server = StandInServer.start()
        Handlers.ALL.add(0, credentials)
    }

    @After
    fun tearDown() {
        Handlers.ALL.remove(credentials)
        server.stop()
        store.stop(0)
    }

    @Test
    fun uploadPutsTheFileAndAnswersItsAddress() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val bytes = Random(3).nextBytes(4096)
        val file = File(context.filesDir, "face.jpg").apply { writeBytes(bytes) }
        var uploaded: String? = null
        StsOssUploader.upload(context, OssParameters().apply { path = file.path; ossFilePath = "u/face.jpg" },
            object : UploadCallback {
                override fun onSuccess(url: String) { uploaded = url }
                override fun onFailure() { uploaded = "" }
            })
        TestUi.idleUntil(15_000) { uploaded != null }
        // The address as the uploader composes it: its (hidden) prefix, bucket.endpoint/key.
        assertEquals("pics.$endpoint/u/face.jpg", uploaded)
        val (where, stored) = objects.entries.single()
        assertEquals("127.0.0.1/pics/u/face.jpg", where)
        assertArrayEquals(bytes, stored)
    }
}
