/*
 * Three decoded string constants, exposed to Java as static fields.
 */
package unnamed

object StringConstants {
    @JvmField
    val CONSTANT_1: String = decrypt("")
    @JvmField
    val CONSTANT_2: String = decrypt("")
    @JvmField
    val CONSTANT_3: String = decrypt("")
}
