package com.dalritro.pipi.wallpaper.functions.img2video.vm

import android.content.ContentUris
import android.os.Looper
import android.provider.MediaStore
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.dalritro.pipi.wallpaper.TestUi
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResultVideo
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VMakeRawMaterial
import com.luck.picture.lib.entity.LocalMedia
import java.net.ServerSocket
import java.net.URL
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.StandInServer

/** Making a video of two photos (they are joined, the joined picture uploaded and the task submitted), and of a template's sample. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class I2VMakingVMTest {

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        Utils.init(context)
        server = TestUi.startServer(context)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun twoPhotosAreJoinedUploadedAndSubmittedAndTheRefusedTaskEndsTheMaking() {
        val item = I2VListItem(id = 2, materialName = "Hug", prompt = "Two people hug", imgType = 1)
        val vm = I2VMakingVM().apply {
            listItem = item
            rawMaterial = I2VMakeRawMaterial(I2VMakeRawMaterial.Type.USER_IMAGE, item,
                listOf(TestUi.photo(context, "a", 0xFFFF0000.toInt()), TestUi.photo(context, "b", 0xFF0000FF.toInt())), item.materialName)
        }
        vm.submitTask(context)
        TestUi.idleUntil(20_000) { vm.status.value != null }

        // the upload is the two photos side by side
        val upload = server.state.last("uploads") ?: error(server.requests.map { it.method + " " + it.path + " " + it.simpleType }.toString())
        assertTrue(upload.toString(), upload.optString("key").contains("i2v_combined_"))
        // the submit's id, photo address and prompt share one hidden key: the prompt alone goes, and the server refuses
        val submit = server.requests.last { it.simpleType == "I2VSubmitTaskResp" }
        assertEquals(listOf<Any?>("Two people hug"), submit.values())
        assertNotNull(vm.status.value)
        assertTrue(!vm.isLoading)
    }

    @Test
    fun aPhotoThatCantBeDownloadedEndsTheMakingAsFailed() {
        val item = I2VListItem(id = 2, materialName = "Hug", prompt = "Two people hug", imgType = 1)
        // the first photo is only at an address where nothing answers (a port just closed): its download fails
        val closedPort = ServerSocket(0).use { it.localPort }
        val away = LocalMedia().apply { path = "http://127.0.0.1:$closedPort/a.png"; cacheFileName = ""; fileName = "a.png" }
        val vm = I2VMakingVM().apply {
            listItem = item
            rawMaterial = I2VMakeRawMaterial(I2VMakeRawMaterial.Type.USER_IMAGE, item,
                listOf(away, TestUi.photo(context, "b", 0xFF0000FF.toInt())), item.materialName)
        }
        vm.submitTask(context)
        TestUi.idleUntil(10_000) { vm.status.value != null }
        assertNotNull(vm.status.value)
        assertTrue(!vm.isLoading)
    }

    @Test
    fun aSampleOfEachTemplateGivesItsVideoAndTheResultSaves() {
        val videos = listOf(1 to "Wave", 2 to "Hug").map { (id, name) ->
            val item = I2VListItem(id = id, materialName = name)
            val vm = I2VMakingVM().apply {
                listItem = item
                rawMaterial = I2VMakeRawMaterial(I2VMakeRawMaterial.Type.SAMPLE, item, emptyList(), "${id}1")
            }
            vm.submitTask(context)
            // the making page waits five seconds before it shows a sample's video: the looper's clock runs on
            repeat(300) { if (vm.videoResult.value == null) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(10) } }
            vm.videoResult.value?.url
        }
        assertEquals(listOf(server.url + "media/v1.mp4", server.url + "media/v2.mp4"), videos)

        // the result page downloads the video and hands it to the media store (the permission's name is hidden: the
        // test grants that name; the store's "mounted" state is hidden, so it goes to the internal collection; the
        // columns' names are hidden: the store leaves the nameless value out, TestUi.mediaStore)
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).requestedPermissions = arrayOf("")
        shadowOf(context).grantPermissions("")
        TestUi.mediaStore()
        val result = I2VResultVM().apply { video = I2VTaskResultVideo(url = videos[1]!!) }
        result.saveToGallery(context)
        TestUi.idleUntil(10_000) { result.saveResult.value?.first != I2VResultVM.SaveState.SAVING }
        assertEquals(I2VResultVM.SaveState.SUCCESS, result.saveResult.value?.first)
        // the store's entry holds the served video's bytes
        val uri = MediaStore.Video.Media.INTERNAL_CONTENT_URI
        val id = context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns._ID), null, null, null)!!.use { it.moveToLast(); it.getLong(0) }
        assertArrayEquals(URL(videos[1]).readBytes(), context.contentResolver.openInputStream(ContentUris.withAppendedId(uri, id))!!.use { it.readBytes() })
    }
}
