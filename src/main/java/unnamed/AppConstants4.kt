/*
 * Holds two texts decrypted by StringCrypto once, when the object loads, and exposes them to Java
 * as static fields.
 */
package unnamed

object AppConstants4 {
    // 使用加密字符串动态解密
    @JvmField
    val FIRST_TEXT = StringCrypto.decrypt("")
    @JvmField
    val SECOND_TEXT = StringCrypto.decrypt("")
}
