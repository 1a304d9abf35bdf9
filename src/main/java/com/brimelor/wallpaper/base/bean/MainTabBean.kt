/*
 * Holds a nullable tab list and two flags that both default to true; toString prints only the tab
 * list.
 */
package com.brimelor.wallpaper.base.bean

import androidx.annotation.Keep
import unnamed.StringCrypto
import java.util.ArrayList

@Keep
class MainTabBean {
    var tabList: ArrayList<MainTab>? = null
    var naturalStatus : Boolean = true
    var controlAppStyle : Boolean = true

    override fun toString(): String {
        return StringCrypto.decode("") + tabList + ")"
    }
}
