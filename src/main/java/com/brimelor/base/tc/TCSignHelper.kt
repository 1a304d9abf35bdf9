/*
 * Produces an Authorization header value by signing a request. The body is hashed, and a canonical
 * request is built from the method, URI, sorted lowercase headers and that hash. The canonical
 * request's hash goes into a string to sign with the algorithm label and a date-based credential
 * scope, which is HMAC-SHA256 signed under a key derived by three chained HMAC-SHA256 steps.
 * buildAuthorization is the only public entry; it stores its SignRequestInfo in a shared field
 * that buildCanonicalRequest reads later, so that field must be assigned before computeSignature
 * runs.
 */
package com.brimelor.base.tc

import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.apache.commons.codec.binary.Hex
import org.apache.commons.codec.digest.HmacAlgorithms
import org.apache.commons.codec.digest.HmacUtils
import unnamed.CharsetConstants
import unnamed.StringCrypto

object TCSignHelper {

    /**
     * 请求体的 hash
     */
    private fun sha256HexBody(body: String): String {
        val digest = MessageDigest.getInstance(StringCrypto.decode(""))
        val digestBytes = digest.digest(body.toByteArray(CharsetConstants.UTF8))
        val encodeHexString = Hex.encodeHex(digestBytes)
        val hexString = String(encodeHexString)
        // The hex string is lowercased with Locale.ROOT so the result does not depend on the
        // device locale.
        return hexString.lowercase(Locale.ROOT)
    }

    val CONTENT_TYPE = StringCrypto.decode("")

    private val httpMethod = StringCrypto.decode("")
    val HOST_HEADER = StringCrypto.decode("")

    /**
     * http 构建请求
     */
    private fun buildCanonicalRequest(): String {
        val lowercase = generateCanonicalHeadersString(signRequestInfo.signedHeadersList)
        val signerHeaders = getSignerHeaders(signRequestInfo.signedHeadersList)
        // These lines must stay in this order. The empty line stands where a query string would
        // go, and the canonical headers already end in a newline, so a blank line precedes the
        // signed-header list; any change alters the hash and so the signature.
        val constantCanonicalRequest = httpMethod + "\n" +
                canonicalUri + "\n" + // uri
                "\n" + lowercase + "\n" +
                signerHeaders + "\n" +
                sha256HexBody(signRequestInfo.requestBodyStr)
        return constantCanonicalRequest
    }

    val SERVICE_NAME = StringCrypto.decode("")

    val ACTION_NAME = StringCrypto.decode("")

    /**
     * Overwritten on each buildAuthorization call and read when the canonical request is built.
     */
    private var signRequestInfo: SignRequestInfo = SignRequestInfo()

    /**
     * auth 授权综合处理类
     */
    fun buildAuthorization(
        timestamp: Long,
        secretId: String,
        secretKey: String,
        signRequestInfo: SignRequestInfo,
        requestFrom: String
    ): String {
        // Milliseconds become whole seconds by truncating division, so 5999 gives "5".
        val second = (timestamp / 1000).toString()
        // Must happen before computeSignature, which reaches buildCanonicalRequest through
        // buildStringToSign.
        TCSignHelper.signRequestInfo = signRequestInfo
        // 按照参数拼接签名文本，并计算签名
        val algorithm = ALGORITHM
        val requestTimestamp = second
        val credentialScope = buildCredentialScope(requestTimestamp, requestFrom)

        val signedHeadersParams = getSignerHeaders(signRequestInfo.signedHeadersList)
        val signature = computeSignature(requestTimestamp, secretKey, requestFrom)

        val authorization = algorithm + " " + StringCrypto.decode("") + secretId + "/" + credentialScope + "," +
                StringCrypto.decode("") + signedHeadersParams + "," +
                StringCrypto.decode("") + signature
        return authorization
    }

    private fun buildCredentialScope(timestamp: String, Service: String): String = formatDate(timestamp) + "/" +
            Service + StringCrypto.decode("")

    private val pairKeyComparator =
        Comparator<Pair<String, Any>?> { pair1, pair2 -> comparePairsByKey(pair1, pair2) }

