package com.luck.picture.lib

import android.app.Activity
import android.graphics.Bitmap
import android.os.Environment
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.TestUi
import com.luck.picture.lib.entity.I2VSampleItem
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import standin.server.Handler
import standin.server.Handlers
import standin.server.Reply
import standin.server.ServerRequest
import standin.server.StandInServer
import unnamed.OnResultCallback
import unnamed.PictureSelectorFactory

// the face check's key, which the backend hands out (the stand-in does not)
internal val faceCheckKey = object : Handler {
    override fun accepts(request: ServerRequest) = request.simpleType == "TCKeyBean"
    override fun handle(request: ServerRequest, server: StandInServer) = Reply(200, JSONObject().put("", 0).put("SVRCVA==",
        JSONObject().put("tmpSecretId", "id").put("tmpSecretKey", "key").put("token", "token").toString()).toString())
}

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start runs: reading a picture's size then needs java.io opened (pom)
class PictureSelectorActivityTest {

    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()
    private lateinit var server: StandInServer
    private var picked: List<LocalMedia?>? = null
    private var cancelled = false

    @Before
    fun setUp() {
        server = StandInServer.start()
    }

    @After
    fun tearDown() = server.stop()

    private fun openGallery(configure: PictureSelectorFactory.() -> Unit = {}): ActivityController<PictureSelectorActivity> {
        PictureSelectorFactory.create(host).setMaxCount(1).setSpanCount(3).apply(configure)
            .setResultCallback(object : OnResultCallback<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia?>?) {
                    picked = result
                }

                override fun onCancel() {
                    cancelled = true
                }
            })
        val started = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(PictureSelectorActivity::class.java, started).setup()
    }

    @Test
    fun aPickIsPreparedForItsSceneAndAFailedFaceCheckShowsAndKeepsTheGalleryOpen() {
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).apply { mkdirs() }
        val photo = File(dir, "face.png")
        photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        File(dir, "notes.txt").writeText("not an image")

        val gallery = openGallery { setFunctionScene(FunctionScene.VIDEO_FACE_CHANGE).setCheckFace(true) }.get()
        assertEquals(listOf(photo), gallery.images)

        gallery.choose(photo)
        // MediaExecuteHelper's preparation: the picture copied into the cache, then the face check,
        // which gets no key from the backend: its message shows (a hidden string) and nothing is handed on
        TestUi.idleUntil(15_000) { ShadowToast.shownToastCount() > 0 }
        assertEquals(1, ShadowToast.shownToastCount())
        assertArrayEquals(photo.readBytes(), File(gallery.externalCacheDir, photo.name).readBytes())
        assertEquals(null, picked)
        assertFalse(gallery.isFinishing)
        assertFalse(cancelled)
    }

    @Test
    fun aChosenSampleGoesThroughTheImageToVideoCheckWhoseFailureShows() {
        val sample = I2VSampleItem("media/s1.png", 1, 0)
        val gallery = openGallery { setFunctionScene(FunctionScene.IMG_TO_VIDEO).setSampleList(listOf(sample)) }.get()
        assertEquals(listOf(sample), gallery.samples)

        gallery.chooseSample(sample)
        // MultiMediaExecuteHelper asks for the face-check key first; none comes: the check's result dialog shows
        val app = shadowOf(gallery.application)
        TestUi.idleUntil(15_000) { app.latestPopupWindow != null }
        val popup = app.latestPopupWindow!!
        assertTrue(popup.isShowing)
        assertEquals(null, picked)
        // its acknowledge button closes it
        popup.contentView.findViewById<android.view.View>(R.id.tv_btn_known).performClick()
        TestUi.runUntil { !popup.isShowing }
        assertFalse(popup.isShowing)
    }

    @Test
    fun anEmptyPictureFailsTheFaceCheckOfEachScene() {
        // the backend hands out the face check's key here (the stand-in does not): an empty picture's Base64 is empty
        val key = faceCheckKey
        Handlers.ALL.add(0, key)
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).apply { mkdirs() }
        try {
            for (scene in listOf(FunctionScene.VIDEO_FACE_CHANGE, FunctionScene.DUAL_FACE_IMG, FunctionScene.IMG_TO_VIDEO)) {
                val empty = File(dir, "empty_$scene.png").apply { writeBytes(ByteArray(0)) }
                val toasts = ShadowToast.shownToastCount()
                val gallery = openGallery { setFunctionScene(scene).setCheckFace(true) }.get()
                gallery.choose(empty)
                // the check fails and shows why, and nothing is handed on
                TestUi.idleUntil(15_000) { ShadowToast.shownToastCount() > toasts }
                assertTrue(scene.name, ShadowToast.shownToastCount() > toasts)
                assertEquals(null, picked)
            }
        } finally {
            Handlers.ALL.remove(key)
        }
    }

    @Test
    fun closingTheGalleryWithoutAChoiceCancels() {
        openGallery().destroy()

        assertTrue(cancelled)
        assertEquals(null, picked)
    }
}
