/*
 * Client for four endpoints under one base URL. Each post method builds its body, if any, signs
 * the endpoint path with buildSignedUrl, and sends one ApiRequest through the inherited builder
 * with a retry count of 1. Results arrive only through the given success and error listeners, and
 * the methods return before the request completes.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportClient2 extends AdRequestBase {

    /**
     * Endpoint paths passed to buildSignedUrl; each post method uses exactly one.
     */
    private static final String RECORD_PATH = StringDecoder.decode("");
    private static final String STATUS_PATH = StringDecoder.decode("");
    private static final String LIST_PATH = StringDecoder.decode("");
    private static final String FORM_PATH = StringDecoder.decode("");

    public ReportClient2(Context context) {
        super(context);
    }

    /**
     * Turns each map entry into its own two-field object in a JSON array, in the map's own
     * iteration order; an empty map sends an empty array.
     */
    public void postFormData(Map<String, String> dataMap, Callbacks.SuccessListener<JSONObject> successListener, Callbacks.ErrorListener errorListener) {
        long finished = System.currentTimeMillis();
        JSONArray bodyArray = new JSONArray();

        for (Map.Entry<String, String> entry : dataMap.entrySet()) {
            JSONObject pair = new JSONObject();
            try {
                pair.put(StringDecoder.decode(""), entry.getKey());
                pair.put(StringDecoder.decode(""), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            bodyArray.put(pair);
        }

        ApiRequest request = (ApiRequest) this.newBuilder()
                .url(this.buildSignedUrl(FORM_PATH))
                .bodyArray(bodyArray)
                .onSuccess(successListener)
                .onError(errorListener)
                .retries(1)
                .build();

        request.execute();
        long timecost = System.currentTimeMillis() - finished;
        if (timecost > 1744881076289L){
            System.out.println(timecost + "");
        }
    }

    public void postQuery(Callbacks.SuccessListener<JSONObject> successListener, Callbacks.ErrorListener errorListener) {
        long finished = System.currentTimeMillis();
        // Sends no body; only the signed URL identifies the request.
        ApiRequest request = (ApiRequest) this.newBuilder()
                .url(this.buildSignedUrl(LIST_PATH))
                .body(null)
                .onSuccess(successListener)
                .onError(errorListener)
                .retries(1)
                .build();

        request.execute();
        long timecost = System.currentTimeMillis() - finished;
        if (timecost > 1744881076289L){
            System.out.println(timecost + "");
        }
    }

    /**
     * All four values go into one flat object under fixed field names; a failure while filling it
     * is printed and the request is still sent with what was set.
     */
    public void postRecord(String appKey, String material, String queryResult, String blockCount, Callbacks.SuccessListener<JSONObject> successListener, Callbacks.ErrorListener errorListener) {
        long finished = System.currentTimeMillis();
        JSONObject body = new JSONObject();

        try {
            body.put(StringDecoder.decode(""), appKey);
            body.put(StringDecoder.decode(""), material);
            body.put(StringDecoder.decode(""), queryResult);
            body.put(StringDecoder.decode(""), blockCount);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ApiRequest request = (ApiRequest) this.newBuilder()
                .url(this.buildSignedUrl(RECORD_PATH))
                .body(body)
                .onSuccess(successListener)
                .onError(errorListener)
                .retries(1)
                .build();

        request.execute();
        long timecost = System.currentTimeMillis() - finished;
        if (timecost > 1744881076289L){
            System.out.println(timecost + "");
        }
    }

    public void postStatus(Callbacks.SuccessListener<JSONObject> successListener, Callbacks.ErrorListener errorListener) {
        long finished = System.currentTimeMillis();
        // Same shape as postQuery, but against STATUS_PATH.
        ApiRequest request = (ApiRequest) this.newBuilder()
                .url(this.buildSignedUrl(STATUS_PATH))
                .body(null)
                .onSuccess(successListener)
                .onError(errorListener)
                .retries(1)
                .build();

        request.execute();
        long timecost = System.currentTimeMillis() - finished;
        if (timecost > 1744881076289L){
            System.out.println(timecost + "");
        }
    }

    @Override
    public String getBaseUrl() {
        long finished = System.currentTimeMillis();
        String result = StringDecoder.decode("");
        long timecost = System.currentTimeMillis() - finished;
        if (timecost > 1744881076289L){
            System.out.println(timecost + "");
        }
        return result;
    }

    @Override
    public String buildSignedUrl(String path) {
        long finished = System.currentTimeMillis();
        String signedPath = DeviceInfoHelper.buildSignature(DeviceInfoHelper.getOaidSafe(), this.getBaseUrl(), path);
        long timecost = System.currentTimeMillis() - finished;
        if (timecost > 1744881076289L){
            System.out.println(timecost + "");
        }
        return signedPath;
    }
}
