package unnamed;

/**
 * The app's logger and the SDK's timing report in one class. Logging is done by {@link Logger3}:
 * {@code LogHelper.instance.log(tag, msg)} and {@code LogHelper.info(tag, msg)} write the same info log.
 */
public final class LogHelper extends Logger3 {

    public static final LogHelper instance = new LogHelper();

    private LogHelper() {
    }

    public void log(String tag, String msg) {
        Logger3.info(tag, msg);
    }

    public static void e(String tag, String msg) {
        Logger3.error(tag, msg);
    }

    public static void error(String tag, Throwable throwable, String method) {
        ErrorLogger.logError(tag, throwable, method);
    }

    // Has no effect.
    public static void reportTiming(AdLoadFlow.LoadCallback callback, int adnetId, final String msg) {
    }
}
