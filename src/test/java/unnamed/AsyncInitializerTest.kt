package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AsyncInitializerTest {

    // a provider whose SDK init answers only when the test says so
    private class SlowProvider : AdProvider {
        var calls = 0
        var answer: AdRequest2.InitCallback? = null
        override fun getName() = "slow"
        override fun initialize(context: Context, config: AdConfig4, callback: AdRequest2.InitCallback) {
            calls++
            answer = callback
        }
        override fun onActivityStarted(activity: Activity) {}
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun callersDuringARunningInitWaitForItsResult() {
        val provider = SlowProvider()
        val adapter = AsyncInitializer(provider)
        val results = mutableListOf<Boolean>()

        adapter.init(app, AdConfig4()) { ok, _ -> results.add(ok) }
        adapter.init(app, AdConfig4()) { ok, _ -> results.add(ok) }
        assertEquals(1, provider.calls)
        assertTrue(results.isEmpty())

        provider.answer!!.onResult(true, null)
        assertEquals(listOf(true, true), results)
        assertTrue(adapter.isInitialized)
    }

    @Test
    fun aFailedInitLeavesTheSourceUninitialisedAndCanBeRetried() {
        val provider = SlowProvider()
        val adapter = AsyncInitializer(provider)
        var result: Boolean? = null

        adapter.init(app, AdConfig4()) { ok, _ -> result = ok }
        provider.answer!!.onResult(false, "no app id")
        assertEquals(false, result)
        assertFalse(adapter.isInitialized)

        adapter.init(app, AdConfig4()) { ok, _ -> result = ok }
        assertEquals(2, provider.calls)
    }
}
