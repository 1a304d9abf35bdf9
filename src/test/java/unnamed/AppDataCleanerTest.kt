package unnamed

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import java.io.File
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDataCleanerTest {
    @Test
    fun externalCacheCleanupLeavesTheAppsOtherExternalFilesAlone() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        Utils.init(app)
        val cache = app.externalCacheDir!!
        val cached = File(cache, "page.tmp").apply { writeText("cache") }
        // beside cache/, as a device keeps files/ under Android/data/<package>
        val saved = File(cache.parentFile, "files/work.jpg").apply { parentFile!!.mkdirs(); writeText("work") }
        assertTrue(AppDataCleaner.cleanExternalCache())
        assertFalse(cached.exists())
        assertTrue(cache.isDirectory)
        assertTrue(saved.exists())
    }
}
