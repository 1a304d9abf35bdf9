package com.daltelix.axxx.vm

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.GsonUtils
import com.daltelix.axxx.bean.AiXuanXiuXiuImageMattingListDataItem
import com.daltelix.axxx.wallpaper.AiXuanXiuXiuWallpaperInfo
import com.daltelix.axxx.wallpaper.AiXuanXuanXiuXiuWallpaperType
import org.json.JSONObject
import unnamed.JsonRequestClient
import unnamed.RequestSender2
import unnamed.StringCrypto

/**
 * The nature main screen's pages, from one backend call: the cut-out categories (each with its
 * materials), and the wallpapers of each [AiXuanXuanXiuXiuWallpaperType] (by its index), in the
 * enum's order; a type without wallpapers gets no page. A failed call leaves both lists unset.
 */
class AiXuanXiuXiuMainVM : ViewModel() {

    private val imageMattingCategories = MutableLiveData<List<AiXuanXiuXiuImageMattingListDataItem>>()
    private val wallpaperTypes = MutableLiveData<List<AiXuanXiuXiuWallpaperInfo>>()

    fun getImageMattingCategories(): LiveData<List<AiXuanXiuXiuImageMattingListDataItem>> = imageMattingCategories

    fun getWallpaperTypes(): LiveData<List<AiXuanXiuXiuWallpaperInfo>> = wallpaperTypes

    fun loadData(context: Context) {
        RequestSender2().requestLoadNature(JSONObject(), object : JsonRequestClient.ResultListener {
            override fun onSuccess(j: JSONObject?) {
                val data = j?.optJSONObject(StringCrypto.decrypt("")) ?: return
                val categories = data.optJSONArray(StringCrypto.decrypt(""))?.let {
                    GsonUtils.fromJson<List<AiXuanXiuXiuImageMattingListDataItem>>(
                        it.toString(),
                        GsonUtils.getListType(AiXuanXiuXiuImageMattingListDataItem::class.java)
                    )
                }
                imageMattingCategories.value = categories.orEmpty()
                wallpaperTypes.value = wallpapersOf(data.optJSONObject(StringCrypto.decrypt("")))
            }

            override fun onFailure2(j: JSONObject?) {
            }
        })
    }

    companion object {
        /** The wallpaper pages: [byIndex] maps a type's index to its image URLs. */
        fun wallpapersOf(byIndex: JSONObject?): List<AiXuanXiuXiuWallpaperInfo> =
            AiXuanXuanXiuXiuWallpaperType.values().mapNotNull { type ->
                val urls = byIndex?.optJSONArray(type.index.toString())
                    ?.let { array -> (0 until array.length()).map { array.optString(it) }.filter { it.isNotEmpty() } }
                urls?.takeIf { it.isNotEmpty() }?.let { AiXuanXiuXiuWallpaperInfo(type.typeName, it) }
            }
    }
}
