/*
 * Backs a paged list of image-to-video works with multi-select deletion. fetchList turns a network
 * POST into a suspend call. The toggle methods fill the selections map, and delete reads it to
 * send the chosen positions, then reports the outcome through deleteState.
 */
package com.dalritro.pipi.wallpaper.mine.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import com.drake.net.Post
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VWorkItem
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.JsonBody
import unnamed.StringCrypto

class MineWorkI2VVM : ViewModel() {

    /**
     * Keyed by list position. Toggling twice leaves a false entry, and every reader treats a false
     * entry as unselected.
     */
    val selections = HashMap<Int, Boolean>()
    val deleteState = MutableLiveData<Boolean>()

    // The second value tells whether another page may follow.
    suspend fun fetchList(page: Int): Pair<List<I2VWorkItem>, Boolean> = suspendCoroutine { cont ->
        scopeNetLife {
            val url = StringCrypto.decrypt("")
            val result = Post<List<I2VWorkItem>>(url) {
                body = JsonBody(
                    StringCrypto.decrypt("") to StringCrypto.decrypt(""),
                    StringCrypto.decrypt("") to page,
                    StringCrypto.decrypt("") to PAGE_SIZE
                )
            }.await()
            // A full page means more may exist: 20 items gives true, 13 gives false.
            cont.resume(result to (result.size >= PAGE_SIZE))
        }.catch {
            // Any failure resumes as an empty last page, so the exception does not reach the
            // caller.
            cont.resume(emptyList<I2VWorkItem>() to false)
        }
    }

    fun hasSelected() = selections.any { it.value }

    fun toggleSelection(position: Int) {
        selections[position] = !(selections[position] ?: false)
    }

    fun clearSelection() {
        selections.clear()
    }

    fun isSelected(position: Int) = selections[position] ?: false

    fun delete() {
        scopeNetLife {
            // Only entries marked true are sent, and they are list positions, not item fields.
            val array = selections.filterValues { it }.keys.toIntArray()

            val endpoint = StringCrypto.decrypt("")
            val result = Post<String>(endpoint) {
                body = JsonBody(StringCrypto.decrypt("") to array)
            }.await()
            clearSelection()
            deleteState.postValue(true)
        }.catch {
            // Selection is cleared whether or not the request succeeds, and only deleteState tells
            // the two outcomes apart.
            clearSelection()
            deleteState.postValue(false)
        }
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
