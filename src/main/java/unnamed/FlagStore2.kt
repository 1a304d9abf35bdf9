/*
 * One-way persistent flag in the default SPUtils store: reads false until setFlag writes true
 * under flagKey, and nothing here clears it.
 */
package unnamed

import com.blankj.utilcode.util.SPUtils

object FlagStore2 {
    @JvmField
    val flagKey = StringCrypto.decrypt("")

    fun isFlagSet(): Boolean {
        return SPUtils.getInstance().getBoolean(flagKey, false)
    }

    fun setFlag() {
        SPUtils.getInstance().put(flagKey, true)
    }
}
