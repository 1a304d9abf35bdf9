package unnamed

import com.dalritro.pipi.wallpaper.TestUi
import android.app.Application
import android.content.pm.PackageInfo
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.StandInServer

/**
 * Config sync: a stored config (the stand-in server's) is applied: its first installed key candidate is
 * selected and its installed items kept. (A fresh fetch through JsonRequest does not reach the server:
 * JsonRequest sends a header whose hidden name is empty, which the server's HTTP parser refuses.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConfigManager2Test {

    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        Utils.init(app)
        MMKV.initialize(app)
        server = StandInServer.start()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun storedConfigSelectsTheFirstInstalledCandidate() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val config = server.data.getJSONObject("sdkConfig")
        val candidates = config.getJSONArray("keyCandidates")
        // only the second candidate is on the device
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = candidates.getString(1) })
        CacheStore.saveToken(config.toString())

        var selected: String? = "(none)"
        ConfigManager2.getInstance().fetch(app) { selected = it }
        TestUi.idleUntil(10_000) { selected != "(none)" }

        assertEquals(candidates.getString(1), selected)
        assertEquals(candidates.getString(1), ConfigManager2.getInstance().selectedKey)
        assertTrue(ConfigManager2.getInstance().validItems.contains(config.getJSONArray("itemCandidates").getString(0)))
    }
}
