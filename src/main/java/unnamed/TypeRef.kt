package unnamed

import com.drake.net.request.kType
import kotlin.reflect.KType
import okhttp3.Request

/** The full type (with its type arguments) a response is to be decoded to. */
@Suppress("UNUSED_TYPEALIAS_PARAMETER")
typealias TypeRef<T> = KType

/** The type the request asked for (set by Post/Get), or null. */
fun Request.typeRef(): TypeRef<*>? = kType()
