/*
 * Sends an OkHttp request asynchronously and retries on transport failure up to the configured
 * limit. A successful body is read as text, optionally passed through EncodeUtils.aDe3, parsed as
 * JSON and checked for one integer field equal to the configured code. Both outcomes are posted to
 * the main thread, where the builder's listener gets onSuccess or onFailure2. The retry counter
 * belongs to the instance and is never reset, so repeated execute calls on one client share the
 * same budget.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import androidx.core.text.util.EncodeUtils
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

class JsonRequestClient(config: RequestBuilder) {

    private val config: RequestBuilder = config
    /**
     * Used only as the tag for AppLogger.verbose calls. It ends with the builder's timestamp,
     * which only withTag sets, so the builder must have had withTag called before construction or
     * reading the lateinit property throws.
     */
    private val url: String = StringDecoder.decode("") + config.timestamp
    private val client: OkHttpClient = OkHttpClient.Builder().build()
    /**
     * Remaining retry budget, copied from limit at construction and decremented on each retried
     * failure.
     */
    private var retries: Int = config.limit

    /**
     * request must be non-null, or the !! throws NullPointerException. The callbacks run on an
     * OkHttp worker thread, not the main thread.
     */
    fun execute(request: Request?) {
        client.newCall(request!!).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // With limit 2, the first failure retries with 1 left and the second with 0 left.
                // The third failure reaches the else branch, so there are at most three attempts.
                if (retries > NO_RETRIES) {
                    AppLogger.verbose(url, StringDecoder.decode("") + retries)
                    retries--
                    this@JsonRequestClient.execute(request)
                } else {
                    e.printStackTrace()
                    // A null payload makes dispatchFailure substitute a default one-field
                    // JSONObject.
                    postFailure(null)
                }
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                AppLogger.verbose(url, StringDecoder.decode("") + response.code + StringDecoder.decode("") + response.message + "}")
                // isSuccessful is true only for HTTP codes 200 to 299.
                if (response.isSuccessful) {
                    // response body -  json
                    val resJson = response.body!!.byteStream().let {
                        val dis = DataInputStream(it)
                        val buffer = ByteArray(4096)
                        var offset: Int
                        val builder = ByteArrayOutputStream()
                        // Copies the stream in 4096-byte chunks until read returns -1, writing
                        // only the bytes actually read each time.
                        while (dis.read(buffer).also { offset = it } != -1) {
                            builder.write(buffer, 0, offset)
                        }
                        String(builder.toByteArray(), TextCharsets.DEFAULT)
                    }
                    parseResponse(resJson)
                } else {
                    // Failure is posted to the listener before the exception is thrown.
                    postFailure(null)
                    throw IOException(StringDecoder.decode("") + response)
                }
            }
        })
    }

    /**
     * Runs on the OkHttp thread. Any exception from decoding or JSON parsing is caught and becomes
     * a failure with a null payload.
     */
    private fun parseResponse(json: String) {
        try {
            AppLogger.verbose(url, StringDecoder.decode("") + json + "  ")
            val jsonStr = if (this.config.cacheable) EncodeUtils.aDe3(json) else json
            val object1 = JSONObject(jsonStr)

            // Success needs the key to be present and its optInt value to equal config.code. For
            // example, with code left at its default 0, a body whose field is 0 succeeds, while a
            // missing or different value sends the whole parsed object to onFailure2.
            if (object1.has(StringDecoder.decode("")) && (object1.optInt(StringDecoder.decode("")) == config.code)) {
                postSuccess(object1)
            } else {
                postFailure(object1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            postFailure(null)
        }

    }

    private fun postSuccess(`object` : JSONObject?) {
        // A new Handler on the main looper is made for each post, so the listener always runs on
        // the main thread.
        Handler(Looper.getMainLooper()).post { dispatchSuccess(`object`) }
    }

    private fun dispatchSuccess(`object` : JSONObject?) {
        AppLogger.verbose(url, StringDecoder.decode("") + (`object`?.toString() ?: StringDecoder.decode("")))
        AppLogger.verbose(url, StringDecoder.decode(""))
        // If no listener was set, the result is dropped after logging.
        config.listener?.let {
            try {
                it.onSuccess(`object`)
            } catch (e: Exception) {
                val errObj = JSONObject()
                errObj.put(StringDecoder.decode(""), StringDecoder.decode(""))
                postFailure(errObj)
            }
        }
    }

    private fun postFailure(`object` : JSONObject?) {
        Handler(Looper.getMainLooper()).post { dispatchFailure(`object`) }
    }

    private fun dispatchFailure(`object` : JSONObject?) {
        try {
            AppLogger.verbose(url, StringDecoder.decode("") + (`object`?.toString() ?: StringDecoder.decode("")))
            AppLogger.verbose(url, StringDecoder.decode(""))
            // A null payload is replaced with a fresh one-field object, so onFailure2 never
            // receives null from this call.
            config.listener?.onFailure2(`object` ?: JSONObject().apply {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
            })
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Mutable configuration filled by chained with calls, each of which returns the same instance.
     */
    class RequestBuilder() {
        var limit: Int = 0
            private set

//        获取listener
        var listener: ResultListener? = null
            private set
        var rawTag: String? = null
            private set
        /**
         * Set only by withTag, to the current epoch milliseconds as text.
         */
        lateinit var timestamp: String
            private set
        var code = 0
            private set
        var body: JSONObject? = null
            private set
        var cacheable: Boolean = false

        fun withTag(rawTag: String?): RequestBuilder {
            this.rawTag = rawTag
            this.timestamp = System.currentTimeMillis().toString()
            return this
        }


        fun withCacheable(cacheable: Boolean): RequestBuilder {
            this.cacheable = cacheable
            return this
        }

//        设置接口返回码
        fun withCode(code: Int): RequestBuilder {
            this.code = code
            return this
        }

        //设置超时重试次数，不能超过10次
        fun withLimit(limit: Int): RequestBuilder {
            // Caps the limit at 10 but sets no lower bound. A negative value passes through and
            // acts as zero retries, because the check is retries > 0.
            this.limit = if (limit > 10) 10 else limit
            return this
        }

//        获取limit
        fun getRetryLimit(): Int {
            return this.limit
        }

        fun getTag(): String = rawTag ?: ""

        fun withListener(listener: ResultListener): RequestBuilder {
            this.listener = listener
            return this
        }

//        设置请求body
        fun withBody(body: JSONObject?): RequestBuilder {
            this.body = body
            return this
        }
    }

    interface ResultListener {
        fun onSuccess(result: JSONObject?)
        fun onFailure2(result: JSONObject?)
    }

    companion object {
        private const val NO_RETRIES = 0
    }
}
