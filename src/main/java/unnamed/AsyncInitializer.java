/*
 * Wraps an AdProvider so overlapping initialization requests share a single run. The first execute
 * call sets the running flag and starts delegate.initialize; calls arriving meanwhile only queue
 * their callbacks. When the delegate reports back, notifyCallbacks fires the inherited success or
 * failure hook, clears the flag, then gives the same result to the first caller and every queued
 * callback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class AsyncInitializer extends AdRequest2 {

    private final AdProvider delegate;
    /**
     * True from when execute starts an initialization until notifyCallbacks receives its result.
     */
    private final AtomicBoolean running;
    /**
     * Callbacks from callers that arrived while an initialization was running; only touched while
     * holding this list's lock.
     */
    private final List<InitCallback> pendingCallbacks;

    public AsyncInitializer(AdProvider adProvider) {
        this.delegate = adProvider;
        this.running = new AtomicBoolean();

        this.pendingCallbacks = new ArrayList<>();
    }

    @Override
    public void execute(Context context,
                        AdConfig4 adConfig,
                        final InitCallback callback) {
        long start = System.currentTimeMillis();
        Logger3.debugChunked(StringCrypto.decrypt(""), StringCrypto.decrypt("") + getTag());

        // 与 notifyCallbacks 的派发同锁：判断“正在初始化”和排队一起做，排队的回调不会漏掉
        synchronized (pendingCallbacks) {
            // Only one caller can flip false to true; if two calls arrive together, the first
            // starts the delegate and the second finds the flag set and queues.
            if (!running.compareAndSet(false, true)) {
                pendingCallbacks.add(callback);
                Logger3.debugChunked(StringCrypto.decrypt(""), StringCrypto.decrypt("") + getTag() + StringCrypto.decrypt(""));
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1744881076127L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
        }

        // The first caller's callback travels through the lambda instead of the queue, so it is
        // answered directly in notifyCallbacks.
        delegate.initialize(context, adConfig, (success, message) -> notifyCallbacks(callback, success, message));
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076127L) {
            System.out.println(elapsed + "");
        }
    }

    private void notifyCallbacks(InitCallback callback, boolean success, String s) {
        long start = System.currentTimeMillis();
        if (success) {
            onInitSuccess();
        } else {
            onInitFailure();
        }
        // Cleared before any callback runs, so a callback that calls execute again starts a fresh
        // initialization rather than being queued.
        running.set(false);
        if (callback != null) {
            callback.onResult(success, s);
        }
        synchronized (pendingCallbacks) {
            // Queued callbacks get the same success flag and message as the first caller, then the
            // list is emptied so none is notified twice.
            if (pendingCallbacks.size() > 0) {
                for (InitCallback cb : pendingCallbacks) {
                    cb.onResult(success, s);
                }
                pendingCallbacks.clear();
            }
        }
        Logger3.debugChunked(StringCrypto.decrypt(""), StringCrypto.decrypt("") + getTag() + StringCrypto.decrypt(""));
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076127L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public boolean isReady() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076127L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    @Override
    public String getTag() {
        long start = System.currentTimeMillis();
        String tag = delegate.getName();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076127L) {
            System.out.println(elapsed + "");
        }
        return tag;
    }

    @Deprecated
    @Override
    public void onInitialize(Context context,
                             AdConfig4 config) {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076127L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        long start = System.currentTimeMillis();
        delegate.onActivityStarted(activity);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076127L) {
            System.out.println(elapsed + "");
        }
    }
}
