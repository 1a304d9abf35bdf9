/*
 * Configures the Net client once at startup against NetContext.DEBUG_URL, with fixed timeouts and
 * debug mode and logging both following AccountState.isDebug(). Responses go through
 * SerializationConverter and requests through NetInterceptor, so init must run before any request.
 */
package com.brimelor.wallpaper.networkv2

import android.content.Context
import com.drake.net.NetConfig
import com.drake.net.interceptor.LogRecordInterceptor
import java.util.concurrent.TimeUnit
import unnamed.AccountState
import unnamed.NetContext
import unnamed.NetInterceptor
import unnamed.addNetInterceptor
import unnamed.setConverter
import unnamed.setDebugMode

object NetConfigHelper {
    fun init(context: Context) {
        NetConfig.init(NetContext.DEBUG_URL, context) {

            // Connecting is capped at 10 seconds, reading and writing at 30 seconds each.
            it.connectTimeout(10, TimeUnit.SECONDS)
            it.readTimeout(30, TimeUnit.SECONDS)
            it.writeTimeout(30, TimeUnit.SECONDS)

            setDebugMode(it, AccountState.isDebug())

            setConverter(it, SerializationConverter())
            addNetInterceptor(it, NetInterceptor())
            //添加Log拦截器
            it.addInterceptor(LogRecordInterceptor(AccountState.isDebug()))
        }
    }
}
