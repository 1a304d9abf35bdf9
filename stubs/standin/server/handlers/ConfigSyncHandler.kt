// Part of the stand-in backend server: the SDK's config sync (asked last). Any untyped request the others leave gets the data
// file's `sdkConfig` with the version the server is at; a request that carries the current version
// as one of its values is told there is nothing new (data null). Each fetch is recorded.
package standin.server.handlers

import org.json.JSONObject
import standin.server.Handler
import standin.server.Reply
import standin.server.ServerRequest
import standin.server.StandInServer

object ConfigSyncHandler : Handler {

    override fun accepts(request: ServerRequest) = request.type.isEmpty()

    override fun handle(request: ServerRequest, server: StandInServer): Reply {
        val config = server.data.getJSONObject("sdkConfig")
        val version = config.optInt("version")
        server.state.add("configFetches", JSONObject().put("body", request.text))
        val upToDate = request.values().any { it.toString() == version.toString() }
        return Reply.sdk(server, if (upToDate) null else config)
    }
}
