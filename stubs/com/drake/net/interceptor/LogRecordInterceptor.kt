// Stand-in for the Net library (com.drake.net, JitPack only): logs each request and its response.
package com.drake.net.interceptor

import android.util.Log
import com.drake.net.NetConfig
import okhttp3.Interceptor
import okhttp3.Response

class LogRecordInterceptor(private val enable: Boolean) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        if (enable) {
            Log.d(NetConfig.TAG, "${request.method} ${request.url} -> ${response.code} (${response.receivedResponseAtMillis - response.sentRequestAtMillis} ms)")
        }
        return response
    }
}
