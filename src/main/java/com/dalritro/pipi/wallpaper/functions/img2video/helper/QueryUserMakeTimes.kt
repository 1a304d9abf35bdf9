/*
 * Fetches the user's remaining and total image-to-video make counts with a POST request, stores
 * both on I2VHelper and logs them.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.Post
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VUserMakeTimesResp
import kotlinx.coroutines.CoroutineScope
import unnamed.LogUtils
import unnamed.ResponseConverter
import unnamed.StringDecryptor

suspend fun CoroutineScope.queryUserMakeTimes() {
    val resp = Post<I2VUserMakeTimesResp>(StringDecryptor.decrypt("")) {
        converter = ResponseConverter()
    }.await()
    // These assignments overwrite shared I2VHelper state. If the request fails, await throws
    // before this point, so the earlier counts stay as they were.
    I2VHelper.makeTimesLeft = resp.remainNum
    I2VHelper.makeTimesLimit = resp.totalNum
    LogUtils.info(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + I2VHelper.makeTimesLeft + StringDecryptor.decrypt("") + I2VHelper.makeTimesLimit)
}
