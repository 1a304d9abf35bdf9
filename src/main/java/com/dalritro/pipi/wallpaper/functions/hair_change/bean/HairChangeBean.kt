/*
 * Holds one hair-change option for the BaseBean contract: level picks the reported extension name,
 * vipStatus passes through as VIP features, and mutable fields keep unlock, free and result state.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.bean

import androidx.annotation.Keep
import com.brimelor.base.bean.BaseBean
import unnamed.StringCrypto

@Keep
data class HairChangeBean constructor(
    val level: Int,
    var isUnlock: Boolean = false,
    val vipStatus: Int = 0,
    var hairResultBean: HairResultBean? = null,
    var isFree: Boolean = false
) : BaseBean() {
    override fun getExecId(): String {
        return ""
    }

    override fun getExtName(): String {
        // Only levels 1 to 3 get an encoded name; any other level falls to the else branch.
        return when (level) {
            1 -> StringCrypto.encode("")
            2 -> StringCrypto.encode("")
            3 -> StringCrypto.encode("")
            else -> ""
        }
    }

    override fun getExecVipFeatures(): Int {
        return vipStatus
    }
}
