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
        String url = AppParams.buildSignature(AppParams.getOaidSafe(), StringDecoder.decrypt(""), configPath);
        ((RequestBuilder2)this.client().newRequest(url)
                .withBody(body)
                .withCallback(jsonSuccessCallback)
                .withErrorListener(errorCallback).withRetryCount(1).build()).execute();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881069598L) {
            System.out.println(elapsed + "");
        }
    }

    public void submitPair(String firstValue, String secondValue) {
        long currentTimeMillis = System.currentTimeMillis();
        String url = AppParams.buildSignature(AppParams.getOaidSafe(), StringDecoder.decrypt(""), logPath);
        JSONObject body = new JSONObject();
        try {
            body.put(StringDecoder.decrypt(""), firstValue);
            body.put(StringDecoder.decrypt(""), secondValue);
        } catch (JSONException e) {

        }

        // Fire-and-forget request: both callbacks ignore the result
        ((RequestBuilder2)this.client().newRequest(url)
                .withBody(body)
                .withCallback(new ConsentOuter.JsonSuccessCallback<JSONObject>() {
                    @Override
                    public void handleSuccess(JSONObject jsonObject) {
                        long currentTimeMillis = System.currentTimeMillis();
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1744881069597L) {
                            System.out.println(elapsed + "");
                        }
                    }
                })
                .withErrorListener(new ConsentOuter.ErrorCallback() {
                    @Override
                    public void onError(VolleyError error) {
                        long currentTimeMillis = System.currentTimeMillis();
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1744881069597L) {
                            System.out.println(elapsed + "");
                        }
                    }
                }).withRetryCount(1).build()).execute();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881069598L) {
            System.out.println(elapsed + "");
        }
    }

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
        String url = AppParams.buildSignature(AppParams.getOaidSafe(), StringDecoder.decrypt(""), loginPath);
        ((RequestBuilder2)this.client().newRequest(url)
                .withBody(body)
                .withCallback(jsonSuccessCallback)
                .withErrorListener(errorCallback).withRetryCount(1).build()).execute();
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

    public void fetchWithCallbacks(ConsentOuter.JsonSuccessCallback<JSONObject> jsonSuccessCallback,
                                  ConsentOuter.ErrorCallback errorCallback)
    {
        long currentTimeMillis = System.currentTimeMillis();
        String url = AppParams.buildSignature(AppParams.getOaidSafe(), StringDecoder.decrypt(""), tokenPath);
        ((RequestBuilder2)this.client().newRequest(url)
                .withBody(null)
                .withCallback(jsonSuccessCallback)
                .withErrorListener(errorCallback).withRetryCount(1).build()).execute();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881069598L) {
            System.out.println(elapsed + "");
        }
    }
}
