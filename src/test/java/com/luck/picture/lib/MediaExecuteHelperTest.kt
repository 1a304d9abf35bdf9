package com.luck.picture.lib

import com.dalritro.pipi.wallpaper.TestUi
import android.graphics.Bitmap
import androidx.test.core.app.ApplicationProvider
import com.brimelor.base.tc.DetectResponse
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import java.util.Random
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.server.StandInServer
import unnamed.MediaExecCallback

/**
 * A picked picture's preparation before the face check: up to 75 KB it is copied into the cache,
 * over that it goes through the compressor; with no face-detection key from the backend the check
 * then fails.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MediaExecuteHelperTest {

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private lateinit var server: StandInServer
    private var failed = false

    @Before
    fun setUp() {
        server = StandInServer.start()
    }

    @After
    fun tearDown() = server.stop()

    private fun picture(name: String, size: Int, noisy: Boolean): LocalMedia {
        val random = Random(7)
        val pixels = IntArray(size * size) { if (noisy) random.nextInt() or (0xFF shl 24) else 0xFF3366CC.toInt() }
        val file = File(context.filesDir, name)
        file.outputStream().use { Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return LocalMedia().apply { path = file.absolutePath; fileName = name; this.size = file.length() }
    }

    private fun check(media: LocalMedia) {
        val params = MediaExecuteHelper.Params(media, FunctionScene.UNKNOWN, "", PageTag(""))
        MediaExecuteHelper.execMedia(context, params, object : MediaExecCallback {
            override fun onSuccess(detectResponse: DetectResponse) {}
            override fun onFailed(mediaExecError: MediaExecError) { failed = true }
        })
        TestUi.idleUntil(15_000) { failed }
        assertTrue("no key from the backend: the check fails", failed)
    }

    @Test
    fun smallPictureIsCopiedIntoTheCacheAsItIs() {
        val media = picture("small.png", 16, noisy = false)
        assertTrue(media.size <= 75 * 1024)
        check(media)
        val copy = File(media.cacheFileName)
        assertEquals("small.png", copy.name)
        assertArrayEquals(File(media.path).readBytes(), copy.readBytes())
    }

    @Test
    fun largePictureGoesThroughTheCompressorWhoseKeywordFilterHandsItBack() {
        // Over 75 KB the picture goes to the compressor, not the copy; the filter's keyword is
        // hidden (""), which every path contains, so the compressor hands the picture back as it is.
        val media = picture("large.png", 300, noisy = true)
        assertTrue(media.size > 75 * 1024)
        check(media)
        assertEquals(media.path, media.cacheFileName)
    }
}
