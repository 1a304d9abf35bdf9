package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;

import org.json.JSONObject;

public class AppConfig {

    /*
     * The app's settings for the SDK, handed over one by one before anything else runs
     * (MainApplication.attachBaseContext: setConfigItem1 … setConfigItem20), and what the SDK reads
     * back from them: the app config record (getConfig), the device id found at start (setSessionName),
     * the application, the debug switch.
     *
     * Items as the app hands them over: 1 the main activity's class name, 2 the app id, 3 the version
     * code, 4 the version name, 5 the package name, 6 the config endpoint, 17 the config value,
     * 19 the device-id certificate, 20 the group packages the app belongs to; the others the app leaves
     * empty (10 the user json, 11 the blocked channels, comma separated).
     */
    private static final Object[] items = new Object[20];

    private static volatile AdConfig2 config;

    private static String sessionName;

    private static void setItem(int index, Object value) {
        synchronized (items) {
            items[index - 1] = value;
            config = null;
        }
    }

    private static String item(int index) {
        Object value = items[index - 1];
        return value == null ? "" : String.valueOf(value);
    }

    public static void setConfigItem1(String mainActivityClassName) {
        setItem(1, mainActivityClassName);
    }

    public static void setConfigItem2(String value) {
        setItem(2, value);
    }

    public static void setConfigItem3(int value) {
        setItem(3, value);
    }

    public static void setConfigItem4(String value) {
        setItem(4, value);
    }

    public static void setConfigItem5(String value) {
        setItem(5, value);
    }

    public static void setConfigItem6(String value) {
        setItem(6, value);
    }

    public static void setConfigItem7(String value) {
        setItem(7, value);
    }

    public static void setConfigItem8(String value) {
        setItem(8, value);
    }

    public static void setConfigItem9(String value) {
        setItem(9, value);
    }

    public static void setConfigItem10(String value) {
        setItem(10, value);
    }

    public static void setConfigItem11(String value) {
        setItem(11, value);
    }

    public static void setConfigItem12(String value) {
        setItem(12, value);
    }

    public static void setConfigItem13(String value) {
        setItem(13, value);
    }

    public static void setConfigItem14(String value) {
        setItem(14, value);
    }

    public static void setConfigItem15(String value) {
        setItem(15, value);
    }

    public static void setConfigItem16(String value) {
        setItem(16, value);
    }

    public static void setConfigItem17(String value) {
        setItem(17, value);
    }

    public static void setConfigItem18(String value) {
        setItem(18, value);
    }

    public static void setConfigItem19(String value) {
        setItem(19, value);
    }

    public static void setConfigItem20(String value) {
        setItem(20, value);
    }

    /**
     * The app config record built from the items; null until the app has handed over its main activity.
     */
    public static AdConfig2 getConfig() {
        AdConfig2 result = config;
        if (result != null) {
            return result;
        }
        synchronized (items) {
            if (items[0] == null) {
                return null;
            }
            AdConfig2 built = new AdConfig2();
            built.activityClassName = item(1);
            built.appId = item(2);
            built.versionCode = items[2] instanceof Integer ? (Integer) items[2] : 0;
            built.versionName = item(4);
            built.packageName = TextUtils.isEmpty(item(5)) ? getApplication().getPackageName() : item(5);
            built.endpoint = item(6);
            built.userJson = item(10);
            built.blockedChannels = TextUtils.isEmpty(item(11)) ? null : item(11).split(",");
            built.configValue = item(17);
            built.splashId = item(19);
            built.supportGroupPackages = item(20);
            config = built;
            return built;
        }
    }

    public static Application getApplication() {
        return Utils.getApp();
    }

    public static Context getContext() {
        return getApplication();
    }

    /** Debug mode follows the server the app talks to (AccountState). */
    public static boolean isDebugMode() {
        return AccountState.INSTANCE.isDebugMode();
    }

    /** The device id (OAID) found at start. */
    public static void setSessionName(String name) {
        sessionName = name;
    }

    /** The app as the analytics side sees it: the device id found at start, the package, the account token. */
    public static AppInfo getAppInfo() {
        return new AppInfo(sessionName, getApplication().getPackageName(), getToken());
    }

    /** The signed-in account's token, empty when signed out. */
    public static String getToken() {
        return CacheStore.getToken();
    }

    /** The saved account id, else the android id. */
    public static String getUniqueId(Context context) {
        String accountId = CacheStore.getAccountId();
        if (!TextUtils.isEmpty(accountId)) {
            return accountId;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    /** The channel the account config names. */
    public static String getPackageChannel() {
        return AccountState.INSTANCE.currentAccount();
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    /** The items the app handed over, by number. */
    public static JSONObject getExtras() {
        JSONObject extras = new JSONObject();
        synchronized (items) {
            for (int i = 0; i < items.length; i++) {
                if (items[i] != null) {
                    try {
                        extras.put(String.valueOf(i + 1), items[i]);
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        return extras;
    }

    /** The app runs in one process. */
    public static int getRunMode() {
        return 1;
    }

    public static boolean isMultiProcessMode() {
        return getRunMode() != 1;
    }

    /** The account config's secret. */
    public static String getRemoteSecret() {
        return AccountState.INSTANCE.getSecret();
    }

    /** True once the app has handed over its settings, which it does first thing at start. */
    public static boolean isColdStart() {
        return items[0] != null;
    }

    /** Whether the user agreed to the privacy agreement (the flag PrivacyController keeps). */
    public static boolean isAgreed() {
        TimedSharedPrefs storage = new TimedSharedPrefs(getApplication(), StringDecoder.decrypt(""));
        return storage.getBoolean(StringDecoder.decrypt(""), false);
    }

    /** Whether the privacy agreement lets the SDK collect and send. */
    public static boolean isPrivacyGranted() {
        return isAgreed();
    }

    /** Opens the system page of this app's permissions, where the user reviews what it may use. */
    public static void openPrivacy(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /** See {@link #getAppInfo()}. */
    public static class AppInfo {
        private final String sessionId;
        private final String packageName;
        private final String token;

        AppInfo(String sessionId, String packageName, String token) {
            this.sessionId = sessionId;
            this.packageName = packageName;
            this.token = token;
        }

        public String getSessionId() {
            return sessionId;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getToken() {
            return token;
        }

        /** The OAID found at start (the same as the session id). */
        public String getOaid() {
            return sessionId;
        }
    }

    private final String appId;
    private final long timestamp;
    public final ProductRecord appInfo;

    private AppConfig(ProductRecord appInfo, long timestamp) {
        this.timestamp = timestamp;
        this.appId = appInfo.getCursor();
        this.appInfo = appInfo;
    }

    public static AppConfig create(ProductRecord appInfo) {
        long start = System.currentTimeMillis();
        if (appInfo == null) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1744881075938L) {
                System.out.println(cost + "ms)");
            }
            return null;
        }

        if (TextUtils.isEmpty(appInfo.getCursor())) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1744881075938L) {
                System.out.println(cost + "ms)");
            }
            return null;
        }

        AppConfig result = new AppConfig(appInfo, System.currentTimeMillis());
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744881075938L) {
            System.out.println(cost + "ms)");
        }
        return result;
    }

    public String getAppId() {
        long start = System.currentTimeMillis();
        String result = this.appId;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744881075938L) {
            System.out.println(cost + "ms)");
        }
        return result;
    }

    public long getTimestamp() {
        long start = System.currentTimeMillis();
        long result = this.timestamp;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744881075938L) {
            System.out.println(cost + "ms)");
        }
        return result;
    }
}
