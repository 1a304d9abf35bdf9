package unnamed

import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// A bidding loader that loses reports the winner's price in cents, raised by the config's step (1 by default).
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AuctionAdLoaderTest {

    private class Bidder(price: Double) : AuctionAdLoader(null, null, null, null, null, "pos") {
        init { ecpm = price }
        override fun loadAd() {}
        override fun onWinBidding() {}
        override fun onLoseBidding() {}
        override fun onBidFinished() {}
    }

    @Before
    fun setUp() {
        Utils.init(ApplicationProvider.getApplicationContext())
        AppCore.setConfig(AdConfig4().apply { channel = "1" })
    }

    @After
    fun tearDown() {
        // the loss is reported on a worker: it lands in this test
        idleUntilWorkersDone()
        AppCore.setConfig(null)
    }

    @Test
    fun aLoserReportsTheWinnersPriceToTheCent() {
        val loser = Bidder(5.0).apply { startBidding() }
        loser.onLose(Bidder(12.34))
        assertEquals(1334, loser.winPrice)
    }
}
