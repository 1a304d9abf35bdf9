package unnamed

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OpenIdFetcherTest {

    @Test
    fun aDeviceWithoutIdReportsNoValueOnceAndTheTimeoutIsCancelled() {
        val statuses = Collections.synchronizedList(mutableListOf<Int>())
        val ids = Collections.synchronizedList(mutableListOf<String>())
        val answered = CountDownLatch(1)
        val fetcher = OpenIdFetcher(object : OpenIdFetcher.IdCallback {
            override fun onIdReceived(resultId: String) {
                ids += resultId
                answered.countDown()
            }

            override fun onStatusChanged(status: Int) {
                statuses += status
                answered.countDown()
            }
        })

        fetcher.startIdFetch(ApplicationProvider.getApplicationContext(), "app")
        val main = shadowOf(Looper.getMainLooper())
        var waited = 0
        while (answered.count > 0 && waited < 50) {
            main.idleFor(Duration.ofMillis(50))
            answered.await(100, TimeUnit.MILLISECONDS)
            waited++
        }
        main.idleFor(Duration.ofSeconds(5))

        assertEquals(listOf(OpenIdFetcher.NO_VALUE), statuses)
        assertEquals(emptyList<String>(), ids)
    }
}
