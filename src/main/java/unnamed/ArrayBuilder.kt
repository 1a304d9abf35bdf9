/*
 * Collects JsonElement values in a list through add, which always returns true, and build wraps
 * that list in a JsonArray.
 */
package unnamed

import kotlinx.serialization.json.JsonDslMarker

@JsonDslMarker
public class ArrayBuilder @PublishedApi internal constructor() {
    private val elements = mutableListOf<JsonElement>()

    /**
     * Add [element] to the current [JsonArray] being built.
     */
    public fun add(element: JsonElement): Boolean {
        elements.add(element)
        return true
    }

    @PublishedApi
    internal fun build(): JsonArray = JsonArray(elements)
}
