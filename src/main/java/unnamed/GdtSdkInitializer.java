/*
 * Sets up the GDTAdSdk ad SDK and reports the outcome to callers. initWithCallback uses an atomic
 * flag so that only one setup runs at a time. Callers that arrive during a setup are either queued
 * in pendingCallbacks or answered at once. Setup reads the app id from the config, applies global
 * settings and starts the SDK, whose listener moves to the main thread before notifySuccess or
 * notifyFailure. Both routes end in notifyCallbacks, which clears the flag and drains the queue.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 优量汇 SDK 初始化器。
 */
public class GdtSdkInitializer extends AdRequest2 {

    /**
     * Set by the one call that wins compareAndSet and cleared in notifyCallbacks, so any call made
     * after a result, success or failure, runs the setup again.
     */
    private final AtomicBoolean initStarted = new AtomicBoolean(false);
    // 初始化进行中时等待结果的回调
    private final Set<InitCallback> pendingCallbacks = new HashSet<>();
    /**
     * Null until initWithCallback reads it from the config; logAndGetAppId and the start
     * listener's log lines read it.
     */
    private String appId;

    @Override
    public String getSdkName() {
        return StringCrypto.decrypt("");
    }

    @Override
    public int getSdkType() {
        return 30921;
    }

    @Override
    public boolean isSupportedAdType(int scene) {
        // Only scenes 6 and 12 are accepted; isSplashAdType narrows this to 6 alone.
        return scene == 6
                || scene == 12;
    }

    @Override
    public void onActivityCreated(Activity activity) {
        super.onActivityCreated(activity);
        // checkSelfPermission and requestPermissions on Activity exist only from API 23, so older
        // devices skip the request.
        if (Build.VERSION.SDK_INT >= 23) {
            requestRequiredPermissions(activity);
        }
    }

    @Override
    public void initialize(Context context, AdConfig4 config) {
        Logger3.debugChunked(null, StringCrypto.decrypt(""));
        initWithCallback(context, config, null);
    }

    @Override
    public String getTag() {
        return StringCrypto.decrypt("");
    }

