// Part of the stand-in backend server (tests and the start command): the backend's side of the
// protocol's AES (AES/CBC/PKCS5Padding; key and IV are the MD5 digests of the hidden secrets).
package standin.server

import java.security.MessageDigest
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import unnamed.StringCrypto

object ServerCrypto {

    private val KEY = StringCrypto.decrypt("")
    private val IV = StringCrypto.decrypt("")
    private val SECRET = StringCrypto.decrypt("")

    private fun md5(text: String): ByteArray = MessageDigest.getInstance("MD5").digest(text.toByteArray())

    private fun cipher(mode: Int): Cipher = Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
        init(mode, SecretKeySpec(md5(KEY), "AES"), IvParameterSpec(md5(IV)))
    }

    /** A request body the app encrypted (standard or URL-safe Base64); null when it is not one. */
    fun decrypt(text: String): String? = runCatching {
        val t = text.trim()
        val bytes = if (t.contains('-') || t.contains('_')) Base64.getUrlDecoder().decode(t) else Base64.getDecoder().decode(t)
        String(cipher(Cipher.DECRYPT_MODE).doFinal(bytes), Charsets.UTF_8)
    }.getOrNull()

    /** An answer body as the app decrypts it (Base64 text). */
    fun encrypt(text: String): String =
        Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.toByteArray(Charsets.UTF_8)))

    /** Whether [sign] is the signature of a request made at [timestamp]. */
    fun verify(timestamp: String, sign: String): Boolean {
        val hex = md5(timestamp + SECRET).joinToString("") { "%02x".format(it.toInt() and 0xff) }
        return hex == sign
    }
}
