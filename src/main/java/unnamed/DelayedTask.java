package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A task with a time limit: run() starts its work (set by setOnTimeout) and gives the callback the default value
 * when no result came within the limit (seconds). The first result wins.
 */
public class DelayedTask<T> implements Runnable {

    private static final long POLL_MILLIS = 500L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ResultCallback2<T> callback;
    private final int timeoutSeconds;
    private final T defaultValue;
    private final AtomicBoolean done = new AtomicBoolean(false);
    private Runnable onTimeout;

    public DelayedTask(ResultCallback2<T> callback, int timeoutSeconds, T defaultValue) {
        this.callback = callback;
        this.timeoutSeconds = timeoutSeconds;
        this.defaultValue = defaultValue;
    }

    // the work the task runs once started
    public void setOnTimeout(Runnable onTimeout) {
        this.onTimeout = onTimeout;
    }

    @Override
    public void run() {
        handler.postDelayed(() -> complete(defaultValue), timeoutSeconds * 1000L);
        if (onTimeout != null) {
            onTimeout.run();
        }
    }

    public boolean isDone() {
        return done.get();
    }

    public void complete(T value) {
        if (done.compareAndSet(false, true)) {
            handler.removeCallbacksAndMessages(null);
            callback.onResult(value);
        }
    }

    // completes with value as soon as ready says so (checked every POLL_MILLIS until the task is done)
    public void completeWhen(Callable<Boolean> ready, T value) {
        if (done.get()) {
            return;
        }
        boolean isReady;
        try {
            isReady = Boolean.TRUE.equals(ready.call());
        } catch (Exception e) {
            isReady = false;
        }
        if (isReady) {
            complete(value);
        } else {
            handler.postDelayed(() -> completeWhen(ready, value), POLL_MILLIS);
        }
    }
}
