package unnamed

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The report package and the counted action are hidden strings (both "" in this build).
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FrequencyLimiterTest {
    @Test
    fun showPackageRecordedWithTheCountedErrorIsLimitedAtTheNextCheck() {
        val limiter = FrequencyLimiter().apply { setConfig(100, listOf("com.ads.show")) }
        assertEquals(0, limiter.checkStatus("splash", "", "com.ads.show", false, false))
        limiter.recordEvent("splash", "com.ads.show", "", 20001, "")
        assertEquals(5, limiter.checkStatus("splash", "", "com.ads.show", false, false))
    }
}
