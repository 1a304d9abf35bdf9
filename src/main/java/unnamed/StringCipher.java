package unnamed;

/** Another name under which the code reads its hidden strings; see {@link StringCrypto}. */
public final class StringCipher {
    public static String decrypt(String str) {
        return StringCrypto.decrypt(str);
    }

    public static String cipher4(String str) {
        return StringCrypto.decrypt(str);
    }
}
