package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.internal.NetDeferred
import com.drake.net.request.Method
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VSampleTaskResp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import java.util.concurrent.CancellationException
import unnamed.Logger
import unnamed.RequestParams
import unnamed.StringCrypto
import unnamed.fw4
import unnamed.uy4
import unnamed.wk
import unnamed.wx4
import unnamed.xw4
import unnamed.yk
import unnamed.zk

/**
 * 提交示例任务并获取结果
 */
public suspend fun CoroutineScope.submitSampleTaskUrl(cont: Continuation<String>, combinedId: String, item: I2VListItem) {
    val path = StringCrypto.decrypt("")
    val resp = NetDeferred(async(xw4.嚫垜渆嚫渆嚫渆垜() + uy4.嚫垜渆嚫渆嚫渆垜(null)) {
        postSubmitSampleTask(path, null) {
            垜嚫嚫渆垜渆嚫曓曓曓(
                RequestParams(
                    StringCrypto.decrypt("") to combinedId,
                    StringCrypto.decrypt("") to item.id
                )
            )
        }
    }).await()
    Logger.log(
        StringCrypto.decrypt(""),
        StringCrypto.decrypt("")+resp.graphVideoUrl
    )
    cont.resume(resp.graphVideoUrl)
}

/**
 * 提交示例任务请求
 */
@OptIn(ExperimentalStdlibApi::class)
public suspend fun CoroutineScope.postSubmitSampleTask(
    path: String,
    tag: Any? = null,
    config: (wk.() -> Unit)? = null
): I2VSampleTaskResp {
    wx4.垜曓垜嚫嚫(coroutineContext)
    val promise = wk()
    promise.嚫垜曓曓嚫渆渆(path)
    promise.渆垜嚫曓嚫垜垜(Method.POST)
    promise.曓垜嚫渆嚫曓垜嚫(coroutineContext[fw4.曓垜垜曓垜曓嚫渆垜])
    promise.曓曓渆曓渆曓曓曓曓渆(tag) // 设置Tag
    config?.invoke(promise)
    NetConfig.渆垜垜曓垜嚫曓渆嚫垜()?.曓嚫曓嚫曓(promise)
    yk.曓嚫嚫渆渆嚫曓(promise.渆曓垜渆(), typeOf<I2VSampleTaskResp>()) // 指定返回类型
    val request = promise.渆垜嚫曓嚫()
    val response = promise.渆渆嚫曓().newCall(request).execute()
    try {
        // 转换响应体
        val result: Any? = zk.曓嚫曓嚫曓(response.request).曓嚫曓嚫曓(typeOf<I2VSampleTaskResp>().javaType, response)
        if (result == null) {
            throw NullPointerException(StringCrypto.decrypt(""))
        }
        return result as I2VSampleTaskResp
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, StringCrypto.decrypt(""), e)
    }
}
