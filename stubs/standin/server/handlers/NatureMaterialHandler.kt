// Part of the stand-in backend server: the nature main screen's materials (NatureMaterialBean): the
// data file's `nature` cut-out categories (each with its materials) and wallpapers by type index.
package standin.server.handlers

import org.json.JSONObject
import standin.server.Handler
import standin.server.Reply
import standin.server.ServerRequest
import standin.server.StandInServer

object NatureMaterialHandler : Handler {

    override fun accepts(request: ServerRequest) = request.simpleType == "NatureMaterialBean"

    override fun handle(request: ServerRequest, server: StandInServer): Reply {
        val nature = server.data.getJSONObject("nature")
        val wallpapers = nature.getJSONObject("wallpapers")
        // the app reads both fields under the one hidden name: the object keeps the one written last,
        // the wallpapers, so the cut-out categories don't reach the screen
        return Reply.of(server, request, JSONObject()
            .put("categories", nature.getJSONArray("categories"))
            .put("wallpapers", wallpapers)
            .put("", wallpapers))
    }
}
