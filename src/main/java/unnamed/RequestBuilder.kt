package unnamed

import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import kotlinx.coroutines.Job
import okhttp3.OkHttpClient
import okhttp3.Request

/** A Net body request as the app's request steps build it by hand. */
open class RequestBuilder : BodyRequest() {

    @JvmName("setRequestMethod")
    fun setMethod(method: Method) {
        this.method = method
    }

    /** Groups the request under the coroutine job that runs it. */
    fun setJob(job: Job?) {
        setGroup(job)
    }

    fun requestBuilder(): Request.Builder = okHttpRequest

    fun okHttpClient(): OkHttpClient = okHttpClient

    /** Sends the parameters as the JSON body. */
    fun param(params: RequestParams) {
        json(params)
    }
}
