package unnamed

import java.lang.reflect.Type

object ClassArrayUtils {

    /** The comma-separated items of [value], trimmed, blank items left out. */
    fun splitList(value: String): List<String> =
        value.split(',').map { it.trim() }.filter { it.isNotEmpty() }

    /** [type] as a one-element list of parameter types. */
    fun typesOf(type: Class<*>): List<Type> = listOf(type)
}
