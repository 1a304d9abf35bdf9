/*
 * Holds the arguments of one POST request. When it is invoked inside a coroutine scope, it sends
 * that request and awaits the body parsed as I2VTaskResult.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.Post
import com.drake.net.request.BaseRequest
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import kotlinx.coroutines.CoroutineScope

class I2VTaskQuery(
    private val path: String,
    private val tag: Any?,
    private val block: (BaseRequest.() -> Unit)?
) {
    suspend fun CoroutineScope.invoke(): I2VTaskResult {
        return Post<I2VTaskResult>(path, tag, block).await()
    }
}
