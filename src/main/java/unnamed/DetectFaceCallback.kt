package unnamed

import com.brimelor.base.tc.DetectResponse

/** 人脸检测的结果 */
interface DetectFaceCallback {
    fun onSuccess(bean: DetectResponse)

    fun onFailed()
}

/** The name some pickers give [DetectFaceCallback]. */
typealias FaceDetectCallback = DetectFaceCallback

/** The name some pickers give [DetectFaceCallback]. */
typealias DetectCallback = DetectFaceCallback

/** The name some pickers give [DetectFaceCallback]. */
typealias DetectListener = DetectFaceCallback
