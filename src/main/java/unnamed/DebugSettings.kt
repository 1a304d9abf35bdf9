package unnamed

import com.brimelor.wallpaper.base.DeviceInformation

/**
 * Settings of debug builds: the debug callback (MainApplication), the device id typed in on the
 * debug page (kept by DeviceInformation), and whether the app runs in natural mode (shown on the debug page).
 */
object DebugSettings {

    /** What debug builds hand to [setDebugCallback]. */
    interface Callback

    private var debugCallback: Callback? = null

    fun setDebugCallback(callback: Callback) {
        debugCallback = callback
    }

    fun setDevicesId(id: String) {
        DeviceInformation.setDevicesId(id)
    }

    /** Natural mode unless the main tab config turns it off (as UserConfigManager picks the app style). */
    fun isNaturalMode(): Boolean = UserConfigManager.mainTab?.naturalStatus ?: true
}
