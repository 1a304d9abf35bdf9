package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands a result on to the wrapped callback once, on the main thread.
 */
public class CallbackWrapper<T> implements ResultCallback2<T> {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ResultCallback2<T> callback;

    public CallbackWrapper(ResultCallback2<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(T result) {
        final ResultCallback2<T> target;
        synchronized (this) {
            target = callback;
            callback = null;
        }
        if (target == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            target.onResult(result);
        } else {
            mainHandler.post(() -> target.onResult(result));
        }
    }
}
