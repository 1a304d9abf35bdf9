package unnamed

import org.json.JSONObject

/** A JSON object of the given parameters. */
class JsonParams(vararg params: Pair<String, Any?>) : JSONObject(params.toMap())
