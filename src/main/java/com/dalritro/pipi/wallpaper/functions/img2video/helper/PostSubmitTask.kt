/*
 * Sends a POST through the Net library's BodyRequest and converts the reply body into
 * I2VSubmitTaskResp. The request is built in a fixed order: path, method, group and tag first,
 * then the caller's config block, then the global request interceptor, so the interceptor sees the
 * caller's changes. OkHttp's execute() blocks the calling thread.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VSubmitTaskResp
import com.drake.net.request.converter
import com.drake.net.request.setKType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import java.util.concurrent.CancellationException
import unnamed.StringCrypto

/**
 * 提交任务
 */
@OptIn(ExperimentalStdlibApi::class)
public suspend fun CoroutineScope.postSubmitTask(
    path: String,
    tag: Any? = null,
    config: (BodyRequest.() -> Unit)? = null
): I2VSubmitTaskResp {
    // Throws CancellationException if the scope is already cancelled, before any request is built.
    coroutineContext.ensureActive()
    val promise = BodyRequest()
    promise.setPath(path)
    promise.method = Method.POST
    // Uses the caller's Job as the request group; this is null if the context has no Job.
    promise.setGroup(coroutineContext[Job])
    promise.setTag(tag) // 设置Tag
    config?.invoke(promise)
    NetConfig.requestInterceptor?.interceptor(promise)
    // Set before buildRequest so the converter knows the target type.
    promise.okHttpRequest.setKType(typeOf<I2VSubmitTaskResp>()) // 指定返回类型
    val request = promise.buildRequest()
    // Network errors thrown here escape the try below and are not wrapped in ConvertException.
    val response = promise.okHttpClient.newCall(request).execute()
    try {
        // 转换响应体
        val result: Any? = response.request.converter().onConvert<Any?>(typeOf<I2VSubmitTaskResp>().javaType, response)
        // A null result throws inside the try, so the Throwable branch wraps it into
        // ConvertException.
        if (result == null) {
            throw NullPointerException(StringCrypto.decrypt(""))
        }
        return result as I2VSubmitTaskResp
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, StringCrypto.decrypt(""), e)
    }


}
