/*
 * Routes string decryption, encryption and verification through one shared CipherHelper, always
 * passing the same fixed key string. Four further methods return decrypt's result, and encode
 * returns encrypt's.
 */
package unnamed;

public final class StringCrypto {
    private static final CipherHelper cipher = new CipherHelper();

    public static String decrypt(String str) {
        return cipher.decrypt(str, "-565144647");
    }

    public static String encrypt(String str) {
        return cipher.encrypt(str, "-565144647");
    }

    public static boolean verify(String str) {
        return cipher.verify(str, "-565144647");
    }

    public static String decode(String str) {
        return decrypt(str);
    }

    public static String encode(String str) {
        return encrypt(str);
    }

    public static String decipherObfuscated(String str) {
        return decrypt(str);
    }

    public static String makeStringBuilder(String str) {
        return decrypt(str);
    }

    public static String RealCustomCode(String str) {
        return decrypt(str);
    }
}
