// Part of the stand-in backend server: hair change. The app's hair calls send form bodies (ParamsBody):
// their names are hidden (all ""), but a form keeps every value in order, so the values tell them apart.
// - HairResultBean: [gender, level, photo address, face shape] (by hairstylist level) or [haircut id,
//   photo address] (by haircut): the uploaded photo with its hair region (the top of the picture) dyed
//   in a colour the haircut or level picks, deeper the higher the level (a plain stand-in, not a model),
//   served at /hair/<id>.png and kept among the user's works (scene HAIR_CHANGE); no photo address: 400.
// - List<MaterialBean> with a form body: the data file's `haircuts`, those of the gender and level for [gender, level]
//   (the screen's haircut lists), else the page [page, size, ...] of all (the manual list).
// - List<String> at /<gender code><face shape> (the address's hidden parts are empty): the haircuts the
//   data file's `hairRecommendations` gives the face shape.
// A form call is answered encrypted (by the server, as a form counts as encrypted), as the app reads every answer off the debug servers.
package standin.server.handlers

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.concurrent.ConcurrentHashMap
import javax.imageio.ImageIO
import org.json.JSONArray
import org.json.JSONObject
import standin.server.Handler
import standin.server.Reply
import standin.server.ServerRequest
import standin.server.StandInServer

object HairChangeHandler : Handler {

    private val recommendation = Regex("/(-1|\\d)(-?\\d+)")

    private val dyes = listOf(Color(0x3B2A1E), Color(0xA5562B), Color(0x1C1C1C), Color(0xD9A441), Color(0x7A2E2E), Color(0x5B3A8E))

    /** Made pictures by result id. */
    private val results = ConcurrentHashMap<String, ByteArray>()

    override fun accepts(request: ServerRequest) = when {
        request.method == "GET" -> request.path.startsWith("/hair/") ||
            request.simpleType == "List<String>" && recommendation.matches(request.path)
        else -> request.simpleType == "HairResultBean" || request.element == "MaterialBean" && formValues(request) != null
    }

    override fun handle(request: ServerRequest, server: StandInServer): Reply {
        if (request.method == "GET" && request.path.startsWith("/hair/")) {
            val bytes = results[request.path.removePrefix("/hair/").removeSuffix(".png")] ?: return Reply.status(404)
            return Reply.bytes(bytes, "image/png")
        }
        if (request.method == "GET") {
            val shape = recommendation.matchEntire(request.path)!!.groupValues[2]
            val all = server.data.getJSONObject("hairRecommendations")
            return Reply.of(server, request, all.optJSONArray(shape) ?: all.getJSONArray("-1"))
        }
        val values = formValues(request).orEmpty()
        val answer: Any = if (request.simpleType == "HairResultBean") {
            result(values, server) ?: return Reply.status(400)
        } else {
            val numbers = values.mapNotNull { it.toIntOrNull() }
            val all = haircuts(server)
            if (values.size == 2) JSONArray(all.filter { it.optInt("gender") == numbers.getOrNull(0) && it.optInt("level") == numbers.getOrNull(1) })
            else {
                val page = numbers.getOrNull(0)?.coerceAtLeast(1) ?: 1
                val size = numbers.getOrNull(1)?.takeIf { it > 0 } ?: all.size
                JSONArray(all.drop((page - 1) * size).take(size))
            }
        }
        val body = answer.toString().replace("\"media/", "\"${server.url}media/").replace("\"media\\/", "\"${server.url}media/")
        return Reply(200, body) // a form call counts as encrypted: the server encrypts the answer
    }

    /** The made result, or null when the request carries no photo address or the photo can't be read. */
    private fun result(values: List<String>, server: StandInServer): JSONObject? {
        val at = values.indexOfFirst { it.contains("://") }
        if (at < 0) return null
        val photo = read(values[at], server) ?: return null
        val haircut = haircuts(server).firstOrNull { it.optString("materialId") in values.take(at) }
        val level = haircut?.optInt("level") ?: values.take(at).mapNotNull { it.toIntOrNull() }.getOrNull(1)?.coerceIn(1, 3) ?: 1
        val dye = dyes[(haircut?.optString("materialId")?.hashCode() ?: level).mod(dyes.size)]
        val hair = photo.height * (25 + 10 * level) / 100
        val alpha = 0.35 + 0.15 * level
        for (y in 0 until hair) for (x in 0 until photo.width) {
            val c = Color(photo.getRGB(x, y))
            fun mix(a: Int, b: Int) = (a * (1 - alpha) + b * alpha).toInt()
            photo.setRGB(x, y, Color(mix(c.red, dye.red), mix(c.green, dye.green), mix(c.blue, dye.blue)).rgb)
        }
        val out = ByteArrayOutputStream()
        ImageIO.write(photo, "png", out)
        val id = server.state.nextId()
        results[id] = out.toByteArray()
        val url = "${server.url}hair/$id.png"
        val materialId = haircut?.optString("materialId") ?: "hairstylist-$level"
        server.state.add("works", JSONObject().put("materialId", materialId).put("worksUrl", url)
            .put("thumbUrl", url).put("scene", "HAIR_CHANGE"))
        return JSONObject().put("materialId", materialId).put("resultUrl", url).put("activityId", "hair")
            .put("videoNo", materialId).put("name", haircut?.optString("name") ?: "Level $level")
    }

    private fun read(address: String, server: StandInServer): BufferedImage? = runCatching {
        val image = ImageIO.read(ByteArrayInputStream(ObjectStoreHandler.read(server, address)))
        BufferedImage(image.width, image.height, BufferedImage.TYPE_INT_RGB).also { it.createGraphics().drawImage(image, 0, 0, null) }
    }.getOrNull()

    private fun haircuts(server: StandInServer): List<JSONObject> =
        server.data.getJSONArray("haircuts").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    /** A form body's values in order; null when the body is no form. */
    fun formValues(request: ServerRequest): List<String>? {
        if (request.encrypted && !request.contentType.contains("form") || request.json != null || !request.text.contains('=')) return null
        return request.formValues()
    }
}
