/*
 * Fetches a material's name by id with a POST request, caches it through I2VHelper, then resumes
 * the waiting continuation with that name.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.Post
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import unnamed.JsonParams
import unnamed.StringDecoder

class I2VMaterialNameFetcher(
    private val id: String,
    private val cont: Continuation<String>
) {
    suspend fun CoroutineScope.fetch() {
        val dat = StringDecoder.decrypt("")
        val name = Post<I2VListItem>(dat) {
            // a non-numeric id is sent as 0
            json(JsonParams(StringDecoder.decrypt("") to (id.toIntOrNull() ?: 0)))
        }.await().materialName
        // Caching runs before resume, so the cache is filled by the time the caller continues; if
        // await throws, neither step runs here.
        I2VHelper.cacheMaterialNameFor(id, name)
        cont.resume(name)
    }
}
