// Part of the stand-in backend server: the cut-out (CaptureImgResultBean). The uploaded picture the
// request names (an upload's address among its values) with its border colour made transparent: every
// pixel near the colour of its top-left one. The answer is a Base64 PNG, under the bean's field and
// under the hidden name the nature screen reads; the result joins the user's works. A request that
// names no upload (its body's hidden keys keep only the last value) gets the backend's failure code.
package standin.server.handlers

import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.Base64
import javax.imageio.ImageIO
import org.json.JSONObject
import standin.server.Handler
import standin.server.Reply
import standin.server.ServerRequest
import standin.server.StandInServer

object CutOutHandler : Handler {

    /** The backend's code of a task it could not run. */
    const val FAILED = 1

    override fun accepts(request: ServerRequest) = request.simpleType == "CaptureImgResultBean"

    override fun handle(request: ServerRequest, server: StandInServer): Reply {
        val picture = request.values().filterIsInstance<String>().filter { it.isNotEmpty() }
            .firstNotNullOfOrNull { ObjectStoreHandler.read(server, it)?.let(::picture) } ?: return Reply.sdkError(FAILED)
        val border = picture.getRGB(0, 0)
        val out = BufferedImage(picture.width, picture.height, BufferedImage.TYPE_INT_ARGB)
        for (y in 0 until picture.height) for (x in 0 until picture.width) {
            val c = picture.getRGB(x, y)
            val near = (0..16 step 8).all { Math.abs((c shr it and 0xff) - (border shr it and 0xff)) <= 24 }
            out.setRGB(x, y, if (near) 0 else c)
        }
        val png = base64Png(out)
        recordWork(server, png, "IMG_STICKER")
        return Reply.of(server, request, JSONObject().put("resultUrl", png).put("", png))
    }

    /** The picture in [bytes], or null when they hold none. */
    internal fun picture(bytes: ByteArray): BufferedImage? = runCatching { ImageIO.read(bytes.inputStream()) }.getOrNull()

    /** The picture in [base64] text, or null when it is none. */
    internal fun picture(base64: String): BufferedImage? =
        runCatching { picture(Base64.getMimeDecoder().decode(base64)) }.getOrNull()

    internal fun base64Png(image: BufferedImage): String =
        Base64.getEncoder().encodeToString(ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray())

    /** A result among the user's works (its address is the picture itself, a data URL). */
    internal fun recordWork(server: StandInServer, png: String, scene: String) {
        server.state.add("works", JSONObject().put("materialId", "").put("scene", scene)
            .put("worksUrl", "data:image/png;base64,$png"))
    }
}
