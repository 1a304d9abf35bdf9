/*
 * Holds one age option for a list: its icon, target age and description, plus the task result and
 * unlock flag that task and unlock handlers set later. itemType defaults to 1, and
 * getExecVipFeatures reports vipStatus.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import androidx.annotation.Keep
import com.brimelor.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.core.AgeChangeTaskBean
import unnamed.ListItem

@Keep
data class AgeChangeBean(
    var icon: Int,
    var age: Int,
    var des: String,
    override val itemType: Int = 1,
    var ageChangeTaskBean: AgeChangeTaskBean? = null,
    var isUnlock: Boolean = false,
    val vipStatus: Int = 0,
) : BaseBean(), ListItem {
    override fun getExecId(): String = ""

    override fun getExecVipFeatures(): Int = vipStatus
}
