// Part of the stand-in backend server: the user's works in "mine" (MineWorkPresenter, the styles list).
// A work is a record of kind "works" that the task handlers add when a result is made:
//   server.state.add("works", JSONObject().put("materialId", ...).put("worksUrl", ...).put("scene", FunctionScene name))
// state.add gives it its "id", the id a delete names; MineWorkBean reads id, materialId and worksUrl.
// The list request's keys are hidden (all ""), so its body keeps only its last value, the page size:
// the answer is the first page of that size, newest first, of every scene (source and page are lost).
// A delete (Post<String> whose body holds a list of work ids) removes those works; ids of no work: 404.
package standin.server.handlers

import org.json.JSONArray
import org.json.JSONObject
import standin.server.Handler
import standin.server.Reply
import standin.server.ServerRequest
import standin.server.StandInServer

object WorksHandler : Handler {

    override fun accepts(request: ServerRequest) =
        request.simpleType == "List<MineWorkBean>" || request.simpleType == "String" && idsOf(request) != null

    override fun handle(request: ServerRequest, server: StandInServer): Reply {
        val works = server.state.list("works")
        val ids = idsOf(request) ?: run {
            val size = request.values().filterIsInstance<Number>().lastOrNull()?.toInt() ?: works.size
            return Reply.net(JSONArray(works.reversed().take(size)))
        }
        val gone = works.filter { it.optString("id") in ids }
        if (gone.isEmpty()) return Reply.status(404)
        works.removeAll(gone)
        return Reply.net(JSONObject().put("", true))
    }

    /** The body's list of work ids (strings), or null. */
    private fun idsOf(request: ServerRequest): Set<String>? {
        val list = request.values().filterIsInstance<JSONArray>().firstOrNull() ?: return null
        val ids = (0 until list.length()).map { list.opt(it) }
        return if (ids.isNotEmpty() && ids.all { it is String }) ids.map { it as String }.toSet() else null
    }
}
