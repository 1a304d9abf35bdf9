// Part of the stand-in backend server: the uploads' credentials (StsConfigBean) and the object store
// they name, which is this server (an IP endpoint, so the OSS SDK reaches it path-style: /bucket/key).
// A PUT keeps the object under "uploads" in the server's state; a GET serves it back as bytes with its
// type, at /bucket/key and at /key, the path of the address the uploader hands the app
// (hidden prefix + bucket + "." + endpoint + "/" + key).
package standin.server.handlers

import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject
import standin.server.Handler
import standin.server.Reply
import standin.server.ServerRequest
import standin.server.StandInServer

object ObjectStoreHandler : Handler {

    const val BUCKET = "uploads"

    /** Every path an object was stored at (while any server of this process ran). */
    private val paths = ConcurrentHashMap.newKeySet<String>()

    override fun accepts(request: ServerRequest) = request.simpleType == "StsConfigBean" ||
        request.method == "PUT" && request.path.startsWith("/$BUCKET/") ||
        request.method == "GET" && request.path in paths

    override fun handle(request: ServerRequest, server: StandInServer): Reply = when (request.method) {
        "PUT" -> put(request, server)
        "GET" -> find(server, request.path)?.let {
            Reply.bytes(Base64.getDecoder().decode(it.getString("data")), it.getString("contentType"))
        } ?: Reply.status(404)
        // the credentials: a temporary token for this device's uploads to the bucket on this server
        else -> Reply.of(server, request, JSONObject().put("bucket", BUCKET).put("endpoint", server.url.removeSuffix("/"))
            .put("accessKeyId", "standin").put("accessKeySecret", "standin-secret")
            .put("securityToken", "token-" + server.state.nextId()))
    }

    private fun put(request: ServerRequest, server: StandInServer): Reply {
        val key = request.path.removePrefix("/$BUCKET/")
        val md5 = MessageDigest.getInstance("MD5").digest(request.bytes).joinToString("") { "%02X".format(it) }
        server.state.add("uploads", JSONObject().put("key", key).put("contentType", request.contentType)
            .put("data", Base64.getEncoder().encodeToString(request.bytes)))
        paths += request.path
        paths += "/$key"
        return Reply(200, "", ByteArray(0), mapOf("ETag" to "\"$md5\"", "x-oss-request-id" to server.state.nextId()))
    }

    /** The latest object stored at [path] (/bucket/key or /key) on [server]. */
    private fun find(server: StandInServer, path: String): JSONObject? {
        val key = path.removePrefix("/").removePrefix("$BUCKET/")
        return server.state.list("uploads").lastOrNull { it.getString("key") == key }
    }

    /** The bytes of the object at [address] as the uploader handed it to the app (for the handlers of the jobs it goes to). */
    fun read(server: StandInServer, address: String): ByteArray? =
        find(server, "/" + address.substringAfterLast("://").substringAfter('/'))?.let { Base64.getDecoder().decode(it.getString("data")) }
}
