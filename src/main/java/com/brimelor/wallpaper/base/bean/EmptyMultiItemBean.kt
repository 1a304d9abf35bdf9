/*
 * List item holding nothing but its item type; toString appends that type and a closing
 * parenthesis.
 */
package com.brimelor.wallpaper.base.bean

import androidx.annotation.Keep
import unnamed.ListItem
import unnamed.StringCrypto

@Keep
data class EmptyMultiItemBean(override val itemType: Int): ListItem {
    override fun toString(): String {
        return StringCrypto.decode("") + itemType + ")"
    }
}
