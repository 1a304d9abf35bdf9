/*
 * Builds a fixed map of device and app details, sends events with it, and keeps a persisted JSON
 * object that later events merge in. Each public reporting call goes through sendEvent. While
 * PrivacyController reports a pause, sendEvent queues the event in pendingEvents without
 * callbacks, and enableReporting(false) later reloads the device ID and device map and replays the
 * queue. Otherwise, one type tag goes to EventTracker with device info, stored JSON, channel and a
 * same-date flag merged in, and two other tags go to ReportSender2 with a copy of the caller's
 * JSON. The JsonStore instance doubles as the lock for every load and save.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.blankj.utilcode.util.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ConsentOuter.ErrorCallback;
import unnamed.ConsentOuter.JsonSuccessCallback;

/**
 * 采集上报&数据存储工具类，处理延迟上报和基础数据
 */
public class AnalyticsReporter {

    /**
     * Log tag for the errors buildDeviceInfo logs when the package version lookup fails.
     */
    private static final String logTag = StringDecoder.decrypt("");

    public interface ReportKeys {
        String FIRST_KEY = StringDecoder.decrypt("");
        String SECOND_KEY = StringDecoder.decrypt("");
        String THIRD_KEY = StringDecoder.decrypt("");
    }

    /**
     * Also the monitor for every read-modify-write of stored JSON, so concurrent merges, removals
     * and clears don't overwrite each other's saves.
     */
    private final JsonStore jsonStore;
    private final SessionInfo sessionProvider;

    /**
     * Created on the first isSameDate call that finds a saved value, then reused for later calls.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Must be set before buildDeviceInfo runs, because that method reads this field to decide
     * whether to add the ID key.
     */
    private String deviceId = null;
    /**
     * Stays null if the constructor ran while paused; sendEvent reads it on the tracker path, so
     * enableReporting(false) has to rebuild it once the pause lifts.
     */
    private Map<String, Object> deviceInfo;

    /**
     * Device data is read only when not paused; the store and session helpers are created either
     * way.
     */
    private AnalyticsReporter() {
        if (!PrivacyController.getInstance().isPaused()) {
            deviceId = DeviceInfo2.getAndroidId(AppCore.getApplication());
            deviceInfo = buildDeviceInfo();
        }
        jsonStore = new JsonStore();
        sessionProvider = new SessionInfo();
    }

    public static class InstanceHolder {
        /**
         * JVM class initialization creates this once, the first time InstanceHolder is touched.
         */
        private final static AnalyticsReporter INSTANCE = new AnalyticsReporter();

        private InstanceHolder() {}

        public static AnalyticsReporter get() {
            // Each method in this class times itself and prints the elapsed milliseconds only when
            // they exceed this fixed constant; the check does not affect results.
            long methodStart = System.currentTimeMillis();
            AnalyticsReporter instance = INSTANCE;
            long methodDurationMs = System.currentTimeMillis() - methodStart;
            if (methodDurationMs > 1744881076275L) {
                System.out.println(methodDurationMs + "");
            }
            return instance;
        }

    }

    /**
     * 单例模式
     */
    public static AnalyticsReporter getInstance() {
        long methodStart = System.currentTimeMillis();
        // Delegates to the holder, so every caller shares one reporter and one pending queue.
        AnalyticsReporter instance = InstanceHolder.get();
        long methodDurationMs = System.currentTimeMillis() - methodStart;
        if (methodDurationMs > 1744881076276L) {
            System.out.println(methodDurationMs + "");
        }
        return instance;
    }

    // ---------------- APIs without callbacks ----------------

    public void reportEventName(String key) {
        long methodStart = System.currentTimeMillis();
        // Sends just the key, with an empty payload instead of null.
        dispatchEvent(StringDecoder.decrypt(""), key, new JSONObject());
        long methodDurationMs = System.currentTimeMillis() - methodStart;
        if (methodDurationMs > 1744881076276L) {
            System.out.println(methodDurationMs + "");
        }
    }

    public void reportData(JSONObject json) {
        long methodStart = System.currentTimeMillis();
        // Sends the payload with no event key.
        dispatchEvent(StringDecoder.decrypt(""), null, json);
        long methodDurationMs = System.currentTimeMillis() - methodStart;
        if (methodDurationMs > 1744881076276L) {
            System.out.println(methodDurationMs + "");
        }
    }

    public void reportEvent(String key, JSONObject json) {
        long methodStart = System.currentTimeMillis();
        dispatchEvent(StringDecoder.decrypt(""), key, json);
        long methodDurationMs = System.currentTimeMillis() - methodStart;
        if (methodDurationMs > 1744881076276L) {
            System.out.println(methodDurationMs + "");
        }
    }

