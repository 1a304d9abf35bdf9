package unnamed;

/** Another name under which the code reads its hidden strings; see {@link StringCrypto}. */
public final class StringDecoder {
    public static String decode(String str) {
        return StringCrypto.decrypt(str);
    }

    public static String decrypt(String str) {
        return StringCrypto.decrypt(str);
    }
}
