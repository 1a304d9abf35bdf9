/*
 * Keeps track of temporary media files and deletes them from disk in the background, either one at
 * a time or all at once. Entries are held in a thread-safe map keyed by file name, so a later
 * media with the same name replaces the earlier entry. Deletion runs in an IO-dispatched coroutine
 * scope, so both release calls return before any file is removed.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object I2VCacheReleaseHelper {

    // 使用唯一键（如文件名）作为Key，确保能够定位到具体的缓存文件
    private val mediaCache = ConcurrentHashMap<String, LocalMedia>()

    // 协程作用域（用于异步删除文件）
    private val mAsyncScope by lazy {
        // The SupervisorJob stops one failed launch from cancelling the scope, so later releases
        // still run.
        CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }

    // 设置缓存
    fun cacheMedia(media: LocalMedia) {
        val uniquePath = media.fileName
        mediaCache[uniquePath] = media
    }

    // 批量释放所有缓存文件
    fun releaseCache() {
        mAsyncScope.launch {
            try {
                mediaCache.values.forEach { media ->
                    val file = File(media.path)
                    if (file.exists()) {
                        file.delete()
                    }
                    onMediaReleased(media)
                }
                // If an exception is thrown during the loop, this clear is skipped and the entries
                // stay in the map.
                mediaCache.clear()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // 释放单个缓存文件
    fun removeImmediately(media: LocalMedia) {
        mAsyncScope.launch {
            try {
                mediaCache.remove(media.fileName)
                val file = File(media.path)
                if (file.exists()) {
                    file.delete()
                }
                onMediaReleased(media)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // 媒体释放时的回调
    private fun onMediaReleased(media: LocalMedia) {
    }
}
