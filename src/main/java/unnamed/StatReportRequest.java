/*
 * Posts statistics events to the server as JSON. The batch call sends an events string together
 * with a traces string, and the single call sends one content string. Each call wraps its strings
 * in a JSONObject, builds a POST request with a fixed retry policy through JsonRequest2, and
 * executes it. Success and failure go to the caller's listeners.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class StatReportRequest extends AdRequestBase {


    public StatReportRequest(Context context) {
        super(context);
    }

    @Override
    public String getRequestTag() {
        return StringCrypto.decrypt("");
    }

    @Override
    public String getBaseUrl() {
        // The base URL comes from DeviceInfoHelper.getOaidSafe, and buildUrl derives each endpoint
        // from it.
        return DeviceInfoHelper.getOaidSafe();
    }


    public void postBatch(String statEventsStr, String statEventTraces, final Callbacks.SuccessListener<JSONObject> listener,
                          final Callbacks.ErrorListener errorListener) {
        String url = buildUrl(StringCrypto.decrypt(""));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringCrypto.decrypt(""), statEventsStr);
            jsonObject.put(StringCrypto.decrypt(""), statEventTraces);

            // The request is built from the application context, not the one passed to the
            // constructor. The retry policy gets 15 * 1000 (15000) as its first argument.
            ApiRequest apiRequest = (ApiRequest) JsonRequest2.newBuilder(AppCore.getApplication())
                    .url(url)
                    .body(jsonObject)
                    .onSuccess(listener)
                    .onError(errorListener)
                    .setMethod(Request.Method.POST)
                    .setRetryPolicy(new RetryPolicy(15 * 1000, 1, 1))
                    .build();
            apiRequest.execute();
        } catch (JSONException e) {
            // A JSONException means no request is sent; the failure reaches the caller as a
            // VolleyError only if an error listener was given, otherwise it is silently dropped.
            if (errorListener != null) {
                errorListener.onErrorResponse(new VolleyError(e));
            }
        }
    }

    public void postSingle(String content, final Callbacks.SuccessListener<JSONObject> listener,
                           final Callbacks.ErrorListener errorListener) {

        // Same flow as postBatch, but the body carries a single field.
        String url = buildUrl(StringCrypto.decrypt(""));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringCrypto.decrypt(""), content);
            ApiRequest apiRequest = (ApiRequest) JsonRequest2.newBuilder(AppCore.getApplication())
                    .url(url)
                    .body(jsonObject)
                    .onSuccess(listener)
                    .onError(errorListener)
                    .setMethod(Request.Method.POST)
                    .setRetryPolicy(new RetryPolicy(15 * 1000, 1, 1))
                    .build();

            apiRequest.execute();

        } catch (JSONException e) {
            if (errorListener != null) {
                errorListener.onErrorResponse(new VolleyError(e));
            }
        }
    }

}
