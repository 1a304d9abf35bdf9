/*
 * Runs block on the next token; an IllegalArgumentException becomes a message naming expectedType
 * and that token.
 */
package unnamed

private inline fun <T> va5.parseOrFail(expectedType: String, block: (String) -> T): T {
    val token = 嚫垜曓嚫垜垜()
    return try {
        block(token)
    } catch (e: IllegalArgumentException) {
        垜曓垜嚫嚫("Failed to parse type '$expectedType' for input '$token'")
    }
}
