/*
 * Bridges an upload callback to a suspended caller. Success logs the token and resumes with it,
 * and failure resumes with an empty string.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.Logger
import unnamed.StringDecoder
import unnamed.UploadCallback

class I2VUploadCallback(private val cont: Continuation<String>) : UploadCallback {
    override fun onSuccess(token: String) {
        Logger.log(StringDecoder.decrypt(""), "${StringDecoder.decrypt("")}$token")
        cont.resume(token)
    }

    override fun onFailure() {
        cont.resume("")
    }
}
