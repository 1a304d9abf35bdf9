package unnamed

/** Request parameters in the order given; sent as a JSON object. */
class RequestParams(vararg params: Pair<String, Any?>) : LinkedHashMap<String, Any?>(params.size) {
    init {
        putAll(params)
    }
}
