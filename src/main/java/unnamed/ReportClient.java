package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK backend calls of ConfigSyncManager: fetching the user config, and reporting the SDK version
 * and an error event (JSON POSTs; the reports expect no answer).
 */
public class ReportClient extends AdRequestBase {

    public ReportClient(Context context) {
        super(context);
    }

    public void fetchUserConfig(Callbacks.SuccessListener<JSONObject> success, Callbacks.ErrorListener error) {
        post(new JSONObject(), success, error);
    }

    public void reportVersion(int version) {
        JSONObject body = new JSONObject();
        try {
            body.put(StringCrypto.decrypt(""), version);
        } catch (JSONException ignored) {
        }
        post(body, null, null);
    }

    public void reportEvent(int eventType, String extra) {
        JSONObject body = new JSONObject();
        try {
            body.put(StringCrypto.decrypt(""), eventType);
            body.put(StringCrypto.decrypt(""), extra);
        } catch (JSONException ignored) {
        }
        post(body, null, null);
    }

    private void post(JSONObject body, Callbacks.SuccessListener<JSONObject> success, Callbacks.ErrorListener error) {
        newRequestBuilder()
                .url(buildUrl(StringCrypto.decrypt("")))
                .json(body)
                .successListener(success)
                .errorListener(error)
                .build()
                .execute();
    }
}
