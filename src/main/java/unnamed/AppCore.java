/*
 * Holds the SDK's process-wide state in static fields (application, config, startup flags, shared
 * cache, parked token, auth callback) and exposes it through static methods that mostly forward to
 * singletons or to modules looked up in ServiceLocator. Startup runs in two stages: preInit stores
 * the config, runs initModules early and marks a cold start, then init finishes setup, sets
 * initialized and clears the cold-start flag. Methods guarded by isInitialized, or by the pair
 * isColdStart and isInitialized, log a warning and do nothing before those stages. Work is also
 * split by process: init stops early in processes rejected by checkProcessName, and lifecycle
 * callbacks, startup tracking and user-info requests run only when the process name equals the
 * package name. A token set before init is parked in pendingToken and applied by flushPendingToken
 * once initialized is true.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;
import com.talratra.guang.adcore.ad.cacheNoty.AdCacheMonitor;
import com.talratra.guang.adcore.core.managers.ProcessLifecycleObserver;
import com.talratra.guang.base.beans.UserInfo;
import com.talratra.guang.base.log.LogConfigE;
import com.talratra.guang.base.services.function.FunctionInnerBuy;
import com.talratra.guang.convert.Convert;
import com.talratra.guang.pack.activity.LogoutTipActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static entry point of the SDK: initialization, configuration access and ad/user helpers.
 */
public class AppCore {

    /**
     * The application stored by bootstrap, preInit and init. getApplication falls back to
     * Utils.getApp while it is null, but most other methods read this field directly and pass it
     * on as it is.
     */
    private static Application app;
    /**
     * Config stored by preInit, init or setConfig and null until one of them runs. Some getters
     * answer "", false or MODE_DEFAULT in that case, while others such as getAppKey, startSession
     * and scheduleTask dereference it directly.
     */
    private static AdConfig4 config;
    /**
     * Set true only at the end of init's full path. init returns at once while it is true,
     * ensureInitialized throws while it is false, and setPendingToken chooses between parking and
     * applying a token by it.
     */
    private static boolean initialized;
    /**
     * True from a preInit that ran before init until init finishes. The guards written as
     * isColdStart or isInitialized let calls through in this window, and init skips initModules
     * while it is set because preInit already ran them.
     */
    private static boolean coldStart;
    private static boolean privacyAgreed;
    private static final int MODE_DEFAULT = 1;
    private static final int MODE_ALT = 2;
    /**
     * Written only by setSessionId and read by getSessionId; null until set.
     */
    private static String sessionId;
    /**
     * The last ad recorded by setAdInfo; hasAdData treats a null value or an empty id as no data.
     */
    private static AdInfo adInfo;
    /**
     * Caches the current process name for getDeviceId. An empty result is not kept, so the lookup
     * runs again on the next call.
     */
    private static String channelName;

    /**
     * One shared instance for the whole process. getCache, selectCache, setCacheKey and
     * setCacheName all hand back this same object after changing it, so callers see each other's
     * selections, and getUniqueId reads its current value.
     */
    private static CacheStore cache = new CacheStore();

    /**
     * Receives the outcome of fetchUserInfo: the user on success, null on error. Listeners read it
     * through getUserCallback when the response arrives, so whichever callback was set last gets
     * it.
     */
    private static LoginCallback authCallback;

    /**
     * Holds a token passed to setPendingToken before init. A later call before init overwrites it,
     * and init applies and clears it through flushPendingToken.
     */
    private static String pendingToken = null;

    private AppCore() {
    }

