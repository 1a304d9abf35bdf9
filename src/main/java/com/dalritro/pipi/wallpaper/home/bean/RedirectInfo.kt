/*
 * Holds one redirect target, serializable by both kotlinx.serialization and java.io.Serializable.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class RedirectInfo(

    var categoryCode: String,
    var materialId: String, // 资源ID
    var modelCode: String,
    var specialType: String,
    var detailUrl: String?,
    var tapType: Int,

    var tapId: String

) : java.io.Serializable
