package unnamed;

/**
 * ThreadUtils2 under the name AdPositionManager.7 uses.
 */
public final class ThreadHelper {

    private ThreadHelper() {
    }

    public static void runTask(Runnable runnable) {
        ThreadUtils2.execute(runnable);
    }

    public static void postToMain(Runnable runnable, boolean forcePost) {
        ThreadUtils2.postToMain(runnable, forcePost);
    }
}
