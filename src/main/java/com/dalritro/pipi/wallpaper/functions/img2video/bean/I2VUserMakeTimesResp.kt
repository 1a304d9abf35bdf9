package com.dalritro.pipi.wallpaper.functions.img2video.bean

import kotlinx.serialization.Serializable

/**
 * 获取用户制作次数的返回值
 * **/
@Serializable
data class I2VUserMakeTimesResp(
    var remainNum:Int=0,//剩余的次数
    var totalNum:Int=0//总次数
)
