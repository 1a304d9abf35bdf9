package com.daltelix.axxx.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * One cut-out material: [coverUrl] is shown in the grid; on the detail screen [videoUrl] is drawn as
 * the background and [uiJsonUrl] over it. Serializable so it can travel in an intent extra.
 */
@Keep
data class AiXuanXiuXiuImageMattingMaterial(
    val coverUrl: String? = null,
    val videoUrl: String? = null,
    val uiJsonUrl: String? = null
) : Serializable
