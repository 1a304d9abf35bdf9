// Part of the stand-in backend server: the pictures of the photo effects (age, cartoon, art filter).
// A result is made from the user's uploaded photo by a plain pixel rule of each effect (no model),
// kept while the server runs, served at /results/<id>.png and recorded among the user's works.
package standin.server.handlers

import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.Base64
import javax.imageio.ImageIO
import org.json.JSONObject
import standin.server.Handler
import standin.server.Reply
import standin.server.ServerRequest
import standin.server.StandInServer

object ResultPictures : Handler {

    override fun accepts(request: ServerRequest) = request.method == "GET" && request.path.startsWith("/results/")

    override fun handle(request: ServerRequest, server: StandInServer): Reply {
        val record = server.state.find("results", request.path.removePrefix("/results/").removeSuffix(".png"))
            ?: return Reply.status(404)
        return Reply.bytes(Base64.getDecoder().decode(record.getString("png")), "image/png")
    }

    /** The uploaded photo whose address is among [values], or null (no address, or none uploaded there). */
    fun photoOf(server: StandInServer, values: List<Any?>): BufferedImage? =
        values.filterIsInstance<String>().firstNotNullOfOrNull { ObjectStoreHandler.read(server, it) }
            ?.let { ImageIO.read(ByteArrayInputStream(it)) }

    /**
     * Applies [rule] (an ARGB pixel to an ARGB pixel) to [photo], keeps the picture and records it
     * as a work of [scene] made with [materialId]; answers the picture's address.
     */
    fun make(server: StandInServer, photo: BufferedImage, scene: String, materialId: String, rule: (Int) -> Int): String {
        val out = BufferedImage(photo.width, photo.height, BufferedImage.TYPE_INT_ARGB)
        for (y in 0 until photo.height) for (x in 0 until photo.width) out.setRGB(x, y, rule(photo.getRGB(x, y)))
        val png = ByteArrayOutputStream().also { ImageIO.write(out, "png", it) }.toByteArray()
        val record = server.state.add("results", JSONObject().put("png", Base64.getEncoder().encodeToString(png)))
        val url = server.url + "results/" + record.getString("id") + ".png"
        server.state.add("works", JSONObject().put("materialId", materialId).put("worksUrl", url).put("scene", scene))
        return url
    }

    /** The pixel with each channel given by [f] (channel value, channel index 0 red .. 2 blue). */
    fun channels(argb: Int, f: (Int, Int) -> Int): Int {
        var out = argb and 0xFF000000.toInt()
        for (i in 0..2) out = out or (f((argb shr (16 - 8 * i)) and 0xFF, i).coerceIn(0, 255) shl (16 - 8 * i))
        return out
    }

    /** The pixel's brightness, 0..255. */
    fun luminance(argb: Int): Int =
        (((argb shr 16) and 0xFF) * 299 + ((argb shr 8) and 0xFF) * 587 + (argb and 0xFF) * 114) / 1000
}
