// Part of the stand-in backend server: the VIP purchase's app calls (RequestSender2), in the SDK envelope.
// VipProductBean: the data file's `vipProducts`. AccountInfo: the account of the device that logged in last
// (the request's values are hidden), VIP while one of its orders is paid. CheckOrderBean: whether the order the
// request names is paid. Orders are records of kind "orders" ({order, device, paid}); the pay stand-ins pay
// none, so an order is paid only when a test marks it so.
package standin.server.handlers

import org.json.JSONArray
import org.json.JSONObject
import standin.server.Handler
import standin.server.Reply
import standin.server.ServerRequest
import standin.server.StandInServer

object VipPayHandler : Handler {

    override fun accepts(request: ServerRequest) =
        request.element in setOf("VipProductBean", "AccountInfo", "CheckOrderBean")

    override fun handle(request: ServerRequest, server: StandInServer): Reply {
        val orders = server.state.list("orders")
        return when (request.element) {
            "VipProductBean" -> Reply.of(server, request, server.data.optJSONArray("vipProducts") ?: JSONArray())
            "AccountInfo" -> {
                val device = server.state.last("devices") ?: return Reply.sdkError(401)
                val paid = orders.any { it.optString("device") == device.getString("id") && it.optBoolean("paid") }
                Reply.of(server, request, JSONObject().put("userId", device.getString("id")).put("vip", if (paid) 1 else 0))
            }
            else -> {
                val order = request.values().firstOrNull()?.toString() ?: return Reply.sdkError(400)
                val paid = orders.any { it.optString("order") == order && it.optBoolean("paid") }
                Reply.of(server, request, JSONObject().put("singNo", order).put("checkStatus", paid))
            }
        }
    }
}
