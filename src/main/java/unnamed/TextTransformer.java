package unnamed;

/**
 * Turns the SDK's hidden texts into their plain form (AppCore.transformText): the same as
 * {@link StringCrypto#decrypt}.
 */
public final class TextTransformer {

    private TextTransformer() {
    }

    public static String transformText(String input) {
        return StringCrypto.decrypt(input);
    }
}
