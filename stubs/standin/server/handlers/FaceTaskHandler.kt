// Part of the stand-in backend server: face-change tasks (core.VideoChangeFaceHelper's calls through
// RequestSender2, typed SubmitTaskBean, FaceTaskResultBean, CancelTask). A submitted task keeps the
// photo addresses (uploads in ObjectStoreHandler's store), the template's material id and the task type its body carries; each poll moves it
// one step, and after `STEPS` polls it is done (jobStatusCode 2) with a result made from the photo and
// the template (a plain stand-in for the render: the photo drawn into the middle of the template's
// first frame, its thumbnail), served at /facetask/<id>.png and recorded among the user's works; a video
// task (video_face_change, portrait_driver) is answered with a one-second mp4 of that frame (encoded with
// jcodec) at /facetask/<id>.mp4, which its answer and its work name; a task without a photo or a known
// template fails (3); a cancelled one stays cancelled.
// The single-face submit comes through RequestSender2 (X-Net-Type "SubmitTaskBean", the SDK envelope);
// a submit through Net (X-Net-Type names the full class: request.viaNet) is the dual-face one: with
// the hidden keys both bodies collapse to {"": [image items]}, so how it came is what tells them apart.
// A dual-face task keeps its merge items and is merged from them (see merge); its templates are the data
// file's `dualFaceMaterials`, each face listed in its extraJsonUrl.
package standin.server.handlers

import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import javax.imageio.ImageIO
import org.jcodec.api.transcode.PixelStore
import org.jcodec.api.transcode.SinkImpl
import org.jcodec.api.transcode.VideoFrameWithPacket
import org.jcodec.common.Codec
import org.jcodec.common.Format
import org.jcodec.common.io.NIOUtils
import org.jcodec.common.model.ColorSpace
import org.jcodec.common.model.Packet
import org.jcodec.common.model.Picture
import org.jcodec.scale.AWTUtil
import org.jcodec.scale.ColorUtil
import org.json.JSONArray
import org.json.JSONObject
import standin.server.Handler
import standin.server.Reply
import standin.server.ServerRequest
import standin.server.StandInServer

object FaceTaskHandler : Handler {

    /** Polls a task takes to finish. */
    const val STEPS = 2

    const val RUNNING = 1
    const val DONE = 2
    const val FAILED = 3
    const val CANCELLED = 4

    /** The task types the app names (TaskTypes) and the function scene each is. */
    private val scenes = mapOf(
        "video_face_change" to "VIDEO_FACE_CHANGE",
        "img_face_change" to "IMG_FACE_CHANGE",
        "portrait_driver" to "PORTRAIT_DRIVER",
    )

    /** The scenes whose result is a video. */
    private val videoScenes = setOf("VIDEO_FACE_CHANGE", "PORTRAIT_DRIVER")

    /** Rendered results by file name (<task id>.png, <task id>.mp4). */
    private val results = ConcurrentHashMap<String, ByteArray>()

    override fun accepts(request: ServerRequest) =
        request.simpleType in setOf("SubmitTaskBean", "FaceTaskResultBean", "CancelTask") ||
            (request.method == "GET" && request.path.startsWith("/facetask/"))

    override fun handle(request: ServerRequest, server: StandInServer): Reply {
        if (request.method == "GET") {
            val name = request.path.removePrefix("/facetask/")
            val bytes = results[name] ?: return Reply.status(404)
            return Reply.bytes(bytes, if (name.endsWith(".mp4")) "video/mp4" else "image/png")
        }
        val values = flatValues(request.json)
        if (request.simpleType == "SubmitTaskBean") {
            val task = server.state.add("faceTasks", JSONObject()
                .put("photos", JSONArray(values.filter { "://" in it }))
                .put("materialId", materialIds(server).firstOrNull { it in values } ?: "")
                .put("scene", values.firstNotNullOfOrNull { scenes[it] } ?: "")
                .put("dual", request.viaNet)
                .put("merge", mergeItems(request.json) ?: JSONArray())
                .put("step", 0).put("status", RUNNING))
            val id = task.getString("id")
            return Reply.of(server, request, JSONObject().put("jobId", id).put("processId", id).put("processTime", STEPS * 2))
        }
        val task = values.firstNotNullOfOrNull { server.state.find("faceTasks", it) } ?: return Reply.of(server, request, null)
        if (request.simpleType == "CancelTask") {
            if (task.getInt("status") == RUNNING) task.put("status", CANCELLED)
            return Reply.of(server, request, JSONObject().put("jobId", task.getString("id")))
        }
        return Reply.of(server, request, poll(task, server))
    }

    private fun poll(task: JSONObject, server: StandInServer): JSONObject {
        if (task.getInt("status") == RUNNING) {
            task.put("step", task.getInt("step") + 1)
            if (task.getInt("step") >= STEPS) finish(task, server)
        }
        val status = task.getInt("status")
        val answer = JSONObject().put("jobStatusCode", status)
            .put("jobStatus", mapOf(RUNNING to "RUNNING", DONE to "SUCCEEDED", FAILED to "FAILED")[status] ?: "CANCELLED")
        if (status == DONE) answer.put("videoInfo", JSONObject().put("videoUrl", task.getString("worksUrl"))
            .put("width", task.getInt("width")).put("height", task.getInt("height")).put("frame", 1))
        return answer
    }

