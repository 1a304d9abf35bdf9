package com.brimelor.base.tc

import androidx.annotation.Keep

/**
 *
 * @property Pitch 俯仰角
 * @property Yaw 偏航角
 * @property Roll 翻滚角
 */
@Keep
data class HeadPose(val Pitch:Int,
                    val Yaw:Int,
                    val Roll:Int)
