package com.dalritro.pipi.wallpaper.base

/**
 * Why a make task failed: the photo upload, the task submit, the task run on the server, or the
 * polling ran out of retries.
 */
enum class TaskError {
    OSS_UPLOAD_ERROR,
    TASK_SUBMIT_FAILED,
    TASK_EXECUTE_FAILED,
    TASK_TIME_OUT,
}