    @Override
    public void initWithCallback(Context context, AdConfig4 config,
                                 InitCallback callback) {
        // compareAndSet lets exactly one caller proceed even under concurrent calls; every other
        // caller lands in this branch.
        if (!initStarted.compareAndSet(false, true)) {
            // 已在初始化：未完成则排队等待，已完成则直接回调成功
            if (callback != null && !isPendingToken()) {
                synchronized (pendingCallbacks) {
                    pendingCallbacks.add(callback);
                }
                Logger3.debugChunked(null, StringCrypto.decrypt(""));
            } else if (callback != null) {
                callback.onResult(true, null);
                Logger3.debugChunked(null, StringCrypto.decrypt(""));
            }
            return;
        }

        String key = StringCrypto.decrypt("");
        // When the listener id is null or empty, the first entry of the string list under key is
        // used instead; a null or empty list leaves it empty.
        appId = config.getAdListenerId();

        if (TextUtils.isEmpty(appId)) {
            List<String> ids = config.getStringList(key);
            if (ids != null && ids.size() > 0) {
                appId = ids.get(0);
            }
        }

        // Without an id the SDK is never started; the failure goes to this callback and every
        // queued one, and the flag is cleared so a later call can retry.
        if (TextUtils.isEmpty(appId)) {
            StringCrypto.decrypt("");
            Logger3.error(null, StringCrypto.decrypt(""));
            notifyCallbacks(false, StringCrypto.decrypt(""), callback);
            return;
        }

        // Every value placed in these maps is false, and all of these GlobalSetting calls happen
        // before initWithoutStart.
        Map<String, Boolean> convOpt = new HashMap<String, Boolean>();
        convOpt.put(StringCrypto.decrypt(""), false);
        GlobalSetting.setConvOptimizeInfo(convOpt);

        Map<String, Boolean> agreeMap = new HashMap<String, Boolean>();
        agreeMap.put(StringCrypto.decrypt(""), false);
        agreeMap.put(StringCrypto.decrypt(""), false);
        // Two more entries are added only when AppCore.isEnabledFeature() is true.
        if (AppCore.isEnabledFeature()) {
            agreeMap.put(StringCrypto.decrypt(""), false);
            agreeMap.put(StringCrypto.decrypt(""), false);
        }
        if (AppCore.isDebugMode()) {
            Logger3.info(null, StringCrypto.decrypt("") + agreeMap.toString());
        }
        GlobalSetting.setAgreeReadPrivacyInfo(agreeMap);
        GlobalSetting.setEnableCollectAppInstallStatus(false);

        MultiProcessFlag.setMultiProcess(true);

        // The listener does not assume which thread calls it. On the main looper it notifies
        // directly; otherwise it hands the work to ThreadUtils2.runOnMain.
        GDTAdSdk.initWithoutStart(context, appId);
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                boolean onMain = Looper.getMainLooper() != null
                        && Looper.getMainLooper().equals(Looper.myLooper());
                Logger3.info(null, getTag() + StringCrypto.decrypt("") + appId + StringCrypto.decrypt("") + onMain);
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        notifySuccess(callback);
                    }
                };
                if (onMain) {
                    runnable.run();
                } else {
                    ThreadUtils2.runOnMain(runnable);
                }
            }

            @Override
            public void onStartFailed(Exception e) {
                boolean onMain = Looper.getMainLooper() != null
                        && Looper.getMainLooper().equals(Looper.myLooper());
                // Built from the tag, the app id and the thread flag; this string is the error
                // every waiting callback receives.
                String msg = getTag() + StringCrypto.decrypt("") + appId + StringCrypto.decrypt("") + onMain;
                Logger3.error(null, msg);
                final String finalMsg = msg;
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        notifyFailure(finalMsg, callback);
                    }
                };
                if (onMain) {
                    runnable.run();
                } else {
                    ThreadUtils2.runOnMain(runnable);
                }
            }
        });
    }

    @Override
    public boolean isSplashAdType(int scene) {
        return scene == 6;
    }

    @Override
    public void setPrivacyAgreed(boolean agreed) {
        // Writes consent straight to GlobalSetting; it neither reads nor changes initStarted, so
        // it works before or after setup.
        GlobalSetting.setAgreePrivacyStrategy(agreed);
        Logger3.warn(null, getTag()
                + StringCrypto.decrypt("") + agreed);
    }

    /**
     * Returns null before initWithCallback has run; afterwards it returns whatever the config
     * gave, even an empty value.
     */
    public String logAndGetAppId() {
        Logger3.info(null, getTag()
                + StringCrypto.decrypt("") + appId);
        return appId;
    }

    @TargetApi(23)
    private void requestRequiredPermissions(Activity activity) {
        List<String> needed = new ArrayList<String>();
        // A result other than 0 (PERMISSION_GRANTED) marks a permission as missing; only missing
        // ones are collected.
        if (activity.checkSelfPermission(StringCrypto.decrypt("")) != 0) {
            needed.add(StringCrypto.decrypt(""));
        }
        if (activity.checkSelfPermission(StringCrypto.decrypt("")) != 0) {
            needed.add(StringCrypto.decrypt(""));
        }
        if (activity.checkSelfPermission(StringCrypto.decrypt("")) != 0) {
            needed.add(StringCrypto.decrypt(""));
        }
        if (needed.size() > 0) {
            String[] perm = new String[needed.size()];
            needed.toArray(perm);
            // 1024 is the request code passed back to the activity's onRequestPermissionsResult.
            activity.requestPermissions(perm, 1024);
        }
    }

    private void notifyCallbacks(boolean success, String errorMsg, InitCallback primary) {
        if (AppCore.isDebugMode()) {
            boolean onMain = Looper.getMainLooper() != null
                    && Looper.getMainLooper().equals(Looper.myLooper());
            Logger3.info(null, getTag()
                    + StringCrypto.decrypt("") + appId + StringCrypto.decrypt("") + onMain);
        }
        // Cleared before any callback runs, so a callback that calls initWithCallback again starts
        // a fresh setup instead of being queued.
        initStarted.set(false);
        if (primary != null) {
            primary.onResult(success, errorMsg);
        }
        // The lock is held until the set is cleared, so a caller queuing from another thread waits
        // for the drain. Because the queue is a set, an instance added twice is notified once.
        synchronized (pendingCallbacks) {
            if (pendingCallbacks.size() > 0) {
                for (InitCallback cb : pendingCallbacks) {
                    cb.onResult(success, errorMsg);
                }
                pendingCallbacks.clear();
            }
        }
    }

    private void notifySuccess(InitCallback callback) {
        // Runs before any callback is told of success; the failure path never calls it.
        setTokenAcquired();
        notifyCallbacks(true, null, callback);
    }

    private void notifyFailure(String errorMsg, InitCallback callback) {
        notifyCallbacks(false, errorMsg, callback);
    }
}
