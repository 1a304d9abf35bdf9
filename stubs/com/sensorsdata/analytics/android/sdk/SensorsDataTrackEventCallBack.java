/*
 * Stand-in for SensorsData's com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack: asked before
 * an event is recorded; false drops the event.
 */
package com.sensorsdata.analytics.android.sdk;

import org.json.JSONObject;

public interface SensorsDataTrackEventCallBack {
    boolean onTrackEvent(String eventName, JSONObject eventProperties);
}
