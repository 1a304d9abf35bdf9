// Stand-in for the Net library (com.drake.net, JitPack only): what a request carries in OkHttp's tags.
package com.drake.net.request

import com.drake.net.NetConfig
import com.drake.net.convert.NetConverter
import com.drake.net.interfaces.ProgressListener
import kotlin.reflect.KType
import okhttp3.Request

internal class RequestKType(val value: KType)
internal class RequestConverter(val value: NetConverter)
internal class DownloadFileName(val value: String)
internal class DownloadFileDir(val value: String)
internal class DownloadListeners(val value: MutableList<ProgressListener> = mutableListOf())

/**
 * Header naming the type the response is to be converted to, for servers that answer by it (the
 * backend's paths are hidden, so many calls reach one address).
 */
const val TYPE_HEADER = "X-Net-Type"

/** The type the response is to be converted to; also named in [TYPE_HEADER]. */
fun Request.Builder.setKType(type: KType) {
    tag(RequestKType::class.java, RequestKType(type))
    header(TYPE_HEADER, type.toString())
}

fun Request.kType(): KType? = tag(RequestKType::class.java)?.value

fun Request.Builder.setConverter(converter: NetConverter) {
    tag(RequestConverter::class.java, RequestConverter(converter))
}

/** The request's converter, else the global one. */
fun Request.converter(): NetConverter = tag(RequestConverter::class.java)?.value ?: NetConfig.converter

fun Request.downloadFileName(): String? = tag(DownloadFileName::class.java)?.value

fun Request.downloadFileDir(): String =
    tag(DownloadFileDir::class.java)?.value ?: NetConfig.app.filesDir.absolutePath

fun Request.downloadListeners(): List<ProgressListener> = tag(DownloadListeners::class.java)?.value.orEmpty()
