package com.brimelor.base.tc

import androidx.annotation.Keep

/**
 * Tc检测人脸请求
 */
@Keep
data class TCDetectFaceRequest(
    var Image: String, var MaxFaceNum: Int = 5, var MinFaceSize: Int = 34
)
