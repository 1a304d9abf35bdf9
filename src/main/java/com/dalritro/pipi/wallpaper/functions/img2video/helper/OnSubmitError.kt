/*
 * Handles a failed task submission by logging the throwable's message, then reporting a failure
 * through the caller's TaskCallback.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.scope.AndroidScope
import unnamed.LogHelper
import unnamed.StringCrypto

/**
 * 任务提交错误处理
 *
 * 记录错误日志并通知外部回调失败状态。
 *
 * @param throwable 异常信息
 */
internal fun onSubmitError(scope: AndroidScope, throwable: Throwable, listener: I2VHelper.TaskCallback) {
    // Appending throwable.message turns a null message into the text "null".
    LogHelper.error(
        StringCrypto.decrypt(""),
        StringCrypto.decrypt("") + throwable.message
    )
    // The callback runs only after the log line and gets the same message text.
    listener.onFailure(StringCrypto.decrypt(""), StringCrypto.decrypt("") + throwable.message)
}
