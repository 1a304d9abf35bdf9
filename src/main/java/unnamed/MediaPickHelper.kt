package unnamed

import android.app.Activity
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VImgSelectParams

/**
 * The name most screens give [MediaPicker]: the same picking, the same parameters.
 */
object MediaPickHelper {
    typealias PickParams = MediaPicker.PickParams

    fun pickMedia(activity: Activity, params: PickParams, callback: MediaPickCallback) =
        MediaPicker.pickMedia(activity, params, callback)

    fun pickImgToVideo(
        activity: Activity,
        data: I2VImgSelectParams,
        isFirstOrLast: Boolean,
        callback: ImgToVideoCallback
    ) = MediaPicker.pickImgToVideo(activity, data, isFirstOrLast, callback)
}
