package unnamed

import okhttp3.FormBody
import okhttp3.RequestBody

/** A form body of the parameters; a parameter without a value is left out. */
fun ParamsBody(vararg params: Pair<String, Any?>): RequestBody {
    val body = FormBody.Builder()
    for ((name, value) in params) {
        if (value != null) body.add(name, value.toString())
    }
    return body.build()
}
