package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * ActivityVisitTracker's timer: {@link #schedule} names the task, its first delay and its period;
 * {@link #start} runs it on a background thread from then on, {@link #stop} ends that until the next start.
 */
public class VisitTimer {
    private Runnable task;
    private long delayMillis;
    private long periodMillis;
    private ScheduledExecutorService executor;
    private ScheduledFuture<?> future;

    public synchronized void schedule(Runnable task, long delayMillis, long periodMillis) {
        this.task = task;
        this.delayMillis = delayMillis;
        this.periodMillis = periodMillis;
    }

    public synchronized void start() {
        if (task == null || future != null) {
            return;
        }
        if (executor == null) {
            executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
                Thread thread = new Thread(runnable, VisitTimer.class.getSimpleName());
                thread.setDaemon(true);
                return thread;
            });
        }
        future = executor.scheduleAtFixedRate(task, delayMillis, periodMillis, TimeUnit.MILLISECONDS);
    }

    public synchronized void stop() {
        if (future != null) {
            future.cancel(false);
            future = null;
        }
    }
}
