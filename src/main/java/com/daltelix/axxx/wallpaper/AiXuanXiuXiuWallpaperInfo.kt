/*
 * Holds a category name and its image URLs, serializable for Bundle arguments.
 */
package com.daltelix.axxx.wallpaper

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AiXuanXiuXiuWallpaperInfo(
    val typeName: String,
    val urlList: List<String>
) : Serializable {
}
