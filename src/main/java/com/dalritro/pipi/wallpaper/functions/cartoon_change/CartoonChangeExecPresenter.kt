/*
 * Keeps a fixed list of two cartoon options and runs the conversion for whichever one the user
 * picks. selectItem either reports a default or unlocked option right away, or uploads the chosen
 * media, sends the returned URL in a request and stores the parsed result on that option's bean.
 * Results and errors reach the screen only through the listener, so setListener must come before
 * selecting; clearListener stops all later callbacks. saveResult works on the last selected index
 * and saves that bean's stored result image to the device.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.content.Context
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import org.json.JSONObject
import unnamed.AdReporter3
import unnamed.CartoonExecView
import unnamed.JsonRequestClient
import unnamed.MediaSaver
import unnamed.RequestSender2
import unnamed.SaveCallback
import unnamed.StringCrypto.decrypt
import unnamed.StsOssUploader
import unnamed.UploadCallback

class CartoonChangeExecPresenter {

    /**
     * Options are addressed by list index everywhere; index 0 is the first entry and index 1
     * carries the first cartoon image.
     */
    private val cartoonList: ArrayList<CartoonChangeBean> =
        arrayListOf(CartoonChangeBean(0, 0), CartoonChangeBean(R.mipmap.img_cartoon_1, 1))

    private var listener: CartoonExecView? = null

    /**
     * The callback always fires once: with the uploaded file's URL on success, or with an empty
     * string on failure.
     */
    private fun uploadMedia(context: Context, media: LocalMedia, success: (String) -> Unit) {
        val params = OssParameters()
        params.ossFilePath = StsOssUploader.OssPathConfig.devicePath + media.fileName
        params.contentType = StsOssUploader.OssPathConfig.ossRootPath
        params.path = media.cacheFileName

        StsOssUploader.upload(context, params, object : UploadCallback {
            override fun onFailure() {
                success.invoke("")
            }

            override fun onSuccess(url: String) {
                success.invoke(url)
            }

        })
    }

    private fun submitCartoonChange(url: String, index: Int) {
        val param = JSONObject()
        param.put(decrypt(""), url)
        param.put(decrypt(""), 1)

        // Error code 100 is reported when the request fails, the response is null, or the parsed
        // result is null.
        RequestSender2().requestLoadE(param, object : JsonRequestClient.ResultListener {
            override fun onSuccess(j: JSONObject?) {
                // The outer let yields the inner let's value, so a null response or an unparseable
                // result both make the whole expression null and take the error branch.
                if (j?.let {
                        val info = GsonUtils.fromJson(
                            it.optString(decrypt("")), CartoonResultBean::class.java
                        )

                        info?.let { result ->
                            val bean = cartoonList[index]
                            // The result is kept on the shared bean, which is what saveResult
                            // reads later.
                            bean.result = result
                            listener?.onExecResult(bean, index, false)
                        }
                    } == null) {
                    listener?.onExecError(100)
                }
            }

            override fun onFailure2(j: JSONObject?) {
                listener?.onExecError(100)
            }
        })

    }

    private fun startCartoonChange(context: Context, media: LocalMedia, index: Int) {
        uploadMedia(context, media) { url ->
            if (TextUtils.isEmpty(url)) {
                listener?.onExecError(100)
                return@uploadMedia
            }

            submitCartoonChange(url, index)
        }
    }

    fun clearListener() {
        listener = null
    }

    fun setListener(l: CartoonExecView) {
        listener = l
    }

    private var selectedIndex = 0

    fun selectItem(context: Context, media: LocalMedia, index: Int) {
        // Out-of-range indices are ignored and leave selectedIndex unchanged.
        if (index !in cartoonList.indices) {
            return
        }

        val bean = cartoonList[index]
        //非默认项且未解锁时，上传并执行转换
        if (!bean.isDefault && !bean.isUnlock) {
            startCartoonChange(context, media, index)
        } else {
            listener?.onExecResult(bean, index, bean.isDefault)
        }
        // The index is recorded at once, even while a conversion is still running, so saving
        // straight away may find no result yet.
        this.selectedIndex = index
    }

    fun saveResult(context: Context) {
        val index = selectedIndex
        if (index !in cartoonList.indices) {
            return
        }

        // Index 0 shows a short toast but still goes on to the save step below.
        if (index == 0) {
            ToastUtils.showShort(decrypt(""))
        }

        // Nothing is saved when the selected bean has no result yet.
        cartoonList[selectedIndex].result?.apply {

            // Shown before saving and hidden in both the success and failure callbacks.
            AdReporter3.show(decrypt(""))
            MediaSaver.saveImage(context, resultUrl, object : SaveCallback {
                override fun onSuccess() {
                    AdReporter3.hide()
                    SaveSuccessDialog.show(context)
                }

                override fun onFailure(e: MediaSaveError) {
                    AdReporter3.hide()
                    ToastUtils.showShort(decrypt(""))
                }

            })
        }
    }

    fun refreshList() {
        listener?.showList(cartoonList)
    }

}
