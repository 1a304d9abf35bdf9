package unnamed

import org.json.JSONObject

/** The launch-time and push calls of the app backend (sent as [RequestSender2] sends). */
class RequestSender3 : RequestSender2() {

    fun requestAdSwitch(listener: JsonRequestClient.ResultListener) = send("AdBean", null, listener)

    fun requestAppConfig(listener: JsonRequestClient.ResultListener) = send("AppConfigBean", null, listener)

    fun fetchTags(listener: JsonRequestClient.ResultListener) = send("PushTags", null, listener)

    fun uploadProperty(params: JSONObject, listener: JsonRequestClient.ResultListener) =
        send("PushProperty", params, listener)
}
