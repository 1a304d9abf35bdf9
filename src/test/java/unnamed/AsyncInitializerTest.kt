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
import kotlin.concurrent.thread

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

    @Test
    fun aCallerFromAnotherThreadWhileTheWaitingOnesAreAnsweredGetsTheNextResult() {
        val provider = SlowProvider()
        val adapter = AsyncInitializer(provider)
        val results = mutableListOf<String>()
        var other: Thread? = null

        adapter.init(app, AdConfig4()) { _, _ -> }
        adapter.init(app, AdConfig4()) { ok, _ ->
            results.add("waiting:$ok")
            // it retries at once, and meanwhile another thread asks for the init too
            adapter.init(app, AdConfig4()) { ok2, _ -> results.add("retry:$ok2") }
            other = thread { adapter.init(app, AdConfig4()) { ok3, _ -> results.add("other:$ok3") } }
            other!!.join(500)
        }
        provider.answer!!.onResult(false, "timeout")
        other!!.join()
        provider.answer!!.onResult(true, null)
        assertEquals(listOf("waiting:false", "retry:true", "other:true"), results)
    }
}
