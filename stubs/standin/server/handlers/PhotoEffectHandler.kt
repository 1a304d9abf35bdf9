// Part of the stand-in backend server: the photo effects' tasks. Age change (Net's AgeChangeTaskBean, a
// form of the photo's address and the age), cartoon change (the senders' CartoonResultBean: address and
// style) and art filter (ArtFilterResultBean: address, kind and filter id). Each result is made from
// the uploaded photo by a plain pixel rule (ResultPictures); a request that names no uploaded photo is
// refused: Net's call with a bad-request status, the senders' with a failure code.
package standin.server.handlers

import org.json.JSONObject
import standin.server.Handler
import standin.server.Reply
import standin.server.ServerRequest
import standin.server.StandInServer
import standin.server.handlers.ResultPictures.channels
import standin.server.handlers.ResultPictures.luminance

object PhotoEffectHandler : Handler {

    private val types = setOf("AgeChangeTaskBean", "CartoonResultBean", "ArtFilterResultBean")

    /** The senders' failure code for a request without the photo. */
    private const val NO_PHOTO = 400

    override fun accepts(request: ServerRequest) = request.simpleType in types

    override fun handle(request: ServerRequest, server: StandInServer): Reply {
        val values = if (request.json == null) request.formValues() else request.values()
        val photo = ResultPictures.photoOf(server, values)
            ?: return if (request.viaNet) Reply.status(400) else Reply.sdkError(NO_PHOTO)
        val numbers = values.mapNotNull { it.toString().toIntOrNull() }
        val url = when (request.simpleType) {
            "AgeChangeTaskBean" -> {
                // older: the colours fade toward grey as the age grows; younger: the picture brightens
                val age = numbers.lastOrNull() ?: 0
                val old = age >= 40
                ResultPictures.make(server, photo, if (old) "AGE_CHANGE_OLD" else "AGE_CHANGE_YOUNG", age.toString()) { p ->
                    val grey = luminance(p)
                    channels(p) { c, _ -> if (old) c + (grey - c) * minOf(age, 90) / 90 else c + (255 - c) * (40 - age) / 100 }
                }
            }
            // cartoon: each channel flattened to four levels
            "CartoonResultBean" -> ResultPictures.make(server, photo, "CARTOON_CHANGE", (numbers.lastOrNull() ?: 1).toString()) { p ->
                channels(p) { c, _ -> c / 64 * 85 }
            }
            // art filter: the channels turned by the filter id, inverted for odd ids
            else -> {
                val filterId = numbers.lastOrNull() ?: 0
                ResultPictures.make(server, photo, "ART_FILTER", filterId.toString()) { p ->
                    val turned = channels(p) { _, i -> (p shr (16 - 8 * ((i + filterId) % 3))) and 0xFF }
                    if (filterId % 2 == 1) channels(turned) { c, _ -> 255 - c } else turned
                }
            }
        }
        return Reply.of(server, request, JSONObject().put("resultUrl", url))
    }
}
