package unnamed

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The lists hold hidden strings (all "" in this build): the primary and secondary lists hold "",
// the comma-split lists are empty.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ListCheckerTest {

    private fun configure(channel: String) {
        AccountState.setConfig(
            ApplicationProvider.getApplicationContext(),
            AccountConfig.Builder().setChannel(channel).setVersion("").build()
        )
    }

    @Test
    fun checksTheConfiguredChannelAgainstTheLists() {
        configure("")
        assertTrue(ListChecker.isInPrimaryList())
        assertTrue(ListChecker.isInTertiaryList())
        assertFalse(ListChecker.isSecondaryMatch())
        assertFalse(ListChecker.isInQuaternaryList())

        configure("store-b")
        assertFalse(ListChecker.isInPrimaryList())
        assertFalse(ListChecker.isInTertiaryList())
    }
}
