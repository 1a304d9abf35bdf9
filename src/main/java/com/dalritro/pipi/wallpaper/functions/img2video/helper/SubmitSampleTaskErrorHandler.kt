/*
 * Logs a failed sample-task request's error message, then resumes the waiting continuation with an
 * empty string rather than an exception; call it at most once per continuation.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.scope.AndroidScope
import unnamed.Logger
import unnamed.StringCrypto
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * 错误处理
 */
class SubmitSampleTaskErrorHandler(
    private val cont: Continuation<String>
) : (AndroidScope, Throwable) -> Unit {
    override fun invoke(scope: AndroidScope, error: Throwable) {
        Logger.logError(
            StringCrypto.decrypt(""),
            StringCrypto.decrypt("") + error.message
        )
        cont.resume("")
    }
}
