package androidx.core.text.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import unnamed.StringCrypto;

/**
 * Decodes the app backend's encrypted response bodies: Base64 text of AES/CBC with the app's key
 * and vector (kept hidden; the AES key and IV are their MD5 digests).
 */
public final class EncodeUtils {

    private static final String KEY = StringCrypto.decrypt("");
    private static final String IV = StringCrypto.decrypt("");

    private EncodeUtils() {
    }

    /**
     * Decrypts a response body; returns null when it is not such a text.
     */
    public static String aDe3(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] key = md5.digest(KEY.getBytes(StandardCharsets.UTF_8));
            byte[] iv = md5.digest(IV.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] bytes = cipher.doFinal(Base64.decode(text.trim(), Base64.NO_WRAP));
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
