package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import unnamed.cs3
import unnamed.cv4
import unnamed.lw4
import unnamed.uy4
import unnamed.xw4

object I2VCacheReleaseHelper {

    // 使用唯一键（如文件名）作为Key，确保能够定位到具体的缓存文件
    private val mediaCache = ConcurrentHashMap<String, LocalMedia>()

    // 协程作用域（用于异步删除文件）
    private val mAsyncScope by cs3.嚫垜渆嚫渆嚫渆垜 {
        lw4.曓嚫曓嚫曓(uy4.嚫垜渆嚫渆嚫渆垜() + xw4.嚫垜渆嚫渆嚫渆垜())
    }

    // 设置缓存
    fun cacheMedia(media: LocalMedia) {
        val uniquePath = media.fileName
        mediaCache[uniquePath] = media
    }

    // 批量释放所有缓存文件
    fun releaseCache() {
        cv4.嚫渆曓垜渆垜嚫(mAsyncScope) {
            try {
                mediaCache.values.forEach { media ->
                    val file = File(media.path)
                    if (file.exists()) {
                        file.delete()
                    }
                    onMediaReleased(media)
                }
                mediaCache.clear()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // 释放单个缓存文件
    fun removeImmediately(media: LocalMedia) {
        cv4.嚫渆曓垜渆垜嚫(mAsyncScope) {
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
