package unnamed

import android.app.Application
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// The meta-data key, the APK entry prefix and the separator are hidden strings (all "" in this build):
// every entry matches, and an entry name splits into its characters.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApkChannelReaderTest {
    @Test
    fun takesTheManifestChannelFirstElseTheNumberInTheApkEntry() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!
        info.metaData = Bundle().apply { putString("", "2001") }
        ApkChannelReader.channel = null
        assertEquals("2001", ApkChannelReader.getChannel(app))

        info.metaData = null
        val apk = File.createTempFile("app", ".apk").apply { deleteOnExit() }
        ZipOutputStream(apk.outputStream()).use { it.putNextEntry(ZipEntry("c7")); it.closeEntry() }
        app.applicationInfo.sourceDir = apk.path
        ApkChannelReader.channel = null
        // the entry another test's channel lookup (analytics) found is kept: scan this APK afresh
        ApkChannelReader::class.java.getDeclaredField("channelEntryName").apply { isAccessible = true }.set(null, null)
        assertEquals("7", ApkChannelReader.getChannel(app))
    }
}
