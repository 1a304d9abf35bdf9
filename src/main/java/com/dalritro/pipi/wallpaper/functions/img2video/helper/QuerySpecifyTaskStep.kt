/*
 * Queries one task's status by POSTing id and taskId and converting the reply to I2VTaskResult. It
 * then resumes cont with Processing, Failure or Success, chosen by taskStatus. The request is
 * built, intercepted, executed and converted inside an awaited async block. Any exception from
 * that block escapes through await without cont being resumed here.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.internal.NetDeferred
import com.drake.net.request.Method
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import unnamed.Converters
import unnamed.Logger
import unnamed.Params
import unnamed.RequestBuilder
import unnamed.RequestParams
import unnamed.RequestTypes
import unnamed.StringCrypto
import unnamed.TaskResponse

@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.querySpecifyTaskStep(
    id: Int,
    taskId: String,
    cont: Continuation<TaskResponse<I2VTaskResult>>
) {

    val path = StringCrypto.decrypt("")
    // This nullable lambda is applied to the builder after path and method are set, and adds the
    // two request parameters.
    val block: (RequestBuilder.() -> Unit)? = {
        param(RequestParams(Params.of(StringCrypto.decrypt(""),id),
        Params.of(StringCrypto.decrypt(""),taskId)))
    }
    // POST request executed on the IO dispatcher with its own supervisor job
    val result = NetDeferred(async(Dispatchers.IO + SupervisorJob()) {
        coroutineContext.ensureActive()
        val request = RequestBuilder()
        request.setPath(path)
        request.setMethod(Method.POST)
        // Attaches the async block's own Job, not the receiver scope's Job.
        request.setJob(coroutineContext[Job])
        request.setTag(null)
        block?.invoke(request)
        // The global interceptor runs after the parameters are added, so it sees the full request
        // and may change it.
        NetConfig.requestInterceptor?.interceptor(request)
        RequestTypes.setKType(request.requestBuilder(), typeOf<I2VTaskResult>())
        // execute() blocks the calling thread, which is why the block runs on Dispatchers.IO.
        val response = request.okHttpClient().newCall(request.buildRequest()).execute()
        try {
            // A null conversion result becomes a NullPointerException, which the last catch wraps
            // in ConvertException.
            val converted = Converters.forRequest(response.request)
                .convert<I2VTaskResult>(typeOf<I2VTaskResult>().javaType, response)
                ?: throw NullPointerException(StringCrypto.decrypt(""))
            converted as I2VTaskResult
        } catch (e: CancellationException) {
            // Cancellation and NetException pass through unwrapped, and only other failures are
            // wrapped together with the response.
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, StringCrypto.decrypt(""), e)
        }
    }).await()

    Logger.log(StringCrypto.decrypt(""),"${StringCrypto.decrypt("")}${id}${StringCrypto.decrypt("")}${taskId}${StringCrypto.decrypt("")}${result.taskStatus}${StringCrypto.decrypt("")}${result.model}${StringCrypto.decrypt("")}${result.requestId}")

    // A reply with an empty id takes the queried taskId, so Failure and Success carry that id.
    if(result.id.isEmpty()){
        result.id = taskId
    }

    // Each branch resumes cont exactly once. A status matching none of the three values is also
    // treated as a Failure.
    when(result.taskStatus){
        StringCrypto.decrypt("") -> {
            cont.resume(TaskResponse.Processing(result))
        }
        StringCrypto.decrypt("") ->{
            cont.resume(TaskResponse.Failure(result.id,result.taskStatusMsg))
        }
        StringCrypto.decrypt("") ->{
            cont.resume(TaskResponse.Success(result))
        }
        else -> {
            cont.resume(TaskResponse.Failure(result.id,result.taskStatusMsg))
        }
    }
}
