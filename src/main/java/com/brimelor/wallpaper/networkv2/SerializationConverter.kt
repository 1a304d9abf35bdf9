/*
 * Turns HTTP responses into typed results by first trying Converter2.convert and handling the body
 * itself only when that throws ConvertException. For 2xx it reads the body as plain text in debug
 * mode or through EncodeUtils.aDe3 otherwise. It then unwraps an envelope whose success flag is
 * true, throws ResponseException with the server message when the flag is false, and decodes the
 * whole body when there is no flag. Status 4xx, 5xx and other codes map to RequestParamsException,
 * ServerResponseException and ConvertException.
 */
package com.brimelor.wallpaper.networkv2

import androidx.core.text.util.EncodeUtils
import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.RequestParamsException
import com.drake.net.exception.ResponseException
import com.drake.net.exception.ServerResponseException
import com.drake.net.request.kType
import java.io.IOException
import java.lang.reflect.Type
import kotlin.reflect.KType
import kotlinx.serialization.json.Json
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import unnamed.AccountState
import unnamed.Converter2
import unnamed.StringCrypto
import unnamed.TypeUtils

/**
 * successKey and messageKey name the envelope fields that convert reads.
 */
class SerializationConverter(
    val successKey: String = StringCrypto.decrypt(""),
    val codeKey: String = StringCrypto.decrypt(""),
    val messageKey: String = StringCrypto.decrypt("")
) : Converter2 {
    companion object {
        val jsonDecoder = Json {
            // 容忍宽松JSON（允许单引号、无引号key等）
            isLenient = true
            // 忽略运行时未知字段（服务端返回新增字段不报错）
            ignoreUnknownKeys = true
        }
    }

    /**
     * Builds a serializer for the given KType from the default serializers module and decodes with
     * the lenient decoder; a mismatch throws a serialization error that the JSONException handler
     * below does not catch.
     */
    private fun <R> decode(text: String, type: KType): R? {
        return jsonDecoder.decodeFromString(
            TypeUtils.serializer(
                Json.serializersModule,
                type
            ),
            text
        )
    }

    @Throws(IOException::class)
    override fun <R> convert(type: Type, response: Response): R? {
        try {
            return Converter2.convert(type, response)
        } catch (e: ConvertException) {
            when (response.code) {
                in 200..299 -> {
                    // The body can be read only once, so each branch consumes it here, and a null
                    // body returns null instead of throwing.
                    val bodyToString = if (AccountState.isDebug()) {
                        response.body?.string() ?: return null
                    } else {
                        EncodeUtils.aDe3(response.body?.string()) ?: return null
                    }
                    // The target type comes from the request's kType rather than the Java Type
                    // argument, and a request without one fails with ConvertException.
                    val responseType = response.request.kType()
                        ?: throw ConvertException(response, StringCrypto.decrypt(""))

                    try {
                        // Example: body {"a":1} has no success key, so getBoolean throws
                        // JSONException and the whole body is decoded; a non-object body or a
                        // missing data field takes the same path.
                        val json = JSONObject(bodyToString)
                        val data: R?
                        if (json.getBoolean(successKey)) {
                            data = json.getString(StringCrypto.decrypt("")).let { text ->
                                decode(text, responseType)
                            }
                        } else {
                            // 服务器返回的数据不为success抛出响应异常
                            val message =
                                json.optString(
                                    messageKey,
                                    NetConfig.app.getString(com.drake.net.R.string.no_error_message)
                                )
                            // The HTTP status becomes the tag, so a caller sees 200 here even
                            // though the envelope reported failure.
                            throw ResponseException(response, message, tag = response.code)
                        }
                        return data
                    } catch (ignored: JSONException) {
                        // 缺少success字段,整体Json作为一个对象解析
                        return decode(bodyToString, responseType)
                    }
                }

                in 400..499 -> throw RequestParamsException(response, response.code.toString())
                in 500..Int.MAX_VALUE -> throw ServerResponseException(
                    response,
                    response.code.toString()
                )

                else -> throw ConvertException(response, StringCrypto.decrypt(""))
            }
        }
    }
}
