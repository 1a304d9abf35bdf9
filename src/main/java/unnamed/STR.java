package unnamed;

/** Another name under which the code reads its hidden strings; see {@link StringCrypto}. */
public final class STR {
    public static String of(String str) {
        return StringCrypto.decrypt(str);
    }
}
