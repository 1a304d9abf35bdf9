package unnamed;

import android.content.Context;

import com.android.volley.Request;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The SDK's config and action calls to its backend, sent as {@link JsonRequest}s (encrypted body,
 * {code, msg, data} answer) to the call's path (hidden) under the backend's address
 * ({@link NetContext#server}). The listeners get the answer's data.
 */
public class RequestSender {

    private final Context context;

    public RequestSender(Context context) {
        this.context = context;
    }

    /** Fetches the list config; the listener gets its text. */
    public void fetchConfig(Callbacks.SuccessListener<String> listener, Callbacks.ErrorListener errorListener) {
        post(context, StringCrypto.decrypt(""), new JSONObject(),
                data -> {
                    if (listener != null) listener.onSuccess(data.toString());
                }, errorListener);
    }

    /** Asks for the config of the selected key, limited to the allowed candidates when given. */
    public void request(String key, List<String> allowed, Callbacks.SuccessListener<JSONObject> listener,
                        Callbacks.ErrorListener errorListener) {
        JSONObject params = new JSONObject();
        try {
            params.put(StringCrypto.decrypt(""), key);
            if (allowed != null) params.put(StringCrypto.decrypt(""), new JSONArray(allowed));
        } catch (Exception ignored) {
        }
        post(context, StringCrypto.decrypt(""), params, listener, errorListener);
    }

    /** Reports an action on a material of a task. */
    public void send(int taskId, String materialId, String desc, String materialTaskId, String slotId,
                     Callbacks.SuccessListener<JSONObject> listener, Callbacks.ErrorListener errorListener) {
        JSONObject params = new JSONObject();
        try {
            params.put(StringCrypto.decrypt(""), taskId);
            params.put(StringCrypto.decrypt(""), materialId);
            params.put(StringCrypto.decrypt(""), desc);
            params.put(StringCrypto.decrypt(""), materialTaskId);
            params.put(StringCrypto.decrypt(""), slotId);
        } catch (Exception ignored) {
        }
        post(context, StringCrypto.decrypt(""), params, listener, errorListener);
    }

    /** A POST of {@code params} to {@code path} under the backend's address ({@link ServerRequestSender}'s too). */
    static void post(Context context, String path, JSONObject params, Callbacks.SuccessListener<JSONObject> listener,
                     Callbacks.ErrorListener errorListener) {
        JsonRequest.newBuilder(context)
                .url(NetContext.server(StringCrypto.decrypt("")) + path)
                .setMethod(Request.Method.POST)
                .setParams(params)
                .setDecompress(true)
                .setSuccessListener(listener)
                .setErrorListener(errorListener)
                .setTag(path)
                .build()
                .execute();
    }
}
