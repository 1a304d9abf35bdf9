/*
 * Fetches a category list over the network and exposes it to observers as read-only LiveData.
 * fetchTabList runs a lifecycle-scoped request, converts the reply into CategoryBean items and
 * posts either the list or an empty list on failure.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import com.drake.net.Post
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import unnamed.RequestParams
import unnamed.ResponseConverter
import unnamed.StringCrypto

class LastNameAvatarListActVM : ViewModel() {

    // 用于存储和显示分类数据的 LiveData
    private val _categories = MutableLiveData<List<CategoryBean>>()
    val categories: LiveData<List<CategoryBean>> = _categories

    /**
     * 从网络获取分类标签列表，失败时发布空列表
     */
    fun fetchTabList() {
        scopeNetLife {
        //网络请求
        val categoryBeans = Post<List<CategoryBean>>(StringCrypto.decrypt("")){
                                                    // The converter turns the response body into the
                                                    // List<CategoryBean> that Post is typed with.
                                                    converter = ResponseConverter()
                                                    json(RequestParams(StringCrypto.decrypt("") to StringCrypto.decrypt("")))
                                        }.await()
            // postValue is safe from any thread.
            _categories.postValue(categoryBeans)
        }.catch {
            // An error replaces any earlier list, so observers see an empty list rather than stale
            // data.
            _categories.postValue(emptyList())
        }
    }

    companion object {
        private val TEXT = StringCrypto.decrypt("")
    }
}
