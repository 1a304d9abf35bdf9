/*
 * Looks up and caches this app's PackageInfo and exposes the version code and name, falling back
 * to 0 and an empty string. The package name comes from the stored application context.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageInfo

object AppPackageInfo {
    private var cachedPackageInfo: PackageInfo? = null

    private fun loadPackageInfo(context: Context): PackageInfo? {
        // Only a successful lookup is cached, so after a failure each call retries and the getters
        // fall back.
        if (cachedPackageInfo != null) return cachedPackageInfo
        return try {
            val pInfo = context.packageManager.getPackageInfo(
                context.packageName, 0
            )
            cachedPackageInfo = pInfo
            pInfo
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Reads AccountState.appContext with !!, so it throws if that context has not been set.
     */
    val opPackageName2: String
        /**
         * 获取应用包名
         */
        get() = AccountState.appContext!!.opPackageName

    // The same name under the call form UserConfigManager uses
    @JvmName("opPackageName2Value")
    fun getOpPackageName2(): String = opPackageName2

    /**
     * 获取应用版本号VersionCode，读取失败时返回 0
     */
    fun getVersionCode(context: Context): Int {
        return if (loadPackageInfo(context) != null) {
            cachedPackageInfo!!.versionCode
        } else 0
    }

    /**
     * 获取应用版本名称VersionName，读取失败时返回空字符串
     */
    fun getVersionName(context: Context): String {
        return if (loadPackageInfo(context) != null) {
            cachedPackageInfo!!.versionName ?: ""
        } else ""
    }
}
