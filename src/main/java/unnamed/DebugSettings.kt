package unnamed

/**
 * Settings of debug builds: the debug callback (MainApplication), the device id typed in on the
 * debug page, and whether the app runs in natural mode (shown on the debug page).
 */
object DebugSettings {

    /** What debug builds hand to [setDebugCallback]. */
    interface Callback

    private var debugCallback: Callback? = null

    /** The device id set on the debug page; null until one is set. */
    private var devicesId: String? = null

    fun setDebugCallback(callback: Callback) {
        debugCallback = callback
    }

    fun setDevicesId(id: String) {
        devicesId = id
    }

    /** Natural mode unless the main tab config turns it off (as UserConfigManager picks the app style). */
    fun isNaturalMode(): Boolean = UserConfigManager.mainTab?.naturalStatus ?: true
}
