package unnamed;

import org.json.JSONObject;

/**
 * Request parameter helpers: the object a request body carries its data in.
 */
public final class AppParams {
    private AppParams() {
    }

    public static JSONObject getInnerObject(JSONObject object) {
        if (object == null) {
            return null;
        }
        return object.optJSONObject(StringDecoder.decrypt(""));
    }
}
