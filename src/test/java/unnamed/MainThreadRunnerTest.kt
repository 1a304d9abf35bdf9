package unnamed

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MainThreadRunnerTest {
    @Test
    fun onTheMainThreadOnlyAnUnforcedPostRunsAtOnce() {
        val order = mutableListOf<String>()
        ThreadUtils2.runOnMain { order += "runOnMain" }
        ThreadUtils2.postToMain({ order += "forced" }, true)
        ThreadUtils2.postToMain({ order += "inline" }, false)
        assertEquals(listOf("inline"), order)

        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("inline", "runOnMain", "forced"), order)
    }
}
