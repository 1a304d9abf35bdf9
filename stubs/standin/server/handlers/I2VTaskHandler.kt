// Part of the stand-in backend server: picture-to-video templates and tasks (Net requests typed I2V*).
// The templates are the data file's `i2vTemplates`, a page at a time. A submit must name an uploaded
// photo and find the day's make times left, else it is refused. A submitted task moves one step on
// each query and, after the data file's `i2v.steps`, is done: its video is the template's whose id
// the submit carried (else the first), and it joins the user's works. A sample task answers its template's video.
package standin.server.handlers

import org.json.JSONArray
import org.json.JSONObject
import standin.server.Handler
import standin.server.Reply
import standin.server.ServerRequest
import standin.server.StandInServer

object I2VTaskHandler : Handler {

    private val types = setOf(
        "I2VSubmitTaskResp", "I2VTaskResult", "List<I2VWorkItem>", "I2VUserMakeTimesResp", "I2VSampleTaskResp",
        "List<I2VListItem>"
    )

    override fun accepts(request: ServerRequest) = request.simpleType in types

    override fun handle(request: ServerRequest, server: StandInServer): Reply {
        val cfg = server.data.getJSONObject("i2v")
        val state = server.state
        return when (request.simpleType) {
            "I2VSubmitTaskResp" -> {
                if (ResultPictures.photoOf(server, request.values()) == null) return Reply.netError()
                if (state.list("i2vTasks").size >= cfg.getInt("makeTimes")) return Reply.netError()
                val task = state.add("i2vTasks", JSONObject()
                    .put("requestId", "req-" + state.nextId())
                    .put("materialId", templateOf(request.values(), server).optString("id"))
                    .put("step", 0))
                Reply.net(JSONObject().put("id", task.getString("id")).put("requestId", task.getString("requestId")))
            }
            "I2VTaskResult" -> {
                val task = request.values().mapNotNull { state.find("i2vTasks", it.toString()) }.firstOrNull()
                    ?: state.last("i2vTasks") ?: return Reply.netError()
                Reply.net(progress(task, cfg, server))
            }
            "List<I2VWorkItem>" -> {
                // the works list's keys are hidden: its last number is the page size (the queue query's 0 gets none)
                val size = request.values().filterIsInstance<Number>().lastOrNull()?.toInt() ?: state.list("i2vWorks").size
                Reply.net(JSONArray(state.list("i2vWorks").take(size)))
            }
            "I2VUserMakeTimesResp" -> {
                val total = cfg.getInt("makeTimes")
                Reply.net(JSONObject().put("totalNum", total)
                    .put("remainNum", maxOf(0, total - state.list("i2vTasks").size)))
            }
            "List<I2VListItem>" -> {
                // page and size, when both came (their keys are hidden: a lone number is the size)
                val numbers = request.values().filterIsInstance<Int>()
                val page = if (numbers.size >= 2) numbers.first() else 1
                val size = numbers.lastOrNull() ?: server.data.getInt("pageSize")
                val all = server.data.getJSONArray("i2vTemplates")
                Reply.net(JSONArray((0 until all.length()).map { all.get(it) }.drop((page - 1) * size).take(size)))
            }
            "I2VSampleTaskResp" -> Reply.net(JSONObject().put("graphVideoUrl", templateOf(request.values(), server).optString("videoUrl")))
            else -> Reply.status(404)
        }
    }

    private fun progress(task: JSONObject, cfg: JSONObject, server: StandInServer): JSONObject {
        val statuses = cfg.getJSONObject("status")
        val step = task.getInt("step") + 1
        task.put("step", step)
        val result = JSONObject().put("id", task.getString("id")).put("requestId", task.getString("requestId"))
        if (step < cfg.getInt("steps")) {
            return result.put("taskStatus", statuses.getString("running")).put("taskStatusMsg", "$step/${cfg.getInt("steps")}")
        }
        val material = templateOf(listOf(task.optString("materialId")), server)
        if (!task.optBoolean("done")) {
            task.put("done", true)
            server.state.add("i2vWorks", JSONObject().put("materialId", task.optString("materialId"))
                .put("processId", task.getString("id"))
                .put("status", 1).put("thumbUrl", material.optString("thumbUrl")).put("worksUrl", material.optString("videoUrl")))
            server.state.add("works", JSONObject().put("materialId", task.optString("materialId"))
                .put("worksUrl", material.optString("videoUrl")).put("scene", "IMG_TO_VIDEO"))
        }
        return result.put("taskStatus", statuses.getString("done")).put("taskStatusMsg", "")
            .put("videoResult", JSONArray().put(JSONObject().put("coverImageUrl", material.optString("thumbUrl"))
                .put("url", material.optString("videoUrl"))))
    }

    /** The data file's image-to-video template whose id is among [values], else the first. */
    private fun templateOf(values: List<Any?>, server: StandInServer): JSONObject {
        val all = server.data.getJSONArray("i2vTemplates")
        val ids = values.map { it.toString() }.toSet()
        return (0 until all.length()).map { all.getJSONObject(it) }.firstOrNull { it.optString("id") in ids } ?: all.getJSONObject(0)
    }
}
