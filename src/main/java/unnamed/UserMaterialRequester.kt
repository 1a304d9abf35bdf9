package unnamed

import org.json.JSONObject

/** Fetches the material the user came in by (sent as [RequestSender2] sends). */
class UserMaterialRequester : RequestSender2() {

    fun requestMaterial(listener: JsonRequestClient.ResultListener) = 
        send("UserMaterialBean", JSONObject().put(StringCrypto.decrypt(""), AccountState.currentAccount()), listener)
}
