// Part of the stand-in backend server: the launch steps' configs (tab config, ad switch, app config,
// device login, user material, banners, categories), in the envelope of the caller (Net or the SDK's). Configs come from the data file; the
// device login registers the device (by what its body carries) and tells whether it has paid orders.
package standin.server.handlers

import org.json.JSONArray
import org.json.JSONObject
import standin.server.Handler
import standin.server.Reply
import standin.server.ServerRequest
import standin.server.StandInServer

object LaunchConfigHandler : Handler {

    private val sections = mapOf(
        "TabConfigBean" to "tabs",
        "AdBean" to "adSwitch",
        "AppConfigBean" to "appConfig",
        "BannerBean" to "banners",
        "CategoryBean" to "categories",
    )

    override fun accepts(request: ServerRequest) =
        request.element in sections || request.element == "DeviceInfo" || request.element == "UserMaterialBean"

    override fun handle(request: ServerRequest, server: StandInServer): Reply = when (request.element) {
        "DeviceInfo" -> Reply.of(server, request, login(request, server))
        "UserMaterialBean" -> {
            // the material the device was brought in by: the channel's, from the data file
            val channels = server.data.getJSONObject("channelMaterials")
            val channel = request.values().map { it.toString() }.firstOrNull { channels.has(it) }
            Reply.of(server, request, JSONObject().put("materialName", channels.optString(channel ?: "default")))
        }
        else -> Reply.of(server, request, server.data.get(sections.getValue(request.element)))
    }

    private fun login(request: ServerRequest, server: StandInServer): JSONObject {
        val key = request.text.ifEmpty { "anonymous" }
        val device = server.state.list("devices").firstOrNull { it.optString("key") == key }
            ?: server.state.add("devices", JSONObject().put("key", key).put("firstLogin", System.currentTimeMillis()))
        val paid = server.state.list("orders").any { it.optString("device") == device.getString("id") && it.optBoolean("paid") }
        return JSONObject().put("accountInfo", JSONObject()
            .put("userId", device.getString("id"))
            .put("vip", if (paid) 1 else 0)
            .put("registerTime", device.getLong("firstLogin"))
            .put("orders", JSONArray(server.state.list("orders").filter { it.optString("device") == device.getString("id") })))
    }
}
