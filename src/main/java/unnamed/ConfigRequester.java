package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the SDK's backend for one config by its key (ConfigSyncManager.fetchWithCallback): a JSON POST
 * carrying the key.
 */
public class ConfigRequester extends AdRequestBase {

    public ConfigRequester(Context context) {
        super(context);
    }

    public void request(String key, Callbacks.SuccessListener<JSONObject> success, Callbacks.ErrorListener error) {
        JSONObject body = new JSONObject();
        try {
            body.put(StringCrypto.decrypt(""), key);
        } catch (JSONException ignored) {
        }
        newRequestBuilder()
                .url(buildUrl(StringCrypto.decrypt("")))
                .json(body)
                .successListener(success)
                .errorListener(error)
                .build()
                .execute();
    }
}
