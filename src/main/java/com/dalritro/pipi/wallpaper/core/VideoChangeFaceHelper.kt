/*
 * Runs a video face-swap job end to end: start uploads the chosen local media to object storage,
 * submitTask sends the uploaded URL and an optional face box to the server, and checkTaskStatus
 * polls the job until it finishes, fails or runs out of retries. Each step calls the next from its
 * success callback, so the order is fixed: upload, submit, then poll every two seconds. The
 * singleton keeps pendingTask, retryCount and cancelled as state shared by every call. cancel sets
 * the flag that stops polling and silences callbacks, and asks the server to drop the submitted
 * job if one is pending.
 */
package com.dalritro.pipi.wallpaper.core

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.executeOnCached
import com.brimelor.wallpaper.base.expand.postToMainThread
import com.dalritro.pipi.wallpaper.base.TaskError
import org.json.JSONArray
import org.json.JSONObject
import unnamed.JsonRequestClient
import unnamed.RequestSender2
import unnamed.StringCrypto
import unnamed.StsOssUploader
import unnamed.SubmitTaskCallback
import unnamed.TaskFailure
import unnamed.UploadCallback

/**
 * 视频换脸的请求执行者
 */
object VideoChangeFaceHelper {

    /**
     * Set when the server accepts a submission and cleared on success, failure or cancel; cancel
     * reads it to know which remote job to stop, so it stays null until submission succeeds.
     */
    var pendingTask: SubmitTaskBean? = null

    // 轮询任务状态的重试次数
    var retryCount: Int = 15

    // 取消标记
    private var cancelled = false

    /**
     * If called before submission succeeds, only the flag is set and no remote cancel request is
     * sent; start resets the flag for the next run.
     */
    fun cancel() {
        cancelled = true
        pendingTask?.let { cancelRemoteJob(it) }
    }

    private fun cancelRemoteJob(taskBean: SubmitTaskBean) {
        val params = JSONObject().apply {
            put(StringCrypto.decode(""), taskBean.jobId)
            put(StringCrypto.decode(""), taskBean.processId)
        }
        RequestSender2().sendVideoCancelRequest(params, object : JsonRequestClient.ResultListener {
            override fun onSuccess(response: JSONObject?) {
                Tag.log("${StringCrypto.decode("")}${taskBean.jobId}${StringCrypto.decode("")}")
            }

            override fun onFailure2(response: JSONObject?) {
                Tag.log("${StringCrypto.decode("")}${taskBean.jobId}${StringCrypto.decode("")}")
            }
        })
        // The pending task is cleared as soon as the request is sent, without waiting for either
        // listener, so a second cancel does not repeat the request.
        pendingTask = null
    }

    private fun checkTaskStatus(
        context: Context,
        code: FunctionScene,
        taskBean: SubmitTaskBean,
        callback: SubmitTaskCallback
    ) {
        // Checked on each poll, so a cancel stops the loop at the next scheduled check without
        // calling the callback.
        if (cancelled) return
        if (retryCount == 0) {
            Tag.log(StringCrypto.decode(""))
            callback.onFailure(TaskFailure(TaskError.TASK_TIME_OUT))
            return
        }

        val jsonObject = JSONObject().apply {
            put(StringCrypto.decode(""), taskBean.jobId)
            put(StringCrypto.decode(""), taskBean.processId)
        }

        RequestSender2().sendTaskDetailRequest(jsonObject, object : JsonRequestClient.ResultListener {
            override fun onSuccess(response: JSONObject?) {
                if (response == null) return
                val data = GsonUtils.fromJson(
                    response.optString(StringCrypto.decode("")),
                    FaceTaskResultBean::class.java
                )
                if (data != null) {
                    Tag.log("${StringCrypto.decode("")}${data.jobStatusCode}${StringCrypto.decode("")}${data.videoInfo}")
                    val videoInfo = data.videoInfo
                    // Status code 2 counts as done only when video info is present; 2 without it
                    // falls to the else branch and is polled again, as is any code other than 3.
                    if (data.jobStatusCode == 2 && videoInfo != null) {
                        callback.onSuccess(videoInfo)
                    } else if (data.jobStatusCode == 3) {
                        Tag.log("${StringCrypto.decode("")}${data.jobStatus}")
                        callback.onFailure(TaskFailure(TaskError.TASK_EXECUTE_FAILED))
                    } else {
                        scheduleRecheck(context, code, taskBean, callback)
                    }
                }
            }

            override fun onFailure2(response: JSONObject?) {
                // A failed status request is not final: it uses up one retry and polls again.
                scheduleRecheck(context, code, taskBean, callback)
            }
        })
    }

    private fun scheduleRecheck(
        context: Context,
        code: FunctionScene,
        taskBean: SubmitTaskBean,
        callback: SubmitTaskCallback
    ) {
        // Decrementing before the wait means the count drops on every path that reschedules,
        // including failed requests.
        retryCount--
        executeOnCached {
            // The two-second wait runs on a background executor so the main thread is not blocked;
            // the next check is posted back to the main thread.
            Thread.sleep(2_000)
            postToMainThread {
                Tag.log(StringCrypto.decode(""))
                checkTaskStatus(context, code, taskBean, callback)
            }
        }
    }

