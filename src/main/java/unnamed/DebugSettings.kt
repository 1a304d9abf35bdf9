package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.brimelor.wallpaper.base.DeviceInformation

/**
 * Settings of debug builds: the debug callback (MainApplication), the device id typed in on the
 * debug page (kept by DeviceInformation), and whether the app runs in natural mode (shown on the debug page).
 */
object DebugSettings {

    /** What debug builds hand to [setDebugCallback]: told of the app's activities as they come and go. */
    interface Callback : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    private var debugCallback: Callback? = null

    fun setDebugCallback(callback: Callback) {
        val app = AccountState.appContext as? Application
        debugCallback?.let { app?.unregisterActivityLifecycleCallbacks(it) }
        debugCallback = callback
        app?.registerActivityLifecycleCallbacks(callback)
    }

    fun setDevicesId(id: String) {
        DeviceInformation.setDevicesId(id)
    }

    /** Natural mode unless the main tab config turns it off (as UserConfigManager picks the app style). */
    fun isNaturalMode(): Boolean = UserConfigManager.mainTab?.naturalStatus ?: true
}
