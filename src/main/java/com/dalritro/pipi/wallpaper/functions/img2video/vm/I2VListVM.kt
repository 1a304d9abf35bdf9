/*
 * Fetches one page of image-to-video list items with a POST request and turns the callback-based
 * network scope into a suspend call, returning the items plus a flag for whether another page may
 * follow.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import com.drake.net.Post
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.JsonBody
import unnamed.StringCrypto

/**
 * 图生视频列表ViewModel
 */
class I2VListVM : ViewModel() {
    
    companion object {
        /**
         * Sent as the request's page size and reused as the threshold for the more-pages flag.
         */
        private const val PAGE_SIZE = 10
    }
    
    val emptyText: String = StringCrypto.decrypt("")
    
    /**
     * A failed request resumes with an empty list and false instead of throwing to the caller.
     */
    suspend fun fetchList(page: Int): Pair<List<I2VListItem>, Boolean> = suspendCoroutine { continuation ->
        scopeNetLife {
            val result = Post<List<I2VListItem>>(StringCrypto.decrypt("")) {
                body = JsonBody(StringCrypto.decrypt("") to page, StringCrypto.decrypt("") to PAGE_SIZE)
            }.await()
            
            // A full page, such as 10 of 10 items, reports that more may exist, while 7 items
            // reports false.
            continuation.resume(Pair(result, result.size >= PAGE_SIZE))
        }.catch { e ->
            continuation.resume(Pair(listOf(), false))
        }
    }
}
