package unnamed;

/** Another name under which the code reads its hidden strings; see {@link StringCrypto}. */
public final class j33 {
    public static String 曓嚫曓嚫曓(String str) {
        return StringCrypto.decrypt(str);
    }
}
