package com.daltelix.axxx.vm

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.Utils
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.expand.postToMainThread
import com.luck.picture.lib.entity.LocalMedia
import org.json.JSONObject
import unnamed.EventTracker2
import unnamed.JsonRequestClient
import unnamed.RequestSender2
import unnamed.StringCrypto
import unnamed.StsOssUploader
import unnamed.UploadCallback

/**
 * The cut-out detail screen's state. A picked photo is uploaded, the backend cuts the person out
 * and answers with the cut-out as a Base64 PNG, which comes out decoded on [resultLiveData]. One
 * cut-out at a time ([setBusy]); an answer the screen no longer wants ([setRunning] false) is
 * dropped. [isEdited] tells whether the cut-out replaces the picked one or is added.
 */
class AiXuanXiuXiuImageMattingDetailVM : ViewModel() {

    private val loading = MutableLiveData<Boolean>()
    private val fail = MutableLiveData<String>()
    private val result = MutableLiveData<Bitmap?>()

    private var edited = false
    private var busy = false
    private var running = false

    fun loadingLiveData(): LiveData<Boolean> = loading

    fun failLiveData(): LiveData<String> = fail

    fun resultLiveData(): LiveData<Bitmap?> = result

    fun isEdited(): Boolean = edited

    fun setEdited(edited: Boolean) {
        this.edited = edited
    }

    fun setBusy(busy: Boolean) {
        this.busy = busy
    }

    fun setRunning(running: Boolean) {
        this.running = running
    }

    /** Only a change is posted: the screen answers a false by setting false again. */
    fun setLoadingState(isLoading: Boolean) {
        if (loading.value != isLoading) {
            loading.value = isLoading
        }
    }

    fun trackEvent(eventName: String) {
        EventTracker2.track(eventName, JSONObject())
    }

    fun loadLocalMedia(localMedia: LocalMedia) {
        if (busy) {
            return
        }
        busy = true
        running = true
        setLoadingState(true)
        val ossParameters = OssParameters()
        ossParameters.ossFilePath = StsOssUploader.OssPathConfig.devicePath + localMedia.fileName
        ossParameters.contentType = StsOssUploader.OssPathConfig.ossRootPath
        ossParameters.path = localMedia.cacheFileName
        StsOssUploader.upload(Utils.getApp(), ossParameters, object : UploadCallback {
            override fun onSuccess(url: String) {
                requestMatting(url)
            }

            // the upload ends on its own thread: the screen's state changes on the main one
            override fun onError() {
                postToMainThread { onFailed() }
            }
        })
    }

    private fun requestMatting(imageUrl: String) {
        val params = JSONObject()
        params.put(StringCrypto.decrypt(""), imageUrl)
        params.put(StringCrypto.decrypt(""), 1)
        RequestSender2().requestLoadR(params, object : JsonRequestClient.ResultListener {
            override fun onSuccess(j: JSONObject?) {
                val base64 = j?.optJSONObject(StringCrypto.decrypt(""))?.optString(StringCrypto.decrypt(""))
                val bitmap = base64?.takeIf { it.isNotEmpty() }?.let { decode(it) }
                if (bitmap == null) {
                    onFailed()
                } else if (running) {
                    result.value = bitmap
                } else {
                    busy = false
                    setLoadingState(false)
                }
            }

            override fun onFailure2(j: JSONObject?) {
                onFailed()
            }
        })
    }

    private fun onFailed() {
        busy = false
        running = false
        setLoadingState(false)
        fail.value = StringCrypto.decrypt("")
    }

    companion object {
        /** The cut-out, a Base64 PNG; null when it is no image. */
        fun decode(base64: String): Bitmap? = try {
            val bytes = Base64.decode(base64, Base64.DEFAULT)
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
