package unnamed

import com.drake.net.convert.NetConverter
import java.lang.reflect.Type
import okhttp3.Response

/**
 * The app's converter type: a Net converter whose conversion is called [convert].
 * The companion converts what needs no parsing (String, File, Response) and throws
 * [com.drake.net.exception.ConvertException] for anything else.
 */
interface Converter2 : NetConverter {

    @Throws(Throwable::class)
    fun <R> convert(type: Type, response: Response): R?

    override fun <R> onConvert(succeed: Type, response: Response): R? = convert(succeed, response)

    companion object DEFAULT : Converter2 {
        override fun <R> convert(type: Type, response: Response): R? = NetConverter.onConvert(type, response)
    }
}
