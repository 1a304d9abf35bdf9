// Part of the stand-in backend server: the face-check service's temporary key (the senders'
// TCKeyBean). Each request gets a new key, kept with the server's state; the face-check service
// itself is not rebuilt (its address is hidden in the app).
package standin.server.handlers

import java.util.UUID
import org.json.JSONObject
import standin.server.Handler
import standin.server.Reply
import standin.server.ServerRequest
import standin.server.StandInServer

object FaceKeyHandler : Handler {

    override fun accepts(request: ServerRequest) = request.simpleType == "TCKeyBean"

    override fun handle(request: ServerRequest, server: StandInServer): Reply {
        val key = server.state.add("tcKeys", JSONObject()
            .put("tmpSecretKey", UUID.randomUUID().toString().replace("-", ""))
            .put("token", UUID.randomUUID().toString()))
        key.put("tmpSecretId", "standin-" + key.getString("id"))
        return Reply.of(server, request, JSONObject(key.toString()).apply { remove("id") })
    }
}
