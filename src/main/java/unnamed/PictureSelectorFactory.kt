package unnamed

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.luck.picture.lib.PictureSelectorActivity
import com.luck.picture.lib.entity.I2VSampleItem
import com.luck.picture.lib.entity.LocalMedia

/**
 * 相册选择器：配置后由 setResultCallback 打开相册，选中或取消后回调
 */
class PictureSelectorFactory private constructor(private val activity: Activity) {

    var maxCount = 1
        private set
    var spanCount = 3
        private set
    private var resultCallback: OnResultCallback<LocalMedia>? = null

    fun setSelectionMode(mode: Int) = this

    fun setMimeType(mimeType: Int) = this

    fun setSceneFromPage(sceneFromPage: SceneFromPage) = this

    fun setFunctionScene(scene: FunctionScene) = this

    fun setMaxCount(count: Int) = apply { maxCount = count }

    fun setCameraEnabled(enabled: Boolean) = this

    fun setSpanCount(count: Int) = apply { spanCount = count }

    fun setPreviewEnabled(enabled: Boolean) = this

    fun setEditEnabled(enabled: Boolean) = this

    fun setSelectorType(type: String) = this

    fun setCheckFace(checkFace: Boolean) = this

    fun setSingleImgType(singleImgType: Boolean) = this

    fun setSampleList(sampleList: List<I2VSampleItem>) = this

    fun setPickerLauncher(launcher: (fragment: Fragment, requestCode: Int, fromPage: Int) -> Unit) = this

    /** 打开相册，结果交给 [callback] */
    fun setResultCallback(callback: OnResultCallback<LocalMedia>) {
        resultCallback = callback
        pending = this
        activity.startActivity(Intent(activity, PictureSelectorActivity::class.java))
    }

    /** 相册选中了图片 */
    fun deliver(result: List<LocalMedia>) {
        pending = null
        resultCallback?.onResult(ArrayList<LocalMedia?>(result))
    }

    /** 相册被关闭，没有选图 */
    fun cancel() {
        pending = null
        resultCallback?.onCancel()
    }

    companion object {
        /** 正在等结果的选择器 */
        @JvmStatic
        var pending: PictureSelectorFactory? = null
            private set

        fun create(activity: Activity) = PictureSelectorFactory(activity)
    }
}
