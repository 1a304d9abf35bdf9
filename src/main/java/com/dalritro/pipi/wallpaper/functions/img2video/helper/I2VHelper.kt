package com.dalritro.pipi.wallpaper.functions.img2video.helper

import android.content.Context
import com.brimelor.base.oss.OssParameters
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import unnamed.StsOssUploader
import unnamed.TaskResponse
import unnamed.TaskState

/**
 * 图生视频: submits image-to-video tasks, polls the running ones until the server has a result and
 * reports each to its [TaskCallback]; keeps the user's make times and the names of the materials.
 * The request steps are the functions beside it (submitTaskRequest, querySpecifyTaskStep, ...).
 */
object I2VHelper {

    /** Result of one submitted task. */
    interface TaskCallback {
        fun onSuccess(result: I2VTaskResult)
        fun onFailure(taskId: String, errorMsg: String)
    }

    /** Time between two polls of the running tasks. */
    private const val POLL_INTERVAL_MS = 5_000L

    var makeTimesLeft: Int = 0
    var makeTimesLimit: Int = 0

    @Volatile
    var hasRunningTask: Boolean = false
    var currentTaskId: String = ""

    /** Task id -> who waits for it. */
    val taskCallbacks = ConcurrentHashMap<String, TaskCallback>()

    /** Task id -> id of the material the task makes, for every task still running. */
    val queuePositions = ConcurrentHashMap<String, Int>()

    /** Task states as the polls see them; startPollingTaskStatus acts on them. */
    val taskFlow = MutableSharedFlow<TaskState>(extraBufferCapacity = 64)

    private val materialNames = ConcurrentHashMap<String, String>()
    private var listChangedCallback: (() -> Unit)? = null
    private var collectJob: Job? = null
    private var pollJob: Job? = null

    /** Main screen start: act on task states, pick up the tasks still queued, read the make times. */
    fun init() {
        if (collectJob?.isActive != true) {
            collectJob = I2VAsyncScopeFactory().launch { startPollingTaskStatus() }
        }
        I2VScopeNetFactory().launch { I2VInitTask().run() }
        I2VScopeNetFactory().launch { queryUserMakeTimes() }.catch(QueryUserMakeTimesErrorHandler)
    }

    /** The user's tasks still in the server's queue go back under polling. */
    suspend fun queryTaskInQueueOf() {
        val items = coroutineScope { queryTaskInQueueStep() }
        items.forEach { item ->
            if (item.processId.isNotEmpty()) {
                queuePositions[item.processId] = item.materialId.toIntOrNull() ?: item.id
            }
        }
        if (queuePositions.isNotEmpty()) {
            hasRunningTask = true
            startPollingFor()
        }
    }

    /** Polls every running task until none is left (one poll loop at a time). */
    fun startPollingFor() {
        if (pollJob?.isActive == true) return
        pollJob = I2VAsyncScopeFactory().launch {
            while (queuePositions.isNotEmpty()) {
                for ((taskId, id) in queuePositions.entries.toList()) {
                    when (val response = querySpecifyTask(id, taskId)) {
                        is TaskResponse.Processing -> taskFlow.emit(TaskState.Running(response.data))
                        is TaskResponse.Success -> taskFlow.emit(TaskState.Success(response.data))
                        is TaskResponse.Failure -> taskFlow.emit(TaskState.Failed(taskId, response.errorMsg))
                    }
                }
                delay(POLL_INTERVAL_MS)
            }
        }
    }

    private suspend fun querySpecifyTask(id: Int, taskId: String): TaskResponse<I2VTaskResult> =
        suspendCoroutine { cont ->
            I2VScopeNetFactory().launch { querySpecifyTaskStep(id, taskId, cont) }
                .catch(QuerySpecifyTaskError(id, taskId, cont))
        }

    suspend fun onTaskSuccess(taskId: String, result: I2VTaskResult) {
        val materialId = queuePositions.remove(taskId)
        hasRunningTask = queuePositions.isNotEmpty()
        taskCallbacks.remove(taskId)?.onSuccess(result)
        trackSuccess(materialId)
        I2VScopeNetFactory().launch { queryUserMakeTimes() }.catch(QueryUserMakeTimesErrorHandler)
        listChangedCallback?.invoke()
    }

    suspend fun onTaskFailed(taskId: String, errorMsg: String) {
        val materialId = queuePositions.remove(taskId)
        hasRunningTask = queuePositions.isNotEmpty()
        taskCallbacks.remove(taskId)?.onFailure(taskId, errorMsg)
        trackFailed(materialId, errorMsg)
        listChangedCallback?.invoke()
    }

    /** Submits a task of [item] on the uploaded user image; [listener] hears its result. */
    fun submitTask(item: I2VListItem, userImgUrl: String, listener: TaskCallback) {
        I2VScopeNetFactory().launch { submitTaskRequest(listener, item, userImgUrl) }
            .catch { onSubmitError(this, it, listener) }
    }

    /** A sample's video: the server's ready-made result for a sample image; "" on failure. */
    suspend fun submitSampleTask(item: I2VListItem, combinedId: String): String =
        suspendCoroutine { cont ->
            I2VScopeNetFactory().launch { submitSampleTaskUrl(cont, combinedId, item) }
                .catch(SubmitSampleTaskErrorHandler(cont))
        }

    /** Uploads the user's image; its URL, or "" on failure. */
    suspend fun uploadFile(context: Context, fileName: String?, path: String?): String =
        suspendCoroutine { cont ->
            val parameters = OssParameters().apply {
                ossFilePath = StsOssUploader.OssPathConfig.devicePath + (fileName ?: "")
                contentType = StsOssUploader.OssPathConfig.ossRootPath
                this.path = path
            }
            StsOssUploader.upload(context, parameters, I2VUploadCallback(cont))
        }

    /** Called when a task ends, for the works list to refresh; null to stop. */
    fun setCallback(callback: (() -> Unit)?) {
        listChangedCallback = callback
    }

    fun unregisterCallback(listener: TaskCallback) {
        taskCallbacks.entries.removeAll { it.value === listener }
    }

    fun cacheMaterialNameFor(materialId: String, materialName: String) {
        materialNames[materialId] = materialName
    }

    /** The material's name, fetched once from the server; "" when it can't be had. */
    suspend fun getMaterialNameById(materialId: String): String {
        materialNames[materialId]?.let { return it }
        return suspendCoroutine { cont ->
            val fetcher = I2VMaterialNameFetcher(materialId, cont)
            I2VScopeNetFactory().launch { with(fetcher) { fetch() } }
                .catch(I2VMaterialNameErrorHandler(cont))
        }
    }

    /** The name as far as known, without asking the server. */
    fun getMaterialNameByIdRow(materialId: String): String = materialNames[materialId] ?: ""
}
