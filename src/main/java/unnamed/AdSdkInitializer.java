/*
 * Starts the TTAdSdk advertising SDK and reports the outcome to callers. loadSdk is guarded by the
 * initializing flag. The caller that wins it picks an app id (the config value, else the first id
 * listed for a fixed source name), builds a TTAdConfig with AdSdkCustomController, and calls init
 * and then start. The start callback, or a missing app id, ends in flushCallbacks, which clears
 * the flag and answers both the direct callback and every callback queued meanwhile. updateConfig
 * pushes a one-entry JSON array to the SDK, and checkPermissionsOnResume asks for runtime
 * permissions on the first resume only.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdSdkInitializer extends AdRequest2 {

    /**
     * Callbacks from callers who arrive while a start is running; being a set, one callback object
     * added twice is answered once, and it is only touched inside synchronized blocks on itself.
     */
    private final Set<InitCallback> pendingCallbacks = new HashSet<>();
    /**
     * Set by the winning compareAndSet in loadSdk and reset in flushCallbacks, so only one caller
     * at a time goes down the init path.
     */
    private final AtomicBoolean initializing = new AtomicBoolean(false);
    // the permissions are asked for at the first resume only
    private boolean shouldRequestPermissions = true;

    @Override
    public boolean isAutoInitEnabled() {
        return true;
    }

    @Override
    public String getAdSdkName() {
        return StringCrypto.decrypt("");
    }

    @Override
    public boolean isSuccessStatus(int status) {
        return status == 2
                || status == 5;
    }

    @Override
    public boolean isActionSupported(int action) {
        return action == 2
                || action == 4
                || action == 6
                || action == 8
                || action == 12;
    }

    @Override
    public void initSdk(Context context, AdConfig4 config) {
        Logger3.debugChunked(null, StringCrypto.decrypt(""));
        loadSdk(context, config, null);
    }

    @Override
    public void loadSdk(Context context, AdConfig4 config, InitCallback callback) {
        // compareAndSet lets exactly one caller through; the others take the branch below and
        // return without touching the SDK.
        if (!initializing.compareAndSet(false, true)) {
            // Another initialization is already running: answer at once if done, else queue the callback
            if (callback != null) {
                // isInitialized comes from the superclass; callbacks queued instead are answered
                // by the flushCallbacks of the attempt already running.
                if (isInitialized()) {
                    callback.onResult(true, null);
                    Logger3.debugChunked(
                            null,
                            StringCrypto.decrypt("")
                    );
                } else {
                    synchronized (pendingCallbacks) {
                        pendingCallbacks.add(callback);
                    }
                    Logger3.debugChunked(
                            null,
                            StringCrypto.decrypt("")
                    );
                }
            }
            return;
        }

        Logger3.debugChunked(null, StringCrypto.decrypt(""));

        String sourceName = StringCrypto.decrypt("");
        String appId = config.getAppId();
        // Fallback app id: when the configured one is empty, the first entry listed for sourceName
        // is used; a null or empty list leaves it empty.
        if (TextUtils.isEmpty(appId)) {
            List<String> sourceAppIds = config.getAppIdsForPlacement(sourceName);
            if (sourceAppIds != null && sourceAppIds.size() > 0) {
                appId = sourceAppIds.get(0);
            }
        }
        if (TextUtils.isEmpty(appId)) {
            StringCrypto.decrypt("");
            Logger3.error(
                    null,
                    StringCrypto.decrypt("")
            );
            // Failing through flushCallbacks also clears the initializing flag, so a later call
            // can try again.
            flushCallbacks(
                    false,
                    StringCrypto.decrypt(""),
                    callback
            );
            return;
        }

        TTAdConfig.Builder doYouBuilder = new TTAdConfig.Builder()
                .appId(appId)
                .appName(config.getAppName())
                .titleBarTheme(1)
                .allowShowNotify(true)
                .debug(config.isDebug())
                .directDownloadNetworkType(4, 3, 5, 2)
                .supportMultiProcess(true);
        // The controller holds only the application context and answers the SDK's device and
        // privacy queries.
        doYouBuilder.customController(new AdSdkCustomController(context));
        // init hands over the configuration, then start begins start-up, and its Callback decides
        // what every waiting caller receives.
        TTAdSdk.init(context, doYouBuilder.build());

        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                // onInitSuccess runs before any callback is answered.
                onInitSuccess();
                Logger3.debugChunked(
                        null,
                        StringCrypto.decrypt("")
                );
                flushCallbacks(true, null, callback);
            }

            @Override
            public void fail(int code, String msg) {
                // The code and message are formatted under Locale.CHINA, and the same text is
                // logged and passed to every waiting callback.
                String errorMsg = String.format(Locale.CHINA,
                        StringCrypto.decrypt(""),
                        code, msg);
                Logger3.error(null, errorMsg);
                flushCallbacks(false, errorMsg, callback);
            }
        });
    }

    /**
     * Returns a JSON array string holding one object with two keys, whose second value depends on
     * isDynamicValid; if a put throws, the array stays empty and "[]" is returned.
     */
    private String buildConfigData(boolean isDynamicValid) {
        JSONArray array = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            jsonObject.put(StringCrypto.decrypt(""),
                    StringCrypto.decrypt(isDynamicValid ? "" :
                            ""));
            array.put(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array.toString();
    }

    @Override
    public void updateConfig(boolean isDynamicValid) {
        String data = buildConfigData(isDynamicValid);
        // The new builder sets only data, which is then passed to updateAdConfig.
        TTAdSdk.updateAdConfig(new TTAdConfig.Builder().data(data).build());
        Logger3.info(null, getAdSdkName() + StringCrypto.decrypt("") + isDynamicValid);
    }

    private void flushCallbacks(boolean success, String errorMsg, InitCallback extra) {
        // The flag is cleared before callbacks run, so a callback that calls loadSdk starts a
        // fresh attempt instead of being queued.
        initializing.set(false);
        if (extra != null) {
            extra.onResult(success, errorMsg);
        }
        synchronized (pendingCallbacks) {
            if (pendingCallbacks.size() > 0) {
                // Callbacks run while the lock is held; the direct callback is answered first, and
                // queued ones follow in the set's unspecified order.
                for (InitCallback pendingCallback : pendingCallbacks) {
                    pendingCallback.onResult(success, errorMsg);
                }
                pendingCallbacks.clear();
            }
        }
    }

    // Asks for whichever of the checked permissions are not granted yet
    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermissions(Activity activity) {
        List<String> arrayList = new ArrayList<>();
        // checkSelfPermission returns 0 for a granted permission, so any other result puts that
        // permission on the request list.
        if (activity.checkSelfPermission(StringCrypto.decrypt("")) != 0) {
            arrayList.add(StringCrypto.decrypt(""));
        }
        if (activity.checkSelfPermission(StringCrypto.decrypt("")) != 0) {
            arrayList.add(StringCrypto.decrypt(""));
        }
        if (activity.checkSelfPermission(StringCrypto.decrypt("")) != 0) {
            arrayList.add(StringCrypto.decrypt(""));
        }
        if (activity.checkSelfPermission(StringCrypto.decrypt("")) != 0) {
            arrayList.add(StringCrypto.decrypt(""));
        }
        if (arrayList.size() > 0) {
            String[] permissions = new String[arrayList.size()];
            arrayList.toArray(permissions);
            // All missing permissions go in one request; code 1025 tags the result delivered to
            // the activity.
            activity.requestPermissions(permissions, 1025);
        }
    }

    @Override
    public void checkPermissionsOnResume(Activity activity) {
        super.checkPermissionsOnResume(activity);
        // Permissions are requested only once
        if (shouldRequestPermissions) {
            // Runtime permission checks start at API 23, which matches the TargetApi on
            // requestPermissions.
            if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions(activity);
            }
        }
        // Cleared after the first call at any API level, so later resumes never ask.
        shouldRequestPermissions = false;
    }

    /**
     * Returns false for location, phone-state and Android ID use and for alist, while still
     * returning OAID, IMEI and unique-id values from AppCore and DeviceInfo2.
     */
    public static final class AdSdkCustomController extends TTCustomController {

        private Context appContext;

        private AdSdkCustomController(Context context) {
            appContext = context.getApplicationContext();
        }

        @Override
        public boolean isCanUseLocation() {
            return false;
        }

        @Override
        public boolean isCanUsePhoneState() {
            return false;
        }

        @Override
        public String getDevOaid() {
            return AppCore.getOaidInfo().getOaid();
        }

        @Override
        public String getDevImei() {
            return DeviceInfo2.getImei(appContext);
        }

        @Override
        public boolean isCanUseAndroidId() {
            return false;
        }

        @Override
        public String getAndroidId() {
            return AppCore.getUniqueId(AppCore.getApplication());
        }

        @Override
        public boolean alist() {
            return false;
        }

    }
}
