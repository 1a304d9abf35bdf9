/*
 * Posts a video-generation task for one material and a user image, and logs the returned task and
 * request ids. It then records the task in I2VHelper's shared state and starts polling. That state
 * is set only after await returns a result.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.Post
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VSubmitTaskResp
import kotlinx.coroutines.CoroutineScope
import unnamed.LogHelper
import unnamed.StringCrypto

/**
 * 提交任务请求
 *
 * 向服务器提交视频生成任务，并记录任务信息。
 * 提交成功后开始轮询任务进度。
 *
 * @param listener 任务回调接口
 * @param item 素材项
 * @param userImgUrl 用户图片URL
 */
internal suspend fun CoroutineScope.submitTaskRequest(
    listener: I2VHelper.TaskCallback,
    item: I2VListItem,
    userImgUrl: String
) {
    val path = StringCrypto.decrypt("")

    // await suspends until the response is parsed into I2VSubmitTaskResp; the request body is
    // built from item and userImgUrl.
    val result = Post<I2VSubmitTaskResp>(path, block = SubmitTaskBlock(item, userImgUrl)).await()

    LogHelper.info(
        StringCrypto.decrypt(""),
        StringCrypto.decrypt("") + result.id + StringCrypto.decrypt("") + result.requestId
    )

    I2VHelper.hasRunningTask = true

    I2VHelper.currentTaskId = result.id

    // Callback and material id are keyed by the server task id, so a repeated id replaces the
    // earlier entries.
    I2VHelper.taskCallbacks[result.id] = listener

    I2VHelper.queuePositions[result.id] = (item.id)

    I2VHelper.cacheMaterialNameFor(
        materialId = item.id.toString(),
        materialName = (item.materialName)
    )

    // Polling starts last, once the task id, callback and material entries above are in place.
    I2VHelper.startPollingFor()
}
