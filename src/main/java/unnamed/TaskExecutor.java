package unnamed;

import java.util.concurrent.Executor;

/**
 * Background execution under the name some files use; runs on AsyncExecutor's pool.
 */
public final class TaskExecutor {

    private TaskExecutor() {
    }

    public static Executor getInstance() {
        return AsyncExecutor.getExecutor();
    }

    public static void execute(Runnable runnable) {
        AsyncExecutor.execute(runnable);
    }
}
