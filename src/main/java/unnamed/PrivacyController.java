/*
 * Decides whether the privacy-policy dialog is shown, handles the user's answer, and keeps the
 * answer in TimedSharedPrefs. The single shared instance reads the agreement flag and a remote
 * config value from storage when it is built. checkPrivacy chooses between binding the ad slot,
 * dismissing it, or showing the dialog through AdManager2's exposure callback. Accepting the
 * dialog stores agreement, ends the pause and flushes cached stats. fetchRemoteConfig may show a
 * policy-change dialog, and revoking clears storage and exits the process.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.talratra.guang.pack.activity.LogoutTipActivity;
import com.talratra.guang.pack.dialog.PrivacyPolicyDialog;
import com.talratra.guang.pack.dialog.PrivacyPolicyVChangeDialog;
import com.talratra.guang.pack.dialog.RevokePrivacyPolicyDialog;
import com.talratra.guang.statistics.cache.StatCacheManager;

import org.json.JSONObject;

public class PrivacyController {
    /**
     * volatile is required so that double-checked locking never publishes a partly built instance
     * to other threads.
     */
    private static volatile PrivacyController instance;
    private ConfigSyncManager settings;
    private TimedSharedPrefs storage;
    /**
     * Starts false, and only setPaused changes it.
     */
    private boolean paused = false;
    /**
     * In-memory copy of the stored agreement flag, loaded once in the constructor and set to true
     * only by activatePrivacyGate.
     */
    private boolean agreed;
    private String remoteConfigValue;
    private String cachedIdentifier;

    private PrivacyController() {
        this.settings = ConfigSyncManager.getInstance();
        Application app = AppConfig.getApplication();
        this.storage = new TimedSharedPrefs(app, StringDecoder.decrypt(""));
        this.agreed = storage.getBoolean(StringDecoder.decrypt(""), false);
        this.remoteConfigValue = storage.getString(StringDecoder.decrypt(""));
    }

    public static PrivacyController getInstance() {
        if (instance == null) {
            synchronized (PrivacyController.class) {
                if (instance == null) {
                    instance = new PrivacyController();
                }
            }
        }
        return instance;
    }

    /**
     * The checks run in order and the first match wins: notice already shown binds the slot, prior
     * agreement dismisses it, and enabled sync always shows the dialog. Otherwise the stored token
     * decides whether the choice is made now or after the config loads.
     */
    public void checkPrivacy(Activity activity, AdSlot2 adSlot) {
        if (AdManager2.getInstance().getNoticeShown()) {
            AdManager2.getInstance().bindAdSlot(activity, adSlot);
            return;
        }
        if (agreed) {
            adSlot.dismiss();
            return;
        }

        if (AppConfig.getConfig().isSyncEnabled()) {
            showPrivacyDialog(activity, adSlot);
            CacheStore.saveLastLaunchTime(2000L);
            return;
        }

        // Without a token, load the configuration first and decide once it arrives
        if (!TextUtils.isEmpty(settings.getToken())) {
            // When the privacy check is off, the dialog is shown anyway. When it is on,
            // settings.isEnabled chooses between the dialog and silently recording agreement.
            if (shouldShowPrivacy()) {
                if (settings.isEnabled()) {
                    showPrivacyDialog(activity, adSlot);
                } else {
                    activatePrivacyGate();
                    adSlot.dismiss();
                }
            } else {
                showPrivacyDialog(activity, adSlot);
            }
        } else {
            // This branch makes the same decision as the token branch, but reads isEnabled from
            // the loaded session.
            settings.loadConfig(new ConfigCallback() {
                @Override
                public void onConfigLoaded(UserSession session) {
                    if (shouldShowPrivacy()) {
                        if (session.isEnabled()) {
                            showPrivacyDialog(activity, adSlot);
                        } else {
                            activatePrivacyGate();
                            adSlot.dismiss();
                        }
                    } else {
                        showPrivacyDialog(activity, adSlot);
                    }
                }
            });
        }
    }

    /**
     * A token found in the blocked-channel list returns false before display mode is checked.
     * Otherwise displayMode 0 gives true and any other value gives false. A null config gives
     * true.
     */
    public boolean shouldShowPrivacy() {
        AdConfig2 config = AppConfig.getConfig();
        if (config != null) {
            if (config.getBlockedChannels() != null && !TextUtils.isEmpty(settings.getToken())) {
                for (String k : config.getBlockedChannels()) {
                    if (settings.getToken().equals(k)) {
                        return false;
                    }
                }
            }
            return config.getDisplayMode() == 0;
        }
        return true;
    }

    /**
     * Returns false once the user has agreed. With the privacy check on it returns
     * session.isEnabled(), and with it off it returns true.
     */
    public boolean canProceed(UserSession session) {
        if (agreed) {
            return false;
        }
        if (shouldShowPrivacy()) {
            return session.isEnabled();
        }
        return true;
    }

    /**
     * The dialog path runs inside AdManager2's visibility callback. A true isShow binds the slot
     * instead of building the privacy dialog.
     */
    private void showPrivacyDialog(Activity activity, AdSlot2 adSlot) {
        AdManager2.getInstance().handleCallback(new ExposureListener() {
            @Override
            public void onExposed() {
            }

            @Override
            public void onVisibilityChanged(boolean isShow) {
                if (isShow) {
                    AdManager2.getInstance().bindAdSlot(activity, adSlot);
                } else {
                    PrivacyPolicyDialog privacyDialog = new PrivacyPolicyDialog(activity);
                    // The slot state is 0 while the dialog is pending, 1 after the first listener
                    // runs and 2 after the second.
                    adSlot.setState(0);
                    privacyDialog.setListeners(new Runnable() {
                        @Override
                        public void run() {
                            // Agreement is stored before the pause ends, so anything triggered by
                            // unpausing sees agreed as true.
                            activatePrivacyGate();
                            setPaused(false, true);
                            adSlot.setState(1);
                            adSlot.dismiss();
                            StatCacheManager.getInstance(activity).flush();
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            adSlot.setState(2);
                        }
                    });
                }
            }
        });
    }

    /**
     * Only a change from paused to unpaused notifies listeners and flushes events. For example,
     * true then false calls notifyPaused(false) and flushEvents(false), and syncs only if
     * fetchConfig is set and sync is not already enabled. Any other change only stores the flag.
     */
    public void setPaused(boolean paused, boolean fetchConfig) {
        boolean wasPaused = this.paused;
        this.paused = paused;
        if (wasPaused && !paused) {
            PauseStateNotifier.getInstance().notifyPaused(paused);
            EventTracker.getInstance(AppConfig.getApplication()).flushEvents(paused);
            if (fetchConfig && !ConfigSyncManager.getInstance().isSyncEnabled()) {
                ConfigSyncManager.getInstance().syncIfReady();
            }
        }
    }

    public void fetchRemoteConfig(Activity activity) {
        StandardCheckManager.markItemChecked(1);
        // The stored value is sent with the request. Errors are ignored, so remoteConfigValue
        // stays unchanged on failure.
        AdConfigApi.getDefaultInstance().requestConfig(remoteConfigValue,
                response -> handleRemoteConfig(activity, response),
                error -> { });
    }

    private void handleRemoteConfig(Activity activity, JSONObject jsonObject) {
        boolean visible = jsonObject.optBoolean(StringDecoder.decrypt(""), false);
        // optString returns an empty string for a missing key, so a response without that key
        // replaces the value with an empty one.
        this.remoteConfigValue = jsonObject.optString(StringDecoder.decrypt(""));
        String displayText = jsonObject.optString(StringDecoder.decrypt(""));

        if (visible) {
            PrivacyPolicyVChangeDialog.show(activity, displayText);
        }

        // The value is stored whether or not the change dialog was shown.
        storage.putString(StringDecoder.decrypt(""), remoteConfigValue);
    }

    private void activatePrivacyGate() {
        agreed = true;
        storage.putBoolean(StringDecoder.decrypt(""), true);
    }

    /**
     * The first listener does nothing. The second runs the configured callback, if any, before
     * logging out.
     */
    public void showRevokeDialog(Activity activity) {
        RevokePrivacyPolicyDialog.show(activity, new Runnable() {
            @Override
            public void run() {
            }
        }, new Runnable() {
            @Override
            public void run() {
                AdConfig2 config = AppConfig.getConfig();
                if (config != null && config.getCallback() != null) {
                    config.getCallback().onTriggered();
                }
                logout(PrivacyController.this, activity);
            }
        });
    }

    public static void logout(PrivacyController controller, Activity activity) {
        controller.logoutAndExit(activity);
    }

    /**
     * Clears the stored flag and value, starts the tip activity, resets AdManager2 and finishes
     * all activities. The exit is posted to the main thread 100 ms later rather than called
     * inline.
     */
    private void logoutAndExit(Activity activity) {
        storage.putBoolean(StringDecoder.decrypt(""), false);
        storage.putString(StringDecoder.decrypt(""), null);

        LogoutTipActivity.start(activity);

        AdManager2.getInstance().setNoticeShown(false);
        AdManager2.getInstance().reset(false);
        ActivityUtils.finishAllActivities();
        MainThreadRunner.postToMainDelayed(new Runnable() {
            @Override
            public void run() {
                System.exit(0);
            }
        }, 100);
    }

    public int getPrivacyVersion() {
        // Always 0, whatever is in storage or the remote config.
        return 0;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isAgreed() {
        return agreed;
    }

    /**
     * Reads storage on every call and generates and stores an ID only when none is stored, so
     * later calls return the same ID.
     */
    public String getCachedIdentifier() {
        cachedIdentifier = storage.getString(StringDecoder.decrypt(""));
        if (TextUtils.isEmpty(cachedIdentifier)) {
            cachedIdentifier = IdGenerator.generateUniqueId();
            storage.putString(StringDecoder.decrypt(""), cachedIdentifier);
        }
        return cachedIdentifier;
    }
}
