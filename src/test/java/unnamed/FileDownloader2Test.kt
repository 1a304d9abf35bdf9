package unnamed

import android.app.Application
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileDownloader2Test {

    private class Recorder : DownloadCallback<String> {
        val events = ArrayList<String>()
        override fun onDownloaded(result: String) { events.add("done:$result") }
        override fun onFailure() { events.add("failed") }
    }

    @Test
    fun emptyUrlFailsAtOnce() {
        val recorder = Recorder()
        FileDownloader2.downloadFile("", File.createTempFile("download", ".jpg").path, recorder)
        assertEquals(listOf("failed"), recorder.events)
    }

    @Test
    fun fileAlreadyThereIsUsedWithoutDownloading() {
        val cached = File.createTempFile("download", ".jpg").apply { writeText("cached") }
        val recorder = Recorder()
        FileDownloader2.downloadFile("http://127.0.0.1:1/never-fetched.jpg", cached.path, recorder)
        assertEquals(listOf("done:${cached.path}"), recorder.events)
        assertEquals("cached", cached.readText())
    }
}
