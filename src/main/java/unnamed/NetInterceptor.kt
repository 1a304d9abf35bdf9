package unnamed

import androidx.core.text.util.AESUtils
import com.drake.net.interceptor.RequestInterceptor
import com.drake.net.request.BaseRequest
import com.drake.net.request.BodyRequest
import com.talratra.guang.convert.Convert
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer

/**
 * Net's request interceptor: every request carries its timestamp and signature in the query, and
 * off the debug servers a JSON body goes encrypted ([Convert]), as the backend reads it.
 */
class NetInterceptor : RequestInterceptor {

    override fun interceptor(request: BaseRequest) {
        val now = System.currentTimeMillis()
        request.httpUrl.addQueryParameter(StringCrypto.decrypt(""), now.toString())
        request.httpUrl.addQueryParameter(StringCrypto.decrypt(""), AESUtils.generateSign(now, StringCrypto.decrypt("")))
        if (request !is BodyRequest || AccountState.isDebug()) return
        val body = request.body ?: return
        if (body.contentType()?.subtype != "json") return
        val text = Buffer().also { body.writeTo(it) }.readUtf8()
        val encrypted = Convert.encode(text) ?: return
        request.body = encrypted.toRequestBody("text/plain;charset=utf-8".toMediaType())
    }
}
