package unnamed

import org.json.JSONObject

/**
 * Fetches the user's A/B test code from the backend and hands it to [MemberManager]; a failed fetch
 * gives the control group (0), so the launch goes on either way.
 */
object AbTestManager {

    private const val CONTROL_GROUP = 0

    private object AbCodeRequester : RequestSender2() {
        fun requestAbCode(listener: JsonRequestClient.ResultListener) = send("AbCode", null, listener)
    }

    fun fetchAbCode() {
        AbCodeRequester.requestAbCode(object : JsonRequestClient.ResultListener {
            override fun onSuccess(result: JSONObject?) {
                val code = result?.optJSONObject(StringCrypto.decrypt(""))
                    ?.optInt(StringCrypto.decrypt(""), CONTROL_GROUP) ?: CONTROL_GROUP
                MemberManager.setGroup(code)
            }

            override fun onFailure2(result: JSONObject?) {
                MemberManager.setGroup(CONTROL_GROUP)
            }
        })
    }
}
