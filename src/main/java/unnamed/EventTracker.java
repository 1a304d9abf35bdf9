/*
 * Builds analytics payloads as JSON and routes most of them through dispatchEvent. dispatchEvent
 * either sends a payload straight to a StatEventReporter or, while AnalyticsConfig reports
 * opt-out, queues it for flushEvents to replay later. The tracker is a lazily built process-wide
 * singleton bound to the application context. Ad reporting methods hand their arguments unchanged
 * to EventReporter, and two tracking calls also forward the same payload object to
 * AdProviderHolder. A user id set through the static setter waits in shared state until the next
 * trackWithPendingUser call attaches it and clears it.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.talratra.guang.base.beans.UserInfo;
import com.talratra.guang.statistics.cache.StatCacheManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventTracker {

    private static EventTracker instance;
    /**
     * Holds the application context rather than the caller's context, so the long-lived singleton
     * does not keep a shorter-lived context alive.
     */
    private Context appContext;
    /**
     * Static and volatile, so it can be set before any instance exists; it is consumed by exactly
     * one trackWithPendingUser call.
     */
    private static volatile String pendingUserId;
    /**
     * Created on first use by addPendingEvent and stays null until an event is deferred.
     */
    private List<PendingEvent> pendingEvents;
    private StatEventReporter eventStore;

    private EventTracker(Context c) {
        this.appContext = c.getApplicationContext();
        this.eventStore = new StatEventReporter(appContext);
    }

    /**
     * The value is kept until the next trackWithPendingUser call, which sends it once and then
     * resets it to null; a second set before that call replaces the first.
     */
    public static void setPendingUserId(String userId) {
        pendingUserId = userId;
    }

    /**
     * Compares the name against three fixed names in order, and the first match decides the
     * network. Any other name, including null, falls through to ADN.other.
     */
    private UROIAdEnum.ADN parseAdn(String adnName) {
        if (StringCrypto.decrypt("").equals(adnName)) {
            return UROIAdEnum.ADN.bytedance_pangle;
        } else if (StringCrypto.decrypt("").equals(adnName)) {
            return UROIAdEnum.ADN.gdt;
        } else if (StringCrypto.decrypt("").equals(adnName)) {
            return UROIAdEnum.ADN.baidu;
        }
        return UROIAdEnum.ADN.other;
    }

    /**
     * Only the first call's context is used to build the tracker; later calls ignore their
     * argument and return the same instance.
     */
    public static EventTracker getInstance(Context c) {
        if (instance == null) {
            synchronized (EventTracker.class) {
                if (instance == null) {
                    instance = new EventTracker(c);
                }
            }
        }
        return instance;
    }

    /**
     * Parses the input, then gets or creates a nested object under a fixed key and writes
     * keyToWrap and newValue into it under two fixed keys. For example, "{}" comes back with one
     * nested object holding both values. If any step throws, such as on unparseable input, the
     * original string is returned unchanged.
     */
    public static String putNestedJsonField(String jsonString, String keyToWrap, String newValue) {
        try {
            JSONObject rootJsonObject = new JSONObject(jsonString);
            JSONObject targetJsonObject = rootJsonObject.optJSONObject(StringCrypto.decrypt(""));
            if (targetJsonObject == null) {
                targetJsonObject = new JSONObject();
                rootJsonObject.put(StringCrypto.decrypt(""), targetJsonObject);
            }
            targetJsonObject.put(StringCrypto.decrypt(""), keyToWrap);
            targetJsonObject.put(StringCrypto.decrypt(""), newValue);
            return rootJsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return jsonString;
        }
    }

    /**
     * Compares only the day-of-year fields of the timestamp and of the current time, both taken in
     * the default time zone.
     */
    private boolean isSameDay(long timestamp) {
        Calendar targetCalendar = Calendar.getInstance();
        targetCalendar.setTimeInMillis(timestamp);
        Calendar currentCalendar = Calendar.getInstance();
        return targetCalendar.get(Calendar.DAY_OF_YEAR) == currentCalendar.get(Calendar.DAY_OF_YEAR);
    }

    private void addPendingEvent(String eventName, JSONObject data) {
        if (pendingEvents == null) {
            pendingEvents = new ArrayList<>();
        }
        pendingEvents.add(new PendingEvent(eventName, data));
    }

    /**
     * Stores the params reference as given, not a copy, so changes the caller makes to that object
     * before a flush show up in the replayed event.
     */
    public class PendingEvent {
        public String eventName;
        public JSONObject params;

        public PendingEvent(String eventName, JSONObject params) {
            this.eventName = eventName;
            this.params = params;
        }
    }

    /**
     * An empty or null sceneId drops the event silently. viewId and errorMessage are added only
     * when non-empty.
     */
    public void trackUserEvent(String errorMessage, String sceneId, String viewId) {
        if (TextUtils.isEmpty(sceneId)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringCrypto.decrypt(""), sceneId);
            if (!TextUtils.isEmpty(viewId)) {
                jsonObject.put(StringCrypto.decrypt(""), viewId);
            }
            if (!TextUtils.isEmpty(errorMessage)) {
                jsonObject.put(StringCrypto.decrypt(""), errorMessage);
            }
            dispatchEvent(StringCrypto.decrypt(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * If a put fails, the event is still dispatched with whatever fields were written before the
     * failure.
     */
    public void trackKeyValue(String id, String newValue) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringCrypto.decrypt(""), id);
            jsonObject.put(StringCrypto.decrypt(""), newValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dispatchEvent(StringCrypto.decrypt(""), jsonObject);
    }

    public void trackEventWithoutParams() {
        dispatchEvent(StringCrypto.decrypt(""), null);
    }

    /**
     * The same JSONObject instance is passed to both dispatchEvent and the ad provider report.
     */
    public void trackAndForward(String sceneId, String errorMessage) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringCrypto.decrypt(""), sceneId);
            if (!TextUtils.isEmpty(errorMessage)) {
                jsonObject.put(StringCrypto.decrypt(""), errorMessage);
            }
            dispatchEvent(StringCrypto.decrypt(""), jsonObject);
            AdProviderHolder.getInstance().report(appContext, StringCrypto.decrypt(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void trackSingle(String name) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringCrypto.decrypt(""), name);
            dispatchEvent(StringCrypto.decrypt(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void trackWithPendingUser(String name) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringCrypto.decrypt(""), name);
            // The id is cleared right after being attached, so only this one event carries it.
            if (!TextUtils.isEmpty(pendingUserId)) {
                jsonObject.put(StringCrypto.decrypt(""), pendingUserId);
                pendingUserId = null;
            }
            dispatchEvent(StringCrypto.decrypt(""), jsonObject);
            AdProviderHolder.getInstance().report(appContext, StringCrypto.decrypt(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passing true does nothing. Otherwise queued events are replayed through dispatchEvent in
     * insertion order, the queue is emptied, and the stat cache is flushed.
     */
    public void flushEvents(boolean skipFlush) {
        if (!skipFlush) {
            if (pendingEvents != null) {
                for (PendingEvent event : pendingEvents) {
                    dispatchEvent(event.eventName, event.params);
                }
                pendingEvents.clear();
            }
            StatCacheManager.getInstance(appContext).flush();
        }
    }

    public void flushStatCache() {
        StatCacheManager.getInstance(appContext).configure(new BuilderFactory().createBuilder());
    }

    public void reportAdStat(int adCount, String adUnitId, String priceType, String adSource, String responseId) {
        EventReporter.getInstance(appContext).sendAction(adCount, adUnitId, priceType, adSource, responseId);
    }

    public void trackUserId(String userId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringCrypto.decrypt(""), userId);
            dispatchEvent(StringCrypto.decrypt(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void reportAdWithExtras(AdInfo2 adInfo, String adType, String sceneId, int errorCode, @Nullable Map<String, Object> extras, Map<String, Object> globalExtras) {
        EventReporter.getInstance(appContext).reportShowWithUser(adInfo, adType, sceneId, errorCode, extras, globalExtras);
    }

    /**
     * The caller's object is modified in place, because the name field is added to it; null is
     * replaced by a fresh object.
     */
    public void trackWithParams(String name, JSONObject jsonObject) {
        try {
            if (null == jsonObject) {
                jsonObject = new JSONObject();
            }
            jsonObject.put(StringCrypto.decrypt(""), name);
            dispatchEvent(StringCrypto.decrypt(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void reportAdClick(AdInfo2 adInfo, String adType, String sceneId, int errorCode, @Nullable Map<String, Object> extras) {
        EventReporter.getInstance(appContext).reportDisplay(adInfo, adType, sceneId, errorCode, extras);
    }

    /**
     * The fixed fields are written first and the extras are copied on top, so an extras key
     * matching a fixed key overwrites it. value is included only when positive. A null city comes
     * from a missing user and goes through put with a null value, which in org.json removes that
     * key instead of storing null.
     */
    public void trackAdShow(int adCount, AdInfo2 adInfo2, String adType, String sceneId, long value, Map<String, Object> extras) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringCrypto.decrypt(""), adCount);
            jsonObject.put(StringCrypto.decrypt(""), adInfo2.getName());
            jsonObject.put(StringCrypto.decrypt(""), adType);
            jsonObject.put(StringCrypto.decrypt(""), sceneId);
            UserService userService = ServiceLocator.get(UserService.class);
            UserInfo userInfo = userService.getUserInfo();
            String cityCode = userInfo != null ? userInfo.getCurrentCity() : null;
            jsonObject.put(StringCrypto.decrypt(""), cityCode);
            if (value > 0) {
                jsonObject.put(StringCrypto.decrypt(""), value);
            }
            if (extras != null) {
                for (Map.Entry<String, Object> entry : extras.entrySet()) {
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
            }
            dispatchEvent(StringCrypto.decrypt(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void reportAdLoad(String adType, String sceneId, String adSource, int errorCode, @Nullable Map<String, Object> extras) {
        EventReporter.getInstance(appContext).reportImpression(adType, sceneId, adSource, errorCode, extras);
    }

    public void trackEmpty() {
    }

    public void reportAdDetailed(AdInfo2 adInfo, String adType, String sceneId, int errorCode, @Nullable Map<String, Object> extras, Map<String, Object> globalExtras) {
        EventReporter.getInstance(appContext).reportDisplayWithUser(adInfo, adType, sceneId, errorCode, extras, globalExtras);
    }

    // While events are deferred they are queued and sent later by flushEvents
    public void dispatchEvent(String eventName, JSONObject data) {
        AnalyticsConfig config = ServiceLocator.get(AnalyticsConfig.class);
        if (config.isOptedOut()) {
            addPendingEvent(eventName, data);
        } else {
            eventStore.sendEvent(eventName, data);
        }
    }

    public void trackLongValue(String name, long value) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringCrypto.decrypt(""), name);
            jsonObject.put(StringCrypto.decrypt(""), value);
            dispatchEvent(StringCrypto.decrypt(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void trackIntEvent(int cityCode, String id, String adUnitId, String newValue) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringCrypto.decrypt(""), cityCode);
            jsonObject.put(StringCrypto.decrypt(""), id);
            jsonObject.put(StringCrypto.decrypt(""), adUnitId);
            if (!TextUtils.isEmpty(newValue)) {
                jsonObject.put(StringCrypto.decrypt(""), newValue);
            }
            dispatchEvent(StringCrypto.decrypt(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void reportAdEvent(AdInfo2 adInfo, String adType, String sceneId, int errorCode, @Nullable Map<String, Object> extras) {
        EventReporter.getInstance(appContext).reportShow(adInfo, adType, sceneId, errorCode, extras);
    }

    /**
     * A null map dispatches the event with null data. Any failure while converting the map is
     * logged and the event is dropped.
     */
    public void trackMapEvent(String eventName, Map<?, ?> map) {
        try {
            dispatchEvent(eventName, map == null ? null : new JSONObject(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Behaves like trackWithParams: it mutates the passed object and substitutes a new one for
     * null.
     */
    public void trackJsonEvent(String name, JSONObject json) {
        try {
            if (null == json) {
                json = new JSONObject();
            }
            json.put(StringCrypto.decrypt(""), name);
            dispatchEvent(StringCrypto.decrypt(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls AnalyticsConfig.track directly instead of dispatchEvent, so this event is never queued
     * during opt-out.
     */
    public void trackStartup() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            jsonObject.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsConfig c = ServiceLocator.get(AnalyticsConfig.class);
        c.track(StringCrypto.decrypt(""), jsonObject);
    }

    /**
     * seedId is read as an epoch-millisecond timestamp. It must be positive and fall on the
     * current day, otherwise a warning is logged and nothing is posted. For example, a seedId from
     * yesterday is rejected by isSameDay.
     */
    public void trackUrlOpen(String url, long seedId) {
        if (TextUtils.isEmpty(url) || seedId <= 0) {
            Logger3.warn(null, StringCrypto.decrypt(""));
            return;
        }
        if (!isSameDay(seedId)) {
            Logger3.warn(null, StringCrypto.decrypt(""));
            return;
        }
        // Two query parameters are appended: one fixed pair, and the current time in milliseconds,
        // which gives each posted URL a distinct value.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        builder.appendQueryParameter(StringCrypto.decrypt(""), String.valueOf(System.currentTimeMillis()));
        String finalUrl = builder.build().toString();
        Logger3.info(null, StringCrypto.decrypt("") + finalUrl);
        eventStore.postEvent(finalUrl);
    }
}
