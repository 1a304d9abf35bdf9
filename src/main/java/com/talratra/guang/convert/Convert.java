package com.talratra.guang.convert;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

import unnamed.RequestSigner;
import unnamed.StringCrypto;

/**
 * Encodes request bodies for the SDK's backend and decodes its responses: AES/CBC with the SDK's
 * key and vector (kept hidden; the AES key and IV are their MD5 digests), Base64 text; signs
 * parameters and bodies with the same key.
 */
public final class Convert {

    private static final String KEY = StringCrypto.decrypt("");
    private static final String IV = StringCrypto.decrypt("");
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private Convert() {
    }

    /**
     * Encrypts a text; returns null when it cannot be encrypted.
     */
    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] bytes = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Decrypts a text made by {@link #encode}; returns null when it is not such a text.
     */
    public static String decode(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            byte[] bytes = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP));
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public static String toEncryptedString(JSONObject json) {
        return encode(json.toString());
    }

    public static String toPlainString(JSONObject json) {
        return Base64.encodeToString(json.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * Signature of a parameter set: the MD5 of its sorted {@code key=value&} pairs and the key.
     */
    public static String signParams(JSONObject params) {
        List<String> names = new ArrayList<>();
        for (Iterator<String> it = params.keys(); it.hasNext(); ) {
            names.add(it.next());
        }
        Collections.sort(names);
        StringBuilder text = new StringBuilder();
        for (String name : names) {
            text.append(name).append('=').append(params.opt(name)).append('&');
        }
        return RequestSigner.md5Hex(text.append(KEY).toString());
    }

    /** Signature of a request body: the MD5 of the body and the key. */
    public static String signRequestBody(String body) {
        return RequestSigner.md5Hex(body + KEY);
    }

    /** The device id as the backend takes it: encrypted like a request body. */
    public static String encodeDeviceId(String deviceId) {
        return encode(deviceId);
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(md5(KEY), "AES"), new IvParameterSpec(md5(IV)));
        return cipher;
    }

    private static byte[] md5(String text) throws Exception {
        return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
    }
}
