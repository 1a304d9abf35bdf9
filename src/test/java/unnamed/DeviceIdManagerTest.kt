package unnamed

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The stand-in id SDK answers the device label with none (null), as the SDK does when it finds none. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceIdManagerTest {
    // the manager and the SDK's config are one a process: this test starts them afresh, later tests get them unset
    @Before
    @After
    fun reset() {
        DeviceIdManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        AppCore.setConfig(null)
    }

    @Test
    fun labelRequestedAfterTheSdkAnsweredNoLabelIsAnsweredToo() {
        val config = AdConfig4().apply { sdkKey = "key" }
        AppCore.setConfig(config)
        DeviceIdManager.getInstance().initialize(ApplicationProvider.getApplicationContext(), config)
        ShadowLooper.idleMainLooper()
        val answers = mutableListOf<String?>()
        DeviceIdManager.getInstance().requestDeviceLabel(object : BidCallback<String>() {
            override fun onSuccess(label: String?) { answers += label }
        })
        ShadowLooper.idleMainLooper()
        assertEquals(listOf<String?>(null), answers)
    }
}
