/*
 * Serializable response with one video URL, which takes its default when absent from the input.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.bean

import kotlinx.serialization.Serializable

@Serializable
data class I2VSampleTaskResp(
    var graphVideoUrl: String = ""
)
