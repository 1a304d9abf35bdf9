package com.luck.picture.lib

import android.app.Activity
import android.graphics.Bitmap
import android.os.Environment
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import unnamed.OnResultCallback
import unnamed.PictureSelectorFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PictureSelectorActivityTest {

    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()
    private var picked: List<LocalMedia?>? = null
    private var cancelled = false

    private fun openGallery(): ActivityController<PictureSelectorActivity> {
        PictureSelectorFactory.create(host).setMaxCount(1).setSpanCount(3)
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
    fun galleryListsThePicturesFolderAndReturnsTheChosenImage() {
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).apply { mkdirs() }
        val photo = File(dir, "face.png")
        photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        File(dir, "notes.txt").writeText("not an image")

        val gallery = openGallery().get()
        assertEquals(listOf(photo), gallery.images)

        gallery.choose(photo)

        val media = picked!!.single()!!
        assertEquals(photo.absolutePath, media.realPath)
        assertEquals("face.png", media.fileName)
        assertEquals(photo.length(), media.size)
        assertEquals("image/png", media.mimeType)
        assertTrue(gallery.isFinishing)
        assertEquals(false, cancelled)
    }

    @Test
    fun closingTheGalleryWithoutAChoiceCancels() {
        openGallery().destroy()

        assertTrue(cancelled)
        assertEquals(null, picked)
    }
}