    /**
     * Two null keys compare equal, and two non-null keys compare by case-sensitive String order
     * before any lowercasing, so "Host" sorts before "accept"; any other mix returns -1.
     */
    private fun comparePairsByKey(pair1: Pair<String, Any>?, pair2: Pair<String, Any>?): Int {
        return when {
            pair1?.first == null && pair2?.first == null -> 0
            pair1?.first != null && pair2?.first != null -> pair1.first.compareTo(pair2.first)
            else -> -1
        }
    }

    /**
     * Uses the same ordering as the canonical headers, so both lists name the headers in matching
     * order.
     */
    private fun getSignerHeaders(signedHeadersParams: List<Pair<String, String>>): String =
        signedHeadersParams.sortedWith(pairKeyComparator)
            .joinToString(StringCrypto.decode("")) {
                it.first.lowercase(Locale.ROOT)
            }

    /**
     * request auth contentType
     */
    val CONTENT_TYPE_VALUE = StringCrypto.decode("")

    private val DATE_PATTERN = StringCrypto.decode("")
    private val ALGORITHM = StringCrypto.decode("")
    private val canonicalUri = StringCrypto.decode("")
    private fun formatDate(timestamp: String?): String {
        val sdf = SimpleDateFormat(DATE_PATTERN)
        sdf.timeZone = signTimeZone
        // The seconds string gets a suffix before being parsed as a Long for Date; a null
        // timestamp becomes the text "null", and parsing then throws NumberFormatException.
        val date = Date((timestamp + StringCrypto.decode("")).toLong())
        return sdf.format(date)
    }

    private val TERMINATOR = StringCrypto.decode("")

    /** 按 key 排序后的规范请求头 */
    private fun generateCanonicalHeadersString(requestHeaders: List<Pair<String, String>>): String =
        requestHeaders.sortedWith(pairKeyComparator)
            .joinToString("\n", postfix = "\n") {
                // Name and value are both lowercased and trimmed, so ("Host", " AbC ") yields
                // "host:abc", and the postfix gives the last line its newline too.
                it.first.lowercase(Locale.ROOT).trim() + ":" +
                        it.second.lowercase(Locale.ROOT).trim()
            }

    /**
     * build string to sign
     */
    private fun buildStringToSign(date: String, Service: String): String = ALGORITHM + "\n" +
            date + "\n" +
            buildCredentialScope(date, Service) + "\n" +
            sha256HexString(buildCanonicalRequest())

    private fun sha256HexString(buildCanonicalRequest: String): String {
        val digest = MessageDigest.getInstance(StringCrypto.decode(""))
        val digestBytes = digest.digest(buildCanonicalRequest.toByteArray(CharsetConstants.UTF8))
        val encodeHexString = Hex.encodeHex(digestBytes)
        val hexString = String(encodeHexString)
        return hexString.lowercase(Locale.ROOT)
    }

    private val REGION = StringCrypto.decode("")
    private val signTimeZone = TimeZone.getTimeZone(StringCrypto.decode(""))

    /**
     * Each HMAC-SHA256 output keys the next step: the prefixed secret key signs the formatted
     * date, that result signs the service, and that result signs TERMINATOR.
     */
    private fun deriveSigningKey(date: String, key: String, s: String): ByteArray {
        val kDate = HmacUtils(HmacAlgorithms.HMAC_SHA_256, StringCrypto.decode("") + key)
            .hmac(formatDate(date))
        val kService = HmacUtils(HmacAlgorithms.HMAC_SHA_256, kDate)
            .hmac(s)
        val hmac = HmacUtils(HmacAlgorithms.HMAC_SHA_256, kService).hmac(TERMINATOR)
        return hmac
    }

    /**
     * 最终签名
     */
    private fun computeSignature(date: String, secretKey: String, Service: String): String {
        val signingKey = deriveSigningKey(date, secretKey, Service)

        // The result is lowercase hex because Hex.encodeHex defaults to lowercase digits.
        val encodeHexString = Hex.encodeHex(
            HmacUtils(HmacAlgorithms.HMAC_SHA_256, signingKey).hmac(
                buildStringToSign(
                    date,
                    Service
                )
            )
        )
        return String(encodeHexString)
    }
}
