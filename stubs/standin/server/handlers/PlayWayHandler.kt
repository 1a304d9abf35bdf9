// Part of the stand-in backend server: the nature play ways (PlayWayResultBean). The option is applied
// to the photo the request carries (Base64, among its values) by a plain pixel rule: photo restoration
// (type 4) stretches the contrast, face pretty (2) lightens, a cartoon (1) cuts each channel to a few
// levels (by the option: hk 3, tc 4, jp 5, classic 3 in grey). The answer is a Base64 PNG under the
// hidden name the app reads; the result joins the user's works. A request without a photo (its body's
// hidden keys keep only the last value) gets the backend's failure code.
package standin.server.handlers

import java.awt.image.BufferedImage
import org.json.JSONObject
import standin.server.Handler
import standin.server.Reply
import standin.server.ServerRequest
import standin.server.StandInServer

object PlayWayHandler : Handler {

    private val cartoonLevels = mapOf("hkcartoon" to 3, "tccartoon" to 4, "jpcartoon" to 5, "classic_cartoon" to 3)

    override fun accepts(request: ServerRequest) = request.simpleType == "PlayWayResultBean"

    override fun handle(request: ServerRequest, server: StandInServer): Reply {
        val values = request.values()
        val photo = values.filterIsInstance<String>().firstNotNullOfOrNull { CutOutHandler.picture(it) }
            ?: return Reply.sdkError(CutOutHandler.FAILED)
        val option = values.map { it.toString() }.firstOrNull { it in cartoonLevels }
        val type = values.filterIsInstance<Int>().lastOrNull() ?: 1
        val out = BufferedImage(photo.width, photo.height, BufferedImage.TYPE_INT_ARGB)
        for (y in 0 until photo.height) for (x in 0 until photo.width) {
            val c = photo.getRGB(x, y)
            val rgb = intArrayOf(c shr 16 and 0xff, c shr 8 and 0xff, c and 0xff)
            val mapped = when (type) {
                4 -> rgb.map { ((it - 128) * 3 / 2 + 128).coerceIn(0, 255) }
                2 -> rgb.map { it + (255 - it) / 3 }
                else -> {
                    val step = 255 / ((cartoonLevels[option] ?: 4) - 1)
                    val channels = if (option == "classic_cartoon") List(3) { rgb.sum() / 3 } else rgb.toList()
                    channels.map { (it + step / 2) / step * step }
                }
            }
            out.setRGB(x, y, (c and 0xff000000.toInt()) or (mapped[0] shl 16) or (mapped[1] shl 8) or mapped[2])
        }
        val png = CutOutHandler.base64Png(out)
        CutOutHandler.recordWork(server, png, "UNKNOWN")
        return Reply.of(server, request, JSONObject().put("", png))
    }
}
