package unnamed

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileDownloaderTest {
    @Test
    fun anErrorStatusFailsAndLeavesNoCachedFile() {
        Utils.init(ApplicationProvider.getApplicationContext<Application>())
        val storage = AdStrategyManager.getInstance()
        var result: String? = null
        LocalHttpServer("404 Not Found") { "<html>not found</html>".toByteArray() }.use { server ->
            FileDownloader(storage).load("strategy", server.url, object : BidCallback<String>() {
                override fun onSuccess(path: String) { result = "done" }
                override fun onFail(msg: String?) { result = "failed" }
            })
            assertEquals("failed", LocalHttpServer.await { result })
        }
        assertNull(storage.getExistingFile("strategy"))
    }
}
