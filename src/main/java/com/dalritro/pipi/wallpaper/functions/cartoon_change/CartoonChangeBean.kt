/*
 * A cartoon-style list item: an icon and an optional result, whose presence alone marks the item
 * unlocked.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import androidx.annotation.Keep

import com.brimelor.base.bean.BaseBean

import unnamed.ListItem

@Keep
data class CartoonChangeBean(
    var icon: Int,
    override val itemType: Int = 1,
    var result: CartoonResultBean? = null,
) : BaseBean(), ListItem {

    override fun getExecId(): String = ""

    override fun getExecVipFeatures(): Int = 2

    /**
     * itemType defaults to 1, so isDefault is false unless 0 is passed.
     */
    val isDefault get() = itemType == 0

    val isUnlock get() = result != null

}
