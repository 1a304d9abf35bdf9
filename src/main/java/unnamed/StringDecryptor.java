package unnamed;

/** Another name under which the code reads its hidden strings; see {@link StringCrypto}. */
public final class StringDecryptor {
    public static String decrypt(String str) {
        return StringCrypto.decrypt(str);
    }
}
