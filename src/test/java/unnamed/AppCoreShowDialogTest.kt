package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The privacy agreement at first start (AppCore.showDialog): agreeing stores the agreement, lifts the SDK's
 * pause and reports 0, 1 then 200 (dismiss); refusing reports 0 then 2 and stores nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppCoreShowDialogTest {

    private val events = mutableListOf<Int>()

    @Before
    fun setUp() {
        // each test is a first start: no singleton kept from another test
        for (type in listOf(PrivacyController::class.java, AdManager2::class.java, ConfigSyncManager::class.java)) {
            type.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
        // the SDK's stores on this test's application, as AppCore.init points blankj's Utils at the app
        Utils.init(ApplicationProvider.getApplicationContext())
        AppConfig.setConfigItem1(Activity::class.java.name)
        // the SDK starts paused until the user consents
        AppCore.bootstrap(ApplicationProvider.getApplicationContext(), true, true)
        // offline: the agreement does not wait for the server's config
        val connectivity = ApplicationProvider.getApplicationContext<Context>()
            .getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setActiveNetworkInfo(null)
    }

    private fun answer(button: Int) {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppCore.showDialog(activity, object : AdSlot2 {
            override fun onEvent(code: Int) { events += code }
            override fun onAgree() { events += 200 }
        })
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun agreeingStoresTheAgreementAndLetsTheAppIn() {
        answer(DialogInterface.BUTTON_POSITIVE)
        assertEquals(listOf(0, 1, 200), events)
        assertTrue(AppConfig.isAgreed())
        assertFalse(PrivacyController.getInstance().isPaused())
    }

    @Test
    fun refusingTellsTheLauncherToQuitAndStoresNothing() {
        answer(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(listOf(0, 2), events)
        assertFalse(AppConfig.isAgreed())
        assertTrue(PrivacyController.getInstance().isPaused())
    }
}
