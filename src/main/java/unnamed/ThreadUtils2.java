package unnamed;

/**
 * Main-thread and background helpers under the name most SDK files use: the work is MainThreadRunner's
 * (main thread, delayed background thread) and AsyncExecutor's (background pool).
 */
public final class ThreadUtils2 {

    private ThreadUtils2() {
    }

    public static void runOnMain(Runnable runnable) {
        MainThreadRunner.runOnMain(runnable);
    }

    public static void postToMain(Runnable runnable, boolean forcePost) {
        MainThreadRunner.postToMain(runnable, forcePost);
    }

    public static void postToMainDelayed(Runnable runnable, long delayMillis) {
        MainThreadRunner.postToMainDelayed(runnable, delayMillis);
    }

    public static void postToBackground(Runnable runnable) {
        MainThreadRunner.postToBackground(runnable);
    }

    public static void postToBackgroundDelayed(Runnable runnable, long delayMillis) {
        MainThreadRunner.postToBackgroundDelayed(runnable, delayMillis);
    }

    public static void execute(Runnable runnable) {
        AsyncExecutor.execute(runnable);
    }
}
