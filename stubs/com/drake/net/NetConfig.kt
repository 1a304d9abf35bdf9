// Stand-in for the Net library (com.drake.net, JitPack only): its global configuration.
package com.drake.net

import android.app.Application
import android.content.Context
import com.drake.net.convert.NetConverter
import com.drake.net.interceptor.RequestInterceptor
import okhttp3.OkHttpClient

object NetConfig {

    lateinit var app: Application

    /** Prefix of every path that is not a whole URL. */
    var host: String = ""

    var okHttpClient: OkHttpClient = OkHttpClient.Builder().build()

    var debug = false

    var TAG = "NET_LOG"

    var converter: NetConverter = NetConverter

    var requestInterceptor: RequestInterceptor? = null

    /**
     * Sets the host, the application and the client. The callers configure the builder through
     * the lambda's parameter, so it takes the builder as `it`.
     */
    fun init(host: String = "", context: Context? = null, config: (OkHttpClient.Builder) -> Unit = {}) {
        NetConfig.host = host
        if (context != null) app = context.applicationContext as Application
        okHttpClient = OkHttpClient.Builder().also(config).build()
    }
}
