/*
 * Fetches the list of queued work items with a POST carrying two fixed parameters, converts the
 * reply to List<I2VWorkItem> and returns it. It follows the same build, intercept, execute and
 * convert sequence as the single-task query. Unlike that query, it returns the result instead of
 * resuming a continuation.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.NetConfig
import com.drake.net.internal.NetDeferred
import com.drake.net.request.Method
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VWorkItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import unnamed.Converters
import unnamed.Params
import unnamed.RequestBuilder
import unnamed.RequestParams
import unnamed.RequestTypes
import unnamed.StringCrypto

@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.queryTaskInQueueStep(
): List<I2VWorkItem> {
    val path = StringCrypto.decrypt("")
    // Both parameter values are constants, so every call sends the same parameters.
    val block: (RequestBuilder.() -> Unit)? = {
        param(RequestParams(Params.of(StringCrypto.decrypt(""),StringCrypto.decrypt("")),
        Params.of(StringCrypto.decrypt(""),0)))
    }
    // POST request executed on the IO dispatcher with its own supervisor job
    val result = NetDeferred(async(Dispatchers.IO + SupervisorJob()) {
        coroutineContext.ensureActive()
        val request = RequestBuilder()
        request.setPath(path)
        request.setMethod(Method.POST)
        request.setJob(coroutineContext[Job])
        request.setTag(null)
        block?.invoke(request)
        NetConfig.requestInterceptor?.interceptor(request)
        // Stores the expected List<I2VWorkItem> type on the builder before the request is built.
        RequestTypes.setKType(request.requestBuilder(), typeOf<List<I2VWorkItem>>())
        val response = request.okHttpClient().newCall(request.buildRequest()).execute()
        try {
            val converted = Converters.forRequest(response.request)
                .convert<List<I2VWorkItem>>(typeOf<List<I2VWorkItem>>().javaType, response)
                ?: throw NullPointerException(StringCrypto.decrypt(""))
            // The cast is unchecked because of type erasure. Only List is checked here, so an item
            // of the wrong type fails later when it is read.
            @Suppress("UNCHECKED_CAST")
            converted as List<I2VWorkItem>
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, StringCrypto.decrypt(""), e)
        }
    }).await()

    // Failures from await propagate to the caller, with no fallback to an empty list.
    return result
}