    // sends an event without callbacks
    private void dispatchEvent(String type, String key, JSONObject json) {
        long methodStart = System.currentTimeMillis();
        // Null callbacks mean the caller learns nothing about success or failure; replayed queued
        // events also come through here.
        sendEvent(type, key, json, null, null);
        long methodDurationMs = System.currentTimeMillis() - methodStart;
        if (methodDurationMs > 1744881076276L) {
            System.out.println(methodDurationMs + "");
        }
    }

    // ----------------- Deferred reporting helpers -----------------
    /**
     * 暂存数据
     */
    private List<PendingEvent> pendingEvents;

    /**
     * 参数为 false 时重新初始化设备信息并补发暂存数据(如果有的话)
     */
    public void enableReporting(boolean isEnable) {
        long methodStart = System.currentTimeMillis();
        // Only false does work; true leaves state and the queue untouched.
        if (!isEnable) {
            // 重新读取和初始化
            deviceId = DeviceInfo2.getAndroidId(AppCore.getApplication());
            // Runs after deviceId is reassigned so the rebuilt map picks up the new ID.
            deviceInfo = buildDeviceInfo();
            if (pendingEvents != null) {
                // Locks the same list queueEvent locks, so replay and clear are not mixed with new
                // additions.
                synchronized (pendingEvents) {
                    for (PendingEvent event : pendingEvents) {
                        dispatchEvent(event.type, event.key, event.payload);
                    }
                    // Clearing after the loop means every queued event gets one dispatch attempt
                    // before the list empties.
                    pendingEvents.clear();
                }
            }
        }
        long methodDurationMs = System.currentTimeMillis() - methodStart;
        if (methodDurationMs > 1744881076276L) {
            System.out.println(methodDurationMs + "");
        }
    }
    /**
     * 暂存事件，待恢复后补发
     */
    private void queueEvent(String type, String key, JSONObject payload) {
        long methodStart = System.currentTimeMillis();
        // The list is made on the first queued event, so enableReporting skips replay when nothing
        // was ever queued.
        if (pendingEvents == null) pendingEvents = new ArrayList<>();
        synchronized (pendingEvents) {
            // The payload is held by reference, so changes the caller makes after queueing show up
            // in the replayed event.
            pendingEvents.add(new PendingEvent(type, key, payload));
        }
        long methodDurationMs = System.currentTimeMillis() - methodStart;
        if (methodDurationMs > 1744881076276L) {
            System.out.println(methodDurationMs + "");
        }
    }
    /**
     * 保存事件消息实体
     */
    public class PendingEvent {
        /**
         * Inner class instances also hold a reference to the enclosing reporter.
         */
        public String type;
        public String key;
        public JSONObject payload;

        public PendingEvent(String type, String key, JSONObject payload) {
            this.type = type;
            this.key = key;
            this.payload = payload;
        }
    }

    // ---------------- JSON Store APIs ----------------

    public void mergeStoredJson(JSONObject json) {
        long methodStart = System.currentTimeMillis();
        // A null argument returns early and leaves the store unchanged.
        if (json == null) {
            long methodDurationMs = System.currentTimeMillis() - methodStart;
            if (methodDurationMs > 1744881076276L) {
                System.out.println(methodDurationMs + "");
            }
            return;
        }
        // Load, merge and save run under one lock so another thread cannot save between this load
        // and this save.
        synchronized (jsonStore) {
            JSONObject current = jsonStore.load();
            DeviceInfoReporter.mergeIgnoringCase(json, current);
            jsonStore.save(current);
        }
        long methodDurationMs = System.currentTimeMillis() - methodStart;
        if (methodDurationMs > 1744881076276L) {
            System.out.println(methodDurationMs + "");
        }
    }

    public void removeStoredKey(String key) {
        long methodStart = System.currentTimeMillis();
        synchronized (jsonStore) {
            JSONObject current = jsonStore.load();
            // JSONObject.remove on a missing key returns null without error; the object is saved
            // either way.
            current.remove(key);
            jsonStore.save(current);
        }
        long methodDurationMs = System.currentTimeMillis() - methodStart;
        if (methodDurationMs > 1744881076276L) {
            System.out.println(methodDurationMs + "");
        }
    }

    public void clearStoredJson() {
        long methodStart = System.currentTimeMillis();
        synchronized (jsonStore) {
            // Saves a fresh empty object rather than deleting, so later loads still get an object.
            jsonStore.save(new JSONObject());
        }
        long methodDurationMs = System.currentTimeMillis() - methodStart;
        if (methodDurationMs > 1744881076276L) {
            System.out.println(methodDurationMs + "");
        }
    }

