package unnamed

import android.app.Activity
import com.brimelor.wallpaper.base.bean.PageTag

/**
 * The picker under the name the nature screens give it: [MediaPicker]'s picking with its default
 * parameters (no scene, the caller's page unnamed).
 */
object MediaPickerHelper {

    fun startPicker(activity: Activity, callback: MediaPickCallback) =
        MediaPicker.pickMedia(activity, MediaPicker.PickParams(fromPage = PageTag(StringCrypto.decrypt(""))), callback)

    fun pickImage(activity: Activity, callback: MediaPickCallback) = startPicker(activity, callback)
}
