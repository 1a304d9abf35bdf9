/*
 * Holds one home banner entry that kotlinx.serialization can decode, including image URLs and
 * optional redirect targets.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class HomeBannerBean(
    var categoryCode: String,
    var modelCode: String,
    var name: String,
    var redirectInfo: List<RedirectInfo>?,
    var tapId: String,
    var tapType: Int? = 0,
    var thumbUrl: String,
    var detailUrl: String,
    var type: Int,
)
