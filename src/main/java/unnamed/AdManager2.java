/*
 * Decides whether ad exposures may go ahead, based on account state sent by the server. A lazily
 * created singleton starts from three persisted flags: unusable, logged out and queue enabled.
 * handleCallback answers each ExposureListener at once, or parks it in pendingCallbacks until
 * handleResponse arrives. A successful response is stored and persisted, the flags are refreshed,
 * and any parked listeners are drained. If listeners were waiting, the unusable notice or logout
 * tip is shown first. While queuing is on, listeners met during logout and a slot from bindAdSlot
 * are kept until reset either runs the privacy check or calls onExposed on each listener.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.pack.activity.AppUnusableNoticeActivity;
import com.talratra.guang.pack.activity.LogoutTipActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AdManager2 {
    private static final String TAG = StringDecoder.decrypt("");
    /**
     * Listeners that arrived before any config was loaded; notifyPendingCallbacks answers and
     * clears them all at once.
     */
    private List<ExposureListener> pendingCallbacks;
    /**
     * Mirrors the last appUnusable value; while true, handleCallback always shows the notice and
     * bindAdSlot ignores slots.
     */
    private boolean unusable = false;
    /**
     * Set from the response's suspended field, which applyConfigFlags passes as updateAdConfig's
     * second argument; it gates both queuing lists and bindAdSlot.
     */
    private boolean queueEnabled;
    private boolean loggedOut;
    /**
     * Set true whenever the notice or logout tip is started; only setNoticeShown clears it.
     */
    private boolean noticeShown = false;
    /**
     * Last response with code 200; while null, handleCallback may park listeners instead of
     * answering them.
     */
    private ConfigResponse2 config;
    /**
     * Listeners kept during logout when queueEnabled is true; consumed and cleared by reset.
     */
    private List<ExposureListener> waitingCallbacks;
    /**
     * Activity and slot recorded by bindAdSlot; when set, reset runs the privacy check for them
     * instead of calling the waiting listeners.
     */
    private Activity pendingActivity;
    private AdSlot2 adSlot;
    private static AdManager2 instance;

    /**
     * Reads all three flags from TimedSharedPrefs, each defaulting to false, so a first run starts
     * usable, signed in and without queuing.
     */
    private AdManager2() {
        this.unusable = new TimedSharedPrefs(AppCore.getApplication(), StringDecoder.decrypt("")).getBoolean(StringDecoder.decrypt(""), false);
        TimedSharedPrefs prefs = new TimedSharedPrefs(AppCore.getApplication(), StringDecoder.decrypt(""));
        this.loggedOut = prefs.getBoolean(StringDecoder.decrypt(""), false);
        this.queueEnabled = prefs.getBoolean(StringDecoder.decrypt(""), false);
        this.pendingCallbacks = Collections.synchronizedList(new ArrayList());
        this.waitingCallbacks = Collections.synchronizedList(new ArrayList());
    }

    /**
     * Does not test noticeShown first, so each call starts the notice activity again, from the
     * application context.
     */
    private void showUnusableNotice() {
        long startTime = System.currentTimeMillis();
        Logger2.info(TAG, StringDecoder.decrypt(""));
        this.noticeShown = true;
        AppUnusableNoticeActivity.start(AppCore.getApplication());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076178L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * The second null check inside the class lock stops two threads that both passed the first
     * check from building two managers.
     */
    public static AdManager2 getInstance() {
        long startTime = System.currentTimeMillis();
        if (instance == null) {
            synchronized (AdManager2.class) {
                if (instance == null) {
                    instance = new AdManager2();
                }
            }
        }

        AdManager2 instance2 = instance;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076178L) {
            System.out.println(elapsed + "");
        }
        return instance2;
    }

    /**
     * Calls every parked listener in insertion order, then empties the list, so each parked
     * listener is answered once.
     */
    private void notifyPendingCallbacks(boolean visible) {
        long startTime = System.currentTimeMillis();
        Iterator iterator = this.pendingCallbacks.iterator();

        while (iterator.hasNext()) {
            ExposureListener listener = (ExposureListener) iterator.next();
            listener.onVisibilityChanged(visible);
        }

        this.pendingCallbacks.clear();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076178L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Requires this.config to be set, since phone and nickname are read from it; handleResponse
     * assigns config before calling this.
     */
    private void saveSession(boolean unusable) {
        long startTime = System.currentTimeMillis();
        this.unusable = unusable;
        TimedSharedPrefs prefs = new TimedSharedPrefs(AppCore.getApplication(), StringDecoder.decrypt(""));
        prefs.putBoolean(StringDecoder.decrypt(""), unusable);
        prefs.putString(StringDecoder.decrypt(""), this.config.phone);
        prefs.putString(StringDecoder.decrypt(""), this.config.nickname);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076178L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Example: logout true, suspended false, expireTime null gives loggedOut true, queueEnabled
     * false and saveConsent(true, false, 0).
     */
    private void applyConfigFlags(ConfigResponse2 cfg) {
        long startTime = System.currentTimeMillis();
        this.updateAdConfig(cfg.logout, cfg.suspended, cfg.expireTime != null ? cfg.expireTime : 0L);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076178L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Like showUnusableNotice, but starts the logout tip; repeated calls start it again.
     */
    private void showLogoutTip() {
        long startTime = System.currentTimeMillis();
        Logger2.info(TAG, StringDecoder.decrypt(""));
        this.noticeShown = true;
        LogoutTipActivity.start(AppCore.getApplication());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076178L) {
            System.out.println(elapsed + "");
        }
    }

    public void setNoticeShown(boolean noticeShown) {
        long startTime = System.currentTimeMillis();
        this.noticeShown = noticeShown;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076178L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * On success, a bound activity takes priority: the privacy check runs for it and the waiting
     * listeners are not called. Otherwise each waiting listener gets onExposed.
     */
    public void reset(boolean successful) {
        long startTime = System.currentTimeMillis();
        if (successful) {
            if (this.pendingActivity != null) {
                PrivacyController.getInstance().checkPrivacy(this.pendingActivity, this.adSlot);
            } else {
                Iterator iterator = this.waitingCallbacks.iterator();

                while (iterator.hasNext()) {
                    ExposureListener listener = (ExposureListener) iterator.next();
                    listener.onExposed();
                }
            }
        }

        // Runs whether or not the result was successful, so a failed result drops the queued
        // listeners and the binding without calling them.
        this.waitingCallbacks.clear();
        this.pendingActivity = null;
        this.adSlot = null;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076178L) {
            System.out.println(elapsed + "");
        }
    }

    public boolean getNoticeShown() {
        long startTime = System.currentTimeMillis();
        boolean shown = this.noticeShown;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076178L) {
            System.out.println(elapsed + "");
        }

        return shown;
    }

    /**
     * The in-memory flags change at once; all three values are also handed to
     * ConsentManager.saveConsent.
     */
    public void updateAdConfig(boolean isLogout, boolean _queueEnabled, long expireTime) {
        long startTime = System.currentTimeMillis();
        this.loggedOut = isLogout;
        this.queueEnabled = _queueEnabled;
        ConsentManager.getInstance(AppCore.getApplication()).saveConsent(isLogout, _queueEnabled, expireTime);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076178L) {
            System.out.println(elapsed + "");
        }
    }

    public void handleResponse(ConfigResponse2 responseBody) {
        long startTime = System.currentTimeMillis();
        Logger2.info(TAG, StringDecoder.decrypt(""));
        // Only code 200 counts as success; any other code, or a null body, answers parked
        // listeners with false.
        if (responseBody != null && responseBody.code == 200) {
            // config must be assigned before saveSession, which reads phone and nickname from it.
            // The flags are applied before the branch below, so queueEnabled reflects this
            // response.
            this.config = responseBody;
            this.saveSession(responseBody.appUnusable);
            this.applyConfigFlags(responseBody);
            // With no parked listeners, the response only updates state and shows neither the
            // notice nor the tip.
            if (this.pendingCallbacks != null && this.pendingCallbacks.size() > 0) {
                // appUnusable wins over logout when both are set.
                if (responseBody.appUnusable) {
                    this.showUnusableNotice();
                } else if (responseBody.logout) {
                    if (this.queueEnabled) {
                        // Copied into waitingCallbacks before notifyPendingCallbacks empties
                        // pendingCallbacks, so reset can still reach them.
                        Iterator iterator = this.pendingCallbacks.iterator();

                        while (iterator.hasNext()) {
                            ExposureListener listener = (ExposureListener) iterator.next();
                            this.waitingCallbacks.add(listener);
                        }
                    }

                    this.showLogoutTip();
                }

                // Example: appUnusable false and logout true sends true; both false sends false.
                this.notifyPendingCallbacks(responseBody.appUnusable || responseBody.logout);
            }

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744881076178L) {
                System.out.println(elapsed + "");
            }
        } else {
            this.notifyPendingCallbacks(false);
            // The retry count is logged, or null when there was no body.
            Logger2.info(TAG, StringDecoder.decrypt("") + (responseBody != null ? responseBody.retryCount : null));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744881076178L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Checks run in a fixed order: unusable, then logged out, then sync enabled, then the network
     * and config test. The first match decides the answer.
     */
    public void handleCallback(ExposureListener callback) {
        long startTime = System.currentTimeMillis();
        Logger2.info(TAG, StringDecoder.decrypt("") + this.unusable);
        if (this.unusable) {
            this.showUnusableNotice();
            callback.onVisibilityChanged(true);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744881076178L) {
                System.out.println(elapsed + "");
            }
        } else if (this.loggedOut) {
            // The listener is both queued for reset and answered with true right away.
            if (this.queueEnabled) {
                this.waitingCallbacks.add(callback);
            }

            this.showLogoutTip();
            callback.onVisibilityChanged(true);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744881076178L) {
                System.out.println(elapsed + "");
            }
        } else if (ConfigSyncManager.getInstance().isSyncEnabled()) {
            Logger2.info(TAG, StringDecoder.decrypt(""));
            callback.onVisibilityChanged(false);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744881076178L) {
                System.out.println(elapsed + "");
            }
        } else {
            boolean network = DeviceInfo2.isNetworkConnected(AppCore.getApplication().getApplicationContext());
            // Parked only when online, with no config yet and privacy not paused. Once any
            // code-200 response has set config, an unblocked caller always gets false here.
            if (network && this.config == null && !PrivacyController.getInstance().isPaused()) {
                this.pendingCallbacks.add(callback);
                Logger2.info(TAG, StringDecoder.decrypt(""));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1744881076178L) {
                    System.out.println(elapsed + "");
                }
            } else {
                Logger2.info(TAG, StringDecoder.decrypt(""));
                callback.onVisibilityChanged(false);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1744881076178L) {
                    System.out.println(elapsed + "");
                }
            }
        }
    }

    /**
     * Records the activity and slot only when usable and queueEnabled, whatever loggedOut is. A
     * later call overwrites an earlier binding.
     */
    public void bindAdSlot(Activity activity, AdSlot2 adSlot) {
        long startTime = System.currentTimeMillis();
        if (this.unusable) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744881076178L) {
                System.out.println(elapsed + "");
            }
        } else if (!this.queueEnabled) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744881076178L) {
                System.out.println(elapsed + "");
            }
        } else {
            this.pendingActivity = activity;
            this.adSlot = adSlot;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744881076178L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /** Whether the server's config has come and leaves the app usable and signed in. */
    public boolean isReady() {
        // config is only set by a code-200 response, so this stays false before one arrives even
        // when no flag blocks.
        return config != null && !isBlocked();
    }

    /**
     * True when unusable or loggedOut; queueEnabled has no effect on the result.
     */
    public boolean isBlocked() {
        long startTime = System.currentTimeMillis();

        long elapsed;

        if (this.unusable) {
            elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744881076178L) {
                System.out.println(elapsed + "");
            }

            return true;
        } else if (this.loggedOut) {
            elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744881076178L) {
                System.out.println(elapsed + "");
            }

            return true;
        } else {
            elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744881076178L) {
                System.out.println(elapsed + "");
            }

            return false;
        }
    }
}
