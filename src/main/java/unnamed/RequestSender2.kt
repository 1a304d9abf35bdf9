package unnamed

import androidx.core.text.util.AESUtils
import com.talratra.guang.convert.Convert
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * The app backend's JSON calls, sent through [JsonRequestClient]: a POST of the parameters to the
 * call's path (hidden) under [NetContext.DEBUG_URL], with its timestamp and signature in the query.
 * Off the debug servers the body goes encrypted ([Convert]) and the answer comes encrypted
 * ([JsonRequestClient.RequestBuilder.cacheable]). A call succeeds when the answer's code is
 * [SUCCESS_CODE]; the listener gets the whole answer on the main thread.
 */
open class RequestSender2 {

    fun requestLoadV(listener: JsonRequestClient.ResultListener) = send("TabConfigBean", null, listener)

    fun requestLoadW(listener: JsonRequestClient.ResultListener) = send("MaterialBean", null, listener)

    fun requestLoadB(listener: JsonRequestClient.ResultListener) = send("MaterialBean", null, listener)

    fun requestLoadSelfLabel(params: JSONObject, listener: JsonRequestClient.ResultListener) =
        send("MaterialBean", params, listener)

    /** Device login, by the device's id. */
    fun requestLoadM(listener: JsonRequestClient.ResultListener) =
        send("DeviceInfo", JSONObject().put(StringCrypto.decrypt(""), AccountState.appContext?.let { AccountState.deviceId }), listener)

    /** VIP products. */
    fun requestLoadM(params: JSONObject, listener: JsonRequestClient.ResultListener) =
        send("VipProductBean", params, listener)

    fun requestLoadF(params: JSONObject, listener: JsonRequestClient.ResultListener) =
        send("AccountInfo", params, listener)

    /** Alipay order check. */
    fun requestLoadD(params: JSONObject, listener: JsonRequestClient.ResultListener) =
        send("CheckOrderBean", params, listener)

    /** Media link info. */
    fun requestLoadD(listener: JsonRequestClient.ResultListener) = send("MediaLinkInfo", null, listener)

    fun requestLoadC(params: JSONObject, listener: JsonRequestClient.ResultListener) =
        send("ArtFilterResultBean", params, listener)

    fun requestLoadR(params: JSONObject, listener: JsonRequestClient.ResultListener) =
        send("CaptureImgResultBean", params, listener)

    fun requestLoadE(params: JSONObject, listener: JsonRequestClient.ResultListener) =
        send("CartoonResultBean", params, listener)

    /** A play way (cartoon style, face pretty, photo restoration) applied to a Base64 photo. */
    fun requestLoadP(params: JSONObject, listener: JsonRequestClient.ResultListener) =
        send("PlayWayResultBean", params, listener)

    /** The nature main screen's cut-out categories and wallpapers. */
    fun requestLoadNature(params: JSONObject, listener: JsonRequestClient.ResultListener) =
        send("NatureMaterialBean", params, listener)

    fun requestLoadT(listener: JsonRequestClient.ResultListener) = send("StsConfigBean", null, listener)

    fun requestLoadN(listener: JsonRequestClient.ResultListener) = send("AdBean", null, listener)

    fun requestLoadX(listener: JsonRequestSender.ResultListener) =
        send("MaterialWidgetBean", null, object : JsonRequestClient.ResultListener {
            override fun onSuccess(result: JSONObject?) = listener.onSuccess(result)
            override fun onFailure2(result: JSONObject?) = listener.onFailure(result)
        })

    fun sendSubmitTaskRequest(params: JSONObject, listener: JsonRequestClient.ResultListener) =
        send("SubmitTaskBean", params, listener)

    fun sendTaskDetailRequest(params: JSONObject, listener: JsonRequestClient.ResultListener) =
        send("FaceTaskResultBean", params, listener)

    fun sendVideoCancelRequest(params: JSONObject, listener: JsonRequestClient.ResultListener) =
        send("CancelTask", params, listener)

    /** Posts [params] to the call's path; [answer] names what the caller reads from the answer. */
    protected fun send(answer: String, params: JSONObject?, listener: JsonRequestClient.ResultListener) {
        val now = System.currentTimeMillis()
        val url = (NetContext.DEBUG_URL + StringCrypto.decrypt("")).toHttpUrlOrNull()?.newBuilder()
            ?.addQueryParameter(StringCrypto.decrypt(""), now.toString())
            ?.addQueryParameter(StringCrypto.decrypt(""), AESUtils.generateSign(now, StringCrypto.decrypt("")))
            ?.build()
        if (url == null) {
            listener.onFailure2(null)
            return
        }
        val encrypted = !AccountState.isDebug()
        val text = (params ?: JSONObject()).toString()
        val body = if (encrypted) {
            (Convert.encode(text) ?: text).toRequestBody("text/plain;charset=utf-8".toMediaType())
        } else {
            text.toRequestBody("application/json;charset=utf-8".toMediaType())
        }
        val request = Request.Builder().url(url).header(NetContext.TYPE_HEADER, answer).post(body).build()
        val config = JsonRequestClient.RequestBuilder()
            .withTag(answer)
            .withCode(SUCCESS_CODE)
            .withLimit(RETRIES)
            .withCacheable(encrypted)
            .withBody(params)
            .withListener(listener)
        JsonRequestClient(config).execute(request)
    }

    companion object {
        /** The backend's code of a call that succeeded. */
        const val SUCCESS_CODE = 0

        private const val RETRIES = 1
    }
}
