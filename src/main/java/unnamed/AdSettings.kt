package unnamed

/** The ad SDK's start-up settings: the app hands its start-up callback here (MainApplication). */
object AdSettings {

    /** What the app hands to [setStartupCallback]. */
    interface Callback

    private var startupCallback: Callback? = null

    fun setStartupCallback(callback: Callback) {
        startupCallback = callback
    }
}
