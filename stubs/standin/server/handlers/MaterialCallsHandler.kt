// Part of the stand-in backend server: the app's material calls (StickerRepository: feedback
// config, stickers with their layers, material pages, home banners), answered in the SDK envelope from the data file.
// The request bodies' keys are hidden (all ""), so a body keeps only its last value: every call
// answers the whole list, but the subject list (MaterialList whose last value is a text, the subject
// id; a category's page ends on a number): that subject's materials, refused with an empty id; and the
// stickers, the chosen one (the body's last value, when it is a sticker's id) first.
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

    override fun handle(request: ServerRequest, server: StandInServer): Reply {
        return Reply.sdk(server, when (request.simpleType) {
            "FeedbackConfig" -> server.data.optJSONObject("feedbackConfig") ?: JSONObject()
            "HomeBannerBean" -> server.data.optJSONArray("homeBanners") ?: JSONArray()
            "MaterialList" -> if (request.values().any { it is String }) subject(request, server) ?: return Reply.sdkError(1)
                else server.data.getJSONArray("materials")
            "StickerList" -> (server.data.optJSONArray("stickers") ?: JSONArray()).let { a ->
                val chosen = request.values().lastOrNull()?.toString()
                JSONArray((0 until a.length()).map { a.getJSONObject(it) }.sortedByDescending { it.optString("materialId") == chosen })
            }
            else -> server.data.getJSONArray("materials")
        })
    }

    /** A subject's materials (the data file's `subjects`: id to material ids); null when the id is empty. */
    private fun subject(request: ServerRequest, server: StandInServer): JSONArray? {
        val id = request.values().map { it.toString() }.firstOrNull { it.isNotEmpty() } ?: return null
        val ids = server.data.getJSONObject("subjects").optJSONArray(id)?.let { a -> (0 until a.length()).map { a.getString(it) } }.orEmpty()
        val all = server.data.getJSONArray("materials")
        return JSONArray((0 until all.length()).map { all.getJSONObject(it) }.filter { it.optString("materialId") in ids })
    }
}
