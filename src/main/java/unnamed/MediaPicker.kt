/*
 * Requests a runtime permission, opens a single-image picker and delivers the chosen media to a
 * caller's callback. pickMedia chooses camera or storage permission by comparing the params'
 * selector open type with a decrypted constant. Once permission is granted, startSelector
 * configures the picker, wiring its launcher to launchMultiPicker and its image loading to
 * loadPickerImage. A picked item then passes through checkFaceCount, which for two face scenes may
 * show a face dialog or reopen the picker before onMediaPicked runs. pickImgToVideo takes a
 * separate storage-only path that hands the filtered result list to an ImgToVideoCallback, while a
 * denial in pickMedia starts a rewarded ad followed by an interstitial.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.ad.AdTag
import com.brimelor.base.helper.PermissionHelper
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.dialog.ImgFaceSelectDialog
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VImgSelectParams

/**
 * 媒体选择器
 */
object MediaPicker {

    /**
     * 选择媒体
     */
    fun pickMedia(
        activity: Activity,
        params: PickParams,
        callback: MediaPickCallback
    ) {
        // The same open type value chooses the permission and is also passed on to startSelector
        // as the selector type, in both branches.
        val selectorOpenType = selectorOpenTypeOf(params)
        if (selectorOpenType == StringCrypto.decrypt("")) {
            // Camera permission is requested only when the open type equals the decrypted
            // constant; any other value takes the storage branch.
            PermissionHelper.requestCameraPermission(
                activity,
                PermissionHelper.Params(params.openScene, params.fromPage),
                object : PermissionHelper.PermissionCallback {
                    override fun onGranted() {
                        startSelector(activity, params, callback, selectorOpenType)
                    }

                    // On denial the callback receives neither a result nor cancel; instead the ad
                    // chain in showRewardAd runs.
                    override fun onDenied() {
                        showRewardAd(activity)
                    }
                }
            )
        } else {
            PermissionHelper.requestStoragePermission(
                activity,
                PermissionHelper.Params(params.openScene, params.fromPage),
                object : PermissionHelper.PermissionCallback {
                    override fun onGranted() {
                        startSelector(activity, params, callback, selectorOpenType)
                    }

                    override fun onDenied() {
                        showRewardAd(activity)
                    }
                }
            )
        }
    }

    /**
     * 选择图转视频
     */
    fun pickImgToVideo(
        activity: Activity,
        data: I2VImgSelectParams,
        isFirstOrLast: Boolean,
        callback: ImgToVideoCallback
    ) {
        // The scene is fixed to IMG_TO_VIDEO and the page tag is built from an empty string, while
        // the selector open type keeps its default.
        val params = PickParams(FunctionScene.IMG_TO_VIDEO, PageTag(""))
        PermissionHelper.requestStoragePermission(
            activity,
            PermissionHelper.Params(params.openScene, params.fromPage),
            object : PermissionHelper.PermissionCallback {
                override fun onGranted() {
                    startImgToVideoPick(activity, params, data, isFirstOrLast, callback)
                }

                // On denial this path ends here, with no callback and no ad.
                override fun onDenied() {
                }
            }
        )
    }

    /**
     * 打开相册选择器
     */
    private fun startSelector(
        activity: Activity,
        params: PickParams,
        callback: MediaPickCallback,
        selectorType: String = StringCrypto.decrypt(""),
    ) {
        // The picker allows one image, with camera capture and preview, in a three-column grid;
        // the launcher lambda forwards the fragment and page to launchMultiPicker.
        PictureSelectorFactory.create(activity)
            .setSelectionMode(StatusConstants.getStatusTwoCode())
            .setMimeType(MimeTypeProvider.imageType())
            .setSceneFromPage(SceneFromPage(params.openScene, params.fromPage))
            .setFunctionScene(params.openScene)
            .setMaxCount(1)
            .setCameraEnabled(true)
            .setSpanCount(3)
            .setPreviewEnabled(true)
            .setSelectorType(selectorType)
            .setPickerLauncher(
                { fragment, requestCode, fromPage ->
                    launchMultiPicker(params, fragment, requestCode, fromPage)
                }
            )
            .setResultCallback(object : OnResultCallback<LocalMedia> {
                // A null result returns without calling cancel, and an empty list also produces no
                // callback; only the first item is used, and the !! requires it to be non-null.
                override fun onResult(result: ArrayList<LocalMedia?>?) {
                    if (result == null) {
                        return
                    }
                    if (result.size > 0) {
                        val localMedia = result[0]!!
                        checkFaceCount(activity, localMedia, params, callback)
                    }
                }

                override fun onCancel() {
                    callback.cancel()
                }
            })
    }

    private fun checkFaceCount(
        activity: Activity,
        localMedia: LocalMedia,
        params: PickParams,
        callback: MediaPickCallback
    ) {
        // Only the VIDEO_FACE_CHANGE and DUAL_FACE_IMG scenes need a face count; every other scene
        // delivers the media straight away.
        if (!(params.openScene == FunctionScene.VIDEO_FACE_CHANGE || params.openScene == FunctionScene.DUAL_FACE_IMG)) {
            callback.onMediaPicked(localMedia)
            return
        }
        // A null faceInfos list counts as one face, so media without detection data passes as a
        // single face; for example, three face infos give 3 and open the dialog, while an empty
        // list gives 0 and only shows a toast.
        val faceCount = localMedia.detectResponse.faceInfos?.size ?: 1
        if (faceCount == 1) {
            callback.onMediaPicked(localMedia)
        } else if (faceCount > 1) {
            ImgFaceSelectDialog.show(activity,
                ImgFaceSelectDialog.Params(localMedia, params.openScene),
                object : ImgFaceSelectDialog.SelectCallback {
                    override fun onConfirm() {
                        callback.onMediaPicked(localMedia)
                    }

                    // Cancelling and changing both reopen the picker with the default selectorType
                    // argument, not params.selectorOpenType, which restarts the selection loop.
                    override fun onCancel() {
                        startSelector(activity, params, callback)
                    }

                    override fun onChange() {
                        startSelector(activity, params, callback)
                    }
                })
        } else {
            ToastUtils.showShort(StringCrypto.decrypt(""))
        }
    }

