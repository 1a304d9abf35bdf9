package unnamed

import android.provider.Settings
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Gives the Robolectric device an ANDROID_ID, as a device has one (Robolectric leaves it unset), before
 * each test's application starts; the start command runs under Robolectric too. Registered in
 * META-INF/services.
 */
class DeviceIdPlugin : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, DEVICE_ID)
    }

    companion object {
        const val DEVICE_ID = "5f3a9c1e7b2d4a60"
    }
}
