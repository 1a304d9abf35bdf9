// Stand-in for the Net library (com.drake.net, JitPack only): a request with a body.
package com.drake.net.request

import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

open class BodyRequest : BaseRequest() {

    open var body: RequestBody? = null

    /** Media type of the JSON bodies that [json] builds. */
    open var mediaType: MediaType? = "application/json;charset=utf-8".toMediaType()

    fun json(body: Map<String, Any?>?) {
        this.body = JSONObject(body ?: return).toString().toRequestBody(mediaType)
    }

    fun json(body: JSONObject?) {
        this.body = (body ?: return).toString().toRequestBody(mediaType)
    }

    fun json(vararg body: Pair<String, Any?>) {
        this.body = JSONObject(body.toMap()).toString().toRequestBody(mediaType)
    }

    override fun buildRequest(): Request {
        return okHttpRequest.method(method.name, body ?: FormBody.Builder().build())
            .url(httpUrl.build())
            .build()
    }
}
