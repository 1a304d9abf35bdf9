package com.brimelor.wallpaper.base

import android.os.Build
import android.provider.Settings
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.Utils
import java.util.Locale

/**
 * This device as the app reports it to its server: the id it goes by (the one typed in on the debug
 * page, else the device's own), its screen, model, system version, country and network.
 */
object DeviceInformation {

    /** The device id typed in on the debug page (DebugSettings.setDevicesId); null until one is set. */
    private var debugDevicesId: String? = null

    fun setDevicesId(id: String) {
        debugDevicesId = id
    }

    /** The device's own id (its android id). */
    fun getDeviceId(): String =
        Settings.Secure.getString(Utils.getApp().contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /** The id the device goes by: the debug page's id when one is set, else the device's own. */
    fun getDevicesId(): String {
        val debugId = debugDevicesId
        return if (debugId.isNullOrEmpty()) getDeviceId() else debugId
    }

    /** What the server knows the device by (sent encrypted with the device login and the analytics id). */
    fun getDeviceInfo(): String = getDevicesId()

    /** The folder of this device's uploads. */
    fun getDeviceDir(): String = getDevicesId()

    /** Screen width by height in pixels. */
    fun getResolution(): String {
        val metrics = Utils.getApp().resources.displayMetrics
        return "${metrics.widthPixels}*${metrics.heightPixels}"
    }

    fun getModel(): String = Build.MODEL ?: ""

    fun getOsVersion(): String = Build.VERSION.RELEASE ?: ""

    fun getCountry(): String = Locale.getDefault().country

    fun getNetworkType(): String = NetworkUtils.getNetworkType().name
}
