/*
 * Pairs a bo4 value with a flag marking it nullable.
 */
package unnamed

internal class TypeWrapper(
    val type: bo4,
    val nullable: Boolean
)
