/*
 * Sends JSON requests for this client through the builder from BaseApiClient. Each public method
 * builds its URL the same way, from DeviceInfoHelper.buildSignature given the device OAID, a
 * decoded string and one path constant. It sets a body, success and error callbacks and one retry,
 * then builds and executes the request. The methods differ only in path, in body (two string
 * fields or none) and in whether the caller's callbacks or no-op ones are used. getRequestTag
 * overrides the base class to return a decoded string.
 */
package unnamed;

import android.content.Context;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteApiClient extends BaseApiClient {
    private static final String reservedPath = StringDecoder.decrypt("");
    private static final String tokenPath = StringDecoder.decrypt("");
    private static final String loginPath = StringDecoder.decrypt("");
    private static final String logPath = StringDecoder.decrypt("");
    private static final String configPath = StringDecoder.decrypt("");

    public RemoteApiClient(Context context) {
        super(context);
    }

    /**
     * Posts firstValue and secondValue to configPath and reports to the caller's callbacks. This
     * method only starts the request; the callbacks run when execute delivers a result.
     */
    public void postPairWithCallbacks(String firstValue, String secondValue,
                                      ConsentOuter.JsonSuccessCallback<JSONObject> jsonSuccessCallback,
                                      ConsentOuter.ErrorCallback errorCallback)
    {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject body = new JSONObject();
        try {
            body.put(StringDecoder.decrypt(""), firstValue);
            body.put(StringDecoder.decrypt(""), secondValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = DeviceInfoHelper.buildSignature(DeviceInfoHelper.getOaidSafe(), StringDecoder.decrypt(""), configPath);
        ((ApiRequest)this.newBuilder().url(url)
                .body(body)
                .onSuccess(jsonSuccessCallback)
                .onError(errorCallback).retries(1).build()).execute();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881069598L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Same two-field body as postPairWithCallbacks, but sent to logPath with no way for the caller
     * to learn the outcome.
     */
    public void submitPair(String firstValue, String secondValue) {
        long currentTimeMillis = System.currentTimeMillis();
        String url = DeviceInfoHelper.buildSignature(DeviceInfoHelper.getOaidSafe(), StringDecoder.decrypt(""), logPath);
        JSONObject body = new JSONObject();
        try {
            body.put(StringDecoder.decrypt(""), firstValue);
            body.put(StringDecoder.decrypt(""), secondValue);
        } catch (JSONException e) {

        }

        // Fire-and-forget request: both callbacks ignore the result
        ((ApiRequest)this.newBuilder().url(url)
                .body(body)
                .onSuccess(new ConsentOuter.JsonSuccessCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        long currentTimeMillis = System.currentTimeMillis();
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1744881069597L) {
                            System.out.println(elapsed + "");
                        }
                    }
                })
                .onError(new ConsentOuter.ErrorCallback() {
                    @Override
                    public void onError(VolleyError error) {
                        long currentTimeMillis = System.currentTimeMillis();
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1744881069597L) {
                            System.out.println(elapsed + "");
                        }
                    }
                }).retries(1).build()).execute();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881069598L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Identical to postPairWithCallbacks except that the URL uses loginPath.
     */
    public void postPairToAltPath(String firstValue, String secondValue,
                                  ConsentOuter.JsonSuccessCallback<JSONObject> jsonSuccessCallback,
                                  ConsentOuter.ErrorCallback errorCallback)
    {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject body = new JSONObject();
        try {
            body.put(StringDecoder.decrypt(""), firstValue);
            body.put(StringDecoder.decrypt(""), secondValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = DeviceInfoHelper.buildSignature(DeviceInfoHelper.getOaidSafe(), StringDecoder.decrypt(""), loginPath);
        ((ApiRequest)this.newBuilder().url(url)
                .body(body)
                .onSuccess(jsonSuccessCallback)
                .onError(errorCallback).retries(1).build()).execute();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881069598L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public String getRequestTag() {
        long currentTimeMillis = System.currentTimeMillis();
        String tag = StringDecoder.decrypt("");
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881069598L) {
            System.out.println(elapsed + "");
        }
        return tag;
    }

    /**
     * Sends a null body, unlike the other methods, to tokenPath. The result reaches only the
     * caller's callbacks.
     */
    public void fetchWithCallbacks(ConsentOuter.JsonSuccessCallback<JSONObject> jsonSuccessCallback,
                                  ConsentOuter.ErrorCallback errorCallback)
    {
        long currentTimeMillis = System.currentTimeMillis();
        String url = DeviceInfoHelper.buildSignature(DeviceInfoHelper.getOaidSafe(), StringDecoder.decrypt(""), tokenPath);
        ((ApiRequest)this.newBuilder().url(url)
                .body(null)
                .onSuccess(jsonSuccessCallback)
                .onError(errorCallback).retries(1).build()).execute();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881069598L) {
            System.out.println(elapsed + "");
        }
    }
}
