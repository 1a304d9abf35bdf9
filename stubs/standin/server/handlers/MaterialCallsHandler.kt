// Part of the stand-in backend server: the app's material calls (StickerRepository: feedback
// config, stickers with their layers, material pages, home banners), answered in the SDK envelope from the data file.
// The request bodies' keys are hidden (all ""), so a body keeps only its last value: every call
// answers the whole list.
package standin.server.handlers

import org.json.JSONArray
import org.json.JSONObject
import standin.server.Handler
import standin.server.Reply
import standin.server.ServerRequest
import standin.server.StandInServer

object MaterialCallsHandler : Handler {

    override fun accepts(request: ServerRequest) =
        request.simpleType in setOf("FeedbackConfig", "StickerList", "MaterialList", "HomeBannerBean")

    override fun handle(request: ServerRequest, server: StandInServer): Reply = Reply.sdk(
        server,
        when (request.simpleType) {
            "FeedbackConfig" -> server.data.optJSONObject("feedbackConfig") ?: JSONObject()
            "HomeBannerBean" -> server.data.optJSONArray("homeBanners") ?: JSONArray()
            "StickerList" -> server.data.optJSONArray("stickers") ?: JSONArray()
            else -> server.data.getJSONArray("materials")
        }
    )
}
