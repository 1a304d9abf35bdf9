package unnamed

import com.drake.net.request.converter
import java.lang.reflect.Type
import okhttp3.Request
import okhttp3.Response

object Converters {

    /** The converter the request was sent with (its own, else the global one). */
    fun forRequest(request: Request): Converter2 {
        val converter = request.converter()
        return converter as? Converter2 ?: object : Converter2 {
            override fun <R> convert(type: Type, response: Response): R? = converter.onConvert(type, response)
        }
    }
}
