// Part of the stand-in backend server: the media the data file names ("media/..." there is served
// from the media folder beside the data file, as bytes with their type; the server answers those
// names as addresses on itself).
package standin.server.handlers

import java.io.File
import java.net.URLConnection
import standin.server.Handler
import standin.server.Reply
import standin.server.ServerRequest
import standin.server.StandInServer

object MediaHandler : Handler {

    override fun accepts(request: ServerRequest) = request.method == "GET" && request.path.startsWith("/media/")

    override fun handle(request: ServerRequest, server: StandInServer): Reply {
        val file = File(server.mediaDir, request.path.removePrefix("/media/"))
        if (!file.isFile || file.parentFile != server.mediaDir) return Reply.status(404)
        return Reply.bytes(file.readBytes(), URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream")
    }
}
