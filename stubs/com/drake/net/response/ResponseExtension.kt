// Stand-in for the Net library (com.drake.net, JitPack only): converting a response.
package com.drake.net.response

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.converter
import java.util.concurrent.CancellationException
import kotlin.reflect.KType
import kotlin.reflect.javaType
import okhttp3.Response

/**
 * Converts the response with the request's converter. A failure that is not already a
 * [NetException] reaches the caller as a [ConvertException].
 */
@OptIn(ExperimentalStdlibApi::class)
@Suppress("UNCHECKED_CAST")
fun <R> Response.convert(type: KType): R {
    try {
        return request.converter().onConvert<R>(type.javaType, this) as R
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(this, "An unexpected error occurred in the converter", e)
    }
}
