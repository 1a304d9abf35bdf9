/*
 * Drives one image-to-video generation run for the UI. submitTask picks a path by material type:
 * the sample path asks I2VHelper for a ready video URL, and the normal path prepares and uploads
 * the user's images, then submits them. Both paths end in onTaskSucceeded or onTaskFailed, which
 * clear isLoading and post to the videoResult or status LiveData. rawMaterial must be set before
 * submitTask, since every path dereferences it with !!. The normal path's callback is kept in
 * helperListener so onCleared can unregister it.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.vm

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.drake.net.Get
import com.luck.picture.lib.entity.LocalMedia
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VSubmitTaskResp
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResultVideo
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VMakeRawMaterial
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VCacheReleaseHelper
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import com.dalritro.pipi.wallpaper.functions.img2video.helper.ImgCombiner
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.Logger
import unnamed.StringCrypto
import unnamed.formatDuration

class I2VMakingVM : ViewModel() {

    var listItem: I2VListItem? = null
    var isLoading = false

    var rawMaterial: I2VMakeRawMaterial? = null
    /**
     * Set only on the sample branch of submitTask, and onTaskSucceeded logs the time since it, so
     * a normal run that follows no sample run measures from 0.
     */
    private var startTime = 0L
    private var submitResp: I2VSubmitTaskResp? = null
    val statusText = StringCrypto.decrypt("")
    val message = StringCrypto.decrypt("")


    private val _status = MutableLiveData<String>()
    val status: LiveData<String> get() = _status
    private val _videoResult = MutableLiveData<I2VTaskResultVideo>()
    val videoResult: LiveData<I2VTaskResultVideo> get() = _videoResult

    /**
     * Replaced on each normal submission and read by onCleared to unregister the callback from
     * I2VHelper.
     */
    private var helperListener: I2VHelper.TaskCallback? = null

    val itemLabel: String get() =
        listItem?.materialName ?: ""


    /**
     * Waits a fixed 5000 ms after I2VHelper returns. An empty URL is reported as a failure, and
     * any other URL is wrapped as a single-video success result.
     */
    private fun submitSampleTask() {
        viewModelScope.launch {
            val videoUrl = I2VHelper.submitSampleTask(
                this@I2VMakingVM.rawMaterial!!.listItem,
                this@I2VMakingVM.rawMaterial!!.materialName
            )
            delay(5000)
            if (videoUrl.isNotEmpty()) {
                onTaskSucceeded(
                    I2VTaskResult(
                        videoResult = listOf(I2VTaskResultVideo(
                            url = videoUrl
                        ))
                    )
                )
            } else {
                onTaskFailed(null, StringCrypto.decrypt(""))
            }

        }
    }


    /**
     * Downloads on the IO dispatcher into the app cache directory and returns the saved file's
     * absolute path. Any exception propagates to the try in submitNormalTask.
     */
    private suspend fun downloadImg(context: Context, imgUrl: String): String {
        return withContext(Dispatchers.IO) {
            return@withContext Get<File>(imgUrl) {
                setDownloadDir(context.cacheDir)
            }.await().absolutePath
        }
    }


    /**
     * 预处理用户输入的图片
     */
    private suspend fun preProcessingUserImg(context: Context): String {
        // With one image, the first media is uploaded as it is. An empty list makes first() throw,
        // which submitNormalTask reports as a failure. With two or more, only the first two are
        // combined, so three picked images yield one image built from images 1 and 2.
        val inputImg = if (rawMaterial!!.localMedias.size <= 1) {
            rawMaterial!!.localMedias.first()
        } else {
            val img1 = rawMaterial!!.localMedias.first()
            val img2 = rawMaterial!!.localMedias[1]
            // 优先使用本地缓存
            val imgPath1 = rawMaterial!!.localMedias.first().cacheFileName.let {
                // A null or empty cacheFileName means there is no local copy, so the image is
                // downloaded from its path first.
                val result = if (it == null || it.isEmpty()) {
                    // 下载图片
                    val downloadImgPath = downloadImg(context, img1.path)
                    downloadImgPath
                } else {
                    it
                }
                result
            }
            val imgPath2 = rawMaterial!!.localMedias[1].cacheFileName.let {
                val result = if (it == null || it.isEmpty()) {
                    // 下载图片
                    val downloadImgPath = downloadImg(context, img2.path)
                    downloadImgPath
                } else {
                    it
                }
                result
            }

            val combineImg = ImgCombiner.combine(context, imgPath1, imgPath2)
            // Wrapping the combined file in a new LocalMedia gives both branches the same fileName
            // and cacheFileName pair to upload.
            val newLocalMedia = LocalMedia().apply {
                this.fileName = combineImg.name
                this.cacheFileName = combineImg.absolutePath
            }
            newLocalMedia
        }
        // The string returned here is passed by submitNormalTask to I2VHelper.submitTask as
        // imgUrl.
        return I2VHelper.uploadFile(
            context, inputImg.fileName,
            inputImg.cacheFileName
        )
    }

    private fun submitNormalTask(context: Context) {
        Logger.e(TAG, StringCrypto.decrypt(""))
        viewModelScope.launch {
            // A failure in downloading, combining or uploading ends the run through onTaskFailed,
            // and no task is submitted.
            val imgUrl = try {
                preProcessingUserImg(context)
            } catch (e: Exception) {
                onTaskFailed(null, e.message ?: "")
                return@launch
            }
            // Routes helper results to the same success and failure handlers as the sample path.
            helperListener = object : I2VHelper.TaskCallback {
                override fun onSuccess(result: I2VTaskResult) {
                    onTaskSucceeded(result)
                    Logger.i(StringCrypto.decrypt(""),
                        StringCrypto.decrypt("") + "${result.id}" + StringCrypto.decrypt("") + result.videoResult.first().url)
                }

                override fun onFailure(
                    taskId: String,
                    errorMsg: String
                ) {
                    onTaskFailed(null, errorMsg)
                    Logger.i(
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt("") + "${taskId}" + StringCrypto.decrypt("") + "${errorMsg}"
                    )
                }
            }
            helperListener?.let {
                I2VHelper.submitTask(
                    rawMaterial!!.listItem,
                    imgUrl,
                    it
                )

                I2VCacheReleaseHelper.releaseCache()
            }
        }
    }

    /**
     * Sets isLoading, then branches on rawMaterial.type. SAMPLE starts the elapsed-time clock
     * before submitting, and every other type goes through the upload path. When rawMaterial is
     * null, nothing is submitted.
     */
    fun submitTask(context: Context) {
        isLoading = true
        if (rawMaterial == null) return
        viewModelScope.launch {
            if (rawMaterial!!.type == I2VMakeRawMaterial.Type.SAMPLE) {
                startTime = System.currentTimeMillis()
                Logger.e(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
                submitSampleTask()
            } else {
                submitNormalTask(context)
            }
        }
    }

    private fun computeElapsedTime(): String {
        return StringCrypto.decrypt("") + (System.currentTimeMillis() - startTime).formatDuration()
    }

    /**
     * Only the first video of result.videoResult is posted, and first() throws on an empty list.
     * postValue allows this to be called off the main thread.
     */
    private fun onTaskSucceeded(result: I2VTaskResult) {
        isLoading = false
        Logger.i(
            TAG,
            StringCrypto.decrypt("") + "${rawMaterial!!.listItem.id}" + StringCrypto.decrypt("") + "${
                (System.currentTimeMillis() - startTime).formatDuration()
            }" + StringCrypto.decrypt("") + "${result.id}" + StringCrypto.decrypt("") + "${result.videoResult.first().url}"
        )
        _videoResult.postValue(result.videoResult.first())
    }

    private fun onTaskFailed(result: I2VTaskResult?, errorMsg: String) {
        isLoading = false
        Logger.d(
            TAG,
            StringCrypto.decrypt("") + "${rawMaterial!!.listItem.id}" + StringCrypto.decrypt("") + result?.model + StringCrypto.decrypt("") + errorMsg
        )
        // Observers get a fixed decrypted message, while errorMsg only reaches the log.
        _status.postValue(StringCrypto.decrypt(""))
    }

    override fun onCleared() {
        super.onCleared()
        // Unregistering stops I2VHelper from calling back into a cleared ViewModel.
        helperListener?.let {
            I2VHelper.unregisterCallback(it)
        }
    }

    companion object {
        private val TAG = StringCrypto.decrypt("")
    }
}
