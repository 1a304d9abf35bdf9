package unnamed

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Each test's application starts on fresh preferences, as a new install does: blankj's Utils keeps the first
 * application it met and SPUtils the preferences it opened, both in static fields, so without this a test read
 * the values an earlier test's application stored (under the app's hidden keys, all "", of any type); nor is
 * the gender UserConfigManager keeps in memory once read or chosen carried over, nor the upload client that
 * StsOssUploader keeps with the credentials an earlier test's server gave.
 * Registered in META-INF/services.
 */
class FreshPreferencesPlugin : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        (SPUtils::class.java.getDeclaredField("SP_UTILS_MAP").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        Utils::class.java.getDeclaredField("sApp").apply { isAccessible = true }.set(null, null)
        UserConfigManager::class.java.getDeclaredField("cachedGender").apply { isAccessible = true }.set(UserConfigManager, null)
        StsOssUploader::class.java.getDeclaredField("ossClient").apply { isAccessible = true }.set(StsOssUploader, null)
    }
}
