package unnamed

import android.app.Application
import android.os.Build
import android.os.Environment
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class) // for the external storage folder
@Config(application = Application::class)
class MediaSaver2Test {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun aVideoSavedBelowAndroid10MakesTheAppsDcimFolderAndLandsInIt() {
        val app = RuntimeEnvironment.getApplication()
        val video = File(tmp.root, "clip.mp4").apply { writeBytes(ByteArray(3000) { it.toByte() }) }
        val sdk = Build.VERSION.SDK_INT
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.P)
        try {
            assertTrue(MediaSaver2.saveVideo(app, video.path))
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
        val dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        assertArrayEquals(video.readBytes(), File(dcim, app.packageName + "/clip.mp4").readBytes())
    }
}
