package unnamed

/** One request parameter. */
object Params {
    fun of(name: String, value: Any?): Pair<String, Any?> = name to value
}
