package com.dalritro.pipi.wallpaper.functions.img2video.bean

import kotlinx.serialization.Serializable

/**
 * 视频结果
 *
 * **/
@Serializable
data class I2VTaskResultVideo(
    var coverImageUrl:String="",//封面图的URL
    var url:String=""//视频URL
):java.io.Serializable
