package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import com.talratra.guang.statistics.cache.repository.Stat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Helpers of the statistics cache: its debug log, its worker threads, and the conversion between Stat rows and
 * the JSON payload that is uploaded (and handed back to be stored again).
 */
public final class Diagnostics {
    static final String KEY_STATS = "stats";
    static final String KEY_ID = "id";
    static final String KEY_NAME = "name";
    static final String KEY_DATA = "data";
    static final String KEY_TIME = "time";
    static final String KEY_UPTIME = "uptime";

    private Diagnostics() {
    }

    public static void log(String message) {
        Logger2.debugChunked(StringDecoder.decrypt(""), message);
    }

    /** A handler on a thread of its own, named after its owner. */
    public static Handler createHandler(String name) {
        return createHandler(name, null);
    }

    public static Handler createHandler(String name, Handler.Callback callback) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return new Handler(thread.getLooper(), callback);
    }

    /** A new row for an event, with a fresh id and the current time. */
    public static Stat createStat(String name, JSONObject data) {
        Stat stat = new Stat();
        stat.sessionId = UUID.randomUUID().toString();
        stat.eventName = name;
        stat.data = data == null ? null : data.toString();
        stat.createTime = System.currentTimeMillis();
        return stat;
    }

    /** The rows as one payload, with the time since the uploader started; null when a row can't be written. */
    public static JSONObject buildPayload(List<Stat> stats, long startTime) {
        try {
            JSONArray array = new JSONArray();
            for (Stat stat : stats) {
                JSONObject item = new JSONObject();
                item.put(KEY_ID, stat.sessionId);
                item.put(KEY_NAME, stat.eventName);
                item.put(KEY_DATA, stat.data == null ? null : new JSONObject(stat.data));
                item.put(KEY_TIME, stat.createTime);
                array.put(item);
            }
            JSONObject payload = new JSONObject();
            payload.put(KEY_STATS, array);
            payload.put(KEY_UPTIME, android.os.SystemClock.elapsedRealtime() - startTime);
            return payload;
        } catch (JSONException e) {
            Logger2.errorThrowable(StringDecoder.decrypt(""), e);
            return null;
        }
    }

    /** The rows of a payload made by {@link #buildPayload}; empty when there are none. */
    public static List<Stat> parseStats(JSONObject payload) {
        List<Stat> stats = new ArrayList<>();
        JSONArray array = payload == null ? null : payload.optJSONArray(KEY_STATS);
        if (array == null) {
            return stats;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null || item.optString(KEY_ID).isEmpty()) {
                continue;
            }
            Stat stat = new Stat();
            stat.sessionId = item.optString(KEY_ID);
            stat.eventName = item.optString(KEY_NAME, null);
            JSONObject data = item.optJSONObject(KEY_DATA);
            stat.data = data == null ? null : data.toString();
            stat.createTime = item.optLong(KEY_TIME);
            stats.add(stat);
        }
        return stats;
    }
}
