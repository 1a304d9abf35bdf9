package com.luck.picture.lib

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.TestUi
import com.luck.picture.lib.entity.LocalMedia
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.Handlers
import standin.server.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MultiMediaExecuteHelperTest {

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun aPickWhoseCopyIntoTheCacheFailsFailsEachCheckNotOnlyTheFirst() {
        // the backend hands out the face check's key here (the stand-in does not); the picture cannot be read
        val key = faceCheckKey
        val server = StandInServer.start()
        Handlers.ALL.add(0, key)
        try {
            val uri = "content://gallery/images/7"
            shadowOf(context.contentResolver).registerInputStream(Uri.parse(uri), object : InputStream() {
                override fun read(): Int = throw IOException("unreadable")
            })
            val media = LocalMedia().apply { path = uri; fileName = "unreadable.png"; size = 100 }
            val params = MultiMediaExecuteHelper.MultiMediaParams(listOf(media), FunctionScene.IMG_TO_VIDEO, "", PageTag(""), false)
            for (check in 1..2) {
                var passed: Boolean? = null
                MultiMediaExecuteHelper.execI2VMediaCheck(MainScope(), context, params, object : MultiMediaExecuteHelper.MediaCheckCallback {
                    override fun onSuccess(medias: List<LocalMedia>) { passed = true }
                    override fun onResult(results: List<MultiMediaExecuteHelper.MediaCheckResult>) { passed = results.all { it.result } }
                })
                TestUi.idleUntil(15_000) { passed != null }
                assertEquals("check $check", false, passed)
            }
        } finally {
            Handlers.ALL.remove(key)
            server.stop()
        }
    }
}
