/*
 * Keeps a consent decision for the app: a singleton holding an AdReporter reads and writes two
 * booleans and a timestamp in a TimedSharedPrefs store, and fetches them from the server when the
 * stored flag is false. syncConsent answers at once from the stored flag; otherwise it calls
 * reportAds, whose success path runs onConfigParsed to save the server values before the callback
 * hears the result. checkLogoutTip hooks into AdManager2 so that, once visibility turns to not
 * exposed, syncConsent runs and LogoutTipActivity starts when consent is true. Every method times
 * itself and prints the elapsed milliseconds only past a fixed threshold.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.talratra.guang.pack.activity.LogoutTipActivity;

import org.json.JSONObject;

public class ConsentManager {
    private static final String TAG = StringCrypto.decrypt("");

    /**
     * Volatile so that, under the double-checked locking in getInstance, a thread that sees a
     * non-null reference also sees the fully constructed manager.
     */
    private static volatile ConsentManager instance;
    private final AdReporter remote;

    /**
     * AdReporter gets the application context, so the singleton keeps no reference to the Activity
     * or other short-lived context passed in.
     */
    private ConsentManager(Context context) {
        this.remote = new AdReporter(context.getApplicationContext());
    }

    /**
     * Only the call that creates the instance uses the context; later calls ignore it and return
     * the same object.
     */
    public static ConsentManager getInstance(Context context) {
        long start = System.currentTimeMillis();
        ConsentManager result;
        if (instance == null) {
            synchronized (ConsentManager.class) {
                if (instance == null) {
                    instance = new ConsentManager(context);
                }
            }
        }
        result = instance;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744881075757L) {
            System.out.println(cost + "");
        }
        return result;
    }

    public boolean isConsentEnabled() {
        long start = System.currentTimeMillis();

        TimedSharedPrefs prefs = new TimedSharedPrefs(AppCore.getApplication(), StringCrypto.decrypt(""));

        // Reads false when nothing was stored yet under this key.
        boolean result = prefs.getBoolean(StringCrypto.decrypt(""), false);
        
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744881075757L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Writes the three values with separate put calls on a freshly built prefs wrapper;
     * onConfigParsed is the caller in this class.
     */
    public void saveConsent(boolean consent, boolean log, long time) {
        long start = System.currentTimeMillis();

        TimedSharedPrefs prefs = new TimedSharedPrefs(AppCore.getApplication(), StringCrypto.decrypt(""));
        prefs.putBoolean(StringCrypto.decrypt(""), consent);
        prefs.putBoolean(StringCrypto.decrypt(""), log);
        prefs.putLong(StringCrypto.decrypt(""), time);
        
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744881075757L) {
            System.out.println(cost + "");
        }
    }

    // the listener types AdReporter.loadAds takes
    public void requestConfig(ApiResponse.SuccessListener<JSONObject> success, ApiResponse.ErrorListener error) {
        long start = System.currentTimeMillis();
        remote.loadAds(success, error);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744881075757L) {
            System.out.println(cost + "");
        }
    }

    public interface ConsentCallback {
        void onResult(boolean consent);
    }

    public void syncConsent(final ConsentCallback callback) {
        long start = System.currentTimeMillis();
        TimedSharedPrefs prefs = new TimedSharedPrefs(AppCore.getApplication(), StringCrypto.decrypt(""));
        boolean local = prefs.getBoolean(StringCrypto.decrypt(""), false);
        
        // Stored flag wins; otherwise ask the server
        if (local) {
            callback.onResult(true);
        } else {
            // Only a success listener is passed, so here the callback is reached through
            // onConfigParsed; when local is true it runs synchronously instead, before syncConsent
            // returns.
            remote.reportAds(o -> onConfigParsed(callback, o), null);
        }
        
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744881075757L) {
            System.out.println(cost + "");
        }
    }

    private void onConfigParsed(ConsentCallback callback, JSONObject o) {
        long start = System.currentTimeMillis();
        boolean consent = o.optBoolean(StringCrypto.decrypt(""), false);
        boolean show = o.optBoolean(StringCrypto.decrypt(""), false);
        // The timestamp is kept only with consent: a response with consent false and any time
        // value saves 0.
        long lastShownTime = consent ? o.optLong(StringCrypto.decrypt(""), 0L) : 0L;
        // Saved before the callback runs, so code reacting to the result finds the new values
        // already stored.
        saveConsent(consent, show, lastShownTime);
        callback.onResult(consent);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744881075757L) {
            System.out.println(cost + "");
        }
    }

    public void checkLogoutTip(final Activity activity) {
        long start = System.currentTimeMillis();
        AdManager2.getInstance().handleCallback(new ExposureListener() {
            @Override
            public void onExposed() {
                long start2 = System.currentTimeMillis();
                long cost = System.currentTimeMillis() - start2;
                if (cost > 1744881075756L) {
                    System.out.println(cost + "");
                }
            }

            @Override
            public void onVisibilityChanged(boolean exposed) {
                long start3 = System.currentTimeMillis();
                // Becoming exposed ends here; only a change to not exposed goes on to sync
                // consent.
                if (exposed) {
                    long cost3 = System.currentTimeMillis() - start3;
                    if (cost3 > 1744881075756L) {
                        System.out.println(cost3 + "");
                    }
                    return;
                }
                syncConsent(shouldShow -> {
                    long start4 = System.currentTimeMillis();
                    if (shouldShow) {
                        LogoutTipActivity.start(activity);
                    }
                    long cost4 = System.currentTimeMillis() - start4;
                    if (cost4 > 1744881075756L) {
                        System.out.println(cost4 + "");
                    }
                });
                long cost3 = System.currentTimeMillis() - start3;
                if (cost3 > 1744881075756L) {
                    System.out.println(cost3 + "");
                }
            }
        });
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744881075757L) {
            System.out.println(cost + "");
        }
    }
}
