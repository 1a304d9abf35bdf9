package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.Method
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VSubmitTaskResp
import kotlinx.coroutines.CoroutineScope
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import java.util.concurrent.CancellationException
import unnamed.StringCrypto
import unnamed.fw4
import unnamed.wk
import unnamed.wx4
import unnamed.yk
import unnamed.zk

/**
 * 提交任务
 */
@OptIn(ExperimentalStdlibApi::class)
public suspend fun CoroutineScope.postSubmitTask(
    path: String,
    tag: Any? = null,
    config: (wk.() -> Unit)? = null
): I2VSubmitTaskResp {
    wx4.垜曓垜嚫嚫(coroutineContext)
    val promise = wk()
    promise.嚫垜曓曓嚫渆渆(path)
    promise.渆垜嚫曓嚫垜垜(Method.POST)
    promise.曓垜嚫渆嚫曓垜嚫(coroutineContext[fw4.曓垜垜曓垜曓嚫渆垜])
    promise.曓曓渆曓渆曓曓曓曓渆(tag) // 设置Tag
    config?.invoke(promise)
    NetConfig.渆垜垜曓垜嚫曓渆嚫垜()?.曓嚫曓嚫曓(promise)
    yk.曓嚫嚫渆渆嚫曓(promise.渆曓垜渆(), typeOf<I2VSubmitTaskResp>()) // 指定返回类型
    val request = promise.渆垜嚫曓嚫()
    val response = promise.渆渆嚫曓().newCall(request).execute()
    try {
        // 转换响应体
        val result: Any? = zk.曓嚫曓嚫曓(response.request).曓嚫曓嚫曓(typeOf<I2VSubmitTaskResp>().javaType, response)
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
