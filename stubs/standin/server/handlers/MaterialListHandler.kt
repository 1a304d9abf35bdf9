// Part of the stand-in backend server: material lists (Net's List<MaterialBean>, the senders' MaterialBean): the
// data file's materials of the category or model code the request names, else all, in pages of the
// data file's `pageSize` when the request carries a page number; a sender's request naming a material id gets that one.
package standin.server.handlers

import org.json.JSONArray
import standin.server.Handler
import standin.server.Reply
import standin.server.ServerRequest
import standin.server.StandInServer

object MaterialListHandler : Handler {

    override fun accepts(request: ServerRequest) =
        request.element == "MaterialBean" && HairChangeHandler.formValues(request) == null // hair lists: HairChangeHandler

    override fun handle(request: ServerRequest, server: StandInServer): Reply {
        val all = server.data.getJSONArray("materials").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
        val values = request.values().map { it.toString() }.toSet()
        // the senders' single material (MaterialLoader.getCacheMaterialItem): the one whose id the body carries
        if (!request.viaNet) all.firstOrNull { it.optString("materialId") in values }?.let { return Reply.sdk(server, it) }
        val chosen = all.filter { it.optString("categoryCode") in values || it.optString("modelCode") in values }
            .ifEmpty { all }
        val page = request.values().filterIsInstance<Int>().firstOrNull { it > 0 }
        val size = server.data.getInt("pageSize")
        val shown = if (page == null) chosen else chosen.drop((page - 1) * size).take(size)
        return Reply.of(server, request, JSONArray(shown))
    }
}
