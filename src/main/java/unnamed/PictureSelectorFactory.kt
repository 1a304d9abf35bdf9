package unnamed

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.base.tc.DetectResponse
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.luck.picture.lib.DualFaceMediaExecHelper
import com.luck.picture.lib.HairChangeMediaExecuteHelper
import com.luck.picture.lib.MediaExecError
import com.luck.picture.lib.MediaExecuteHelper
import com.luck.picture.lib.MultiMediaExecuteHelper
import com.luck.picture.lib.PictureSelectorActivity
import com.luck.picture.lib.dialog.I2VInvalidDialog
import com.luck.picture.lib.entity.I2VSampleItem
import com.luck.picture.lib.entity.LocalMedia
import razerdp.basepopup.BasePopupWindow

/**
 * 相册选择器：配置后由 setResultCallback 打开相册，选中或取消后回调。
 * A pick goes through its scene's preparation (a cached copy, the face check) before it is handed on.
 */
class PictureSelectorFactory private constructor(private val activity: Activity) {

    var maxCount = 1
        private set
    var spanCount = 3
        private set
    var functionScene = FunctionScene.UNKNOWN
        private set
    var checkFace = false
        private set
    /** The sample images the gallery offers (the caller picks those of its combine type). */
    var sampleList: List<I2VSampleItem> = emptyList()
        private set
    private var sceneFromPage: SceneFromPage? = null
    /** How the photo is got (album or camera), as the preparation reports it. */
    private var selectorType = ""
    private var resultCallback: OnResultCallback<LocalMedia>? = null

    fun setSelectionMode(mode: Int) = this

    fun setMimeType(mimeType: Int) = this

    fun setSceneFromPage(sceneFromPage: SceneFromPage) = apply { this.sceneFromPage = sceneFromPage }

    fun setFunctionScene(scene: FunctionScene) = apply { functionScene = scene }

    fun setMaxCount(count: Int) = apply { maxCount = count }

    fun setCameraEnabled(enabled: Boolean) = this

    fun setSpanCount(count: Int) = apply { spanCount = count }

    fun setPreviewEnabled(enabled: Boolean) = this

    fun setEditEnabled(enabled: Boolean) = this

    fun setSelectorType(type: String) = apply { selectorType = type }

    fun setCheckFace(checkFace: Boolean) = apply { this.checkFace = checkFace }

    fun setSingleImgType(singleImgType: Boolean) = this

    fun setSampleList(sampleList: List<I2VSampleItem>) = apply { this.sampleList = sampleList }

    fun setPickerLauncher(launcher: (fragment: Fragment, requestCode: Int, fromPage: Int) -> Unit) = this

    /** 打开相册，结果交给 [callback] */
    fun setResultCallback(callback: OnResultCallback<LocalMedia>) {
        resultCallback = callback
        pending = this
        activity.startActivity(Intent(activity, PictureSelectorActivity::class.java))
    }

    /**
     * 相册选中了图片: the scene's preparation runs on it in the gallery's [fragment] (image to video:
     * MultiMediaExecuteHelper, face check as asked; dual face: the face rectangles; hair change: the
     * face shape; else MediaExecuteHelper's copy and face check). Once it passes the images are
     * delivered and [onDelivered] runs; a failed one shows why and delivers nothing, the gallery stays.
     */
    fun pick(fragment: Fragment, picked: List<LocalMedia>, onDelivered: () -> Unit) {
        val media = picked.first()
        val page = sceneFromPage?.fromPage ?: PageTag("")
        val ready = { medias: List<LocalMedia> -> deliver(medias); onDelivered() }
        when (functionScene) {
            FunctionScene.IMG_TO_VIDEO -> MultiMediaExecuteHelper.checkMedias(fragment,
                MultiMediaExecuteHelper.MultiMediaParams(picked, functionScene, selectorType, page, checkFace),
                object : MultiMediaExecuteHelper.MediaCheckCallback {
                    override fun onSuccess(medias: List<LocalMedia>) = ready(medias)
                    override fun onResult(results: List<MultiMediaExecuteHelper.MediaCheckResult>) =
                        I2VInvalidDialog.show(fragment.requireContext(), results.map { it.result },
                            object : BasePopupWindow.OnDismissListener() {
                                override fun onDismiss() = Unit
                            })
                })

            FunctionScene.DUAL_FACE_IMG -> DualFaceMediaExecHelper.execMediaCheck(fragment,
                DualFaceMediaExecHelper.DualFaceParams(media, selectorType, page),
                object : DualFaceMediaExecHelper.DualFaceCallback {
                    override fun onSuccess(response: DetectResponse) {
                        media.detectResponse = response
                        ready(picked)
                    }

                    override fun onFail(failMsg: String) = ToastUtils.showShort(failMsg)
                })

            FunctionScene.HAIR_CHANGE -> HairChangeMediaExecuteHelper.execMediaCheck(fragment,
                MediaExecuteHelper.Params(media, functionScene, selectorType, page),
                object : HairChangeMediaExecuteHelper.MediaCheckCallback {
                    override fun onSuccess(curr: LocalMedia) = ready(listOf(curr))
                    override fun onFailed(failMsg: String) = ToastUtils.showShort(failMsg)
                })

            // the helper shows its own messages
            else -> MediaExecuteHelper.execMedia(fragment.requireContext(),
                MediaExecuteHelper.Params(media, functionScene, selectorType, page),
                object : MediaExecCallback {
                    override fun onSuccess(detectResponse: DetectResponse) {
                        media.detectResponse = detectResponse
                        ready(picked)
                    }

                    override fun onFailed(mediaExecError: MediaExecError) = Unit
                })
        }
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
