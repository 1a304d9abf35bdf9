package unnamed

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/** A request body holding the parameters as one JSON object. */
fun JsonBody(vararg params: Pair<String, Any?>): RequestBody =
    JSONObject(params.toMap()).toString().toRequestBody("application/json;charset=utf-8".toMediaType())