    private fun submitTask(
        context: Context,
        requestTaskParams: RequestTaskParams,
        imgUrl: String,
        localMedia: LocalMedia,
        code: FunctionScene,
        callback: SubmitTaskCallback
    ) {
        val jsonObject = JSONObject().apply {
            put(StringCrypto.decode(""), requestTaskParams.activityId)
            put(StringCrypto.decode(""), requestTaskParams.materialId)
            put(StringCrypto.decode(""), requestTaskParams.innerMaterialId)
            put(StringCrypto.decode(""), requestTaskParams.modelCode)
        }

        val imgArray = JSONArray()
        val itemObject = JSONObject().apply {
            put(StringCrypto.decode(""), imgUrl)
            put(StringCrypto.decode(""), StringCrypto.decode(""))
        }

        // The face rectangle is attached only when detection ran and a face was selected;
        // otherwise the image item is sent without it.
        localMedia.detectResponse?.selectFaceInfo?.let { face ->
            Tag.log("${StringCrypto.decode("")}${face}")
            val faceObj = JSONObject().apply {
                put(StringCrypto.decode(""), face.Height)
                put(StringCrypto.decode(""), face.Width)
                put(StringCrypto.decode(""), face.X)
                put(StringCrypto.decode(""), face.Y)
            }
            itemObject.put(StringCrypto.decode(""), faceObj)
        }

        imgArray.put(itemObject)
        jsonObject.put(StringCrypto.decode(""), imgArray)

        RequestSender2().sendSubmitTaskRequest(jsonObject, object : JsonRequestClient.ResultListener {
            override fun onSuccess(response: JSONObject?) {
                if (response == null) return
                val data = GsonUtils.fromJson(
                    response.optString(StringCrypto.decode("")),
                    SubmitTaskBean::class.java
                )
                if (data != null) {
                    Tag.log(StringCrypto.decode(""))
                    // The task is stored and the retry budget reset before the first status check,
                    // so a cancel can reach this job and polling starts with a full count.
                    pendingTask = data
                    retryCount = 15
                    callback.onTaskSubmitted(data)
                    checkTaskStatus(context, code, data, callback)
                }
            }

            override fun onFailure2(response: JSONObject?) {
                // Only the PORTRAIT_DRIVER scene passes the server's message along; other scenes
                // report the failure with no text.
                if (code == FunctionScene.PORTRAIT_DRIVER) {
                    val errorMsg = response?.optString(StringCrypto.decode(""))
                    callback.onFailure(TaskFailure(TaskError.TASK_SUBMIT_FAILED, errorMsg))
                } else {
                    callback.onFailure(TaskFailure(TaskError.TASK_SUBMIT_FAILED))
                }
            }
        })
    }

    private fun uploadMedia(
        context: Context,
        requestTaskParams: RequestTaskParams,
        localMedia: LocalMedia,
        code: FunctionScene,
        callback: SubmitTaskCallback
    ) {
        val uploader = StsOssUploader
        val ossParams = OssParameters().apply {
            // The remote object name joins the device path with the media's file name, while path
            // points to the local cached file that is uploaded.
            ossFilePath = "${StsOssUploader.OssPathConfig.devicePath}${localMedia.fileName}"
            contentType = StsOssUploader.OssPathConfig.ossRootPath
            path = localMedia.cacheFileName
        }

        uploader.upload(context, ossParams, object : UploadCallback {
            override fun onError() {
                callback.onFailure(TaskFailure(TaskError.OSS_UPLOAD_ERROR))
            }

            override fun onSuccess(url: String) {
                Tag.log("${StringCrypto.decode("")}${url}")
                // Submission starts only after the upload returns a URL; an upload error ends the
                // run with OSS_UPLOAD_ERROR and no request to the task server.
                submitTask(context, requestTaskParams, url, localMedia, code, callback)
            }
        })
    }

    fun start(
        context: Context,
        requestTaskParams: RequestTaskParams,
        localMedia: LocalMedia,
        code: FunctionScene,
        callback: SubmitTaskCallback
    ) {
        // The flag is reset so a previous cancel does not block this run. The wrapper clears
        // pendingTask on any final result and forwards results only while not cancelled, so
        // nothing reaches the caller after cancel.
        cancelled = false
        uploadMedia(context, requestTaskParams, localMedia, code, object : SubmitTaskCallback {
            override fun onTaskSubmitted(submitTaskBean: SubmitTaskBean) {
                if (!cancelled) callback.onTaskSubmitted(submitTaskBean)
            }

            override fun onSuccess(faceTaskVideoInfo: FaceTaskVideoInfo) {
                pendingTask = null
                if (!cancelled) callback.onSuccess(faceTaskVideoInfo)
            }

            override fun onFailure(faceCreateError: TaskFailure) {
                pendingTask = null
                if (!cancelled) callback.onFailure(faceCreateError)
            }
        })
    }
}
