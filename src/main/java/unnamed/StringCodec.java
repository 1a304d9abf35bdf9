package unnamed;

/** Another name under which the code reads its hidden strings; see {@link StringCrypto}. */
public final class StringCodec {
    public static String decode(String str) {
        return StringCrypto.decrypt(str);
    }
}
