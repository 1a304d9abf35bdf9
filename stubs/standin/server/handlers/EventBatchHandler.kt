// Part of the stand-in backend server: event uploads. A body whose values hold events (a JSON array,
// or a JSON text of one) is a batch: each event is stored and the answer is how many were taken.
package standin.server.handlers

import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import standin.server.Handler
import standin.server.Reply
import standin.server.ServerRequest
import standin.server.StandInServer

object EventBatchHandler : Handler {

    override fun accepts(request: ServerRequest) = request.type.isEmpty() && events(request).isNotEmpty()

    override fun handle(request: ServerRequest, server: StandInServer): Reply {
        val events = events(request)
        events.forEach { server.state.add("events", it) }
        return Reply.sdk(server, JSONObject().put("count", events.size))
    }

    private fun events(request: ServerRequest): List<JSONObject> {
        val arrays = (listOf(request.json) + request.values()).mapNotNull {
            when (it) {
                is JSONArray -> it
                is String -> runCatching { JSONTokener(it).nextValue() as? JSONArray }.getOrNull()
                else -> null
            }
        }
        return arrays.flatMap { a -> (0 until a.length()).mapNotNull { a.optJSONObject(it) } }
    }
}
