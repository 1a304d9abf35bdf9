package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

/**
 * Reads the backend's config texts into their beans (fastjson, by the beans' field names); a text
 * that is empty or not such a config gives null.
 */
public final class JsonConfigParser {

    private JsonConfigParser() {
    }

    public static ConfigResponse parseListConfig(String text) {
        return parse(text, ConfigResponse.class);
    }

    public static ConfigResponse2 parseDetailConfig(String text) {
        return parse(text, ConfigResponse2.class);
    }

    public static UserSession parseBaseConfig(String text) {
        return parse(text, UserSession.class);
    }

    /** The same for a config the backend answered as JSON (ConfigSyncManager). */
    public static ConfigResponse2 parseDetailConfig(JSONObject json) {
        return parseDetailConfig(json == null ? null : json.toString());
    }

    public static UserSession parseBaseConfig(JSONObject json) {
        return parseBaseConfig(json == null ? null : json.toString());
    }

    private static <T> T parse(String text, Class<T> type) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return JSON.parseObject(text, type);
        } catch (Exception e) {
            return null;
        }
    }
}
