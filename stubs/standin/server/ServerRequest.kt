// Part of the stand-in backend server (tests and the start command): one request as the server sees it.
package standin.server

import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

class ServerRequest(
    val method: String,
    val path: String,
    /** Query parameters by name (the app's names are hidden, so most are under ""). */
    val query: Map<String, List<String>>,
    /** The type the caller expects (Net stand-in's and the app senders' `X-Net-Type` header), or "". */
    val type: String,
    /** The body as text, after decryption. */
    val text: String,
    /** Whether the body came encrypted (or as a form, which the app sends plain): the answer goes encrypted. */
    val encrypted: Boolean,
    /** Whether the body was unreadable (encrypted text that does not decrypt). */
    val unreadable: Boolean,
    /** The body as it came (a file the object store keeps), and its content type. */
    val bytes: ByteArray = ByteArray(0),
    val contentType: String = "",
) {
    /** The body as JSON (object or array), or null. */
    val json: Any? = runCatching { if (text.isBlank()) null else JSONTokener(text).nextValue() }.getOrNull()

    val jsonObject: JSONObject? get() = json as? JSONObject
    val jsonArray: JSONArray? get() = json as? JSONArray

    /** The type's simple name with its type arguments' simple names (`List<I2VWorkItem>`). */
    val simpleType: String = type.replace(Regex("[\\w.]+\\.(\\w+)"), "$1")

    /** The simple name of what the answer holds, a list's element for a list (`I2VWorkItem`). */
    val element: String = simpleType.removePrefix("List<").removeSuffix(">")

    /** Net's header names the full type (with its package); the app's senders name it simply. */
    val viaNet: Boolean = type.contains('.')

    /** Every value of the body (the app's keys are hidden, so values are what tells requests apart). */
    fun values(): List<Any?> = when (val j = json) {
        is JSONObject -> j.keys().asSequence().map { j.opt(it) }.toList()
        is JSONArray -> (0 until j.length()).map { j.opt(it) }
        else -> emptyList()
    }

    /** The values of a form body (`a=1&b=2`), in order (the app's names are hidden). */
    fun formValues(): List<String> =
        text.split('&').filter { it.isNotEmpty() }.map { URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    companion object {
        fun read(exchange: HttpExchange, plainWhenBodiless: Boolean): ServerRequest {
            val bytes = exchange.requestBody.readBytes()
            val raw = bytes.toString(Charsets.UTF_8)
            val contentType = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
            val looksJson = raw.trimStart().let { it.startsWith("{") || it.startsWith("[") }
            // the app sends its encrypted bodies as text or untyped; a file (image/..., octet-stream) goes as it is
            val typedFile = contentType.startsWith("image/") || contentType.startsWith("application/octet-stream")
            val encrypted = raw.isNotBlank() && !looksJson && !contentType.contains("form") && !typedFile
            val text = if (encrypted) ServerCrypto.decrypt(raw) else raw
            val query = LinkedHashMap<String, MutableList<String>>()
            exchange.requestURI.rawQuery?.split('&')?.filter { it.isNotEmpty() }?.forEach {
                val name = URLDecoder.decode(it.substringBefore('='), "UTF-8")
                val value = URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
                query.getOrPut(name) { ArrayList() }.add(value)
            }
            return ServerRequest(
                method = exchange.requestMethod,
                path = exchange.requestURI.path,
                query = query,
                type = exchange.requestHeaders.getFirst(TYPE_HEADER).orEmpty(),
                text = text.orEmpty(),
                encrypted = encrypted || ((raw.isBlank() || contentType.contains("form")) && !plainWhenBodiless),
                unreadable = encrypted && text == null,
                bytes = bytes,
                contentType = contentType,
            )
        }

        const val TYPE_HEADER = "X-Net-Type"
    }
}
