@file:JvmName("StringDecrypt")

package unnamed

/** The bare Kotlin forms under which the code reads its hidden strings; see [StringCrypto]. */
fun decrypt(str: String): String = StringCrypto.decrypt(str)

@JvmName("decryptReceiver")
fun String.decrypt(): String = StringCrypto.decrypt(this)

fun encryptedStringValueNew(str: String): String = StringCrypto.decrypt(str)

/** The pay code's form of the same: `"".encrypt()` reads a hidden string as [decrypt] does. */
@JvmName("encryptReceiver")
fun String.encrypt(): String = StringCrypto.decrypt(this)
