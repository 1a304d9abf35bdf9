/*
 * Collects I2VHelper.taskFlow and routes each task state. A success with an empty video result is
 * reported as a failure, other successes go to onTaskSuccess, running states are only logged, and
 * failures go to onTaskFailed. The call suspends for as long as the flow keeps emitting.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import unnamed.LogUtils
import unnamed.StringDecryptor
import unnamed.TaskState

suspend fun startPollingTaskStatus() {
    I2VHelper.taskFlow.collect {
        if (it is TaskState.Success) { // success
            val id = it.data.id
            LogUtils.info(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + id + StringDecryptor.decrypt(""))

            // A Success with no video result counts as failed. return@collect skips onTaskSuccess
            // for this emission only, and collection keeps going.
            if (it.data.videoResult.isEmpty()) {
                I2VHelper.onTaskFailed(id, StringDecryptor.decrypt(""))
                return@collect
            }

            I2VHelper.onTaskSuccess(id, it.data)
        } else if (it is TaskState.Running) { // doing
            val id = it.data.id
            LogUtils.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + id + StringDecryptor.decrypt(""))
        } else if (it is TaskState.Failed) {
            LogUtils.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + it.taskId + StringDecryptor.decrypt("") + it.errorMsg)
            // A null task id is passed on as an empty string.
            I2VHelper.onTaskFailed(it.taskId ?: "", it.errorMsg)
        }
    }
}
