/*
 * Fetches materials, banners, categories and stickers from remote endpoints and passes the results
 * to a view. Each method builds a JSONObject of arguments, sends it through RequestSender2 or
 * StickerRepository, and parses one string field of the response with Gson. It then casts the
 * mutable view to the interface it needs, HomeView or CategoryListView, and drops the result if
 * the cast fails. Material for each category is cached in memory, so a repeated lookup skips the
 * network. Most failures call showState, but banner and single-material failures do not.
 */
package unnamed

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.HomeBannerBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import org.json.JSONObject

// 加载数据
class MaterialLoader(view: ViewUtils?) {
    /**
     * The listeners read this when a response arrives, not when the request is sent, so replacing
     * or clearing it in between changes who receives the result.
     */
    var view: ViewUtils? = view
    /**
     * Keyed by category id; an entry is added only after a successful parse and is never removed.
     */
    private val cache = HashMap<String, MaterialBean>(8)

    /**
     * A cache hit answers synchronously. An empty id, a failed request or an unparsed body never
     * invokes callback.
     */
    fun getCacheMaterialItem(categoryId: String, callback: (MaterialBean)-> Unit) {
        if (TextUtils.isEmpty(categoryId)) {
            return
        }
        if (cache.containsKey(categoryId)) {
            val m = cache[categoryId]
            if (m != null) {
                callback.invoke(m)
                return
            }
        }
        // Each listener branch calls hideLoading, so the indicator closes on success and on
        // failure.
        AdReporter3.showLoading()
        val args = JSONObject()
        args.put(StringCrypto.decrypt(""), categoryId)
        RequestSender2().requestLoadSelfLabel(args, object : JsonRequestClient.ResultListener {
            override fun onSuccess(response: JSONObject?) {
                AdReporter3.hideLoading()
                response?.let {
                    val data = GsonUtils.fromJson<MaterialBean>(response.optString(StringCrypto.decrypt("SVRCVA==")), MaterialBean::class.java)
                    if (data != null) {
                        callback.invoke(data)
                        // This is stored after the callback runs, so a second request for the same
                        // id sent before this one answers still goes to the network.
                        cache[categoryId] = data
                    }
                }
            }

            override fun onFailure2(response: JSONObject?) {
                AdReporter3.hideLoading()
            }
        })
    }

    /**
     * Unlike the other loaders, a missing list reaches onHomeBannersLoaded as null rather than as
     * an empty list, and a failure is ignored.
     */
    fun getActivityListByType(activityType: String) {
        val args = JSONObject()
        args.put(StringCrypto.decrypt(""), activityType)
        StickerRepository.fetchHomeBanners(args, object : JsonRequestClient.ResultListener{
            override fun onSuccess(response: JSONObject?) {
                val list = if (response == null) null else GsonUtils.fromJson<ArrayList<HomeBannerBean>>(
                    response.optString(StringCrypto.decrypt("")), GsonUtils.getListType(HomeBannerBean::class.java))
                val cb = view as? HomeView
                cb?.onHomeBannersLoaded(list)
            }
            override fun onFailure2(response: JSONObject?) {}
        })
    }

    // HomeFragment's name for it: the categories of a scene tag
    fun loadCategories(key: String) = getActivityList(key)

    fun getActivityList(key: String) {
        val args = JSONObject()
        args.put(StringCrypto.decrypt(""), key)
        args.put(StringCrypto.decrypt(""), 1)
        StickerRepository.fetchCategories(args, object : JsonRequestClient.ResultListener {
            override fun onSuccess(response: JSONObject?) {
                val list = if (response == null) null else GsonUtils.fromJson<ArrayList<CategoryBean>>(
                    response.optString(StringCrypto.decrypt("")), GsonUtils.getListType(CategoryBean::class.java))
                val cb = view as? CategoryListView ?: return
                // The empty-list fallback means onCategoriesLoaded never receives null.
                cb.onCategoriesLoaded(list ?: ArrayList<CategoryBean>())
            }
            override fun onFailure2(response: JSONObject?) {
                view?.apply {
                    showState()
                }
            }
        })
    }

    /**
     * pageSize defaults to 10; for example, getAlbumListByType(type, 2) requests page 2 with 10
     * items.
     */
    fun getAlbumListByType(activityType: String, page: Int, pageSize: Int = 10) {
        val args = JSONObject()
        args.put(StringCrypto.decrypt(""), page)
        args.put(StringCrypto.decrypt(""), pageSize)
        args.put(StringCrypto.decrypt(""), activityType)
        StickerRepository.fetchMaterials(args, object : JsonRequestClient.ResultListener {
            override fun onSuccess(response: JSONObject?) {
                val list = if (response == null) null else GsonUtils.fromJson<ArrayList<MaterialBean>>(response.optString(
                    StringCrypto.decrypt("")), GsonUtils.getListType(MaterialBean::class.java))
                val cb = view as? HomeView ?: return
                // Copies the parsed list into a new ArrayList, or passes an empty one when nothing
                // was parsed.
                cb.onMaterialsLoaded(list?.let{ArrayList<MaterialBean>(it)} ?: ArrayList())
            }
            override fun onFailure2(response: JSONObject?) {
                view?.apply {
                    showState()
                }
            }
        })
    }

    fun getImgStickerListByCategory(materialBean: CategoryBean, cursor: Int, size: Int = 10, isRefresh: Boolean = false) {
        val args = JSONObject()
        // Null modelCode or categoryCode is sent as an empty string rather than omitted.
        args.put(StringCrypto.decrypt(""), materialBean.modelCode ?: "")
        args.put(StringCrypto.decrypt(""), materialBean.categoryCode ?: "")
        args.put(StringCrypto.decrypt(""), cursor)
        args.put(StringCrypto.decrypt(""), size)
        // For example, isRefresh = true sends 1 and the default sends 0.
        args.put(StringCrypto.decrypt(""), if (isRefresh) 1 else 0)
        args.put(StringCrypto.decrypt(""), 1)
        StickerRepository.fetchCategoryStickers(args, object : JsonRequestClient.ResultListener {
            override fun onSuccess(response: JSONObject?) {
                val list = if (response == null) null else GsonUtils.fromJson<ArrayList<MaterialBean>>(
                    response.optString(StringCrypto.decrypt("")), GsonUtils.getListType(MaterialBean::class.java))
                val cb = view as? HomeView ?: return
                cb.onMaterialsLoaded(list?.let{ArrayList<MaterialBean>(it)} ?: ArrayList())
            }
            override fun onFailure2(response: JSONObject?) {
                view?.apply {
                    showState()
                }
            }
        })
    }
}
