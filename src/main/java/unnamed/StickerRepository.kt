package unnamed

import org.json.JSONObject

/**
 * The backend's material calls (sent as [RequestSender2] sends): the feedback config, categories,
 * stickers, a category's materials, a subject's materials and the home banners. Each answer's data
 * is what its name says; the listener gets the whole answer.
 */
object StickerRepository : RequestSender2() {

    fun fetchConfig(listener: JsonRequestClient.ResultListener) = send("FeedbackConfig", null, listener)

    fun fetchCategories(params: JSONObject, listener: JsonRequestClient.ResultListener) =
        send("CategoryBean", params, listener)

    fun fetchStickers(params: JSONObject, listener: JsonRequestClient.ResultListener) =
        send("ImgStickerBean", params, listener)

    fun fetchCategoryStickers(params: JSONObject, listener: JsonRequestClient.ResultListener) =
        send("MaterialBean", params, listener)

    fun fetchMaterials(params: JSONObject, listener: JsonRequestClient.ResultListener) =
        send("MaterialBean", params, listener)

    fun fetchHomeBanners(params: JSONObject, listener: JsonRequestClient.ResultListener) =
        send("HomeBannerBean", params, listener)
}
