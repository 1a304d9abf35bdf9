/*
 * Sends face-detection requests to a remote HTTP API, signing each one with temporary credentials
 * held in a TCKeyBean. The companion's load or loadSuspend fetches that bean through
 * KeyRequestSender, and it is then passed to the constructor. Every request stamps the current
 * time, builds an authorization value with TCSignHelper from the bean's tmpSecretId and
 * tmpSecretKey, and sends the bean's token as a header. detectFace posts through a lazily built
 * OkHttpClient and reports through DetectFaceCallback. detectFaceAttributes is a suspending
 * variant built on the Net library's Post that returns null on any exception.
 */
package com.brimelor.base.tc

import com.blankj.utilcode.util.GsonUtils
import com.drake.net.Post
import com.google.gson.Gson
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.expand.postToMainThread
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.DataInputStream
import java.io.IOException
import unnamed.CharsetConstants
import unnamed.DetectFaceCallback
import unnamed.JsonRequestClient
import unnamed.KeyRequestSender
import unnamed.ResponseConverter
import unnamed.StringDecoder

/**
 * Every request made by this instance reads its secrets and token from keyBean at the moment it is
 * sent.
 */
class TCNetServer(private var keyBean: TCKeyBean) {
    companion object {
        /**
         * The companion decodes these three values once, when it is initialized. apiUrl is the
         * endpoint for detectFace, host is the value of one signed header in buildHeaders, and
         * contentType is the media type of detectFace's body.
         */
        @JvmField
        val apiUrl = StringDecoder.decrypt(
            ""
        )

        @JvmField
        val host = StringDecoder.decrypt(
            ""
        )

        @JvmField
        val contentType = StringDecoder.decrypt(
            ""
        )

        /**
         * Asks for a key asynchronously and passes the result to callback. A success whose JSON is
         * null gives null. Otherwise one string field of the JSON is parsed with Gson into a
         * TCKeyBean. Any failure also gives null, so callers must handle a missing bean.
         */
        fun load(callback: (TCKeyBean?) -> Unit) {
            val sender = KeyRequestSender()
            sender.requestKey(object : JsonRequestClient.ResultListener {
                override fun onSuccess(obj: JSONObject?) {
                    callback(obj?.run {
                        GsonUtils.fromJson(
                            this.optString(StringDecoder.decrypt("SVRCVA==")),
                            TCKeyBean::class.java
                        )
                    })
                }
                override fun onFailure2(obj: JSONObject?) {
                    callback(null)
                }
            })
        }

        /**
         * Suspending form of load with the same parsing rules. The coroutine resumes with the
         * parsed bean, or with null when the response is null or the request fails.
         */
        suspend fun loadSuspend(): TCKeyBean? = suspendCoroutine { cont ->
            val sender = KeyRequestSender()
            sender.requestKey(object : JsonRequestClient.ResultListener {
                override fun onSuccess(obj: JSONObject?) {
                    val result = obj?.run {
                        GsonUtils.fromJson(
                            this.optString(StringDecoder.decrypt("SVRCVA==")),
                            TCKeyBean::class.java
                        )
                    }
                    cont.resume(result)
                }

                override fun onFailure2(obj: JSONObject?) {
                    cont.resume(null)
                }
            })
        }
    }

