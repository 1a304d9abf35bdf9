package unnamed

import com.drake.net.interceptor.RequestInterceptor
import com.drake.net.okhttp.setConverter
import com.drake.net.okhttp.setDebug
import com.drake.net.okhttp.setRequestInterceptor
import okhttp3.OkHttpClient

// Net's global settings, made while the client is built (NetConfig.init).

fun setDebugMode(builder: OkHttpClient.Builder, enabled: Boolean) {
    builder.setDebug(enabled)
}

fun setConverter(builder: OkHttpClient.Builder, converter: Converter2) {
    builder.setConverter(converter)
}

fun addNetInterceptor(builder: OkHttpClient.Builder, interceptor: RequestInterceptor) {
    builder.setRequestInterceptor(interceptor)
}
