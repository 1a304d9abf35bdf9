/*
 * Holds a surname and a gender string and fetches pages of surname avatar materials by posting a
 * JSON body, turning the network scope's result into a suspend call.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import com.drake.net.Post
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.bean.LastNameAvatarMaterial
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.RequestParams
import unnamed.StringCrypto

class LastNameAvatarListFragVM : ViewModel() {

    companion object {
        /**
         * Page length sent with each request; a page this full suggests more may follow.
         */
        private const val PAGE_SIZE = 10
        private val DEFAULT_VALUE = StringCrypto.decrypt("")
    }

    /**
     * Read when the request is built, so set it before calling fetchList.
     */
    var lastName: String = ""
    var gender: String = "" // 性别

    /**
     * Loads one page; the flag tells whether a full page came back, i.e. more may follow.
     */
    suspend fun fetchList(page: Int) = suspendCoroutine<Pair<List<LastNameAvatarMaterial>, Boolean>> { continuation ->
        scopeNetLife {
            val result = Post<List<LastNameAvatarMaterial>>(StringCrypto.decrypt("")) {
                json(
                    RequestParams(
                        StringCrypto.decrypt("") to lastName,
                        StringCrypto.decrypt("") to "",
                        StringCrypto.decrypt("") to 0,
                        StringCrypto.decrypt("") to StringCrypto.decrypt(""),
                        StringCrypto.decrypt("") to page,
                        StringCrypto.decrypt("") to PAGE_SIZE
                    )
                )
            }.await()
            // Example: 10 items gives true, 7 gives false.
            continuation.resume(
                result to (result.size >= PAGE_SIZE)
            )
        }.catch {
            // On failure the caller gets an empty page and false instead of an exception.
            continuation.resume(
                emptyList<LastNameAvatarMaterial>() to false
            )
        }
    }

}
