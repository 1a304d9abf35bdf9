/*
 * Issues two ad requests against decoded URLs. reportAds sends a POST and loadAds a GET. Each
 * builds its URL with the inherited buildUrl and its request with the inherited newBuilder, then
 * starts it at once. Neither method catches exceptions, so a failure while building reaches the
 * caller instead of the error listener. getApiPath supplies a decoded path for the base-class
 * hook.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;

import org.json.JSONObject;

public class AdReporter extends AdRequestBase {

    /**
     * This is an instance field, unlike AdLoader2's static TAG, so it is decoded again for every
     * AdReporter created.
     */
    final private String TAG = StringCrypto.decrypt("");

    public AdReporter(Context context) {
        super(context);
    }

    public void reportAds(ApiResponse.SuccessListener<JSONObject> successListener, ApiResponse.ErrorListener errorListener) {
        long l = System.currentTimeMillis();
        String url = StringCrypto.decrypt("");
        String apiUrl = buildUrl(url);
        // No body is set on this POST, whereas AdLoader2.fetchAds sends an empty JSONObject.
        ApiRequest request = newBuilder().url(apiUrl).setSuccessListener(successListener).setErrorListener(errorListener).setMethod(Request.Method.POST).build();
        request.execute();
        long l1 = System.currentTimeMillis();
        long result = (l1 - l);
        if (result > 1744881075757L) {
            System.out.println(result + "");
        }
    }

    public void loadAds(ApiResponse.SuccessListener<JSONObject> successListener, ApiResponse.ErrorListener errorListener) {
        long l = System.currentTimeMillis();
        String url = StringCrypto.decrypt("");
        String apiUrl = buildUrl(url);
        // Same chain as reportAds except for the GET method.
        ApiRequest request = newBuilder()
                .url(apiUrl)
                .setSuccessListener(successListener)
                .setErrorListener(errorListener)
                .setMethod(Request.Method.GET).build();
        request.execute();
        long l1 = System.currentTimeMillis();
        long result = (l1 - l);
        if (result > 1744881075757L) {
            System.out.println(result + "");
        }
    }

    @Override
    public String getApiPath() {
        long l = System.currentTimeMillis();
        String res = StringCrypto.decrypt("");
        long l1 = System.currentTimeMillis();
        long result = (l1 - l);
        if (result > 1744881075757L) {
            System.out.println(result + "");
        }
        return res;
    }

}
