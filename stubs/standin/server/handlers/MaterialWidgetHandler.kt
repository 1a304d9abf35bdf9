// Part of the stand-in backend server: the home-screen widget's materials (RequestSender2.requestLoadX,
// MaterialWidgetBean): the data file's `materialWidget` category with the materials it names, each with its
// thumbnail as served media.
package standin.server.handlers

import org.json.JSONArray
import org.json.JSONObject
import standin.server.Handler
import standin.server.Reply
import standin.server.ServerRequest
import standin.server.StandInServer

object MaterialWidgetHandler : Handler {

    override fun accepts(request: ServerRequest) = request.element == "MaterialWidgetBean"

    override fun handle(request: ServerRequest, server: StandInServer): Reply {
        val widget = server.data.getJSONObject("materialWidget")
        val ids = widget.getJSONArray("materials").let { a -> (0 until a.length()).map { a.getString(it) } }
        val all = server.data.getJSONArray("materials").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
        return Reply.of(server, request, JSONObject()
            .put("categoryCode", widget.getString("categoryCode"))
            .put("categoryName", widget.getString("categoryName"))
            .put("materialList", JSONArray(ids.mapNotNull { id -> all.firstOrNull { it.optString("materialId") == id } })))
    }
}
