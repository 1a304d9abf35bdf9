package com.dalritro.pipi.wallpaper.functions.img2video.vm

import android.graphics.Bitmap
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.brimelor.wallpaper.networkv2.NetConfigHelper
import com.dalritro.pipi.wallpaper.TestUi
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VMakeRawMaterial
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.StandInServer

/** Making a video of two photos: they are joined, the joined picture uploaded and the task submitted. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class I2VMakingVMTest {

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        Utils.init(context)
        server = StandInServer.start()
        NetConfigHelper.init(context)
    }

    @After
    fun tearDown() = server.stop()

    private fun photo(name: String, color: Int) = LocalMedia().apply {
        val file = File(context.cacheDir, name)
        file.outputStream().use { Bitmap.createBitmap(IntArray(8 * 8) { color }, 8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        path = file.absolutePath; fileName = name; cacheFileName = file.absolutePath
    }

    @Test
    fun twoPhotosAreJoinedUploadedAndSubmittedAndTheRefusedTaskEndsTheMaking() {
        val item = I2VListItem(id = 2, materialName = "Hug", prompt = "Two people hug", imgType = 1)
        val vm = I2VMakingVM().apply {
            listItem = item
            rawMaterial = I2VMakeRawMaterial(I2VMakeRawMaterial.Type.USER_IMAGE, item,
                listOf(photo("a.png", 0xFFFF0000.toInt()), photo("b.png", 0xFF0000FF.toInt())), item.materialName)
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
}
