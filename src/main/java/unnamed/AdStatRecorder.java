package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONObject;

/**
 * 广告位统计记录：按 key 记下计数、标志与文本，可整体取出快照，也可由服务端下发的 JSON 覆盖。
 */
public class AdStatRecorder {

    private final Map<String, String> stats = new ConcurrentHashMap<>();
    private volatile boolean enabled = true;

    public void reset(String key) {
        if (key != null) {
            stats.remove(key);
        }
    }

    public void record(String key, int value) {
        record(key, String.valueOf(value));
    }

    public void record(String key, String value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            stats.remove(key);
        } else {
            stats.put(key, value);
        }
    }

    public void recordFlag(String key, boolean value) {
        record(key, String.valueOf(value));
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Map<String, String> snapshot() {
        return new HashMap<>(stats);
    }

    public void applyStats(JSONObject json) {
        if (json == null) {
            enabled = false;
            return;
        }
        enabled = true;
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            record(key, json.optString(key, null));
        }
    }
}