    /** Renders the result, or fails the task when its photo or template is missing. */
    private fun finish(task: JSONObject, server: StandInServer) {
        val material = materials(server).firstOrNull { it.getString("materialId") == task.optString("materialId") }
        val photo = task.optJSONArray("photos")?.optString(0)?.let { ObjectStoreHandler.read(server, it) }
            ?.let { runCatching { ImageIO.read(it.inputStream()) }.getOrNull() }
        if (material == null || photo == null && !task.optBoolean("dual")) {
            task.put("status", FAILED)
            return
        }
        val frame = read(server.url + material.optString("thumbUrl")) ?: BufferedImage(360, 640, BufferedImage.TYPE_INT_RGB)
        val g = frame.createGraphics()
        if (!task.optBoolean("dual")) g.drawImage(photo, frame.width / 4, frame.height / 4, frame.width / 2, frame.height / 2, null)
        else if (!merge(g, task.getJSONArray("merge"), material)) {
            task.put("status", FAILED)
            return
        }
        g.dispose()
        val out = ByteArrayOutputStream()
        ImageIO.write(frame, "png", out)
        val id = task.getString("id")
        results["$id.png"] = out.toByteArray()
        val isVideo = task.optString("scene") in videoScenes
        if (isVideo) results["$id.mp4"] = video(frame)
        val thumb = "${server.url}facetask/$id.png"
        val url = "${server.url}facetask/$id." + if (isVideo) "mp4" else "png"
        task.put("status", DONE).put("worksUrl", url).put("width", frame.width).put("height", frame.height)
        server.state.add("works", JSONObject().put("materialId", material.getString("materialId"))
            .put("worksUrl", url).put("thumbUrl", thumb).put("scene", task.optString("scene")).put("processId", id))
    }

    /**
     * A one-second mp4 of [image]: 25 frames, H.264, by jcodec's encoder and MP4 muxer (its Format.MOV). The frame is
     * handed over as video-range YUV, as players read a video that names no range (jcodec's own RGB path makes
     * full-range YUV and names no range, so its colours played shifted); jcodec takes even sizes only.
     */
    private fun video(image: BufferedImage): ByteArray {
        val frame = image.getSubimage(0, 0, image.width / 2 * 2, image.height / 2 * 2)
        val file = File.createTempFile("facetask", ".mp4")
        try {
            NIOUtils.writableChannel(file).use { channel ->
                val sink = SinkImpl.createWithStream(channel, Format.MOV, Codec.H264, null).apply { init() }
                val yuv = Picture.create(frame.width, frame.height, ColorSpace.YUV420)
                ColorUtil.getTransform(ColorSpace.RGB, ColorSpace.YUV420).transform(AWTUtil.fromBufferedImageRGB(frame), yuv)
                val picture = PixelStore.LoanerPicture(Picture.createPicture(frame.width, frame.height, yuv.data, sink.inputColor), 0)
                for (i in 0L until 25) sink.outputVideoFrame(VideoFrameWithPacket(Packet.createPacket(null, i, 25, 1, i, Packet.FrameType.KEY, null), picture))
                sink.finish()
            }
            return file.readBytes()
        } finally {
            file.delete()
        }
    }

    /**
     * The dual-face merge (a plain stand-in): each item's photo (its face rectangle of it, when it gives one)
     * drawn into the template face it names (else the face of its place), from the template's extraJsonUrl
     * (TCFaceTemplateInfoItem: FaceId, FaceInfo X/Y/Width/Height). False, so the task fails, when there is no
     * item or an item has no photo address.
     */
    private fun merge(g: java.awt.Graphics2D, items: JSONArray, material: JSONObject): Boolean {
        val faces = runCatching { JSONArray(material.optString("extraJsonUrl")) }.getOrDefault(JSONArray())
            .let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
        if (items.length() == 0 || faces.isEmpty()) return false
        for (i in 0 until items.length()) {
            val item = items.optJSONObject(i) ?: return false
            val values = item.keys().asSequence().map { item.opt(it) }.toList()
            val photo = values.filterIsInstance<String>().firstOrNull { it.startsWith("http") }?.let { read(it) } ?: return false
            val face = faces.firstOrNull { it.optString("FaceId") in values } ?: faces[i.coerceAtMost(faces.size - 1)]
            val to = face.getJSONObject("FaceInfo")
            val from = values.filterIsInstance<JSONObject>().firstOrNull()
            val x = from?.optInt("X") ?: 0
            val y = from?.optInt("Y") ?: 0
            val w = from?.optInt("Width")?.takeIf { it > 0 } ?: photo.width
            val h = from?.optInt("Height")?.takeIf { it > 0 } ?: photo.height
            g.drawImage(photo, to.getInt("X"), to.getInt("Y"), to.getInt("X") + to.getInt("Width"), to.getInt("Y") + to.getInt("Height"),
                x, y, x + w, y + h, null)
        }
        return true
    }

    /** A dual-face submit's merge items: the body's list of objects. */
    private fun mergeItems(json: Any?): JSONArray? = when (json) {
        is JSONArray -> if ((0 until json.length()).all { json.opt(it) is JSONObject }) json else null
        is JSONObject -> json.keys().asSequence().firstNotNullOfOrNull { mergeItems(json.opt(it)) }
        else -> null
    }

    private fun read(url: String): BufferedImage? =
        runCatching { URL(url).openStream().use { ImageIO.read(it) } }.getOrNull()

    private fun materials(server: StandInServer): List<JSONObject> = listOf("materials", "dualFaceMaterials")
        .mapNotNull { server.data.optJSONArray(it) }.flatMap { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    private fun materialIds(server: StandInServer) = materials(server).map { it.getString("materialId") }

    /** Every string value of the body, however deep. */
    private fun flatValues(json: Any?): List<String> = when (json) {
        is JSONObject -> json.keys().asSequence().flatMap { flatValues(json.opt(it)) }.toList()
        is JSONArray -> (0 until json.length()).flatMap { flatValues(json.opt(it)) }
        null, JSONObject.NULL -> emptyList()
        else -> listOf(json.toString())
    }
}
