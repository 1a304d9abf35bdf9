package unnamed

import android.app.Application
import android.graphics.Bitmap
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BitmapUtilsTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun decodingASampledBitmapLeavesNoStreamOpenOnTheFile() {
        val picture = File(tmp.root, "p.png")
        picture.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        BitmapUtils.decodeSampledBitmap(picture.path, 10, 10)
        // the process's open files (Linux): none of them is the picture
        val open = File("/proc/self/fd").listFiles()!!.count { runCatching { it.canonicalFile == picture.canonicalFile }.getOrDefault(false) }
        assertEquals(0, open)
    }
}
