package unnamed

import com.dalritro.pipi.wallpaper.TestUi
import androidx.test.core.app.ApplicationProvider
import com.brimelor.base.oss.OssParameters
import java.io.File
import java.net.URL
import kotlin.random.Random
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
import standin.server.handlers.ObjectStoreHandler

/**
 * An upload: STS credentials from the backend (the stand-in server), then a PUT through the OSS SDK
 * to the object store they name (the stand-in server too), answered with the object's address; the
 * store serves the object back there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StsOssUploaderTest {

    private lateinit var server: StandInServer
    private var override: Handler? = null

    @Before
    fun setUp() {
        server = StandInServer.start()
    }

    @After
    fun tearDown() {
        override?.let { Handlers.ALL.remove(it) }
        server.stop()
    }

    @Test
    fun uploadPutsTheFileAndAnswersTheAddressItIsServedAt() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val bytes = Random(3).nextBytes(4096)
        val file = File(context.filesDir, "face.jpg").apply { writeBytes(bytes) }
        var uploaded: String? = null
        // the key as the screens make it: this device's folder, then the file's name
        val key = StsOssUploader.OssPathConfig.devicePath + file.name
        StsOssUploader.upload(context, OssParameters().apply { path = file.path; ossFilePath = key },
            object : UploadCallback {
                override fun onSuccess(url: String) { uploaded = url }
                override fun onFailure() { uploaded = "" }
            })
        TestUi.idleUntil(15_000) { uploaded != null }
        // The address as the uploader composes it: its (hidden) prefix, bucket.endpoint/key.
        val endpoint = server.url.removeSuffix("/")
        assertEquals("${ObjectStoreHandler.BUCKET}.$endpoint/${DeviceIdPlugin.DEVICE_ID}/face.jpg", uploaded)
        assertArrayEquals(bytes, URL(uploaded!!.substringAfter("${ObjectStoreHandler.BUCKET}.")).readBytes())
        assertArrayEquals(bytes, ObjectStoreHandler.read(server, uploaded!!))
    }

    @Test
    fun credentialsAnsweredWithoutAPayloadEndTheUploadAsAFailure() {
        // the backend's call succeeds, but carries no credentials
        override = object : Handler {
            override fun accepts(request: ServerRequest) = request.simpleType == "StsConfigBean"
            override fun handle(request: ServerRequest, server: StandInServer) = Reply.sdk(server, null)
        }.also { Handlers.ALL.add(0, it) }
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val file = File(context.filesDir, "face.jpg").apply { writeBytes(Random(3).nextBytes(16)) }
        var uploaded: String? = null
        StsOssUploader.upload(context, OssParameters().apply { path = file.path; ossFilePath = file.name },
            object : UploadCallback {
                override fun onSuccess(url: String) { uploaded = url }
                override fun onFailure() { uploaded = "" }
            })
        TestUi.idleUntil(10_000) { uploaded != null }
        assertEquals("", uploaded)
    }
}
