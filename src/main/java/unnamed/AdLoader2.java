/*
 * Sends an ad-fetch POST through JsonRequest2's builder. fetchAds decodes a URL, passes it through
 * the inherited encrypt, and builds an ApiRequest with an empty JSON body, the caller's listeners
 * and a RetryPolicy made from 30 * 1000, 1 and 1.0F. Any exception while building or starting the
 * request is logged and turned into a VolleyError for the error listener, so it does not
 * propagate. getSignature and getApiPath override base hooks: one with the device OAID lookup, the
 * other with a decoded path.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public class AdLoader2 extends AdRequestBase {

    private static final String TAG = StringCrypto.decrypt("");

    public AdLoader2(Context context) {
        super(context);
    }

    public void fetchAds(ApiResponse.SuccessListener<JSONObject> successListener, ApiResponse.ErrorListener errListener) {
        long l = System.currentTimeMillis();
        String url = StringCrypto.decrypt("");
        // The output of encrypt is used directly as the request URL.
        String apiUrl = encrypt(url);
        try {
            JSONObject jsonObject = new JSONObject();
            // The builder result is cast to ApiRequest, and a ClassCastException from a different
            // type is caught below and reported to the error listener.
            ApiRequest request2 = (ApiRequest) JsonRequest2.newBuilder(AppCore.getApplication())
                    .url(apiUrl)
                    .setBody(jsonObject)
                    .setSuccessListener(successListener)
                    .setErrorListener(errListener)
                    .setMethod(Request.Method.POST)
                    .setRetryPolicy(new RetryPolicy(
                            30 * 1000,
                            1,
                            1.0F))
                    .build();
            request2.execute();
        } catch (Exception e) {
            Logger3.errorThrowable(TAG, e);
            e.printStackTrace();
            // The error listener is optional, and with null the failure is only logged and
            // printed.
            if (errListener != null) {
                errListener.onError(new VolleyError(e));
            }
        }
        long l1 = System.currentTimeMillis();
        long result = (l1 - l);
        if (result > 1744881069603L) {
            System.out.println(result + "");
        }
    }

    @Override
    public String getSignature() {
        long l = System.currentTimeMillis();
        // The signature hook is answered with DeviceInfoHelper's OAID value rather than a computed
        // value.
        String res = DeviceInfoHelper.getOaidSafe();
        long l1 = System.currentTimeMillis();
        long result = (l1 - l);
        if (result > 1744881069603L) {
            System.out.println(result + "");
        }
        return res;
    }

    @Override
    public String getApiPath() {
        long l = System.currentTimeMillis();
        String res = StringCrypto.decrypt("");
        long l1 = System.currentTimeMillis();
        long result = (l1 - l);
        if (result > 1744881069603L) {
            System.out.println(result + "");
        }
        return res;
    }
}
