package com.dalritro.pipi.wallpaper.mine.bean

import androidx.annotation.Keep
import com.brimelor.base.bean.BaseBean
import kotlinx.serialization.Serializable

/**
 * One of the user's works in "mine" (decoded by MineWorkPresenter with kotlinx): the backend's id of
 * the work (what a delete names), the material it was made from and the result's URL.
 */
@Keep
@Serializable
class MineWorkBean(
    val id: String = "",
    val materialId: String? = "",
    val worksUrl: String? = "",
) : BaseBean() {
    override fun getExecId(): String = materialId ?: ""
}
