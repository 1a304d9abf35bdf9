// Part of the stand-in backend server: the surname avatar templates (Net's List<LastNameAvatarMaterial>)
// from the data file's `lastNameAvatars`: those of the category the request names (else all), the
// page its last two numbers give (page, size; a body that kept only one number is page 1 of that
// size). Each template's font is a file in the media folder, served like any media.
package standin.server.handlers

import org.json.JSONArray
import standin.server.Handler
import standin.server.Reply
import standin.server.ServerRequest
import standin.server.StandInServer

object LastNameAvatarHandler : Handler {

    override fun accepts(request: ServerRequest) = request.element == "LastNameAvatarMaterial"

    override fun handle(request: ServerRequest, server: StandInServer): Reply {
        val all = server.data.getJSONArray("lastNameAvatars").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
        val values = request.values()
        val chosen = all.filter { it.optString("categoryCode") in values.map { v -> v.toString() } }.ifEmpty { all }
        val numbers = values.filterIsInstance<Int>()
        val size = numbers.lastOrNull()?.takeIf { it > 0 } ?: chosen.size
        val page = if (numbers.size >= 2) maxOf(1, numbers[numbers.size - 2]) else 1
        return Reply.of(server, request, JSONArray(chosen.drop((page - 1) * size).take(size)))
    }
}
