package unnamed

import com.drake.net.request.setKType
import kotlin.reflect.KType
import okhttp3.Request

object RequestTypes {

    /** Records the type the response is to be converted to. */
    fun setKType(builder: Request.Builder, type: KType) {
        builder.setKType(type)
    }
}