    /**
     * Looks up the request service at call time. When none is registered the callback, if given,
     * is answered at once on the calling thread with success false, two fixed strings and an empty
     * JSON object, and no request is made.
     */
    public static void queryApi(String key, ApiCallbacks.ResultCallback callback) {
        long start = System.currentTimeMillis();
        {
            ApiCallbacks requester = ServiceLocator.get(ApiCallbacks.class);
            if (requester == null) {
                if (callback != null) {
                    callback.onResult(false,
                            StringCrypto.decrypt(""),
                            StringCrypto.decrypt(""),
                            new org.json.JSONObject());
                }
            } else {
                requester.requestData(key, callback);
            }
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076093L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Pure delegation to TextTransformer; no state of this class is read.
     */
    public static String transformText(String input) {
        long start = System.currentTimeMillis();
        String result = TextTransformer.transformText(input);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076093L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Passes the stored application to ProcessChecker, so before bootstrap, preInit or init it
     * passes null.
     */
    public static boolean checkPermission(String text) {
        long start = System.currentTimeMillis();
        boolean result = ProcessChecker.matches(app, text);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076093L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Must run after initialized is set: otherwise setPendingToken would park the same token again
     * and the next line would clear it, losing it. Called at the end of init, it takes the
     * initialized branch, writes the token to the config and EventStore, and only then clears the
     * parked copy.
     */
    private static void flushPendingToken() {
        long start = System.currentTimeMillis();
        if (!TextUtils.isEmpty(pendingToken)) {
            setPendingToken(pendingToken);
            pendingToken = null;
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Same resolution as resolveChannel, with the stored application as context; getAppChannel and
     * logAppInfo reach the channel through here.
     */
    public static String getPackageChannel() {
        long start = System.currentTimeMillis();
        String result = resolveChannel(app);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Asks the preloader to turn preloading on or off. Refused with a warning until init has
     * completed; a cold start alone is not enough here.
     */
    public static void setEnabled(boolean enabled) {
        long start = System.currentTimeMillis();
        // Check if SDK has been initialized
        if (!isInitialized()) {
            Logger3.warn(null,
                    StringCrypto.decrypt(""));
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881076093L) {
                System.out.println(duration + "");
            }
            return;
        }
        AdPreloader.getInstance()
                .requestPreload(enabled);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076093L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Records a named long value through the event tracker bound to the stored application.
     */
    public static void recordEvent(String name, long value) {
        long start = System.currentTimeMillis();
        EventTracker.getInstance(app).trackLongValue(name, value);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Builds the device info JSON with a timestamp and a signature field.
     */
    public static String buildReportJson(Context context) {
        // Order matters: the timestamp is added before the signature is computed so the signature
        // covers it, then the signature goes in its own field, and RequestSigner works on the
        // object that already holds both. A JSONException is swallowed, so the returned text may
        // lack the later fields.
        long start = System.currentTimeMillis();
        JSONObject paramsV2 = DeviceInfoHelper.buildDeviceInfo(context);
        try {
            long timestamp = System.currentTimeMillis();
            paramsV2.put(StringCrypto.decrypt(""), timestamp);
            String signature = Convert.signParams(paramsV2);
            paramsV2.put(StringCrypto.decrypt(""), signature);
            RequestSigner.sign(paramsV2);
        } catch (JSONException ignored) {
        }
        String result = paramsV2.toString();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Refused with a warning until init has completed. Builds a nested JSON command, a fixed key
     * and value at the top level plus a data object holding the device serial joined to the app
     * name by a fixed separator and a true flag, and hands its text to SdkInitializer.openPage.
     * Any exception is printed and no page opens.
     */
    public static void openLogin(Activity activity) {
        long start = System.currentTimeMillis();
        if (!isInitialized()) {
            Logger3.warn(null,
                    StringCrypto.decrypt(""));
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881076093L) {
                System.out.println(duration + "");
            }
            return;
        }
        try {
            JSONObject root = new JSONObject();
            root.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            JSONObject data = new JSONObject();
            data.put(StringCrypto.decrypt(""), DeviceInfoHelper.getSerialSafe()
                    + StringCrypto.decrypt("")
                    + PackageUtils.getAppNameSafe(getApplication()));
            data.put(StringCrypto.decrypt(""), true);
            root.put(StringCrypto.decrypt(""), data);
            SdkInitializer.openPage(activity, root.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076093L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Returns the shared instance itself, not a copy, so changes made through it are seen
     * everywhere.
     */
    public static CacheStore getCache() {
        long start = System.currentTimeMillis();
        CacheStore result = cache;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Kept here for fetchUserInfo and also handed to the SplashAdModule found in ServiceLocator,
     * which must already be registered.
     */
    public static void setAuthCallback(LoginCallback callback) {
        long start = System.currentTimeMillis();
        authCallback = callback;
        ServiceLocator.get(SplashAdModule.class).setLoginCallback(callback);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Stores the application and passes the privacy flag to PrivacyController with the cold-start
     * argument fixed to true.
     */
    public static void initApp(Application application, boolean privacyAccepted) {
        long start = System.currentTimeMillis();
        bootstrap(application, privacyAccepted, true);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076093L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Completes startup and must run on the main thread. It passes false as the privacy flag
     * through initApp and returns at once if already initialized. It stores the application and
     * config before the process check, so a rejected process keeps them but never becomes
     * initialized. It then sets up ads, config sync, device ids and adapters, skips initModules
     * when preInit ran them, marks the SDK initialized, runs main-process startup work and applies
     * the parked token.
     */
    @MainThread
    public static void init(Application application, AdConfig4 config) {
        long start = System.currentTimeMillis();
        initApp(application, false);
        if (initialized) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881076092L) {
                System.out.println(duration + "");
            }
            return;
        }
        // In debug builds a non-empty channel must parse as an integer: "12" passes, "abc" throws
        // NumberFormatException and stops init before anything is stored.
        if (config.isDebug()) {
            String ch = config.getChannel();
            if (!TextUtils.isEmpty(ch)) {
                Integer.parseInt(ch);
            }
        }
        Utils.init(application);
        app = application;
        Logger3.setLoggingEnabled(config.isDebug());
        // Stored before the process check, so isDebugMode, resolveChannel and the getters work in
        // rejected processes as well.
        AppCore.config = config;
        AppSetup.setup(application, config.getSdkKey());
        AppStarter.start(application);
        SystemClock.currentThreadTimeMillis();
        // Processes rejected by checkProcessName stop here: none of the ad, config or tracking
        // setup below runs in them and initialized stays false.
        if (!checkProcessName(application)) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881076092L) {
                System.out.println(duration + "");
            }
            return;
        }
        bypassHiddenApi();
        // The splash load only schedules background work, so init continues before any ad is
        // shown.
        loadSplashAd(application, config);
        ConfigSyncManager.getInstance().loadFromPrefs();
        DeviceInfo2.requestUserAgent(AppCore.app);
        // preInit already ran initModules and set coldStart, so running them twice is avoided;
        // without preInit, coldStart is false and they run now, before the device id, config and
        // adapter setup that may rely on them.
        if (!coldStart) {
            initModules();
        }
        DeviceIdManager.getInstance().initialize(AppCore.app, config);
        AdLogger.reportSdkStatus(config);
        AdConfigCache.getConfigRecord();
        // ConfigManager's names: the cached config (init), the remote one (requestConfig), a refresh when stale
        ConfigManager.getInstance().init();
        ConfigManager.getInstance().requestConfig();
        ConfigManager.getInstance().refreshIfNeeded();
        ImageOptions.init(AppCore.app);
        AdapterManager.initialize(config);
        // Set before the main-process work and flushPendingToken, both of which rely on the SDK
        // counting as initialized; coldStart is cleared so the guards now pass on initialized
        // alone.
        initialized = true;
        coldStart = false;
        // Startup tracking, lifecycle observation and the background start tasks in logAppInfo run
        // only in the process whose name equals the package name.
        if (isMainPackage(app)) {
            EventTracker.getInstance(application).trackStartup();
            ProcessLifecycleObserver.init();
            logAppInfo(application);
        }
        // Negative values leave the preload cache expiry as it was, zero and above are passed on.
        // Example: -1 keeps the existing expiry, 30 sets thirty minutes.
        if (config.getCacheExpireMinutes() >= 0) {
            AdPreloadCache.getInstance().setCacheExpireMinutes(config.getCacheExpireMinutes());
        }
        flushPendingToken();
        ConfigCacheManager.getInstance().start();
        // Debug-only helpers, switched by the config stored earlier in this method.
        if (isDebugMode()) {
            AppInfoProvider.init(application);
            ProcessChecker.startMonitor(application);
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 显示退出提示
     */
    @Deprecated
    public static void showLogoutTip(final Activity activity) {
        // Allowed during a cold start or after init. The tip activity starts only when
        // ConsentManager's callback reports consent granted; a refusal does nothing.
        long start = System.currentTimeMillis();
        if (!isColdStart() && !isInitialized()) {
            Logger3.warn(null,
                    StringCrypto.decrypt(""));
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881076092L) {
                System.out.println(duration + "");
            }
            return;
        }
        ConsentManager.getInstance(activity).syncConsent(granted -> {
            long innerStart = System.currentTimeMillis();
            if (granted) {
                LogoutTipActivity.start(activity);
            }
            long innerDuration = System.currentTimeMillis() - innerStart;
            if (innerDuration > 1744881076093L) {
                System.out.println(innerDuration + "");
            }
        });
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Asks the preloader for a forced preload. Refused with a warning until init has completed.
     */
    public static void flushCache() {
        long start = System.currentTimeMillis();
        if (!isInitialized()) {
            Logger3.warn(null,
                    StringCrypto.decrypt(""));
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881076093L) {
                System.out.println(duration + "");
            }
            return;
        }
        AdPreloader.getInstance()
                .requestPreloadForced();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076093L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Registers the listener with the adapter for the given media id in AdapterManager.
     */
    public static void addListener(String mediaId, Logger4 listener) {
        long start = System.currentTimeMillis();
        AdapterManager.getInstance().initAdapter(mediaId, listener);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076093L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Changes the selection of the shared cache and returns that same instance, so calls can be
     * chained.
     */
    public static CacheStore selectCache(String cacheName) {
        long start = System.currentTimeMillis();
        cache.select(cacheName);
        CacheStore result = cache;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * True only between a preInit that found the SDK uninitialized and the end of init.
     */
    public static boolean isColdStart() {
        long start = System.currentTimeMillis();
        boolean result = coldStart;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Triggers PrivacyController's remote config fetch with the given activity.
     */
    public static void onPageVisible(Activity activity) {
        long start = System.currentTimeMillis();
        PrivacyController.getInstance().fetchRemoteConfig(activity);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
    }

    public static boolean isAgreed() {
        long start = System.currentTimeMillis();
        boolean result = privacyAgreed;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Reads the time PermissionHelper2 saved under the key, the counterpart of saveTimestamp.
     */
    public static long getTimestamp(String key) {
        long start = System.currentTimeMillis();
        long result = PermissionHelper2.getInstance().getSavedTime(key);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076093L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Null until preInit, init or setConfig stores a config.
     */
    public static AdConfig4 getConfig() {
        long start = System.currentTimeMillis();
        AdConfig4 result = config;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
        return result;
    }

    @Deprecated
    public static void showLogin(Activity activity) {
        long start = System.currentTimeMillis();
        // Allowed during a cold start or after init; asks ConsentManager to check and show its
        // logout tip for this activity.
        if (!isColdStart() && !isInitialized()) {
            Logger3.warn(null,
                    StringCrypto.decrypt(""));
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881076092L) {
                System.out.println(duration + "");
            }
            return;
        }
        ConsentManager.getInstance(activity).checkLogoutTip(activity);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Asks PrivacyController to check privacy for the activity and ad slot.
     */
    public static void showDialog(Activity activity, AdSlot2 adSlot) {
        long start = System.currentTimeMillis();
        PrivacyController.getInstance().checkPrivacy(activity, adSlot);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Returns the SdkSettings singleton; nothing here depends on init.
     */
    public static SdkSettings getSettings() {
        long start = System.currentTimeMillis();
        SdkSettings result = SdkSettings.getInstance();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076093L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Does nothing until a config is stored; otherwise passes the flag to
     * AdapterManager.initialize(config) as its debug mode, going by the code rather than the
     * method name.
     */
    public static void setAgreed(boolean debugMode) {
        long start = System.currentTimeMillis();
        if (config == null) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881076092L) {
                System.out.println(duration + "");
            }
            return;
        }
        AdapterManager.initialize(config).setDebugMode(debugMode);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Asks ConfigSyncManager for the config of the given scene, which reports the outcome to the
     * callback.
     */
    public static void trackEvent(int scene, ResultCallback callback) {
        long start = System.currentTimeMillis();
        ConfigSyncManager.getInstance().requestConfig(scene, callback);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Throws IllegalStateException when the config is not enabled, so callers check isEnabled
     * first as logAppInfo does; a config must already be stored. Otherwise runs
     * PermissionHelper2's rationale check against the stored application.
     */
    public static void startSession() {
        long start = System.currentTimeMillis();
        if (!config.isEnabled()) {
            IllegalStateException e = new IllegalStateException(StringCrypto.decrypt(""));
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881076092L) {
                System.out.println(duration + "");
            }
            throw e;
        }
        PermissionHelper2.getInstance().lastRationaleCheck(app);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Starts preloading through AdPreloader. Refused with a warning until init has completed.
     */
    public static void syncUser() {
        long start = System.currentTimeMillis();
        if (!isInitialized()) {
            Logger3.warn(null,
                    StringCrypto.decrypt(""));
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881076093L) {
                System.out.println(duration + "");
            }
            return;
        }
        AdPreloader.getInstance()
                .startPreloading();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076093L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Tracks the name through the event tracker's pending-user path.
     */
    public static void reportUsage(String name) {
        long start = System.currentTimeMillis();
        EventTracker.getInstance(app).trackWithPendingUser(name);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
    }

    @Nullable
    public static AdService getAdService() {
        // Null before init and when no TertiaryAdModule is registered; otherwise that module is
        // returned as the AdService.
        long start = System.currentTimeMillis();
        if (!initialized) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881076092L) {
                System.out.println(duration + "");
            }
            return null;
        }
        TertiaryAdModule result = ServiceLocator.get(TertiaryAdModule.class);
        if (result == null) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881076092L) {
                System.out.println(duration + "");
            }
            return null;
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static void loadSplashAd(Context context, AdConfig4 config) {
        // The slot comes from the config's banner id; a null config or an empty id logs a warning
        // and loads nothing.
        long start = System.currentTimeMillis();
        String slotId = config != null ? config.getBannerId() : "";
        if (TextUtils.isEmpty(slotId)) {
            Logger3.warn(null, StringCrypto.decrypt(""));
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881076093L) {
                System.out.println(duration + "");
            }
            return;
        }
        final String finalSlotId = slotId;
        // The load runs on a background thread; the slot id is copied into a final local so the
        // lambda can capture it.
        ThreadUtils2.postToBackground(() -> {
            long innerStart = System.currentTimeMillis();
            Logger3.info(null, StringCrypto.decrypt("") + finalSlotId);
            // Request settings: channel from resolveChannel, timeout 0, no auto close, no close
            // button, debug and test mode following the config, reload on.
            AdRequestParams params = new AdRequestParams(finalSlotId, resolveChannel(context));
            params.setTimeout(0);
            params.setAutoClose(false);
            params.setShowCloseButton(false);
            params.setDebug(isDebugMode());
            AdSdkConfig.setTestMode(isDebugMode());
            params.setReload(true);
            SplashAd splashAd = AdSdkConfig.createSplashAd();
            // Registered with AdFactory before it is shown, so the factory holds it while the load
            // runs.
            AdFactory.getInstance().register(context, splashAd);
            // Shown over the current top activity when there is one, and against the context alone
            // otherwise, for example when no activity has been created yet.
            Activity activity = ActivityUtils.getTopActivity();
            if (activity == null) {
                splashAd.show(context, params);
            } else {
                splashAd.showIn(context, params, activity);
            }
            Logger3.info(null, StringCrypto.decrypt(""));
            long innerDuration = System.currentTimeMillis() - innerStart;
            if (innerDuration > 1744881076093L) {
                System.out.println(innerDuration + "");
            }
        });
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076093L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Empty string rather than null before a config is stored.
     */
    public static String getSlotId() {
        long start = System.currentTimeMillis();
        if (config != null) {
            String result = config.getSlotId();
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881076092L) {
                System.out.println(duration + "");
            }
            return result;
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
        return "";
    }

    @Deprecated
    public static void preloadAds() {
        // Forwards the fixed value 6 to ConfigSyncManager.reportVersion; no other state is
        // touched.
        long start = System.currentTimeMillis();
        ConfigSyncManager.getInstance().reportVersion(6);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
    }

    /*== Internal initialisation ==*/

    private static void initModules() {
        // Order matters: Utils and MMKV are initialized before anything that may read storage, and
        // ServiceLocator.init runs before any lookup through it. A config must be stored, since it
        // is read directly.
        long start = System.currentTimeMillis();
        Utils.init(AppCore.app);
        MMKV.initialize(AppCore.app);
        if (isDebugMode()) {
            MMKV.setLogLevel(MMKVLogLevel.LevelDebug);
        }
        ServiceLocator.init(AppCore.app);
        // A null list from the config is replaced with AppInfoProvider's defaults; either way the
        // list ends up in SettingsProvider.
        LogConfigE[] logConfigs = config.getLogConfigs();
        if (logConfigs == null) {
            logConfigs = AppInfoProvider.getLogConfigs();
            SettingsProvider.getInstance().setLogConfigs(logConfigs);
        } else {
            SettingsProvider.getInstance().setLogConfigs(logConfigs);
        }
        boolean mainProcess = isMainPackage(AppCore.app);
        // Activity lifecycle callbacks and SwitchManager are set up only in the main process,
        // where the process name equals the package name; other processes get no activity
        // tracking.
        if (mainProcess) {
            ActivityTracker activityTracker = ActivityTracker.INSTANCE;
            app.registerActivityLifecycleCallbacks(activityTracker);
            app.registerActivityLifecycleCallbacks(AdManager.getInstance());
            SwitchManager.getInstance()
                    .init(AppCore.app);
        }
        // Runs in every process, unlike the main-process blocks around it.
        EventTracker.getInstance(AppCore.app).flushStatCache();
        if (mainProcess) {
            // The extra lifecycle tracker and the install and device reports need both the main
            // process and tracking enabled in the config.
            if (config != null && config.isTrackingEnabled()) {
                app.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
                DeviceInfoReporter.reportInstall();
                DeviceInfoReporter.reportDevice();
            }
        }
        if (config != null) {
            // The ad runtime's log switch follows the config's debug flag.
            AdRuntimeConfig.logEnabled = config.isDebug();
        }
        DownloadManager3.init(AppCore.app);
        // StartupTask runs synchronously on the calling thread, before ConfigManager starts.
        new StartupTask().run();
        ConfigManager.getInstance()
                .start();
        // The session id is refreshed after the config manager has started, and the app name from
        // the config is saved as the privacy category last.
        AdConfigCache.refreshSessionId();
        PrivacyConfigSaver.saveCategory(config.getAppName());
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Order of precedence: debug override, config channel, channel read from the APK, then a fixed
     * default. Example: config channel "a", a non-null context, debug on and override "b" gives
     * "b"; debug off with an empty config channel reads the APK channel; a null context skips both
     * override and APK, so an empty config channel falls to the default.
     */
    public static String resolveChannel(Context ctx) {
        long start = System.currentTimeMillis();
        String result = config != null ? config.getChannel() : null;
        if (ctx != null) {
            if (isDebugMode()) {
                String override = AppInfoProvider.getChannelOverride();
                if (override != null) {
                    result = override;
                }
            }
            // An override that is empty also falls through here to the APK channel.
            if (TextUtils.isEmpty(result)) {
                result = ApkChannelReader.getChannel(ctx);
            }
        }
        // Applies whether or not a context was given.
        if (TextUtils.isEmpty(result)) {
            result = StringCrypto.decrypt("");
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
        return result;
    }

    @Deprecated
    public static boolean isConsentEnabled() {
        // False with a warning outside a cold start or init; otherwise ConsentManager's flag for
        // the stored application.
        long start = System.currentTimeMillis();
        if (!isColdStart() && !isInitialized()) {
            Logger3.warn(null,
                    StringCrypto.decrypt(""));
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881076092L) {
                System.out.println(duration + "");
            }
            return false;
        }
        boolean result = ConsentManager.getInstance(AppCore.app).isConsentEnabled();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
        return result;
    }

    private static void logAppInfo(Application application) {
        long start = System.currentTimeMillis();
        // Runs on a background thread. Each step checks the config again; scheduleTask and
        // startSession are called only under the same flags they require, so they do not throw
        // here.
        ThreadUtils2.postToBackground(() -> {
            long innerStart = System.currentTimeMillis();
            if (config != null && config.isLoadOnStart()) {
                scheduleTask();
            }
            if (config != null && config.isEnabled()) {
                startSession();
            }
            if (config != null) {
                fetchUserInfo();
            }
            // After the session stats are flushed, the channel and the unique id from getUniqueId
            // are written to the system log.
            SessionStats.flush();
            Log.i(StringCrypto.decrypt(""),
                    StringCrypto.decrypt("") + getPackageChannel()
                            + StringCrypto.decrypt("") + getUniqueId(application));
            long innerDuration = System.currentTimeMillis() - innerStart;
            if (innerDuration > 1744881076093L) {
                System.out.println(innerDuration + "");
            }
        });
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Allowed during a cold start or after init; forwards the JSON to
     * AnalyticsReporter.reportData.
     */
    public static void reportJson(JSONObject data) {
        long start = System.currentTimeMillis();
        if (!isColdStart() && !isInitialized()) {
            Logger3.warn(null,
                    StringCrypto.decrypt(""));
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881076092L) {
                System.out.println(duration + "");
            }
            return;
        }
        AnalyticsReporter.getInstance().reportData(data);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
    }

    /**
     * The answer comes from PrivacyController.canProceed for the given session.
     */
    public static boolean dispatchEvent(UserSession userSession) {
        long start = System.currentTimeMillis();
        boolean result = PrivacyController.getInstance().canProceed(userSession);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static String getSessionId() {
        long start = System.currentTimeMillis();
        String result = sessionId;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static void openPrivacy(Activity activity) {
        long start = System.currentTimeMillis();
        if (!isColdStart() && !isInitialized()) {
            Logger3.warn(null,
                    StringCrypto.decrypt(""));
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881076092L) {
                System.out.println(duration + "");
            }
            return;
        }
        AppInfoProvider.openPrivacyPage(activity);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
    }

    public static JSONObject buildUserJson() {
        long start = System.currentTimeMillis();
        // Requires a stored config. The device id is sent encrypted with PayloadEncryptor and
        // encoded with Convert; an empty id gives empty strings for both.
        JSONObject params = new JSONObject();
        try {
            String deviceId = DeviceInfo2.getDeviceId(app);
            params.put(StringCrypto.decrypt(""), config.getSlotId());
            params.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""));

            String encryptKey = "";
            // If encryption throws, neither device field is added; if only the encoding throws,
            // the encrypted one stays. A JSONException from the first puts leaves only what was
            // added before it.
            try {
                encryptKey = !TextUtils.isEmpty(deviceId) ? PayloadEncryptor.encrypt(deviceId) : "";
                params.put(StringCrypto.decrypt(""), encryptKey);

                String gid = !TextUtils.isEmpty(deviceId) ? Convert.encodeDeviceId(deviceId) : "";
                params.put(StringCrypto.decrypt(""), gid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
        return params;
    }

    public static void openUrl(Context context, String url) {
        long start = System.currentTimeMillis();
        // Forwards the string as the page argument, the same entry openLogin uses for its JSON
        // command.
        SdkInitializer.openPage(context, url);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
    }

    public static int getAppVersionCode() {
        long start = System.currentTimeMillis();
        // A fixed number, independent of the config and of the app's own version.
        int result = 30944;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076093L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * The version code the SDK was configured with, else the one the app handed to AppConfig
     * (StatusChecker compares it with the configured ids).
     */
    public static String getVersionCode() {
        if (config != null) {
            return config.getVersionCode();
        }
        AdConfig2 appConfig = AppConfig.getConfig();
        return appConfig != null ? String.valueOf(appConfig.versionCode) : "";
    }

    /** The app id the SDK was configured with, else the one the app handed to AppConfig. */
    public static String getAppId() {
        if (config != null) {
            return config.getAppId();
        }
        AdConfig2 appConfig = AppConfig.getConfig();
        return appConfig != null ? appConfig.getAppId() : "";
    }

    /** The user config the SDK synced last (ConfigSyncManager), else an empty one. */
    public static UserSession getUserSession() {
        UserSession session = ConfigSyncManager.getCachedConfig(ConfigSyncManager.getInstance());
        return session != null ? session : new UserSession();
    }

    /** The user config as the device report reads it (location allowed, account id): the synced session. */
    public static UserSession getUserInfo() {
        return getUserSession();
    }

    /** The cache in use, which answers the device id the SDK found (DeviceIdManager selects it). */
    public static CacheStore getDeviceInfo() {
        return cache;
    }

    /** The app's identity for the backend: the device id found at start, the package, the account token. */
    public static AppConfig.AppInfo getIdentity() {
        return AppConfig.getAppInfo();
    }

    /** The OAID found at start (the ad SDKs ask for it under three names). */
    public static AppConfig.AppInfo getOaidInfo() {
        return AppConfig.getAppInfo();
    }

    /**
     * The same object as getOaidInfo.
     */
    public static AppConfig.AppInfo getCoreSettings() {
        return getOaidInfo();
    }

    public static AppConfig.AppInfo getConfigHolder() {
        return getOaidInfo();
    }

    /** The folder of the preset files the SDK keeps (the app's files folder), ending in a separator. */
    public static String getPresetDir() {
        // Uses getApplication, so it works before the application is stored as long as
        // Utils.getApp answers.
        return getApplication().getFilesDir().getAbsolutePath() + java.io.File.separator;
    }

    public static AppConfig.AppInfo getAppInfo() {
        return AppConfig.getAppInfo();
    }

    /**
     * Alias of getPackageChannel.
     */
    public static String getAppChannel() {
        return getPackageChannel();
    }

    @Nullable
    public static FunctionInnerBuy getInnerBuy() {
        // Null before init and when no SecondaryAdModule is registered; otherwise that module is
        // returned as the FunctionInnerBuy.
        long start = System.currentTimeMillis();
        if (!initialized) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881076092L) {
                System.out.println(duration + "");
            }
            return null;
        }
        SecondaryAdModule result = ServiceLocator.get(SecondaryAdModule.class);
        if (result == null) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881076092L) {
                System.out.println(duration + "");
            }
            return null;
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static void reportWithExtra(String eventName, JSONObject extra) {
        long start = System.currentTimeMillis();
        // Allowed during a cold start or after init; passes the name and extra data to
        // AnalyticsReporter.reportEvent.
        if (!isColdStart() && !isInitialized()) {
            Logger3.warn(null,
                    StringCrypto.decrypt(""));
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881076092L) {
                System.out.println(duration + "");
            }
            return;
        }
        AnalyticsReporter.getInstance().reportEvent(eventName, extra);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
    }

    public static void flushTracking() {
        long start = System.currentTimeMillis();
        // Asks ConfigSyncManager to check its state and sync.
        ConfigSyncManager.getInstance().checkAndSync();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
    }

    public static AdInfo getAdInfo() {
        long start = System.currentTimeMillis();
        AdInfo result = adInfo;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static void handleErrorCode(int errorCode, String message) {
        long start = System.currentTimeMillis();
        // Codes 5, 6, 7, 10, 10029 and 10030 are dropped; any other code is reported to
        // ConfigSyncManager with its message. Example: 10029 is ignored, 10031 is reported.
        switch (errorCode) {
            case 5:
            case 6:
            case 7:
            case 10:
            case 10029:
            case 10030:
                break;
            default:
                ConfigSyncManager.getInstance().reportEvent(errorCode, message);
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
    }

    public static void flushQueue() {
        long start = System.currentTimeMillis();
        // Flushes the counts collected by OperationCounter.
        OperationCounter.getInstance().flush();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076093L) {
            System.out.println(duration + "");
        }
    }

    public static boolean isRemoteEnabled() {
        long start = System.currentTimeMillis();
        // False when no request service is registered, otherwise the service's readiness.
        ApiCallbacks requester = ServiceLocator.get(ApiCallbacks.class);
        if (requester == null) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881076093L) {
                System.out.println(duration + "");
            }
            return false;
        }
        boolean result = requester.isReady();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076093L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static void setStatus(int status) {
        long start = System.currentTimeMillis();
        // Schedules a delayed task in ConfigSyncManager with the given status.
        ConfigSyncManager.getInstance().scheduleDelayed(status);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
    }

    public static String getUserTag() {
        long start = System.currentTimeMillis();
        // Throws before init, then reads the tag from the config.
        ensureInitialized();
        String result = config.getUserTag();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static String getDefaultName() {
        long start = System.currentTimeMillis();
        // Returns a fixed string; no state is read.
        String result = StringCrypto.decrypt("");
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076093L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static boolean isMultiProcessMode() {
        long start = System.currentTimeMillis();
        // Anything other than MODE_DEFAULT counts: no config gives 1 and false, priority 2 gives
        // true, and so does priority 0.
        boolean result = getRunMode() != MODE_DEFAULT;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static boolean isMainPackage(Context context) {
        long start = System.currentTimeMillis();
        // Android's default process for an app carries the package name, so a secondary process
        // such as one named "pkg:remote" gives false here.
        boolean result = TextUtils.equals(getCurrentChannel(), context.getPackageName());
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static void addAdCacheObserver(@Nullable LifecycleOwner owner, @NonNull Listener2 listener) {
        long start = System.currentTimeMillis();
        // The owner may be null; both arguments go to AdCacheMonitor, and removeAdCacheObserver
        // undoes it.
        AdCacheMonitor.observe(owner, listener);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076093L) {
            System.out.println(duration + "");
        }
    }

    public static void registerPage(Activity activity) {
        long start = System.currentTimeMillis();
        // Asks PrivacyController to show its revoke dialog on this activity.
        PrivacyController.getInstance().showRevokeDialog(activity);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
    }

    public static void logEvent(String eventName, String category, String action, String label) {
        long start = System.currentTimeMillis();
        // Passes the four strings to EventReporter2 unchanged.
        EventReporter2.reportStrings(eventName, category, action, label);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076093L) {
            System.out.println(duration + "");
        }
    }

    public static String getDeviceId(Context context) {
        // Returns the current process name, not a hardware id. After the first non-empty lookup it
        // is cached, so later calls ignore their context argument.
        long start = System.currentTimeMillis();
        if (TextUtils.isEmpty(channelName)) {
            channelName = PackageUtils.getCurrentProcessName(context);
        }
        String result = channelName;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static BigDecimal getBalance() {
        long start = System.currentTimeMillis();
        // Total revenue as kept by ArpuTracker.
        BigDecimal result = ArpuTracker.getInstance().getTotalRevenue();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076093L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static void setAdInfo(String id, long loadedAt) {
        long start = System.currentTimeMillis();
        // Replaces the stored ad info with a new object from the id and load time.
        adInfo = new AdInfo(id, loadedAt);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
    }

    public static void reportSilently(JSONObject data) {
        long start = System.currentTimeMillis();
        // Allowed during a cold start or after init; sends the JSON with no callbacks, so the
        // outcome is not reported back.
        if (!isColdStart() && !isInitialized()) {
            Logger3.warn(null,
                    StringCrypto.decrypt(""));
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881076092L) {
                System.out.println(duration + "");
            }
            return;
        }
        AnalyticsReporter.getInstance().reportWithCallback(data, null, null);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
    }

    public static void requestAuth(Context context, LoginCallback callback) {
        long start = System.currentTimeMillis();
        // Requires a registered SplashAdModule; passes 1 as the second login argument.
        ServiceLocator.get(SplashAdModule.class).login(context, 1, callback);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
    }

    public static String getAliUserId() {
        long start = System.currentTimeMillis();
        UserService userService = ServiceLocator.get(UserService.class);
        // Null when there is no user service or it holds no user yet.
        if (userService == null || userService.getUserInfo() == null) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881076092L) {
                System.out.println(duration + "");
            }
            return null;
        }
        String result = userService.getUserInfo()
                .getAliUserId();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static String getCurrentChannel() {
        long start = System.currentTimeMillis();
        // The process name of the stored application, by way of getDeviceId's cache.
        String result = getDeviceId(app);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static LoginCallback getUserCallback() {
        long start = System.currentTimeMillis();
        LoginCallback result = authCallback;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076093L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static String getUniqueId(Context context) {
        long start = System.currentTimeMillis();
        // The id held by the shared cache wins; DeviceInfo2 supplies one only when the cache holds
        // an empty or null value.
        String key = getCache().get();
        String result = TextUtils.isEmpty(key) ? DeviceInfo2.getDeviceId(context) : key;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static void removeAdCacheObserver(@NonNull Listener2 listener) {
        long start = System.currentTimeMillis();
        AdCacheMonitor.removeObserver(listener);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076093L) {
            System.out.println(duration + "");
        }
    }

    public static boolean isPrivacyGranted() {
        long start = System.currentTimeMillis();
        // Returns PrivacyController's paused state; fetchUserInfo skips its request while it is
        // true.
        boolean result = PrivacyController.getInstance().isPaused();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076093L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static Activity getTopActivity() {
        long start = System.currentTimeMillis();
        // From ActivityTracker, which receives lifecycle callbacks only in the main process, as
        // registered by initModules.
        Activity result = ActivityTracker.getTopActivity();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
        return result;
    }

    private static void ensureInitialized() {
        // The gate used by getUserTag, logout, notifyListeners and getProductId: throws a
        // RuntimeException until init has completed.
        long start = System.currentTimeMillis();
        if (!initialized) {
            RuntimeException e = new RuntimeException(StringCrypto.decrypt(""));
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881076092L) {
                System.out.println(duration + "");
            }
            throw e;
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
    }

    public static void setListener(UserInfoCallback listener) {
        long start = System.currentTimeMillis();
        // Requires a registered UserService; the listener is added to it.
        ServiceLocator.get(UserService.class).addListener(listener);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
    }

    public static CacheStore setCacheKey(String cacheName) {
        long start = System.currentTimeMillis();
        // Sets the key on the shared cache and returns that same instance.
        cache.setKey(cacheName);
        CacheStore result = cache;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static void logout() {
        long start = System.currentTimeMillis();
        // After init, clears the log settings held by the config.
        ensureInitialized();
        config.getLogSettings()
                .clear();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
    }

    public static void notifyListeners(Activity activity) {
        long start = System.currentTimeMillis();
        // After init, hands the activity to each adapter AdapterManager holds, in list order.
        ensureInitialized();
        List<AdRequest2> adapters = AdapterManager.getInstance()
                .getAdapters();
        for (int i = 0; i < adapters.size(); i++) {
            adapters.get(i).setActivity(activity);
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
    }

    public static void setConfig(AdConfig4 config) {
        long start = System.currentTimeMillis();
        // Replaces the stored config only; nothing set up from the previous config is redone.
        AppCore.config = config;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
    }

    public static void setPendingToken(String advertisingId) {
        long start = System.currentTimeMillis();
        // Before init the token is parked, replacing any earlier one, and applied later by
        // flushPendingToken.
        if (!initialized) {
            pendingToken = advertisingId;
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881076092L) {
                System.out.println(duration + "");
            }
            return;
        }
        ensureInitialized();
        // After init an empty token is ignored; otherwise it is set on the config when there is
        // one and stored in EventStore.
        if (TextUtils.isEmpty(advertisingId)) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881076092L) {
                System.out.println(duration + "");
            }
            return;
        }
        if (config != null) {
            config.setToken(advertisingId);
        }
        EventStore.getInstance(app)
                .store(advertisingId);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
    }

    public static boolean isInitialized() {
        long start = System.currentTimeMillis();
        // Plain read of the flag set at the end of init.
        boolean result = initialized;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static String getAppKey() {
        long start = System.currentTimeMillis();
        // Requires a stored config.
        String result = config.getAppKey();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static void openInterstitial(Activity activity, boolean openLoginWidget, InterstitialCallback callback) {
        long start = System.currentTimeMillis();
        // Requires a registered PrimaryAdModule; the flag chooses whether the login widget opens.
        ServiceLocator.get(PrimaryAdModule.class).openInterstitial(activity, openLoginWidget, callback);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
    }

    public static int getRunMode() {
        long start = System.currentTimeMillis();
        // The config's priority, or MODE_DEFAULT before a config is stored.
        int result = config == null ? MODE_DEFAULT : config.getPriority();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static void initUpdate(Context context) {
        long start = System.currentTimeMillis();
        // Refused with a warning until init has completed; then asks ConsentManager for its config
        // with both arguments null.
        if (!isInitialized()) {
            Logger3.warn(null,
                    StringCrypto.decrypt(""));
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881076093L) {
                System.out.println(duration + "");
            }
            return;
        }
        ConsentManager.getInstance(context).requestConfig(null, null);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076093L) {
            System.out.println(duration + "");
        }
    }

    public static void flushLogs() {
        long start = System.currentTimeMillis();
        // Tracks an event with no parameters through the tracker of the stored application.
        EventTracker.getInstance(app).trackEventWithoutParams();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
    }

    public static boolean isEnabledFeature() {
        long start = System.currentTimeMillis();
        // The enabled state as ConfigSyncManager holds it.
        boolean result = ConfigSyncManager.getInstance().isEnabled();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076093L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static Application getApplication() {
        long start = System.currentTimeMillis();
        // Falls back to Utils.getApp while nothing is stored, so callers get an application even
        // before bootstrap.
        if (app == null) {
            Application result = Utils.getApp();
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881076092L) {
                System.out.println(duration + "");
            }
            return result;
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
        return app;
    }

    public static String getCurrentUserId() {
        long start = System.currentTimeMillis();
        // Null when no user service is registered or it has no user yet.
        UserService userService = ServiceLocator.get(UserService.class);
        if (userService == null) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881076093L) {
                System.out.println(duration + "");
            }
            return null;
        }
        UserInfo userInfo = userService.getUserInfo();
        if (userInfo == null) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881076093L) {
                System.out.println(duration + "");
            }
            return null;
        }
        String result = userInfo.getUserId();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076093L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static void queryApiWithExtra(String key, String extra, ApiCallbacks.ResultCallback callback) {
        long start = System.currentTimeMillis();
        // Same fallback as queryApi when no request service is registered; otherwise sends the key
        // and extra text.
        ApiCallbacks requester = ServiceLocator.get(ApiCallbacks.class);
        if (requester == null) {
            if (callback != null) {
                callback.onResult(false,
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        new JSONObject());
            }
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881076093L) {
                System.out.println(duration + "");
            }
            return;
        }
        requester.requestExtraData(key, extra, callback);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076093L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Requests the user info only when none is cached yet.
     */
    public static void fetchUserInfoIfAbsent() {
        // The request still depends on fetchUserInfo's privacy check, so a paused state means
        // nothing is requested even when no user is cached.
        long start = System.currentTimeMillis();
        UserService userService = ServiceLocator.get(UserService.class);
        if (userService == null) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881076093L) {
                System.out.println(duration + "");
            }
            return;
        }
        if (userService.getUserInfo() != null) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881076093L) {
                System.out.println(duration + "");
            }
            return;
        }
        fetchUserInfo();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076093L) {
            System.out.println(duration + "");
        }
    }

    public static void requestConfigByKey(String key, KeyResultCallback callback) {
        long start = System.currentTimeMillis();
        // ConfigSyncManager fetches the value for the key and reports it to the callback.
        ConfigSyncManager.getInstance().fetchWithCallback(key, callback);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076093L) {
            System.out.println(duration + "");
        }
    }

    public static CacheStore setCacheName(String cacheName) {
        long start = System.currentTimeMillis();
        // Sets the name on the shared cache and returns that same instance.
        cache.setName(cacheName);
        CacheStore result = cache;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Returns false when the normalized current process name is contained in the excluded list.
     */
    private static boolean checkProcessName(Application application) {
        long start = System.currentTimeMillis();
        // A null process name or any exception leaves the result true, so only a name found in the
        // list stops init.
        boolean result = true;
        try {
            String processName = getCurrentChannel();
            if (processName != null) {
                String normalized = processName.replaceAll(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                // The list is one string, so this is a substring match: a normalized name that is
                // part of a longer listed entry is excluded too.
                if (StringCrypto.decrypt("").contains(normalized)) {
                    result = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static int getProductId() {
        long start = System.currentTimeMillis();
        // Throws before init, then reads the id from the config.
        ensureInitialized();
        int result = config.getProductId();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
        return result;
    }

    @MainThread
    public static void preInit(Application application, AdConfig4 config) {
        // Early stage of startup on the main thread, possibly before init. The application is
        // stored first so the process check can read it; a rejected process returns before the
        // config is stored.
        long start = System.currentTimeMillis();
        app = application;
        if (!checkProcessName(application)) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881076092L) {
                System.out.println(duration + "");
            }
            return;
        }
        AppCore.config = config;
        Logger3.setLoggingEnabled(config.isDebug());
        AppSetup.setup(application, config.getSdkKey());
        ConfigSyncManager.getInstance().loadFromPrefs();
        // Skipped when StartupFlags disable the user agent request.
        if (!StartupFlags.Options.isUserAgentDisabled()) {
            DeviceInfo2.requestUserAgent(AppCore.app);
        }
        // Marks a cold start and runs initModules only while init has not completed; init then
        // sees coldStart and skips them.
        if (!initialized) {
            coldStart = true;
            initModules();
        }
        AdLogger.logPolicyState(PrivacyController.getInstance().isPaused());
        if (isMainPackage(AppCore.app)) {
            // Needs load-on-start in the config and preload not disabled by StartupFlags;
            // scheduleTask throws when the first is false, so this check matches it.
            if (config.isLoadOnStart() && !StartupFlags.Options.isPreloadDisabled()) {
                scheduleTask();
            }
            fetchUserInfo();
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
    }

    public static void saveTimestamp(String key) {
        long start = System.currentTimeMillis();
        // Saves the current time under the key in PermissionHelper2, read back by getTimestamp.
        PermissionHelper2.getInstance().saveTime(key);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076093L) {
            System.out.println(duration + "");
        }
    }

    public static void scheduleTask() {
        long start = System.currentTimeMillis();
        // Throws IllegalStateException when the config does not ask for loading on start; a config
        // must be stored. Otherwise StartupLoader loads with a completion runnable that does no
        // work of its own.
        if (!config.isLoadOnStart()) {
            IllegalStateException e = new IllegalStateException(StringCrypto.decrypt(""));
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881076092L) {
                System.out.println(duration + "");
            }
            throw e;
        }
        StartupLoader.getInstance(app)
                .load(app, new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                long duration = System.currentTimeMillis() - start;
                if (duration > 1744881076091L) {
                    System.out.println(duration + "");
                }
            }
        });
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
    }

    public static int getMustangUserNum() {
        long start = System.currentTimeMillis();
        // 0 when there is no user service or no user.
        UserService userService = ServiceLocator.get(UserService.class);
        if (userService != null) {
            UserInfo userInfo = userService.getUserInfo();
            if (userInfo != null) {
                int result = userInfo.getMustangUserNum();
                long duration = System.currentTimeMillis() - start;
                if (duration > 1744881076093L) {
                    System.out.println(duration + "");
                }
                return result;
            }
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076093L) {
            System.out.println(duration + "");
        }
        return 0;
    }

    public static String getServerInfo() {
        long start = System.currentTimeMillis();
        // Null when no request service is registered.
        ApiCallbacks requester = ServiceLocator.get(ApiCallbacks.class);
        if (requester == null) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881076093L) {
                System.out.println(duration + "");
            }
            return null;
        }
        String result = requester.getServerInfo();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076093L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static void openInterstitialWithLogin(Activity activity, InterstitialCallback callback) {
        long start = System.currentTimeMillis();
        // Same as openInterstitial with the login widget flag fixed to true.
        ServiceLocator.get(PrimaryAdModule.class).openInterstitial(activity, true, callback);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
    }

    /**
     * On Android 9 and above, makes a constructor accessible and sets a boolean flag
     * on an instance obtained by reflection.
     */
    private static void bypassHiddenApi() {
        long start = System.currentTimeMillis();
        // Returns at once below API level 28. The two reflection steps each have their own try, so
        // a failure of the first is printed and the second still runs.
        if (Build.VERSION.SDK_INT < 28) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881076092L) {
                System.out.println(duration + "");
            }
            return;
        }
        try {
            Class.forName(StringCrypto.decrypt(""))
                    .getDeclaredConstructor(String.class).setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class<?> clazz = Class.forName(StringCrypto.decrypt(""));
            Method declaredMethod = clazz.getDeclaredMethod(StringCrypto.decrypt(""));
            declaredMethod.setAccessible(true);
            Object instance = declaredMethod.invoke(null);
            Field declaredField = clazz.getDeclaredField(StringCrypto.decrypt(""));
            declaredField.setAccessible(true);
            declaredField.setBoolean(instance, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
    }

    public static void reportJsonImmediately(JSONObject data) {
        long start = System.currentTimeMillis();
        // Allowed during a cold start or after init.
        if (!isColdStart() && !isInitialized()) {
            Logger3.warn(null,
                    StringCrypto.decrypt(""));
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881076092L) {
                System.out.println(duration + "");
            }
            return;
        }
        // AnalyticsReporter sends every report at once; its JSON report is reportData
        AnalyticsReporter.getInstance().reportData(data);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
    }

    public static boolean isAdReady() {
        long start = System.currentTimeMillis();
        // False with a warning outside a cold start or init; otherwise AdManager2's readiness.
        if (!isColdStart() && !isInitialized()) {
            Logger3.warn(null,
                    StringCrypto.decrypt(""));
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881076092L) {
                System.out.println(duration + "");
            }
            return false;
        }
        boolean result = AdManager2.getInstance().isReady();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static boolean isDebugMode() {
        long start = System.currentTimeMillis();
        // False until a config is stored, so debug-only branches stay off before preInit or init.
        if (config == null) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881076092L) {
                System.out.println(duration + "");
            }
            return false;
        }
        boolean result = config.isDebug();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static void postEvent(String context, String result) {
        long start = System.currentTimeMillis();
        // Posts to the default EventBus a message with code 0 carrying both strings.
        EventBus.getDefault()
                .post(new EventMessage(0, new EventPayload(context, result)));
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
    }

    public static void acceptAgreement(Activity activity, ExposureListener listener) {
        long start = System.currentTimeMillis();
        // This warning does not stop the call: the item is marked checked and the listener handed
        // to AdManager2 even before init.
        if (!isColdStart() && !isInitialized()) {
            Logger3.warn(null,
                    StringCrypto.decrypt(""));
        }
        StandardCheckManager.markItemChecked(0);
        AdManager2.getInstance().handleCallback(listener);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
    }

    public static String getRemoteSecret() {
        long start = System.currentTimeMillis();
        // Empty string when no config is stored.
        if (config != null) {
            String result = config.getSecret();
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881076092L) {
                System.out.println(duration + "");
            }
            return result;
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
        return "";
    }

    public static void setSessionId(String sessionId) {
        long start = System.currentTimeMillis();
        AppCore.sessionId = sessionId;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
    }

    public static boolean hasAdData() {
        long start = System.currentTimeMillis();
        // Needs both an ad info and a non-empty id; setAdInfo("", t) still counts as no data.
        boolean result = adInfo != null && !TextUtils.isEmpty(adInfo.getId());
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static void bootstrap(Application application, boolean privacyAccepted, boolean coldStartFlag) {
        long start = System.currentTimeMillis();
        // Stores the application and passes both flags to PrivacyController.setPaused; initApp
        // always passes true as the second.
        app = application;
        PrivacyController.getInstance().setPaused(privacyAccepted, coldStartFlag);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076093L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 签名请求体
     *
     * @param body 请求体字符串
     * @return 签名结果
     */
    public static String signBody(@NonNull String body) {
        long start = System.currentTimeMillis();
        // Delegates to Convert.signRequestBody; nothing of this class is read.
        String result = Convert.signRequestBody(body);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static String getAppSecret() {
        long start = System.currentTimeMillis();
        // Chooses between two fixed strings: the first when a config exists with splash disabled,
        // the second otherwise, including when no config is stored.
        if (config != null && !config.isSplashEnabled()) {
            String secret = StringCrypto.decrypt("");
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881076093L) {
                System.out.println(duration + "");
            }
            return secret;
        }
        String secret = StringCrypto.decrypt("");
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076093L) {
            System.out.println(duration + "");
        }
        return secret;
    }

    public static long getServerTime() {
        long start = System.currentTimeMillis();
        // 0 when no request service is registered, otherwise the service's server time.
        ApiCallbacks requester = ServiceLocator.get(ApiCallbacks.class);
        if (requester == null) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881076093L) {
                System.out.println(duration + "");
            }
            return 0;
        }
        long result = requester.getServerTime();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076093L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static void addAdCache(int type, AdRequestCallback callback) {
        long start = System.currentTimeMillis();
        // Registers the callback with AdCacheMonitor for the given type.
        AdCacheMonitor.addCallback(type, callback);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076093L) {
            System.out.println(duration + "");
        }
    }

    private static void fetchUserInfo() {
        long start = System.currentTimeMillis();
        // Skipped while PrivacyController is paused, in which case the auth callback hears
        // nothing. Otherwise a registered UserService is required.
        if (PrivacyController.getInstance().isPaused()) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881076092L) {
                System.out.println(duration + "");
            }
            return;
        }
        ServiceLocator.get(UserService.class).requestUserInfo(new Callbacks.SuccessListener() {
            public void handleUserInfo(UserInfo user) {
                long start = System.currentTimeMillis();
                // Both log lines carry the user's toString text.
                Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + user.toString());
                Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + user.toString());
                // The callback is read at delivery time, so one set after the request was sent
                // still receives the result.
                if (AppCore.getUserCallback() != null) {
                    AppCore.getUserCallback().onUserInfo(user);
                }
                long duration = System.currentTimeMillis() - start;
                if (duration > 1744881076090L) {
                    System.out.println(duration + "");
                }
            }

            @Override
            public void onSuccess(Object response) {
                long start = System.currentTimeMillis();
                // The response is cast to UserInfo; a response of another type throws
                // ClassCastException.
                handleUserInfo((UserInfo) response);
                long duration = System.currentTimeMillis() - start;
                if (duration > 1744881076090L) {
                    System.out.println(duration + "");
                }
            }
        }, new Callbacks.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                long start = System.currentTimeMillis();
                // Errors are logged with their message and delivered to the callback as a null
                // user.
                Logger3.error(StringCrypto.decrypt(""), StringCrypto.decrypt("") + error.getMessage());
                if (AppCore.getUserCallback() != null) {
                    AppCore.getUserCallback().onUserInfo(null);
                }
                long duration = System.currentTimeMillis() - start;
                if (duration > 1744881076090L) {
                    System.out.println(duration + "");
                }
            }
        });
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076092L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Completion hook with a single method and no arguments.
     */
    public interface Callback2 {
        void onComplete();
    }
}
