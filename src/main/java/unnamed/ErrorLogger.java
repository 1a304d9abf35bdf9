package unnamed;

/**
 * Logs a caught exception with the name of the method it was caught in.
 */
public final class ErrorLogger {

    private ErrorLogger() {
    }

    public static void logError(String tag, Throwable throwable, String method) {
        Logger3.error(tag, method);
        Logger3.errorThrowable(tag, throwable);
    }
}
