package unnamed;

/**
 * ThreadUtils2 under the name AdPoolManager uses.
 */
public final class ThreadUtils {

    private ThreadUtils() {
    }

    public static void runOnMain(Runnable runnable) {
        ThreadUtils2.runOnMain(runnable);
    }
}
