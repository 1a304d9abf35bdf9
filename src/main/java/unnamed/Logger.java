package unnamed;

/**
 * Logger3 with the short names the app's files use.
 * All logging is done by {@link Logger3}.
 */
public class Logger extends Logger3 {

    public static void log(String tag, String message) {
        Logger3.info(tag, message);
    }

    public static void i(String tag, String message) {
        Logger3.info(tag, message);
    }

    public static void d(String tag, String message) {
        Logger3.debugChunked(tag, message);
    }

    public static void debug(String tag, String message) {
        Logger3.debugChunked(tag, message);
    }

    /** Debug log under the default tag. */
    public static void dt(String message) {
        Logger3.debugChunked(null, message);
    }

    public static void e(String tag, String message) {
        Logger3.error(tag, message);
    }

    public static void logError(String tag, String message) {
        Logger3.error(tag, message);
    }
}
