/*
 * Drives an image-sticker screen: it loads categories and pages of stickers from
 * StickerRepository, sends each sticker page to registered StickerCategoryView listeners, and
 * reports category loads and selections to one attached ImgStickerView2. A separate chain turns a
 * picked photo into a bitmap: the picker hands the media to an upload, the uploaded path goes out
 * in a request whose response carries a Base64 image, and the decoded bitmap reaches the caller's
 * BitmapCallback. The view is held as a nullable reference, so results that arrive after
 * detachView are dropped. The last fetched category list is kept so that selectCategory can index
 * into it.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.View

import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.dialog.SaveSuccessDialog
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

import org.json.JSONObject

import unnamed.JsonRequestClient
import unnamed.AdReporter3
import unnamed.LoadingDialog
import unnamed.MediaPickCallback
import unnamed.MediaPicker
import unnamed.MediaSaver2
import unnamed.RequestSender2
import unnamed.StickerCategoryView
import unnamed.StickerRepository
import unnamed.StringDecoder
import unnamed.StsOssUploader
import unnamed.UploadCallback
import unnamed.ImgStickerView2

class ImgStickerDetailPresenter {
    /**
     * Every page result from loadStickers goes to each entry; a listener added twice is notified
     * twice, and removeListener drops only its first occurrence.
     */
    private val listeners = mutableListOf<StickerCategoryView>()
    private var view: ImgStickerView2? = null
    private val categories = mutableListOf<CategoryBean>()
    val selectedCategory = MutableLiveData<CategoryBean>()
    /**
     * When this is set, its materialId is added to every loadStickers request.
     */
    var selectedSticker: ImgStickerBean? = null
    fun attachView(imgStickerView: ImgStickerView2) {
        view = imgStickerView
    }

    fun detachView() {
        view = null
    }

    /**
     * The stored list is replaced as a whole on success; a null response or a null parse result
     * becomes an empty list, so the view still gets onCategoriesLoaded with zero entries.
     */
    fun loadCategories() {
        val jSONObject = JSONObject()
        jSONObject.put(StringDecoder.decrypt(""), StringDecoder.decrypt(""))
        StickerRepository.fetchCategories(jSONObject, object : JsonRequestClient.ResultListener {
            override fun onSuccess(jSONObject: JSONObject?) {
                val categoryBeanList: ArrayList<CategoryBean>? = jSONObject?.let { result ->
                    result.optString(StringDecoder.decrypt("")).let { json ->
                        GsonUtils.fromJson(json, GsonUtils.getListType(CategoryBean::class.java))
                    }
                }
                val finalList = categoryBeanList ?: emptyList<CategoryBean>()
                this@ImgStickerDetailPresenter.categories.clear()
                this@ImgStickerDetailPresenter.categories.addAll(finalList)
                view?.onCategoriesLoaded(finalList)
            }

            override fun onFailure2(jSONObject: JSONObject?) {
                view?.showErrorState()
            }
        })
    }

    fun selectCategory(i: Int) {
        // i must be a valid index into the list from the latest successful loadCategories, or this
        // throws IndexOutOfBoundsException; LiveData.setValue must also run on the main thread.
        selectedCategory.value = categories[i]
    }

    fun loadStickers(
        category: CategoryBean,
        style: Int,
        pageSize: Int = 10,
        page: Int,
    ) {
        val jSONObject = JSONObject()
        jSONObject.put(StringDecoder.decrypt(""), category.modelCode ?: "")
        jSONObject.put(StringDecoder.decrypt(""), category.categoryCode ?: "")
        jSONObject.put(StringDecoder.decrypt(""), style)
        jSONObject.put(StringDecoder.decrypt(""), pageSize)
        if (selectedSticker != null) {
            jSONObject.put(StringDecoder.decrypt(""), selectedSticker?.materialId)
        }
        StickerRepository.fetchStickers(jSONObject, object : JsonRequestClient.ResultListener {
            override fun onSuccess(jSONObject: JSONObject?) {
                val imgStickerBeanList: ArrayList<ImgStickerBean>? = jSONObject?.let { result ->
                    result.optString(StringDecoder.decrypt("")).let { json ->
                        GsonUtils.fromJson(json, GsonUtils.getListType(ImgStickerBean::class.java))
                    }
                }
                val finalList = imgStickerBeanList ?: ArrayList<ImgStickerBean>()
                // Listeners get every result, including an empty list when the response or its
                // parse is null.
                listeners.forEach {
                    it.onCategoryStickersLoaded(category, finalList)
                }
                // Preselect the first sticker of the list
                if (page == 0 && style == 1) {
                    // For example, page 0 with style 1 and three stickers selects the first
                    // sticker on the view; page 1, style 0 or an empty list selects nothing.
                    finalList.takeIf { it.isNotEmpty() }?.let {
                        it.get(0)
                    }?.let {
                        view?.onStickerSelected(category, it)
                    }
                }

            }

            override fun onFailure2(jSONObject: JSONObject?) {
            }
        })
    }

    fun addListener(listener: StickerCategoryView) {
        listeners.add(listener)
    }

    fun removeListener(listener: StickerCategoryView) {
        listeners.remove(listener)
    }

    fun pickImage(activity: Activity, sceneConfig: SceneConfig, bitmapCallback: BitmapCallback) {
        // This wraps the caller's callback so that whatever uploadMedia shows through
        // AdReporter3.show is dismissed on both outcomes before the result is forwarded.
        val callback = object : BitmapCallback {
            override fun onError(error: TaskError) {
                AdReporter3.dismiss()
                bitmapCallback.onError(error)
            }

            override fun onSuccess(bitmap: Bitmap) {
                AdReporter3.dismiss()
                bitmapCallback.onSuccess(bitmap)
            }
        }
        MediaPicker.pickMedia(
            activity, MediaPicker.PickParams(
                FunctionScene.IMG_STICKER,
                PageTag(""),
            ),
            object : MediaPickCallback {
                override fun onMediaSelected(localMedia: LocalMedia) {
                    uploadMedia(activity, sceneConfig, localMedia, callback)
                }

                // Cancelling reaches neither callback method, and nothing has been shown yet, so
                // there is nothing to dismiss.
                override fun cancel() {
                }
            }
        )
    }

    private fun uploadMedia(
        activity: Activity,
        sceneConfig: SceneConfig,
        localMedia: LocalMedia,
        bitmapCallback: BitmapCallback,
    ) {
        // This is shown before the upload starts; the success and error paths below reach the
        // wrapped callback, which dismisses it.
        AdReporter3.show(StringDecoder.decrypt(""))
        val ossParameters = OssParameters()
        // The remote object path is the device path prefix plus the picked file's name, while the
        // local file read for the upload is the cached copy.
        ossParameters.ossFilePath =
            StsOssUploader.OssPathConfig.devicePath + localMedia.fileName
        ossParameters.contentType = StsOssUploader.OssPathConfig.ossRootPath
        ossParameters.path = localMedia.cacheFileName
        StsOssUploader.upload(activity, ossParameters, object : UploadCallback {
            override fun onSuccess(str: String) {
                Tag.logWithTag(StringDecoder.decrypt("") + str)
                // str is the uploaded location, passed on as the image path of the follow-up
                // request.
                requestCaptureImage(activity, sceneConfig, localMedia, str, bitmapCallback)
            }

            override fun onError() {
                bitmapCallback.onError(TaskError.OSS_UPLOAD_ERROR)
            }
        })
    }

    private fun requestCaptureImage(
        activity: Activity,
        sceneConfig: SceneConfig,
        localMedia: LocalMedia,
        imgPath: String,
        bitmapCallback: BitmapCallback,
    ) {
        val jSONObject = JSONObject()
        jSONObject.put(StringDecoder.decrypt(""), imgPath)
        jSONObject.put(StringDecoder.decrypt(""), 1)
        RequestSender2().requestLoadR(jSONObject, object : JsonRequestClient.ResultListener {
            override fun onSuccess(jSONObject: JSONObject?) {
                // The inner let returns Unit only when a resultUrl exists. A null response, a null
                // bean or a null resultUrl makes the whole chain null, so the ?: run branch shows
                // a toast and reports TASK_EXECUTE_FAILED.
                jSONObject?.let {
                    val resultUrl = it.optString(StringDecoder.decrypt(""))
                    val captureImgResultBean =
                        GsonUtils.fromJson(resultUrl, CaptureImgResultBean::class.java)
                    captureImgResultBean?.resultUrl?.let { url ->
                        Tag.logWithTag(StringDecoder.decrypt("") + url)
                        decodeBase64Bitmap(activity, url, bitmapCallback)
                    }
                }
                    ?: run {
                        ToastUtils.showShort(StringDecoder.decrypt(""))
                        bitmapCallback.onError(TaskError.TASK_EXECUTE_FAILED)
                    }
            }

            override fun onFailure2(jSONObject: JSONObject?) {
                ToastUtils.showShort(StringDecoder.decrypt(""))
                bitmapCallback.onError(TaskError.TASK_EXECUTE_FAILED)
            }
        })
    }

    // The result holds the image itself, Base64-encoded
    private fun decodeBase64Bitmap(
        activity: Activity,
        resultUrl: String,
        bitmapCallback: BitmapCallback,
    ) {
        // Flag 0 is Base64.DEFAULT; BitmapFactory then reads the decoded bytes as an encoded image
        // format such as PNG or JPEG.
        val decode: ByteArray = Base64.decode(resultUrl, 0)
        val decodeByteArray: Bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.size)
        bitmapCallback.onSuccess(decodeByteArray)
    }

    @Keep
    data class CaptureImgResultBean(
        var resultUrl: String = "",
    )

    data class SceneConfig(
        var scene: FunctionScene = FunctionScene.IMG_STICKER,
    )

    /**
     * This is the result sink for pickImage; its methods are called from inside the upload and
     * request callbacks.
     */
    interface BitmapCallback {
        fun onSuccess(bitmap: Bitmap)
        fun onError(error: TaskError)
    }

    /**
     * This renders the view's current drawing into a bitmap and saves it; a true result opens the
     * success dialog, and false shows a short toast.
     */
    fun saveImage(activity: Activity, view: View) {
        if (MediaSaver2.saveBitmap(
                activity,
                ConvertUtils.view2Bitmap(view)
            )
        ) SaveSuccessDialog.show(activity) else ToastUtils.showShort(StringDecoder.decrypt(""))
    }

    /**
     * Selections made outside this presenter reach the same view handler that the page-0
     * preselection in loadStickers uses.
     */
    fun notifyStickerSelected(category: CategoryBean, sticker: ImgStickerBean) {
        view?.onStickerSelected(category, sticker)
    }
}
