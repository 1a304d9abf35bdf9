/*
 * Runs a two-face image job: it checks that a material and the chosen photos are set, uploads each
 * photo that has a cache file to OSS, submits a merge request, then polls the task result until it
 * succeeds, fails or times out. The outcome reaches observers through makingState, and the
 * expected processing time reaches them through countdown. cacheUrls, submitTaskBean and pollCount
 * are shared state between the submit and polling steps. submitTask must run first, because
 * polling reads the job and process ids that it stores.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.making

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeLife
import androidx.lifecycle.viewModelScope
import com.drake.net.Post
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.core.FaceTaskResultBean
import com.dalritro.pipi.wallpaper.core.SubmitTaskBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.AppCore
import unnamed.ColorHelper
import unnamed.EventTracker2
import unnamed.FunctionSceneUtil
import unnamed.JsonBody
import unnamed.Logger
import unnamed.ResponseConverter
import unnamed.StringCrypto
import unnamed.StsOssUploader
import unnamed.UserConfigManager

class DualFaceMakingVM : ViewModel() {

    companion object {
        /**
         * With 15 polls spaced 2000 ms apart, a job gets at most 15 result requests and about 30
         * seconds of waiting before it times out.
         */
        private var maxPollCount = 15
        private var pollIntervalMs = 2000L
        private val TAG = StringCrypto.decrypt(
            "")
    }

    /**
     * Holds only the polling coroutine, so cancelTask stops polling but not an upload or submit
     * already under way.
     */
    private var taskJob: Job? = null
    private var pollCount = 0

    /**
     * Set from the submit response; requestTaskResult reads its jobId and processId on every poll.
     */
    var submitTaskBean: SubmitTaskBean? = null

    var material: MaterialBean? = null
    var mediaList = arrayListOf<LocalMedia>()

    /**
     * Observers receive exactly one terminal state per run: a Success with the result URL or a
     * Failure with a message.
     */
    sealed class MakingState {
        data class Success(val imgUrl: String) : MakingState()

        data class Failure(val failMsg: String) : MakingState()
    }

    private val _makingState = MutableLiveData<MakingState>()
    val makingState: LiveData<MakingState>
        get() = _makingState

    /**
     * The value is in milliseconds, from the server's processTime multiplied by 1000.
     */
    private val _countdown = MutableLiveData<Long>()
    val countdown: LiveData<Long>
        get() = _countdown

    var startTime: Long = 0


    /**
     * Filled in the same order as mediaList, so index i holds the uploaded URL for mediaList[i],
     * or "" when that photo had no cache file.
     */
    val cacheUrls = arrayListOf<String>()

    /**
     * Returns true only when the material has an id, a videoNo and parsed template info, and at
     * least one photo is selected.
     */
    private fun isSubmitReady(): Boolean {
        if (material?.materialId.isNullOrEmpty()){
            return false
        }
        if (material?.videoNo.isNullOrEmpty()){
            return false
        }
        if (mediaList.isEmpty()){
            return false
        }
        if (material?.parsedTemplateInfoList.isNullOrEmpty()){
            return false
        }
        return true
    }

    private fun checkCacheUrls(): Boolean {
        // At least two entries are required. For example, ["urlA", ""] passes if the second photo
        // had no cache file, because empty URLs count only for photos that have one.
        if (cacheUrls.isEmpty() || cacheUrls.size < 2) {
            return false
        }
        cacheUrls.forEachIndexed { index, s ->
            if (ColorHelper.isNotEmptyText(mediaList[index].cacheFileName)) {
                if (s.isEmpty()) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * postValue lets this be called from background coroutines as well as the main thread.
     */
    private fun postError(msg: String) {
        _makingState.postValue(MakingState.Failure(msg))
    }

    /**
     * Records the analytics event before posting Success, so the event is sent even if no observer
     * is active.
     */
    private fun reportSuccess(url: String) {
        val functionScene = FunctionScene.DUAL_FACE_IMG
        EventTracker2.track2(
            StringCrypto.decrypt(""),
            EventTracker2.buildProperties(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt("")
                , videoTags = StringCrypto.decrypt(
                    ""
                ),
                albumAttr = "",
                unlockType = material?.unlockType()?.des ?: "",
                gender = UserConfigManager.getGender().code,
                videoNo = material?.videoNo ?: "",
                sceneName = FunctionSceneUtil.getSceneName(functionScene),
                materialName = material?.name ?: "",
                materialAttr = "",
                faceFlag = FunctionSceneUtil.dualFaceFlag(functionScene)
            )
        )
        _makingState.postValue(MakingState.Success(url))
    }

    /**
     * 上传用户图片到oss 获取图片url
     */
    private suspend fun uploadUserImgToOss(context: Context) {
        mediaList.forEach { localMedia ->
            if (localMedia.cacheFileName.isNullOrEmpty()) {
                // Adds a placeholder so the indexes stay aligned with mediaList and
                // parsedTemplateInfoList.
                cacheUrls.add("")
                return@forEach
            }
            val parameters: OssParameters = OssParameters()
            val config = StsOssUploader.OssPathConfig
            parameters.ossFilePath = config.devicePath + localMedia.fileName
            parameters.contentType = config.ossRootPath
            parameters.path = localMedia.cacheFileName
            // Uploads run one after another in list order, and each awaited URL is appended as it
            // arrives.
            StsOssUploader.uploadAndAwait(context, parameters).apply {
                cacheUrls.add(this)
            }
        }
    }

    private fun startTaskCheckLoop() {
        taskJob = viewModelScope.launch {
            while (true) {
                // The limit is checked before the counter is incremented, so exactly maxPollCount
                // requests run before a timeout.
                if (pollCount >= maxPollCount) {
                    //循环任务超时
                    postError(StringCrypto.decrypt(
                        ""))
                    return@launch
                }
                pollCount++
                delay(pollIntervalMs)
                val result = requestTaskResult()
                if (result == null) {
                    postError(StringCrypto.decrypt(""))
                    return@launch
                }
                // Status 2 counts as success only with a non-empty URL. Status 2 without a URL
                // falls through and keeps polling.
                if (result.jobStatusCode == 2 && ColorHelper.isNotEmptyText(result.videoInfo?.videoUrl)) {
                    reportSuccess(result.videoInfo?.videoUrl ?: "")
                    return@launch
                }
                if (result.jobStatusCode == 3) {
                    //任务失败
                    postError(StringCrypto.decrypt(
                        ""))
                    return@launch
                }
                //非最终状态继续轮询
            }
        }
    }

    /**
     * Wraps the callback-style scopeLife request in a suspend function so the polling loop can
     * await it. It resumes with null when no task was submitted or when the request throws, and
     * the loop treats null as a failure.
     */
    private suspend fun requestTaskResult(): FaceTaskResultBean? = suspendCoroutine { cont ->
        if (submitTaskBean == null) {
            cont.resume(null)
            return@suspendCoroutine
        }
        scopeLife {
            val resp = Post<FaceTaskResultBean>(StringCrypto.decrypt("")) {
                body = JsonBody(
                    StringCrypto.decrypt("") to submitTaskBean?.jobId,
                    StringCrypto.decrypt("") to submitTaskBean?.processId
                )
                converter = ResponseConverter()
            }.await()
            Logger.debug(StringCrypto.decrypt(""), "$resp")
            cont.resume(resp)
        }.catch {
            cont.resume(null)
        }
    }

    /**
     * Builds one entry per photo that has a cache file. Each entry pairs the photo at index i with
     * template face i, so parsedTemplateInfoList needs at least as many entries as mediaList.
     */
    private fun buildMergeImageList(): List<Map<String, Any?>> {
        val list = arrayListOf<Map<String, Any?>>()
        if (material == null){
            return list;
        }
        mediaList.forEachIndexed { index, localMedia ->
            val templateInfo = material!!.parsedTemplateInfoList[index]
            if (!localMedia.cacheFileName.isNullOrEmpty()) {
                // Uses the face the user selected and falls back to the first detected face. If
                // neither exists, the rectangle values are null.
                var faceInfo = localMedia.detectResponse.selectFaceInfo
                if (faceInfo == null) {
                    faceInfo = localMedia.detectResponse.faceInfos?.firstOrNull()
                }
                val faceRect = mapOf<String, Int?>(
                    StringCrypto.decrypt(""
                    ) to faceInfo?.Height,
                    StringCrypto.decrypt(""
                    ) to faceInfo?.Width,
                    StringCrypto.decrypt(""
                    ) to faceInfo?.X,
                    StringCrypto.decrypt(""
                    ) to faceInfo?.Y
                )
                val itemData = mapOf<String, Any?>(
                    StringCrypto.decrypt(""
                    ) to cacheUrls[index],
                    StringCrypto.decrypt(""
                    ) to StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""
                    ) to faceRect,
                    StringCrypto.decrypt(""
                    ) to templateInfo.FaceId
                )
                list.add(itemData)
            }
        }
        return list
    }

    /**
     * Cancels only the polling job. Its pollCount keeps its value.
     */
    fun cancelTask(){
        taskJob?.cancel()
    }

    /**
     * The steps must stay in this order: validate, upload, check the URLs, build the list, post,
     * check the ids, then start the countdown and polling. Each step depends on the state produced
     * by the step before it.
     */
    fun submitTask(context: Context) {
        if (!isSubmitReady()){
            postError(StringCrypto.decrypt(""))
            return
        }
        scopeLife {
            uploadUserImgToOss(context)
            if (!checkCacheUrls()) {
                postError(StringCrypto.decrypt(""))
                return@scopeLife
            }
            val mergeImageList = buildMergeImageList()
            val res = Post<SubmitTaskBean>(StringCrypto.decrypt("")) {
                body = JsonBody(
                    StringCrypto.decrypt("") to AppCore.getAppId(),
                    StringCrypto.decrypt("") to material?.materialId,
                    StringCrypto.decrypt("") to material?.activityId,
                    StringCrypto.decrypt("") to material?.materialId,
                    StringCrypto.decrypt("") to mergeImageList
                )
                converter = ResponseConverter()
            }.await()
            submitTaskBean = res
            // Both ids are needed later by requestTaskResult, so polling starts only when both are
            // present.
            if (submitTaskBean?.jobId.isNullOrEmpty() || submitTaskBean?.processId.isNullOrEmpty()) {
                postError(
                    StringCrypto.decrypt("")
                )
                return@scopeLife
            }
            // A processTime of 30 gives 30000 ms. A missing processTime gives 0.
            _countdown.postValue((submitTaskBean?.processTime ?: 0L) * 1000L)
            startTime = System.currentTimeMillis()
            startTaskCheckLoop()
        }.catch {
            // Any exception in upload, list building or submission ends here as a single Failure
            // state.
            _makingState.postValue(MakingState.Failure(StringCrypto.decrypt("")))
        }
    }
}
