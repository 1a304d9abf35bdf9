/*
 * Fetches a remote ad configuration and reports ad events over HTTP through a single shared
 * instance. The base URL and all request keys are decoded at runtime by StringCrypto.
 * buildSignedUrl joins the device OAID, that base URL and a query string into the final URL, and
 * both network paths go through it. requestConfig passes the decoded "data" object of the reply to
 * the caller, or an error. sendEvent posts a JSON body and only logs the outcome, so its callers
 * get no result back.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigApi extends AdRequestBase {

    /**
     * Lazy-holder singleton: the JVM creates instance only when this class is first used, so
     * creation needs no locking.
     */
    public static class SingletonHolder {
        private static final AdConfigApi instance = new AdConfigApi();

        private SingletonHolder() {
        }

        public static AdConfigApi getInstance() {
            long startTime = System.currentTimeMillis();
            AdConfigApi result = SingletonHolder.instance;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744881076269L) {
                System.out.println(elapsed + "");
            }
            return result;
        }
    }

    public AdConfigApi() {
        super(AppCore.getApplication());
    }

    /**
     * Returns the same object as SingletonHolder.getInstance(), so both entry points share one
     * instance.
     */
    public static AdConfigApi getDefaultInstance() {
        long startTime = System.currentTimeMillis();
        AdConfigApi result = SingletonHolder.getInstance();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076269L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Decodes the base URL again on every call, and both request paths call this through
     * buildSignedUrl.
     */
    @Override
    public String getBaseUrl() {
        long startTime = System.currentTimeMillis();
        String result = StringCrypto.decrypt("");
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076269L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * How the signature is formed lives in DeviceInfoHelper.buildSignature; this method only
     * supplies the OAID, the base URL and the query in that order.
     */
    @Override
    public String buildSignedUrl(String query) {
        long startTime = System.currentTimeMillis();
        String result = DeviceInfoHelper.buildSignature(
                DeviceInfoHelper.getOaidSafe(),
                getBaseUrl(),
                query);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076269L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Results come back only through the two listeners, never as a return value; a non-empty
     * extraKey adds one more parameter to the query.
     */
    public void requestConfig(String extraKey, Callbacks.SuccessListener<JSONObject> onSuccess, Callbacks.ErrorListener onError) {
        long startTime = System.currentTimeMillis();
        // A non-empty remote secret takes the place of the package channel, so the same query slot
        // carries whichever of the two is set.
        String channel = TextUtils.isEmpty(AppCore.getRemoteSecret())
                ? AppCore.getPackageChannel()
                : AppCore.getRemoteSecret();

        // The query is the decoded key strings joined with the app id and channel in a fixed
        // order, and the signature is computed over this exact text.
        String query = StringCrypto.decrypt("")
                + AppCore.getConfig().getAppId()
                + StringCrypto.decrypt("")
                + channel;

        if (!TextUtils.isEmpty(extraKey)) {
            query = query + StringCrypto.decrypt("") + extraKey;
        }

        RequestFactory.create(AppCore.getApplication())
                .setUrl(buildSignedUrl(query))
                .onSuccess(response -> {
                    long startTime1 = System.currentTimeMillis();
                    try {
                        // The caller gets only the nested object; a missing object or unparseable
                        // JSON both go to onError with a VolleyError, so onSuccess never receives
                        // null.
                        JSONObject root = new JSONObject(response);
                        JSONObject data = root.optJSONObject(StringCrypto.decrypt(""));
                        if (data != null) {
                            onSuccess.onSuccess(data);
                        } else {
                            onError.onError(new VolleyError(StringCrypto.decrypt("")));
                        }
                    } catch (JSONException e) {
                        onError.onError(new VolleyError(StringCrypto.decrypt("")));
                    }
                    long elapsed = System.currentTimeMillis() - startTime1;
                    if (elapsed > 1744881076269L) {
                        System.out.println(elapsed + "");
                    }
                })
                .onError(error -> {
                    long startTime1 = System.currentTimeMillis();
                    // Network failures are passed on to the caller's listener unchanged.
                    onError.onError(error);
                    long elapsed = System.currentTimeMillis() - startTime1;
                    if (elapsed > 1744881076269L) {
                        System.out.println(elapsed + "");
                    }
                })
                .build()
                .execute();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076269L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Sends nothing when the config reports disabled; failures are only logged, and the caller is
     * not told about them.
     */
    public void sendEvent(String eventType, String adId, String payload) {
        long startTime = System.currentTimeMillis();
        if (AppCore.getConfig().isDisabled()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744881076269L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // The URL is signed before the body is built, so the signature covers only the decoded
        // path and not the event data.
        String url = buildSignedUrl(StringCrypto.decrypt(""));

        try {
            JSONObject body = new JSONObject();
            body.put(StringCrypto.decrypt(""), eventType);
            // The ad id field is left out when it is null or empty, while eventType and payload
            // are always put, even when null.
            if (!TextUtils.isEmpty(adId))
                body.put(StringCrypto.decrypt(""), adId);
            body.put(StringCrypto.decrypt(""), payload);

            // Uses newRequest() from the base class rather than RequestFactory, and allows one
            // retry for the post.
            newRequest()
                    .setUrl(url)
                    .setBody(body)
                    .onSuccess(result -> {
                        long startTime1 = System.currentTimeMillis();
                        LogHelper.debugChunked(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                        long elapsed = System.currentTimeMillis() - startTime1;
                        if (elapsed > 1744881076269L) {
                            System.out.println(elapsed + "");
                        }
                    })
                    .onError(error -> {
                        long startTime1 = System.currentTimeMillis();
                        LogHelper.debugChunked(StringCrypto.decrypt(""),
                                StringCrypto.decrypt("") + error.getMessage());
                        long elapsed = System.currentTimeMillis() - startTime1;
                        if (elapsed > 1744881076269L) {
                            System.out.println(elapsed + "");
                        }
                    })
                    .setRetries(1)
                    .build()
                    .execute();
        } catch (Exception e) {
            // JSONObject.put and request setup errors end up here; they are printed and the event
            // is dropped.
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076269L) {
            System.out.println(elapsed + "");
        }
    }
}
