// Stand-in for the Net library (com.drake.net, JitPack only): a request being built.
package com.drake.net.request

import com.drake.net.NetConfig
import com.drake.net.convert.NetConverter
import com.drake.net.interfaces.ProgressListener
import java.io.File
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

abstract class BaseRequest {

    open var httpUrl: HttpUrl.Builder = HttpUrl.Builder()

    open var method = Method.GET

    open var okHttpRequest: Request.Builder = Request.Builder()

    open var okHttpClient: OkHttpClient = NetConfig.okHttpClient

    open var converter: NetConverter = NetConfig.converter
        set(value) {
            field = value
            okHttpRequest.setConverter(value)
        }

    /** A whole URL is taken as it is; anything else is appended to [NetConfig.host]. */
    open fun setPath(path: String?) {
        httpUrl = (path?.toHttpUrlOrNull() ?: (NetConfig.host + path.orEmpty()).toHttpUrl()).newBuilder()
    }

    /** Groups the request with others of the same id (here the coroutine's job). */
    fun setGroup(id: Any?) {
        okHttpRequest.tag(RequestGroup::class.java, id?.let { RequestGroup(it) })
    }

    fun setTag(tag: Any?) {
        okHttpRequest.tag(tag)
    }

    fun addHeader(name: String, value: String) {
        okHttpRequest.addHeader(name, value)
    }

    /** Name of the downloaded file; without it the URL's last path segment is used. */
    fun setDownloadFileName(name: String) {
        okHttpRequest.tag(DownloadFileName::class.java, DownloadFileName(name))
    }

    /** Directory of the downloaded file, or the whole path of the file (then the name is not used). */
    fun setDownloadDir(name: String) {
        okHttpRequest.tag(DownloadFileDir::class.java, DownloadFileDir(name))
    }

    fun setDownloadDir(name: File) {
        setDownloadDir(name.absolutePath)
    }

    /** Told the download's progress while the file is written. */
    fun addDownloadListener(progressListener: ProgressListener) {
        downloadListeners.value.add(progressListener)
        okHttpRequest.tag(DownloadListeners::class.java, downloadListeners)
    }

    private val downloadListeners = DownloadListeners()

    open fun buildRequest(): Request {
        return okHttpRequest.method(method.name, null).url(httpUrl.build()).build()
    }

    internal class RequestGroup(val value: Any)
}
