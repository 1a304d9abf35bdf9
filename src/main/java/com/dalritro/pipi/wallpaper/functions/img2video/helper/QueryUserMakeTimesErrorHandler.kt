/*
 * Error callback for a network scope that only logs the failure message. It does not rethrow,
 * retry or change the I2VHelper counts.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.scope.AndroidScope
import unnamed.LogUtils
import unnamed.StringDecryptor

object QueryUserMakeTimesErrorHandler: (AndroidScope, Throwable) -> Unit {
    override fun invoke(scope: AndroidScope, err: Throwable) {
        LogUtils.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + err.message)
    }
}
