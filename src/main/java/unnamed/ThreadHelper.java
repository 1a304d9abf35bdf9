package unnamed;

/**
 * ThreadUtils2 under the name AdPositionManager.7 uses.
 */
public final class ThreadHelper {

    private ThreadHelper() {
    }

    // the one task run through here is the position's show (AdPositionManager.loadAdInternal), which puts the ad's
    // views on screen: it runs on the main thread
    public static void runTask(Runnable runnable) {
        ThreadUtils2.runOnMain(runnable);
    }

    public static void postToMain(Runnable runnable, boolean forcePost) {
        ThreadUtils2.postToMain(runnable, forcePost);
    }
}
