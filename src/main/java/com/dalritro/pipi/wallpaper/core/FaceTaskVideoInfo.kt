/*
 * Data class for a video's frame value, height, width and URL, which default to zero or an empty
 * string.
 */
package com.dalritro.pipi.wallpaper.core

import androidx.annotation.Keep

@Keep
data class FaceTaskVideoInfo(
    var frame: Long = 0,
    var height: Long = 0,
    var width: Long = 0,
    var videoUrl: String = ""
)
