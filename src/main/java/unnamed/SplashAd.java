package unnamed;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * A splash ad of the SDK's own (AdSdkConfig.createSplashAd): a request for a slot, shown in the given
 * activity, or with no activity at hand kept until one is given. A reload request replaces the one kept.
 */
public class SplashAd {

    private static final String TAG = StringCrypto.decrypt("");

    private final boolean testMode;
    private AdRequestParams params;
    private WeakReference<Activity> host;

    SplashAd(boolean testMode) {
        this.testMode = testMode;
    }

    public synchronized void show(Context context, AdRequestParams params) {
        if (this.params == null || params.isReload()) {
            this.params = params;
        }
        Logger3.info(TAG, StringCrypto.decrypt("") + params.getSlotId() + testMode);
    }

    public synchronized void showIn(Context context, AdRequestParams params, Activity activity) {
        show(context, params);
        host = new WeakReference<>(activity);
    }
}
