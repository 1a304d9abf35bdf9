package unnamed;

/**
 * Background execution under the name ApiRequest uses; runs on AsyncExecutor's pool.
 */
public final class WorkerExecutor {

    private WorkerExecutor() {
    }

    public static void runInBackground(Runnable runnable) {
        AsyncExecutor.execute(runnable);
    }
}
