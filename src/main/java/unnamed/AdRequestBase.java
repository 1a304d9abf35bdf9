package unnamed;

import android.content.Context;

import com.android.volley.Request;

import org.json.JSONObject;

/**
 * Base of the SDK's backend API clients: the backend's base URL and the client's API path (hidden
 * strings), URL building with a timestamp query, and the JSON request builder the clients send with.
 * Subclasses override the name/path getters that their URLs are built from.
 */
public abstract class AdRequestBase {

    public final Context context;

    public AdRequestBase(Context context) {
        this.context = context;
    }

    /** The backend's base URL. */
    public String getBaseUrl() {
        return StringCrypto.decrypt("");
    }

    /** The path of this client's API under the base URL. */
    public String getApiPath() {
        return StringCrypto.decrypt("");
    }

    /** The value that signed URLs start with (e.g. the device's id). */
    public String getSignature() {
        return StringCrypto.decrypt("");
    }

    /** The URL of an endpoint of this client's API: base URL, API path, endpoint and a timestamp. */
    public String buildUrl(String path) {
        return withTimestamp(getBaseUrl() + getApiPath() + path);
    }

    /** A signed URL under the base URL: signature, base URL, path and a timestamp. */
    public String buildSignedUrl(String path) {
        return withTimestamp(getSignature() + getBaseUrl() + path);
    }

    /** A signed URL under the API path: signature, API path, value and a timestamp. */
    public String encrypt(String value) {
        return withTimestamp(getSignature() + getApiPath() + value);
    }

    /** A signed URL of a configuration endpoint. */
    public String encryptParam(String path) {
        return buildSignedUrl(path);
    }

    /** The URL of a path as this client resolves it. */
    public String resolveUrl(String path) {
        return buildUrl(path);
    }

    /** The JSON request builder of the client's requests. */
    public ApiRequest.ApiRequestBuilder<JSONObject, ?> newBuilder() {
        return JsonRequest2.newBuilder(context);
    }

    /** The builder of a JSON POST of the client (its report calls). */
    public ReportRequestBuilder newRequestBuilder() {
        return new ReportRequestBuilder(newBuilder());
    }

    /** Builds a JSON POST on the client's JSON request builder: URL, body, listeners and retries. */
    public static final class ReportRequestBuilder {
        private final ApiRequest.ApiRequestBuilder<JSONObject, ?> builder;

        ReportRequestBuilder(ApiRequest.ApiRequestBuilder<JSONObject, ?> builder) {
            this.builder = builder;
            builder.setMethod(Request.Method.POST);
        }

        public ReportRequestBuilder url(String url) {
            builder.url(url);
            return this;
        }

        public ReportRequestBuilder json(JSONObject body) {
            builder.setParams(body);
            return this;
        }

        public ReportRequestBuilder successListener(Callbacks.SuccessListener<JSONObject> listener) {
            builder.setSuccessListener(listener);
            return this;
        }

        public ReportRequestBuilder errorListener(Callbacks.ErrorListener listener) {
            builder.setErrorListener(listener);
            return this;
        }

        public ReportRequestBuilder retryTimes(int times) {
            builder.setRetryPolicy(new RetryPolicy(15000, times, 1.0f));
            return this;
        }

        public ApiRequest<JSONObject> build() {
            return (ApiRequest<JSONObject>) builder.build();
        }
    }

    /** A POST request of the client whose answer is handed over as text. */
    public RequestFactory newRequest() {
        RequestFactory request = RequestFactory.create(context);
        request.setMethod(Request.Method.POST);
        return request;
    }

    // Names a client is known by in its URLs and reports (hidden strings unless overridden).

    public String getName() {
        return StringCrypto.decrypt("");
    }

    public String getChannelName() {
        return StringCrypto.decrypt("");
    }

    public String getPlatformName() {
        return StringCrypto.decrypt("");
    }

    public String getAdSourceName() {
        return StringCrypto.decrypt("");
    }

    public String getSdkVersion() {
        return StringCrypto.decrypt("");
    }

    public String getEndpointKey() {
        return StringCrypto.decrypt("");
    }

    public String getEventType() {
        return StringCrypto.decrypt("");
    }

    public String getRequestTag() {
        return StringCrypto.decrypt("");
    }

    public String getStrategyKey() {
        return StringCrypto.decrypt("");
    }

    private static String withTimestamp(String url) {
        return url + (url.indexOf('?') == -1 ? '?' : '&') + StringCrypto.decrypt("") + System.currentTimeMillis();
    }
}
