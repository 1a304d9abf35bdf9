package unnamed;

import java.util.concurrent.Future;

/**
 * Task helpers under the name many SDK files use. The static forms run on AsyncExecutor's pool or the
 * main thread; {@link #post(Runnable)} hands a task to MainThreadRunner's single background (task) thread,
 * so posted tasks run one after another in order.
 */
public final class TaskRunner {

    private static volatile TaskRunner instance;

    public TaskRunner() {
    }

    public static TaskRunner getInstance() {
        if (instance == null) {
            synchronized (TaskRunner.class) {
                if (instance == null) {
                    instance = new TaskRunner();
                }
            }
        }
        return instance;
    }

    public void post(Runnable runnable) {
        MainThreadRunner.postToBackgroundDelayed(runnable, 0L);
    }

    public static void execute(Runnable runnable) {
        AsyncExecutor.execute(runnable);
    }

    public static void runAsync(Runnable runnable) {
        AsyncExecutor.execute(runnable);
    }

    public static void runInBackground(Runnable runnable) {
        AsyncExecutor.execute(runnable);
    }

    public static Future<?> submit(Runnable runnable) {
        return AsyncExecutor.submit(runnable);
    }

    public static void runOnMain(Runnable runnable) {
        MainThreadRunner.runOnMain(runnable);
    }
}
