/*
 * Submits a sample image-to-video task and passes the resulting video URL to a callback-style
 * continuation. submitSampleTaskUrl runs postSubmitSampleTask on Dispatchers.IO, awaits it, logs
 * the URL and resumes cont with graphVideoUrl. postSubmitSampleTask repeats the build, execute and
 * convert sequence of postSubmitTask, but converts into I2VSampleTaskResp. A failed request
 * propagates out of submitSampleTaskUrl without resuming cont, so any fallback resume must come
 * from the caller's error handling.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.internal.NetDeferred
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VSampleTaskResp
import com.drake.net.request.converter
import com.drake.net.request.setKType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.async
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import java.util.concurrent.CancellationException
import unnamed.Logger
import unnamed.RequestParams
import unnamed.StringCrypto

/**
 * 提交示例任务并获取结果
 */
public suspend fun CoroutineScope.submitSampleTaskUrl(cont: Continuation<String>, combinedId: String, item: I2VListItem) {
    val path = StringCrypto.decrypt("")
    // SupervisorJob(null) has no parent, so the async work is not a child of this scope.
    // Cancelling the scope does not cancel it, and its failure does not cancel the scope. await
    // still rethrows that failure, and the await itself stays cancellable.
    val resp = NetDeferred(async(Dispatchers.IO + SupervisorJob(null)) {
        // No tag is set. The config block sends a JSON body of two pairs, one holding combinedId
        // and one holding item.id.
        postSubmitSampleTask(path, null) {
            json(
                RequestParams(
                    StringCrypto.decrypt("") to combinedId,
                    StringCrypto.decrypt("") to item.id
                )
            )
        }
    }).await()
    Logger.log(
        StringCrypto.decrypt(""),
        StringCrypto.decrypt("")+resp.graphVideoUrl
    )
    // Reached only after a successful await. A second resume of the same continuation would throw.
    cont.resume(resp.graphVideoUrl)
}

/**
 * 提交示例任务请求
 */
@OptIn(ExperimentalStdlibApi::class)
public suspend fun CoroutineScope.postSubmitSampleTask(
    path: String,
    tag: Any? = null,
    config: (BodyRequest.() -> Unit)? = null
): I2VSampleTaskResp {
    coroutineContext.ensureActive()
    val promise = BodyRequest()
    promise.setPath(path)
    promise.method = Method.POST
    promise.setGroup(coroutineContext[Job])
    promise.setTag(tag) // 设置Tag
    config?.invoke(promise)
    NetConfig.requestInterceptor?.interceptor(promise)
    promise.okHttpRequest.setKType(typeOf<I2VSampleTaskResp>()) // 指定返回类型
    val request = promise.buildRequest()
    val response = promise.okHttpClient.newCall(request).execute()
    try {
        // 转换响应体
        val result: Any? = response.request.converter().onConvert<Any?>(typeOf<I2VSampleTaskResp>().javaType, response)
        if (result == null) {
            throw NullPointerException(StringCrypto.decrypt(""))
        }
        return result as I2VSampleTaskResp
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, StringCrypto.decrypt(""), e)
    }
}