    /**
     * The client is created on the first detectFace call and reused by every later call on this
     * instance. detectFaceAttributes does not use it.
     */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder().build()
    }

    /**
     * The result has no query parameters and exactly two signed headers. The first pairs a decoded
     * name with contentType; the second takes the first argument, which buildHeaders supplies as
     * host. The body string is kept with them for the signer.
     */
    private fun buildSignInfo(payload: String, body: String): SignRequestInfo {
        return SignRequestInfo().apply {
            queryList = ArrayList()
            signedHeadersList.add(Pair(StringDecoder.decrypt(""), contentType))
            signedHeadersList.add(Pair(StringDecoder.decrypt(""), payload))
            requestBodyStr = body
        }
    }

    private fun buildHeaders(payload: String): Headers {
        val headerMap = Headers.Builder()
        // The timestamp is read once so the signature and the seconds header below share it. For
        // example, 1234567890123 ms is signed as is and sent as "1234567890".
        val timestamp = System.currentTimeMillis()
        val authorization = TCSignHelper.buildAuthorization(
            timestamp,
            keyBean.tmpSecretId,
            keyBean.tmpSecretKey,
            buildSignInfo(host, payload),
            StringDecoder.decrypt("")
        )

        headerMap.add(StringDecoder.decrypt(""), authorization)
        headerMap.add(StringDecoder.decrypt(""), contentType)
        headerMap.add(StringDecoder.decrypt(""), StringDecoder.decrypt(""))
        headerMap.add(StringDecoder.decrypt(""), host)
        headerMap.add(StringDecoder.decrypt(""), StringDecoder.decrypt(""))
        headerMap.add(StringDecoder.decrypt(""), (timestamp / 1000).toString())
        headerMap.add(StringDecoder.decrypt(""), StringDecoder.decrypt(""))
        headerMap.add(StringDecoder.decrypt(""), keyBean.token)
        return headerMap.build()
    }

    /**
     * Serializes the base64 image into a request object and sends it on the IO dispatcher. Any
     * exception from signing, the network or conversion is printed and turned into a null result.
     */
    suspend fun detectFaceAttributes(base64: String): TCDetectFaceAttributesResponse? =
        withContext(Dispatchers.IO) {
            try {
                val requestBodyJson = Gson().toJson(TCDetectFaceAttributesRequest(base64))
                val contentTypeJson = StringDecoder.decrypt("")
                Post<TCDetectFaceAttributesResponse>(StringDecoder.decrypt("")) {
                    // One timestamp feeds both the authorization value and the seconds header, for
                    // the same reason as in buildHeaders.
                    val timestamp = System.currentTimeMillis()
                    addHeader(
                        StringDecoder.decrypt(""),
                        TCSignHelper.buildAuthorization(
                            timestamp,
                            keyBean.tmpSecretId,
                            keyBean.tmpSecretKey,
                            buildSignInfo(
                                StringDecoder.decrypt(""),
                                requestBodyJson
                            ),
                            StringDecoder.decrypt("")
                        )
                    )
                    addHeader(StringDecoder.decrypt(""), contentTypeJson)
                    addHeader(StringDecoder.decrypt(""), StringDecoder.decrypt(""))
                    addHeader(StringDecoder.decrypt(""), StringDecoder.decrypt(""))
                    addHeader(StringDecoder.decrypt(""), StringDecoder.decrypt(""))
                    addHeader(StringDecoder.decrypt(""), (timestamp / 1000).toString())
                    addHeader(StringDecoder.decrypt(""), StringDecoder.decrypt(""))
                    addHeader(StringDecoder.decrypt(""), keyBean.token)
                    // The converter decides how the response body becomes a
                    // TCDetectFaceAttributesResponse when await returns.
                    converter = ResponseConverter()
                    mediaType = contentTypeJson.toMediaType()
                    // The body is the same JSON string that was passed to buildSignInfo as the
                    // signed request body.
                    body = requestBodyJson.toRequestBody(contentTypeJson.toMediaType())
                }.await()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

    /**
     * Asynchronous. scale defaults to 5 and is serialized into the request together with url.
     * onFailed runs directly on OkHttp's callback thread, while onSuccess is posted to the main
     * thread.
     */
    fun detectFace(url: String, scale: Int = 5, detectFaceCallback: DetectFaceCallback) {
        val payload = Gson().toJson(TCDetectFaceRequest(url, scale))
        // The exact payload string is both signed in buildHeaders and sent as the body, so the two
        // stay identical.
        val json = payload.toRequestBody(contentType.toMediaType())
        val request =
            Request.Builder().url(apiUrl).headers(buildHeaders(payload)).post(json)
                .build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Tag.log(StringDecoder.decrypt("") + e.message)
                detectFaceCallback.onFailed()
            }

            override fun onResponse(call: Call, response: Response) {
                // Any non-2xx status fails at once, without reading the body.
                if (!response.isSuccessful) {
                    detectFaceCallback.onFailed()
                    return
                }
                // Reads the whole body in 4 KB chunks. Each chunk is decoded with
                // CharsetConstants.charset and appended to builder.
                response.body!!.byteStream().apply {
                    val reader = DataInputStream(this)
                    val buffer = ByteArray(1024 * 4)
                    var temp: Int
                    val builder = StringBuilder()
                    while (reader.read(buffer).also { temp = it } != -1) builder.append(
                        String(
                            buffer,
                            0,
                            temp,
                            CharsetConstants.charset
                        )
                    )
                    Tag.log(StringDecoder.decrypt("") + builder)
                    // Only one nested object of the response is mapped. If the text is not valid
                    // JSON, runCatching yields null, and that path ends in onFailed when resBean
                    // is null.
                    var resBean: DetectResponse? = GsonUtils.fromJson(
                        runCatching { JSONObject(builder.toString()) }.getOrNull()?.optJSONObject(StringDecoder.decrypt(""))?.toString(),
                        DetectResponse::class.java
                    )
                    if (resBean != null) {
                        // Because the elvis operator binds tighter than !=, a null list and an
                        // empty list both count as size 0 and take the failure branch.
                        if (resBean!!.faceInfos?.size ?: 0 != 0) {
                            val filterList = mutableListOf<FaceInfo>()
                            // Only faces taller and wider than 34 are kept: a 35x40 face stays,
                            // while a 34x100 face is dropped. Filtering can leave an empty list,
                            // and that list still reaches onSuccess.
                            resBean!!.faceInfos?.forEach { creation ->
                                if (creation.Height > 34 && creation.Width > 34) {
                                    filterList.add(creation)
                                }
                            }
                            resBean!!.faceInfos = filterList
                        } else {
                            Tag.log(StringDecoder.decrypt(""))
                            detectFaceCallback.onFailed()
                            return
                        }
                    } else {
                        Tag.log(StringDecoder.decrypt(""))
                        detectFaceCallback.onFailed()
                        return
                    }
                    // Success is delivered on the main thread through postToMainThread, with the
                    // filtered faceInfos.
                    postToMainThread { detectFaceCallback.onSuccess(resBean!!) }
                }
            }
        })
    }

    /**
     * Each holder object below decodes its values once, on its first access. Within this class's
     * code none of their fields is read.
     */
    object HeaderNames {
        @JvmField val constantOne = StringDecoder.decrypt("")
        @JvmField val constantTwo = StringDecoder.decrypt("")
        @JvmField val constantThree = StringDecoder.decrypt("")
        @JvmField val constantFour = StringDecoder.decrypt("")
        @JvmField val constantFive = StringDecoder.decrypt("")
        @JvmField val constantSix = StringDecoder.decrypt("")
        @JvmField val constantSeven = StringDecoder.decrypt("")
        @JvmField val constantEight = StringDecoder.decrypt("")
    }

    /**
     * Seven decoded values, exposed as Java static fields.
     */
    object ParamNames {
        @JvmField val constantOne = StringDecoder.decrypt("")
        @JvmField val constantTwo = StringDecoder.decrypt("")
        @JvmField val constantThree = StringDecoder.decrypt("")
        @JvmField val constantFour = StringDecoder.decrypt("")
        @JvmField val constantFive = StringDecoder.decrypt("")
        @JvmField val constantSix = StringDecoder.decrypt("")
        @JvmField val constantSeven = StringDecoder.decrypt("")
    }

    /**
     * Eleven decoded values, likewise exposed as static fields.
     */
    object FieldNames {
        @JvmField val constantOne = StringDecoder.decrypt("")
        @JvmField val constantTwo = StringDecoder.decrypt("")
        @JvmField val constantThree = StringDecoder.decrypt("")
        @JvmField val constantFour = StringDecoder.decrypt("")
        @JvmField val constantFive = StringDecoder.decrypt("")
        @JvmField val constantSix = StringDecoder.decrypt("")
        @JvmField val constantSeven = StringDecoder.decrypt("")
        @JvmField val constantEight = StringDecoder.decrypt("")
        @JvmField val constantNine = StringDecoder.decrypt("")
        @JvmField val constantTen = StringDecoder.decrypt("")
        @JvmField val constantEleven = StringDecoder.decrypt("")
    }

    /**
     * A holder with a single decoded value.
     */
    object TagNames {
        @JvmField val constantOne = StringDecoder.decrypt("")
    }

    /**
     * A holder with a single decoded value, initialized on first access like the others.
     */
    object KeyNames {
        @JvmField val constantOne = StringDecoder.decrypt("")
    }
}
