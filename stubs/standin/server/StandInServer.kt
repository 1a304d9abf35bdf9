// Stand-in for the app's and the SDK's backend (its addresses are hidden): one small HTTP server on
// 127.0.0.1 that the tests and the start command run. start() sets the system property that
// unnamed.NetContext reads, so the app reaches it through that setting. Lists and configs come from
// the data file (data.json beside this file), state (tasks, works, uploads, orders, events, configs)
// is kept while it runs, and each answer is computed by the handler that accepts the request.
package standin.server

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import org.json.JSONObject
import unnamed.NetContext

class StandInServer private constructor(val data: JSONObject, val mediaDir: File) {

    /** What the server keeps while it runs, by kind (tasks, works, uploads, orders, events ...). */
    val state = ServerState()

    /** Every request it answered, in order (for tests and the log). */
    val requests = CopyOnWriteArrayList<ServerRequest>()

    private val http: HttpServer = bind()

    val url: String get() = "http://127.0.0.1:${http.address.port}/"

    init {
        http.executor = Executors.newFixedThreadPool(4)
        http.createContext("/") { exchange ->
            val reply = try {
                val request = ServerRequest.read(exchange, System.getProperty(PLAIN_PROPERTY) == "true")
                requests.add(request)
                answer(request)
            } catch (e: Exception) {
                Reply.status(500)
            }
            val bytes = reply.bytes ?: reply.body.toByteArray(Charsets.UTF_8)
            reply.headers.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
            exchange.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }

    private fun answer(request: ServerRequest): Reply {
        if (request.unreadable) return Reply.status(400)
        if (!signatureHolds(request)) return Reply.status(403)
        val handler = Handlers.ALL.firstOrNull { it.accepts(request) } ?: return Reply.status(404)
        val reply = handler.handle(request, this)
        // files go as they are; the app's calls come back encrypted as they went
        if (reply.bytes != null) return reply
        val body = reply.body.replace(MEDIA, "\"${url}media$1")
        return Reply(reply.status, if (request.encrypted && reply.status == 200) ServerCrypto.encrypt(body) else body)
    }

    /** A request signed in its query (timestamp, then signature, under the hidden name) must hold. */
    private fun signatureHolds(request: ServerRequest): Boolean {
        val signed = request.query[""] ?: return true
        if (signed.size < 2) return true
        return ServerCrypto.verify(signed[signed.size - 2], signed[signed.size - 1])
    }

    fun stop() {
        http.stop(0)
        (http.executor as? java.util.concurrent.ExecutorService)?.shutdownNow()
        if (System.getProperty(NetContext.SERVER_PROPERTY) == url) System.clearProperty(NetContext.SERVER_PROPERTY)
    }

    companion object {
        /** System property naming another data file. */
        const val DATA_PROPERTY = "app.server.data"

        /** "true": body-less requests come from a debug build, so they are answered in plain text. */
        const val PLAIN_PROPERTY = "app.server.plain"

        /** A data file's "media/..." name in an answer (JSON may escape its slash). */
        private val MEDIA = Regex("\"media(\\\\?/)")

        /** The port the last server of this process took. */
        private var lastPort = 0

        /**
         * The last server's port when it is free, else a free one: the uploader keeps the object store
         * its credentials named (for their ten minutes), so a server started again stays at that address.
         */
        private fun bind(): HttpServer {
            val loopback = InetAddress.getLoopbackAddress()
            val http = try {
                HttpServer.create(InetSocketAddress(loopback, lastPort), 0)
            } catch (e: java.net.BindException) {
                HttpServer.create(InetSocketAddress(loopback, 0), 0)
            }
            lastPort = http.address.port
            return http
        }

        /** Starts a server on a free port and points the app at it. */
        @JvmStatic
        fun start(): StandInServer {
            val file = dataFile()
            val server = StandInServer(JSONObject(file.readText()), File(file.parentFile, "media"))
            server.http.start()
            System.setProperty(NetContext.SERVER_PROPERTY, server.url)
            return server
        }

        private fun dataFile(): File {
            System.getProperty(DATA_PROPERTY)?.let { return File(it) }
            var dir: File? = File(System.getProperty("user.dir")).absoluteFile
            while (dir != null) {
                val f = File(dir, "stubs/standin/server/data.json")
                if (f.isFile) return f
                dir = dir.parentFile
            }
            error("stubs/standin/server/data.json not found above ${System.getProperty("user.dir")}")
        }
    }
}
