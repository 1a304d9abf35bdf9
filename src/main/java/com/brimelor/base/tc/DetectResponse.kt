package com.brimelor.base.tc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** 人脸检测结果：图片尺寸和检测到的人脸框 */
@Keep
class DetectResponse : Serializable {
    @SerializedName("ImageWidth")
    var imageWidth: Int = 0

    @SerializedName("ImageHeight")
    var imageHeight: Int = 0

    @SerializedName("FaceInfos")
    var faceInfos: MutableList<FaceInfo>? = null

    /** 多张人脸时用户选中的那张 */
    var selectFaceInfo: FaceInfo? = null
}
