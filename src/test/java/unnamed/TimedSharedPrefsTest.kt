package unnamed

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// TimedSharedPrefs has no expiry: "Timed" is its timing probes. Its rules are the defaults of absent keys
// and commits that a new instance of the same file sees.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TimedSharedPrefsTest {
    @Test
    fun absentKeysReadAsEmptyAndWritesReachNewInstances() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val prefs = TimedSharedPrefs(context, "device")
        assertEquals("", prefs.getString("id"))
        assertEquals(0L, prefs.getLong("time"))
        prefs.putString("id", "abc")
        prefs.putLong("time", 7L)
        val again = TimedSharedPrefs(context, "device")
        assertEquals("abc", again.getString("id"))
        assertEquals(7L, again.getLong("time"))
        assertTrue(again.removeKey("id"))
        assertFalse(prefs.contains("id"))
    }
}
