package unnamed;

/**
 * Logger3 with the short names GdtFullScreenVideoAd uses.
 */
public class Slog extends Logger {

    public static void dc(String tag, String message) {
        Logger3.debugChunked(tag, message);
    }
}
