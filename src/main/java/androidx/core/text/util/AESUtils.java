package androidx.core.text.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import unnamed.RequestSigner;
import unnamed.StringCrypto;

/**
 * The app's value encryption and request signature: AES/CBC with the app's key and vector (kept
 * hidden; the AES key and IV are their MD5 digests) as URL-safe Base64 text, so that a value can
 * go into a URL as it is; a signature is the MD5 of the timestamp and a secret.
 */
public final class AESUtils {

    private static final String KEY = StringCrypto.decrypt("");
    private static final String IV = StringCrypto.decrypt("");

    private AESUtils() {
    }

    /**
     * Encrypts a value; returns "" when there is none or it cannot be encrypted.
     */
    public static String encrypt(String value) {
        if (value == null) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(md5(KEY), "AES"), new IvParameterSpec(md5(IV)));
            byte[] bytes = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The signature of a request made at {@code timestamp}: lower-case hex MD5 of the timestamp and the secret.
     */
    public static String generateSign(long timestamp, String secret) {
        return RequestSigner.md5Hex(timestamp + (secret == null ? "" : secret));
    }

    private static byte[] md5(String text) throws Exception {
        return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
    }
}