    /**
     * 选择单图
     */
    private fun startImgToVideoPick(
        activity: Activity,
        params: PickParams,
        data: I2VImgSelectParams,
        isFirstOrLast: Boolean,
        callback: ImgToVideoCallback
    ) {
        // Unlike startSelector, this picker takes its face-check, single-image-type and sample
        // list options from data, enables editing, and picks the selector type from isFirstOrLast.
        PictureSelectorFactory.create(activity)
            .setSelectionMode(StatusConstants.getStatusTwoCode())
            .setMimeType(MimeTypeProvider.imageType())
            .setSceneFromPage(SceneFromPage(params.openScene, params.fromPage))
            .setFunctionScene(FunctionScene.IMG_TO_VIDEO)
            .setCheckFace(data.isCheckFace)
            .setSingleImgType(data.isSingleImgType)
            .setSampleList(data.sampleList)
            .setMaxCount(1)
            .setSelectorType(if (isFirstOrLast) StringCrypto.decrypt("") else StringCrypto.decrypt(""))
            .setCameraEnabled(true)
            .setSpanCount(3)
            .setEditEnabled(true)
            .setPreviewEnabled(true)
            .setPickerLauncher(
                { fragment, requestCode, fromPage ->
                    launchSinglePicker(params, fragment, requestCode, fromPage)
                }
            )
            .setResultCallback(object : OnResultCallback<LocalMedia> {
                // A null result counts as a cancel here; a non-null result is forwarded with null
                // entries removed, so the callback may receive an empty list.
                override fun onResult(result: ArrayList<LocalMedia?>?) {
                    if (result == null) {
                        callback.cancel()
                        return
                    }
                    callback.onMediaSelected(result.filterNotNull())
                }

                override fun onCancel() {
                    callback.cancel()
                }
            })
    }

    /**
     * 选择器启动工具
     */
    private fun launchMultiPicker(
        params: PickParams,
        fragment: Fragment,
        requestCode: Int,
        fromPage: Int,
    ) {
        // Unlike launchSinglePicker, this builder also sets the primary flag; both pass the scene
        // and page as crop listener data and start from the fragment's activity with fromPage, and
        // requireActivity throws if the fragment is not attached.
        CameraIntentBuilder.create().apply {
            setFlagPrimary(true)
            setLabelValue(1)
            setScaleEnabled(true)
            setCropListener(SceneFromPage(params.openScene, params.fromPage))
            setResultListener { context, imgUrl, imageView ->
                loadPickerImage(context, imgUrl, imageView)
            }
        }.startForFragment(fragment.requireActivity(), fragment, fromPage)
    }

    private fun launchSinglePicker(
        params: PickParams,
        fragment: Fragment,
        requestCode: Int,
        fromPage: Int,
    ) {
        CameraIntentBuilder.create().apply {
            setLabelValue(1)
            setScaleEnabled(true)
            setCropListener(SceneFromPage(params.openScene, params.fromPage))
            setResultListener { context, imgUrl, imageView ->
                loadImage(context, imgUrl, imageView)
            }
        }.startForFragment(fragment.requireActivity(), fragment, fromPage)
    }

    /**
     * Loads imgUrl into the given view with Glide, bound to the context; loadImage below does the
     * same for the single-image picker.
     */
    private fun loadPickerImage(context: Context, imgUrl: String, imageView: ImageView) {
        Glide.with(context)
            .load(imgUrl)
            .into(imageView)
    }

    private fun loadImage(context: Context, imgUrl: String, imageView: ImageView) {
        Glide.with(context)
            .load(imgUrl)
            .into(imageView)
    }

    /**
     * 展示广告，关闭后接着展示下一个广告
     */
    private fun showRewardAd(activity: Activity) {
        // The rewarded ad shows itself when ready, and its close requests the interstitial, so the
        // two ads appear one after the other.
        AdController.Builder(AdTag.AD_44002)
            .enableAutoShow()
            .setAdListener(object : AdListener() {
                override fun onAdClosed(adController: AdController) {
                    // Calling super first lets the base listener handle the close before the next
                    // ad is requested.
                    super.onAdClosed(adController)
                    showInterstitialAd(activity)
                }
            })
            .build()
            .showAd(activity)
    }

    /**
     * This ad auto-shows and has no listener, so it ends the chain.
     */
    private fun showInterstitialAd(activity: Activity) {
        AdController.Builder(AdTag.AD_22004)
            .enableAutoShow()
            .build()
            .showAd(activity)
    }

    /**
     * Returns the params field as stored; pickMedia reads it once and reuses that value for both
     * branches.
     */
    private fun selectorOpenTypeOf(params: PickParams): String {
        return params.selectorOpenType
    }

    /**
     * 相册选择器参数
     */
    class PickParams(
        var openScene: FunctionScene = FunctionScene.UNKNOWN,
        val fromPage: PageTag,
        var selectorOpenType: String = StringCrypto.decrypt(""),
    ) {
        /** Some screens name the scene and the page they pick from scene and pageTag. */
        constructor(
            scene: FunctionScene = FunctionScene.UNKNOWN,
            selectorOpenType: String = StringCrypto.decrypt(""),
            pageTag: PageTag,
        ) : this(scene, pageTag, selectorOpenType)
    }
}
