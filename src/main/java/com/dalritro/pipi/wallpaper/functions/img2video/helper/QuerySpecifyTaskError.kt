/*
 * Handles a failed task query by logging the id, task id and error message. It then resumes the
 * waiting continuation with a Failure for that task id.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.scope.AndroidScope
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.Logger
import unnamed.StringCrypto
import unnamed.TaskResponse

class QuerySpecifyTaskError(
    private val id: Int,
    val taskId: String,
    val cont: Continuation<TaskResponse<I2VTaskResult>>
) : Function2<AndroidScope, Throwable, Unit> {
    override fun invoke(scope: AndroidScope, e: Throwable) {
        Logger.error(StringCrypto.decrypt(""),"${StringCrypto.decrypt("")}${id}${StringCrypto.decrypt("")}$taskId${StringCrypto.decrypt("")}${e.message}")
        // A null error message is replaced by a fixed fallback. Resuming the same continuation a
        // second time would throw.
        cont.resume(TaskResponse.Failure(taskId,e.message?: StringCrypto.decrypt("")))
    }

}