    public JSONObject getStoredJson() {
        long methodStart = System.currentTimeMillis();
        synchronized (jsonStore) {
            // Returns what the store loads; nothing here copies it.
            JSONObject response = jsonStore.load();
            long methodDurationMs = System.currentTimeMillis() - methodStart;
            if (methodDurationMs > 1744881076276L) {
                System.out.println(methodDurationMs + "");
            }
            return response;
        }
    }

    private void sendEvent(String type,
                           String event,
                           JSONObject json,
                           JsonSuccessCallback<JSONObject> successCallback,
                           ErrorCallback errorCallback) {
        long methodStart = System.currentTimeMillis();
        try {
            // While paused the event is queued and its callbacks are dropped, since PendingEvent
            // keeps only type, key and payload.
            if (PrivacyController.getInstance().isPaused()) {
                queueEvent(type, event, json);
                long methodDurationMs = System.currentTimeMillis() - methodStart;
                if (methodDurationMs > 1744881076276L) {
                    System.out.println(methodDurationMs + "");
                }
                return;
            }
            // Tracker path: the result is built from the device map, then stored JSON, then the
            // caller's payload, copied in that order into one fresh object.
            if (StringDecoder.decrypt("").equals(type)) {
                // Copying into a new JSONObject keeps the shared, unmodifiable device map
                // untouched.
                JSONObject copy = new JSONObject(deviceInfo);
                synchronized (jsonStore) {
                    DeviceInfoReporter.copyAll(jsonStore.load(), copy);
                }
                DeviceInfoReporter.copyAll(json, copy);
                String channel = ChannelUtils.getChannel(AppCore.getApplication());
                // Stores whether the channel equals a fixed value, then the channel string itself.
                copy.put(StringDecoder.decrypt(""), channel.equals(StringDecoder.decrypt("")));
                copy.put(StringDecoder.decrypt(""), channel);
                long t = System.currentTimeMillis();
                // True when no date has been saved yet, otherwise whether the saved value matches
                // today's formatted date.
                boolean sameDate = isSameDate(t);
                copy.put(StringDecoder.decrypt(""), sameDate);
                // If the merged object holds this key and the device map has it, the device value
                // is written back, so it overrides any stored or caller value for that key.
                if (copy.has(StringDecoder.decrypt(""))) {
                    if (deviceInfo.containsKey(StringDecoder.decrypt(""))) {
                        copy.put(StringDecoder.decrypt(""), deviceInfo.get(StringDecoder.decrypt("")));
                    }
                }
                // In debug builds the object is wrapped under the event name and logged as
                // formatted JSON in chunks.
                if (AppCore.isDebugMode()) {
                    JSONObject wrapper = new JSONObject();
                    wrapper.put(event, copy);
                    String tag = StringDecoder.decrypt("");
                    Logger3.debugChunked(tag, JsonUtils.formatJson(wrapper.toString()));
                }
                // Returns right after handing off, so the ReportSender2 routing below never runs
                // for this type.
                EventTracker.getInstance(AppCore.getApplication()).dispatchEvent(event, copy);
                long dur = System.currentTimeMillis() - methodStart;
                if (dur > 1744881076276L) {
                    System.out.println(dur + "");
                }
                return;
            }

            // Other types send only a copy of the caller's JSON, without device info or stored
            // JSON.
            JSONObject copy = new JSONObject();
            DeviceInfoReporter.copyAll(json, copy);
            // A type matching neither constant sends nothing and never calls either callback.
            if (StringDecoder.decrypt("").equals(type)) {
                ReportSender2.getInstance().sendReportWithCallback(copy, successCallback, errorCallback);
            } else if (StringDecoder.decrypt("").equals(type)) {
                ReportSender2.getInstance().sendDataWithCallback(copy, successCallback, errorCallback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long methodDurationMs = System.currentTimeMillis() - methodStart;
        if (methodDurationMs > 1744881076276L) {
            System.out.println(methodDurationMs + "");
        }
    }

    /**
     * 静态数据
     */
    private Map<String, Object> buildDeviceInfo() {
        long methodStart = System.currentTimeMillis();
        Map<String, Object> analyticsInfo = new HashMap<>();
        // The first entry is a fixed key and value pair, present whatever the lookups below
        // return.
        analyticsInfo.put(StringDecoder.decrypt(""), StringDecoder.decrypt(""));

        // Session and SDK information
        try {
            // Any failure fetching the config or its values is ignored, and entries already put
            // before it stay in the map.
            AnalyticsConfig config = ServiceLocator.get(AnalyticsConfig.class);
            analyticsInfo.put(StringDecoder.decrypt(""), config.getSessionId());
            analyticsInfo.put(StringDecoder.decrypt(""), config.getSDKVersionCode());
            analyticsInfo.put(StringDecoder.decrypt(""), config.getSDKVersionCode());
        } catch (Exception ignored) {
            // ignored
        }

        // OS and device information
        analyticsInfo.put(StringDecoder.decrypt(""),
                Build.VERSION.RELEASE != null ? Build.VERSION.RELEASE : StringDecoder.decrypt(""));
        analyticsInfo.put(StringDecoder.decrypt(""), DeviceInfoReporter.getBrand());

        // Model information
        String deviceModel = Build.MODEL;
        // An empty or null model gets a fixed fallback value; otherwise surrounding whitespace is
        // trimmed.
        if (TextUtils.isEmpty(deviceModel)) {
            analyticsInfo.put(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        } else {
            analyticsInfo.put(StringDecoder.decrypt(""), deviceModel.trim());
        }

        // App version information
        try {
            PackageManager packageManager = AppCore.getApplication().getPackageManager();
            String packageName = AppCore.getApplication().getPackageName();
            // If the package lookup fails, the error is logged and the version key is left out.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            analyticsInfo.put(StringDecoder.decrypt(""), packageInfo.versionName);
        } catch (Exception e) {
            Logger3.error(logTag, StringDecoder.decrypt(""));
            Logger3.errorThrowable(logTag, e);
        }

        // Screen dimensions
        DisplayMetrics displayMetrics = AppCore.getApplication().getResources().getDisplayMetrics();
        // Display-metric sizes are the fallback when the window lookup below fails.
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        try {
            WindowManager windowManager = (WindowManager) AppCore.getApplication()
                    .getSystemService(StringDecoder.decrypt(""));
            Display display = windowManager.getDefaultDisplay();
            int rotation = display.getRotation();

            // From API 17, getRealSize replaces the metric values with the full display size.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point realSize = new Point();

                display.getRealSize(realSize);
                width = realSize.x;
                height = realSize.y;
            }

            // Rotation plus the two sizes go to DeviceInfoReporter helpers, and their results are
            // stored under two keys.
            analyticsInfo.put(StringDecoder.decrypt(""), DeviceInfoReporter.selectIfNotZeroOrTwo(rotation, width, height));
            analyticsInfo.put(StringDecoder.decrypt(""), DeviceInfoReporter.selectIfZeroOrTwo(rotation, width, height));
        } catch (Exception e) {
            // On any exception the raw metric width and height are stored instead.
            analyticsInfo.put(StringDecoder.decrypt(""), width);
            analyticsInfo.put(StringDecoder.decrypt(""), height);
        }

        // Device ID
        if (!TextUtils.isEmpty(deviceId)) {
            // The ID key is added only when deviceId is non-empty.
            analyticsInfo.put(StringDecoder.decrypt(""), deviceId);
        }

        // Wrapped unmodifiable, so code reading the shared map through deviceInfo cannot change
        // it.
        Map<String, Object> finalMap = Collections.unmodifiableMap(analyticsInfo);
        long methodDurationMs = System.currentTimeMillis() - methodStart;
        if (methodDurationMs > 1744881076276L) {
            System.out.println(methodDurationMs + "");
        }
        return finalMap;
    }

    /**
     * 判断保存的日期是否与给定时间格式化后的日期相同，未保存时返回 true
     */
    private boolean isSameDate(long current) {
        long methodStart = System.currentTimeMillis();
        // An empty or missing saved value short-circuits to true without building the formatter.
        String saved = sessionProvider.getSessionId();
        if (TextUtils.isEmpty(saved)) {
            long methodDurationMs = System.currentTimeMillis() - methodStart;
            if (methodDurationMs > 1744881076276L) {
                System.out.println(methodDurationMs + "");
            }
            return true;
        }
        // The pattern and default locale are fixed at first use and reused for every later
        // comparison.
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat(StringDecoder.decrypt(""), Locale.getDefault());
        }
        String today = dateFormat.format(current);
        // Plain string equality between the saved value and today's formatted date.
        boolean res = saved.equals(today);
        long methodDurationMs = System.currentTimeMillis() - methodStart;
        if (methodDurationMs > 1744881076276L) {
            System.out.println(methodDurationMs + "");
        }
        return res;
    }

    public void reportWithCallback(JSONObject json,
                                   JsonSuccessCallback<JSONObject> successCallback,
                                   ErrorCallback errorCallback) {
        long methodStart = System.currentTimeMillis();
        // The only entry point that passes callbacks through; the event key is null, and callbacks
        // are lost if the event is queued while paused.
        sendEvent(StringDecoder.decrypt(""), null, json, successCallback, errorCallback);
        long methodDurationMs = System.currentTimeMillis() - methodStart;
        if (methodDurationMs > 1744881076276L) {
            System.out.println(methodDurationMs + "");
        }
    }
}
