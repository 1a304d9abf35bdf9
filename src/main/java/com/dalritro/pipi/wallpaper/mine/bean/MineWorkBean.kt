package com.dalritro.pipi.wallpaper.mine.bean

import androidx.annotation.Keep
import com.brimelor.base.bean.BaseBean

/** One of the user's works in "mine": the material it was made from and the result's URL. */
@Keep
class MineWorkBean(
    val materialId: String? = "",
    val worksUrl: String? = "",
) : BaseBean() {
    override fun getExecId(): String = materialId ?: ""
}
