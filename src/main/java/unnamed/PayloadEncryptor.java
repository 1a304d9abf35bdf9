package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts single values (device ids, order ids) for the backend: AES/CBC with the payload key and
 * vector (kept hidden; the AES key and IV are their MD5 digests), URL-safe Base64 text.
 */
public final class PayloadEncryptor {

    private static final String KEY = StringCrypto.decrypt("");
    private static final String IV = StringCrypto.decrypt("");

    private PayloadEncryptor() {
    }

    /**
     * Encrypts a value; returns "" when it cannot be encrypted.
     */
    public static String encrypt(String value) {
        if (value == null) {
            return "";
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] key = md5.digest(KEY.getBytes(StandardCharsets.UTF_8));
            byte[] iv = md5.digest(IV.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] bytes = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (Exception e) {
            return "";
        }
    }
}
