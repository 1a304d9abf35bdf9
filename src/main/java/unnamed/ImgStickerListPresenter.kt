package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import org.json.JSONObject

/**
 * The sticker list screens' presenter: the categories for ImgStickerFragment and one category's
 * stickers, page by page, for ImgStickerItemFragment, from StickerRepository as
 * ImgStickerDetailPresenter asks it. A failed category load ends the refresh; a failed page reads
 * as an empty one (the list stops loading more).
 */
class ImgStickerListPresenter {

    private var categoryView: ImgStickerView? = null
    private var itemView: ImgStickerItemView? = null

    fun attachView(view: ImgStickerView) {
        categoryView = view
    }

    fun attachView(view: ImgStickerItemView) {
        itemView = view
    }

    fun detachView() {
        categoryView = null
        itemView = null
    }

    fun release() = detachView()

    fun loadCategories() {
        val params = JSONObject()
        params.put(StringDecoder.decrypt(""), StringDecoder.decrypt(""))
        StickerRepository.fetchCategories(params, object : JsonRequestClient.ResultListener {
            override fun onSuccess(result: JSONObject?) {
                val list: List<CategoryBean> = result?.let {
                    GsonUtils.fromJson<List<CategoryBean>>(
                        it.optString(StringDecoder.decrypt("")),
                        GsonUtils.getListType(CategoryBean::class.java)
                    )
                } ?: emptyList()
                categoryView?.showCategories(list)
            }

            override fun onFailure2(result: JSONObject?) {
                categoryView?.onRefreshFinished(REFRESH_FAILED)
            }
        })
    }

    fun loadStickers(category: CategoryBean, page: Int, pageSize: Int) {
        val params = JSONObject()
        params.put(StringDecoder.decrypt(""), category.modelCode ?: "")
        params.put(StringDecoder.decrypt(""), category.categoryCode ?: "")
        params.put(StringDecoder.decrypt(""), page)
        params.put(StringDecoder.decrypt(""), pageSize)
        StickerRepository.fetchStickers(params, object : JsonRequestClient.ResultListener {
            override fun onSuccess(result: JSONObject?) {
                val list: ArrayList<ImgStickerBean> = result?.let {
                    GsonUtils.fromJson<ArrayList<ImgStickerBean>>(
                        it.optString(StringDecoder.decrypt("")),
                        GsonUtils.getListType(ImgStickerBean::class.java)
                    )
                } ?: ArrayList()
                itemView?.onStickersLoaded(list)
            }

            override fun onFailure2(result: JSONObject?) {
                itemView?.onStickersLoaded(ArrayList())
            }
        })
    }

    companion object {
        const val REFRESH_FAILED = 0
    }
}
