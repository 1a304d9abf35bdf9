package unnamed;

/**
 * The form a config value takes before AdConfigCache stores it: the text as given, since the one reader of what it
 * stores (AdConfigCache.getSourceIdConfigMap) parses the stored text as JSON.
 */
public final class ValueCodec {
    private ValueCodec() {
    }

    public static String encode(String value) {
        return value;
    }
}
