package unnamed

import androidx.core.text.util.EncodeUtils
import com.drake.net.exception.ConvertException
import com.drake.net.exception.RequestParamsException
import com.drake.net.exception.ServerResponseException
import com.google.gson.Gson
import java.io.IOException
import java.lang.reflect.Type
import okhttp3.Response

/**
 * Decodes the whole response body with Gson, for beans that carry no kotlinx serializer. Off the
 * debug servers the body comes encrypted and is decrypted first, as [com.brimelor.wallpaper.networkv2.SerializationConverter] does.
 * A 4xx answer reaches the caller as [RequestParamsException], a 5xx one as
 * [ServerResponseException]; a body Gson can't read fails the request's conversion.
 */
class ResponseConverter : Converter2 {

    @Throws(IOException::class)
    override fun <R> convert(type: Type, response: Response): R? {
        try {
            return Converter2.convert(type, response)
        } catch (e: ConvertException) {
            when (response.code) {
                in 200..299 -> {
                    val body = if (AccountState.isDebug()) {
                        response.body?.string() ?: return null
                    } else {
                        EncodeUtils.aDe3(response.body?.string()) ?: return null
                    }
                    return Gson().fromJson<R>(body, type)
                }

                in 400..499 -> throw RequestParamsException(response, response.code.toString())
                in 500..Int.MAX_VALUE -> throw ServerResponseException(response, response.code.toString())
                else -> throw ConvertException(response, response.code.toString())
            }
        }
    }
}
