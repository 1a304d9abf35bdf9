package unnamed;

/**
 * Background execution under the name EventReporter2 uses; runs on AsyncExecutor's pool.
 */
public final class BackgroundExecutor {

    private BackgroundExecutor() {
    }

    public static void execute(Runnable runnable) {
        AsyncExecutor.execute(runnable);
    }
}
