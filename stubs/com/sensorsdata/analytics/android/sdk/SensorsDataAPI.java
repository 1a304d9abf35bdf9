/*
 * Stand-in for SensorsData's com.sensorsdata.analytics.android.sdk.SensorsDataAPI (the SensorsData Android SDK is
 * not served by Maven Central). Nothing is sent anywhere: it records what it is given (tracked events with their
 * merged properties, the distinct id, super and profile properties, flushes) and calls the registered track
 * callback and event listeners as the SDK does for each event.
 */
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SensorsDataAPI {
    private static SensorsDataAPI instance;

    private SAConfigOptions options;
    private final JSONObject superProperties = new JSONObject();
    private final JSONObject profile = new JSONObject();
    private SensorsDataDynamicSuperProperties dynamicSuperProperties;
    private SensorsDataTrackEventCallBack trackEventCallBack;
    private final List<SAEventListener> eventListeners = new ArrayList<>();
    private final List<JSONObject> trackedEvents = new ArrayList<>();
    private String distinctId;
    private boolean logEnabled;
    private boolean fragmentAppViewScreen;
    private int flushCount;

    public static synchronized SensorsDataAPI sharedInstance() {
        if (instance == null) {
            instance = new SensorsDataAPI();
        }
        return instance;
    }

    public static synchronized void startWithConfigOptions(Context context, SAConfigOptions options) {
        sharedInstance().options = options;
        sharedInstance().logEnabled = options.log;
    }

    /** Merges super, dynamic super and event properties, asks the track callback, then records the event. */
    public synchronized void track(String eventName, JSONObject properties) {
        JSONObject merged = new JSONObject();
        try {
            copy(superProperties, merged);
            if (dynamicSuperProperties != null) {
                copy(dynamicSuperProperties.getDynamicSuperProperties(), merged);
            }
            copy(properties, merged);
        } catch (JSONException e) {
            return;
        }
        if (trackEventCallBack != null && !trackEventCallBack.onTrackEvent(eventName, merged)) {
            return;
        }
        JSONObject event = new JSONObject();
        try {
            event.put("event", eventName);
            event.put("distinct_id", distinctId);
            event.put("properties", merged);
        } catch (JSONException e) {
            return;
        }
        trackedEvents.add(event);
        for (SAEventListener listener : new ArrayList<>(eventListeners)) {
            listener.trackEvent(event);
        }
    }

    public void trackInstallation(String eventName) {
        track(eventName, null);
    }

    public void trackFragmentAppViewScreen() {
        fragmentAppViewScreen = true;
    }

    public synchronized void identify(String distinctId) {
        this.distinctId = distinctId;
        for (SAEventListener listener : new ArrayList<>(eventListeners)) {
            listener.identify();
        }
    }

    public synchronized void profileSetOnce(JSONObject properties) {
        try {
            Iterator<String> keys = properties.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!profile.has(key)) {
                    profile.put(key, properties.get(key));
                }
            }
        } catch (JSONException ignored) {
        }
    }

    public synchronized void registerSuperProperties(JSONObject properties) {
        try {
            copy(properties, superProperties);
        } catch (JSONException ignored) {
        }
    }

    public void registerDynamicSuperProperties(SensorsDataDynamicSuperProperties properties) {
        this.dynamicSuperProperties = properties;
    }

    public void setTrackEventCallBack(SensorsDataTrackEventCallBack callBack) {
        this.trackEventCallBack = callBack;
    }

    public synchronized void addEventListener(SAEventListener listener) {
        eventListeners.add(listener);
    }

    public synchronized void flush() {
        flushCount++;
    }

    public void enableLog(boolean enable) {
        this.logEnabled = enable;
    }

    /** What was recorded: one {event, distinct_id, properties} object per tracked event, oldest first. */
    public synchronized List<JSONObject> getTrackedEvents() {
        return new ArrayList<>(trackedEvents);
    }

    public synchronized String getDistinctId() {
        return distinctId;
    }

    private static void copy(JSONObject from, JSONObject to) throws JSONException {
        if (from == null) {
            return;
        }
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            to.put(key, from.get(key));
        }
    }
}
