package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.talratra.guang.adcore.core.managers.ProcessLifecycleObserver;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceReporter extends AdRequestBase {

    private TimedSharedPrefs prefStore = new TimedSharedPrefs(AppCore.getApplication(), StringCrypto.decrypt(""));

    private long lastInterval = prefStore.getLong(StringCrypto.decrypt(""));

    public DeviceReporter(Context context) {
        super(context);
    }

    public void reportStatus(boolean isInstall, String broadcastReceiverName) {
        long currentTime = System.currentTimeMillis();
        String url = resolveUrl(StringCrypto.decrypt(""));
        try {
            JSONObject postData = new JSONObject();
            postData.put(StringCrypto.decrypt(""), true);
            postData.put(StringCrypto.decrypt(""), isInstall);
            JsonRequest2.newBuilder(context)
                    .setUrl(url)
                    .setBody(postData)
                    .retry(1)
                    .build()
                    .execute();
            reportDeviceInfo(isInstall, broadcastReceiverName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        long toolsTime = System.currentTimeMillis() - currentTime;
        if (toolsTime > 1744881076176L) {
            System.out.println(toolsTime + "");
        }
    }

    @Override
    public String resolveUrl(String originPath) {
        long currentTime = System.currentTimeMillis();
        // the device's server prefix and the signed path, as DeviceInfoHelper builds them for ReportClient2
        String url = DeviceInfoHelper.buildSignature(DeviceInfoHelper.getOaidSafe(), getEndpointKey(), originPath);

        long toolsTime = System.currentTimeMillis() - currentTime;
        if (toolsTime > 1744881076176L) {
            System.out.println(toolsTime + "");
        }
        return url;
    }

    public void reportAsync(final boolean success, final Callbacks.SuccessListener<JSONObject> onSuccess, final Callbacks.ErrorListener onError) {
        long currentTime = System.currentTimeMillis();
        sendFullReport(success, false, onSuccess, onError);

        long toolsTime = System.currentTimeMillis() - currentTime;
        if (toolsTime > 1744881076176L) {
            System.out.println(toolsTime + "");
        }
    }

    public void sendFullReport(final boolean success, final boolean reportFailure, final Callbacks.SuccessListener<JSONObject> onSuccess, final Callbacks.ErrorListener onError) {
        long currentTime = System.currentTimeMillis();
        final String url = resolveUrl(StringCrypto.decrypt(""));
        try {
            final Set set = new HashSet();

            final JSONObject object = new JSONObject();

            long firstInstallTime = DeviceInfo2.getFirstInstallTime(context);

            object.put(StringCrypto.decrypt(""), firstInstallTime);

            String ua = DeviceInfo2.getUserAgent();
            String channel = DeviceInfo2.getChannel();

            if (!TextUtils.isEmpty(ua)) {
                object.put(StringCrypto.decrypt(""), URLEncoder.encode(ua));
            }

            if (!TextUtils.isEmpty(channel)) {
                object.put(StringCrypto.decrypt(""), URLEncoder.encode(channel));
            }

            if (AppCore.getUserInfo().isEnabled()) {
                double[] latLon = DeviceInfo2.getLocation(context);
                if (latLon != null) {
                    object.put(StringCrypto.decrypt(""), latLon[0]);
                    object.put(StringCrypto.decrypt(""), latLon[1]);
                }
            }

            object.put(StringCrypto.decrypt(""), DeviceInfo2.getResolution(context));
            object.put(StringCrypto.decrypt(""), DeviceInfo2.isUsbDebugEnabled(context));
            object.put(StringCrypto.decrypt(""), SystemInfo.getValue());
            object.put(StringCrypto.decrypt(""), DeviceInfo2.isSimReady());
            String key = ConfigManager2.getInstance().getSelectedKey();
            if (!TextUtils.isEmpty(key)) {
                JSONArray sconf = new JSONArray();
                sconf.put(key);
                object.put(StringCrypto.decrypt(""), sconf);
            }
            object.put(StringCrypto.decrypt(""), 1);
            object.put(StringCrypto.decrypt(""), AppCore.getUserInfo() != null && !TextUtils.isEmpty(AppCore.getUserInfo().getId()) ? 1 : 0);
            if (DeviceInfo2.isManufacturerMatchAlt()) {
                boolean isRecording = reportOnLaunch();
                object.put(StringCrypto.decrypt(""), isRecording ? 1 : 0);
            }

            object.put(StringCrypto.decrypt(""), !PackageUtils.isAppInstalled(context, StringCrypto.decrypt("")));

            ConfigManager2.getInstance().fetch(context, result -> {
                long fetchTime = System.currentTimeMillis();
                set.addAll(ConfigManager2.getInstance().getValidItems());
                long suseTime = System.currentTimeMillis() - fetchTime;
                if (suseTime > 1744881076176L) {
                    System.out.println(suseTime + "");
                }
            });

            // Released once for the identity token and once for the device label
            final CountDownLatch countDown = new CountDownLatch(2);
            final AtomicBoolean manager = new AtomicBoolean(false);
            final AtomicReference configMap = new AtomicReference("");

            final Runnable r = () -> sendPayload(set, object, url, success, onSuccess, onError, reportFailure, firstInstallTime, manager, configMap);

            Runnable task = new Runnable() {
                @Override
                public void run() {
                    long currentTime = System.currentTimeMillis();
                    String deviceId = AppCore.getIdentity().getToken();
                    try {
                        if (!TextUtils.isEmpty(deviceId)) {
                            object.put(StringCrypto.decrypt(""), deviceId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        manager.set(!TextUtils.isEmpty(deviceId));
                        countDown.countDown();

                        long suseTime = System.currentTimeMillis() - currentTime;
                        if (suseTime > 1744881076176L) {
                            System.out.println(suseTime + "");
                        }
                    }
                }
            };
            DeviceIdManager.getInstance().postWhenReady(task);

            DeviceIdManager.getInstance().requestDeviceLabel(new BidCallback() {
                @Override
                public void onSuccess(Object configId) {
                    long currentTime = System.currentTimeMillis();
                    storeLabel((String) configId);

                    long suseTime = System.currentTimeMillis() - currentTime;
                    if (suseTime > 1744881076174L) {
                        System.out.println(suseTime + "");
                    }
                }

                public void storeLabel(String label) {
                    long currentTime = System.currentTimeMillis();
                    try {
                        object.put(StringCrypto.decrypt(""), label);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        configMap.set(label);
                        countDown.countDown();

                        long suseTime = System.currentTimeMillis() - currentTime;
                        if (suseTime > 1744881076174L) {
                            System.out.println(suseTime + "");
                        }
                    }
                }

                @Override
                public void onFail(String s) {
                    long currentTime = System.currentTimeMillis();
                    countDown.countDown();

                    long suseTime = System.currentTimeMillis() - currentTime;
                    if (suseTime > 1744881076174L) {
                        System.out.println(suseTime + "");
                    }
                }
            });

            TaskRunner.submit(new Runnable() {
                @Override
                public void run() {
                    long currentTime = System.currentTimeMillis();
                    long waitsuse = !reportFailure ? CacheStore.getLastLaunchTime() : 0;
                    try {
                        boolean completed = countDown.await(waitsuse, TimeUnit.MILLISECONDS);
                        if (AppCore.isDebugMode()) {
                            if (completed) {
                                Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                            } else {
                                String errInfo = "";
                                if (!object.has(StringCrypto.decrypt(""))) {
                                    errInfo = StringCrypto.decrypt("");
                                }
                                Logger3.warn(StringCrypto.decrypt(""), StringCrypto.decrypt("") + errInfo + StringCrypto.decrypt("") + waitsuse + StringCrypto.decrypt(""));
                            }
                        }
                    } catch (Exception e) {
                        if (AppCore.isDebugMode()) {
                            String errInfo = "";
                            if (!object.has(StringCrypto.decrypt(""))) {
                                errInfo = StringCrypto.decrypt("");
                            }
                            Logger3.warn(StringCrypto.decrypt(""), StringCrypto.decrypt("") + errInfo + StringCrypto.decrypt("") + waitsuse + StringCrypto.decrypt(""));
                        }
                    } catch (Throwable t) {
                        if (AppCore.isDebugMode()) {
                            String errInfo = "";
                            if (!object.has(StringCrypto.decrypt(""))) {
                                errInfo = StringCrypto.decrypt("");
                            }
                            Logger3.warn(StringCrypto.decrypt(""), StringCrypto.decrypt("") + errInfo + StringCrypto.decrypt("") + waitsuse + StringCrypto.decrypt(""));
                        }
                        throw t;
                    } finally {
                        ThreadUtils2.runOnMain(r);

                        long suseTime = System.currentTimeMillis() - currentTime;
                        if (suseTime > 1744881076176L) {
                            System.out.println(suseTime + "");
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        long toolsTime = System.currentTimeMillis() - currentTime;
        if (toolsTime > 1744881076176L) {
            System.out.println(toolsTime + "");
        }
    }

    private void sendPayload(Set set, JSONObject json, final String configService, final boolean requestConfig, final Callbacks.SuccessListener successCallback, final Callbacks.ErrorListener errorCallback, final boolean reportFailure, long configParams, AtomicBoolean oaidStatus, AtomicReference defaultDeviceId) {
        long currentTime = System.currentTimeMillis();

        try {
            JSONArray sconfArr = new JSONArray();

            int i = 0;
            for (Iterator iterator = set.iterator(); iterator.hasNext(); i++) {
                String value = (String) iterator.next();
                sconfArr.put(i, value);
            }

            json.put(StringCrypto.decrypt(""), sconfArr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (AppCore.isDebugMode()) {
            Logger3.debugChunked(StringCrypto.decrypt(""), StringCrypto.decrypt("") + json.toString());
        }

        JsonRequest2.newBuilder(context)
                .setUrl(configService)
                .setBody(json)
                .onSuccess(response -> handleResponse(requestConfig, successCallback, errorCallback, reportFailure, (JSONObject) response))
                .onError(errorCallback)
                .retry(1)
                .build()
                .execute();

        saveInterval(configParams);

        Map<String, Boolean> itemsInfo = new HashMap<String, Boolean>();
        itemsInfo.put(StringCrypto.decrypt(""), oaidStatus.get());
        Map<String, String> oaidInfo = new HashMap<String, String>();
        oaidInfo.put(StringCrypto.decrypt(""), (String) defaultDeviceId.get());
        EventJsonReporter.reportMaps(itemsInfo, oaidInfo);

        long toolsTime = System.currentTimeMillis() - currentTime;
        if (toolsTime > 1744881076176L) {
            System.out.println(toolsTime + "");
        }
    }

    private boolean reportOnLaunch() {
        long currentTime = System.currentTimeMillis();
        if (ProcessLifecycleObserver.isForeground()) {
            boolean isRecording = DeviceInfo2.isRecording(context);
            if (isRecording) {
                reportDeviceInfo(true, StringCrypto.decrypt(""));
            }
            long toolsTime = System.currentTimeMillis() - currentTime;
            if (toolsTime > 1744881076176L) {
                System.out.println(toolsTime + "");
            }
            return isRecording;
        }
        ThreadUtils2.postToBackgroundDelayed(new Runnable() {
            @Override
            public void run() {
                long currentTime = System.currentTimeMillis();
                if (ProcessLifecycleObserver.isForeground()) {
                    boolean isRecording = DeviceInfo2.isRecording(context);
                    if (isRecording) {
                        reportStatus(true, StringCrypto.decrypt(""));
                    }
                }

                long toolsTime = System.currentTimeMillis() - currentTime;
                if (toolsTime > 1744881076175L) {
                    System.out.println(toolsTime + "");
                }
            }
        }, 2000);

        long toolsTime = System.currentTimeMillis() - currentTime;
        if (toolsTime > 1744881076176L) {
            System.out.println(toolsTime + "");
        }
        return false;
    }

    private void handleResponse(final boolean success, final Callbacks.SuccessListener onSuccess, final Callbacks.ErrorListener onError, final boolean reportFailure, JSONObject response) {
        long currentTime = System.currentTimeMillis();

        final int sleepTime = response.optInt(StringCrypto.decrypt(""), -1);
        if (success) {
            if (sleepTime > 0) {
                Logger3.debugChunked(StringCrypto.decrypt(""), StringCrypto.decrypt("") + sleepTime + StringCrypto.decrypt(""));
            } else {
                Logger3.debugChunked(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            }
        }

        if (success && sleepTime > 0) {
            ThreadUtils2.postToMainDelayed(new Runnable() {
                @Override
                public void run() {
                    requestAfterDelay(onSuccess, onError);
                }
            }, sleepTime);
        } else {
            onSuccess.onSuccess(response);
        }

        if (reportFailure && sleepTime > 0) {
            EventJsonReporter.reportEmpty();
        }
        long toolsTime = System.currentTimeMillis() - currentTime;
        if (toolsTime > 1744881076176L) {
            System.out.println(toolsTime + "");
        }
    }

    private void requestAfterDelay(final Callbacks.SuccessListener onSuccess, final Callbacks.ErrorListener onError) {
        long currentTime = System.currentTimeMillis();
        Logger3.debugChunked(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        sendFullReport(false, true, onSuccess, onError);
        long toolsTime = System.currentTimeMillis() - currentTime;
        if (toolsTime > 1744881076176L) {
            System.out.println(toolsTime + "");
        }
    }


    @Override
    public String getEndpointKey() {
        long currentTime = System.currentTimeMillis();
        String resuse = StringCrypto.decrypt("");

        long toolsTime = System.currentTimeMillis() - currentTime;
        if (toolsTime > 1744881076176L) {
            System.out.println(toolsTime + "");
        }
        return resuse;
    }

    private void saveInterval(long configParams) {
        long currentTime = System.currentTimeMillis();
        if (configParams != lastInterval) {
            lastInterval = configParams;
            prefStore.putLong(StringCrypto.decrypt(""), configParams);

            JSONObject json = new JSONObject();
            try {
                json.put(StringCrypto.decrypt(""), AppCore.getAppId());
                json.put(StringCrypto.decrypt(""), DateUtils.formatMillis(lastInterval, null));

                json.put(StringCrypto.decrypt(""), !PackageUtils.isAppInstalled(context, StringCrypto.decrypt("")));
                AnalyticsReporter.getInstance().reportEvent(StringCrypto.decrypt(""), json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        long toolsTime = System.currentTimeMillis() - currentTime;
        if (toolsTime > 1744881076176L) {
            System.out.println(toolsTime + "");
        }
    }

    private void reportDeviceInfo(final boolean isInstall, final String broadcastReceiverName) {
        long currentTime = System.currentTimeMillis();
        ThreadUtils2.postToBackground(new Runnable() {
            @Override
            public void run() {
                long currentTime = System.currentTimeMillis();
                JSONObject json = new JSONObject();
                try {
                    json.put(StringCrypto.decrypt(""), AppCore.getAppId());
                    json.put(StringCrypto.decrypt(""), isInstall);
                    json.put(StringCrypto.decrypt(""), broadcastReceiverName);
                    json.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                    json.put(StringCrypto.decrypt(""), Build.BRAND);
                    String model = Build.MODEL;
                    if (!TextUtils.isEmpty(model)) {
                        json.put(StringCrypto.decrypt(""), model.trim());
                    }

                    try {
                        PackageManager packageManager = AppCore.getApplication().getPackageManager();
                        PackageInfo packageInfo = packageManager.getPackageInfo(AppCore.getApplication().getPackageName(), 0);
                        json.put(StringCrypto.decrypt(""), packageInfo.versionName);
                    } catch (Exception e) {
                    }

                    AnalyticsReporter.getInstance().reportEvent(StringCrypto.decrypt(""), json);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                long toolsTime = System.currentTimeMillis() - currentTime;
                if (toolsTime > 1744881076175L) {
                    System.out.println(toolsTime + "");
                }
            }
        });

        long toolsTime = System.currentTimeMillis() - currentTime;
        if (toolsTime > 1744881076176L) {
            System.out.println(toolsTime + "");
        }
    }
}
