package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The SDK's one background pool. MainThreadRunner.postToBackground and the other background helpers
 * (TaskRunner, TaskExecutor, BackgroundExecutor, WorkerExecutor, ThreadUtils2, ThreadHelper) run here.
 */
public final class AsyncExecutor {

    private static final AtomicInteger THREAD_COUNT = new AtomicInteger();

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, AsyncExecutor.class.getSimpleName() + "-" + THREAD_COUNT.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    private AsyncExecutor() {
    }

    static ExecutorService getExecutor() {
        return EXECUTOR;
    }

    public static void execute(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        EXECUTOR.execute(runnable);
    }

    public static Future<?> submit(Runnable runnable) {
        return EXECUTOR.submit(runnable);
    }
}
