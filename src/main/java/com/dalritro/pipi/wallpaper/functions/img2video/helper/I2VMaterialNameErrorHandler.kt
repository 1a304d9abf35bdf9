/*
 * Error handler for a network scope that turns any failure into an empty-string result, so the
 * waiting caller resumes without receiving the exception.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.scope.AndroidScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class I2VMaterialNameErrorHandler(private val cont: Continuation<String>) : (AndroidScope, Throwable) -> Unit {
    override fun invoke(scope: AndroidScope, throwable: Throwable) {
        cont.resume("")
    }
}
