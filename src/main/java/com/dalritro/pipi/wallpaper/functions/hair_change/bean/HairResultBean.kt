package com.dalritro.pipi.wallpaper.functions.hair_change.bean

import androidx.annotation.Keep

/**
 * 换发结果的bean
 */
@Keep
data class HairResultBean(
    var activityId:String = "",
    var materialId: String = "",
    var resultUrl:String = "",
    var videoNo: String = "",
    var name: String = "",
)
