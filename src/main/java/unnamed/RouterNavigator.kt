/*
 * Sends the app to a screen chosen from ListChecker's current value, using ARouter. navigate reads
 * the value and switches on its hashCode to pick one of several decrypted path strings. It then
 * builds and launches the ARouter navigation for that single path.
 */
package unnamed

import com.alibaba.android.arouter.launcher.ARouter

object RouterNavigator {
    // Picks the route path for the current value; unmatched values fall back to the default path.
    fun navigate() {
        // Read once so the hash switch and every equality check below see the same value.
        val value = ListChecker.instance.currentValue()
        // The hashCode match only narrows the candidates, because different values can share a
        // hash. Each branch then compares the value itself with a decrypted string and picks one
        // of two decrypted paths. For example, a value whose hashCode is 2073454483 enters that
        // branch, and the equality test decides which path it gets.
        val path = when (value.hashCode()) {
            -559173151 -> if (value != StringCrypto.decrypt("")) StringCrypto.decrypt("") else StringCrypto.decrypt("")
            -559173125 -> if (value != StringCrypto.decrypt("")) StringCrypto.decrypt("") else StringCrypto.decrypt("")
            -559173094 -> if (value != StringCrypto.decrypt("")) StringCrypto.decrypt("") else StringCrypto.decrypt("")
            -559173093 -> if (value != StringCrypto.decrypt("")) StringCrypto.decrypt("") else StringCrypto.decrypt("")
            -559173092 -> if (value != StringCrypto.decrypt("")) StringCrypto.decrypt("") else StringCrypto.decrypt("")
            -559173089 -> if (value != StringCrypto.decrypt("")) StringCrypto.decrypt("") else StringCrypto.decrypt("")
            -559173063 -> if (value != StringCrypto.decrypt("")) StringCrypto.decrypt("") else StringCrypto.decrypt("")
            -559173062 -> if (value != StringCrypto.decrypt("")) StringCrypto.decrypt("") else StringCrypto.decrypt("")
            2073454483 -> if (value != StringCrypto.decrypt("")) StringCrypto.decrypt("") else StringCrypto.decrypt("")
            2073454508 -> if (value != StringCrypto.decrypt("")) StringCrypto.decrypt("") else StringCrypto.decrypt("")
            2073454510 -> if (value != StringCrypto.decrypt("")) StringCrypto.decrypt("") else StringCrypto.decrypt("")
            2073454512 -> if (value != StringCrypto.decrypt("")) StringCrypto.decrypt("") else StringCrypto.decrypt("")
            2073454514 -> if (value != StringCrypto.decrypt("")) StringCrypto.decrypt("") else StringCrypto.decrypt("")
            2073454544 -> if (value != StringCrypto.decrypt("")) StringCrypto.decrypt("") else StringCrypto.decrypt("")
            2073454546 -> if (value != StringCrypto.decrypt("")) StringCrypto.decrypt("") else StringCrypto.decrypt("")
            2073454575 -> if (value != StringCrypto.decrypt("")) StringCrypto.decrypt("") else StringCrypto.decrypt("")
            2073461116 -> if (value != StringCrypto.decrypt("")) StringCrypto.decrypt("") else StringCrypto.decrypt("")
            else -> StringCrypto.decrypt("")
        }
        // Runs once the when has produced exactly one path, so each call starts a single
        // navigation with no context or callback argument.
        ARouter.getInstance()
            .build(path)
            .navigation()
    }
}
