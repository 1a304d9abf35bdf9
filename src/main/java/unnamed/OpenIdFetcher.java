/*
 * Fetches a device identifier through the cn.shuzilm.core SDK and reports it to an IdCallback.
 * startIdFetch posts a three-second timeout on the main looper and configures the SDK. After
 * START_DELAY_MS it requests the open ID on a background thread, and also the HMS ID when the
 * manufacturer check passes. Each listener stores its value in a shared field and calls
 * dispatchResult. That method waits for every requested ID, cancels the timeout, and reports the
 * result.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.shuzilm.core.Listener;

public class OpenIdFetcher {
    /**
     * Both IDs are reset to this value before the requests, and dispatchResult treats an ID still
     * equal to it as not yet delivered.
     */
    private static final String placeholderId = StringCrypto.decrypt("");
    public static final int NO_VALUE = -1;
    public static final int STOP_DELAY_MS = 500;
    public static final int START_DELAY_MS = 200;
    private static final long TIMEOUT_MS = 3000L;
    private IdCallback callback;
    private boolean hmsEnabled = false;
    private String openId = StringCrypto.decrypt("");
    private String hmsId = StringCrypto.decrypt("");
    private Handler handler;
    private Runnable timeoutTask;
    public interface IdCallback {
        void onIdReceived(@NonNull String resultId);
        void onStatusChanged(int status);
    }

    public OpenIdFetcher(IdCallback callback) {
        this.callback = callback;
    }

    public void startIdFetch(Context context, String appId) {
        handler = new Handler(Looper.getMainLooper());
        timeoutTask = ()->onTimeout();
        // If no result is dispatched within TIMEOUT_MS (3000 ms), onTimeout runs on the main
        // thread.
        handler.postDelayed(timeoutTask, TIMEOUT_MS);

        cn.shuzilm.core.Main.init(context, appId);
        cn.shuzilm.core.Main.setConfig(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        cn.shuzilm.core.Main.setConfig(StringCrypto.decrypt(""), StringCrypto.decrypt(""));

        ThreadUtils2.postToBackgroundDelayed(new Runnable() {
            @Override
            public void run() {
                // Resetting both IDs first makes dispatchResult wait for the listeners below
                // rather than reuse values from an earlier fetch.
                openId = StringCrypto.decrypt("");
                hmsId = StringCrypto.decrypt("");
                if (DeviceInfo2.isManufacturerMatch()) {

                    hmsEnabled = true;

                    cn.shuzilm.core.Main.getHMSOpenAnmsID(context, new Listener() {
                        @Override
                        public void handler(String s) {
                            hmsId = s;
                            triggerDispatch();
                        }
                    });
                } else {
                    hmsEnabled = false;
                }

                cn.shuzilm.core.Main.getOpenAnmsID(context, new Listener() {

                    @Override
                    public void handler(String s) {
                        openId = s;
                        triggerDispatch();
                    }
                });
            }
        }, START_DELAY_MS);
    }

    private void triggerDispatch() {
        dispatchResult();
    }

    /**
     * Runs after each listener fires; with hmsEnabled, whichever ID arrives first returns early
     * here and only the second arrival proceeds.
     */
    private void dispatchResult() {
        if (placeholderId.equals(openId)) {
            return;
        }

        if (hmsEnabled && placeholderId.equals(hmsId)) {
            return;
        }

        String resultId = openId;
        // Example: an empty openId and an hmsId of "X" with hmsEnabled gives "X"; with hmsEnabled
        // false the empty openId is kept and NO_VALUE is reported.
        if (isEmptyId(resultId) && hmsEnabled && !isEmptyId(hmsId)) {
            resultId = hmsId;
        }

        // Cancels the pending timeout; the null check keeps a later dispatch from touching the
        // already cleared handler.
        if (handler != null) {
            handler.removeCallbacks(timeoutTask);
            timeoutTask = null;
            handler = null;
        }

        if (isEmptyId(resultId)) {
            Logger3.error(null, StringCrypto.decrypt("") + resultId);

            if (callback != null) {
                callback.onStatusChanged(NO_VALUE);
            }
        } else {
            Logger3.error(null, StringCrypto.decrypt("") + resultId);

            if (callback != null) {
                callback.onIdReceived(resultId);
            }
        }
    }

    private void onTimeout() {
        if (callback == null) {
            return;
        }

        // The callback is nulled afterwards, so results arriving after the timeout are still
        // logged but not delivered.
        callback.onStatusChanged(STOP_DELAY_MS);

        Logger3.error(null, StringCrypto.decrypt(""));

        callback = null;
    }

    /**
     * True for null or zero-length text and for three further decrypted values, each counted as no
     * ID.
     */
    private boolean isEmptyId(String id) {
        return TextUtils.isEmpty(id)
                || StringCrypto.decrypt("").equals(id)
                || StringCrypto.decrypt("").equals(id)
                || StringCrypto.decrypt("").equals(id);
    }
}
