/*
 * Mutable data holder for a single tag string, defaulting to empty.
 */
package unnamed

data class Label(
    var tag: String = ""
) {
    override fun toString(): String {
        return "${StringDecoder.decrypt("")}$tag)"
    }
}
