/*
 * Builds Volley JSON requests and queues them, with callbacks that log each outcome before passing
 * it on. RequesterBuilder gathers the settings, then build() fills in empty params, rejects a null
 * url and hands itself to the constructor, which copies every field through the static getters.
 * sendPlain and sendEncrypted follow the same order: encodeBody turns device data into a signed
 * string passed on as requestId, buildPayload picks the body, and createRequest wraps both in a
 * SignedJsonRequest with a retry policy before it is added to requestQueue. The callbacks log the
 * request and then forward to the caller's listener or error listener.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talratra.guang.convert.Convert;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds signed JSON requests and puts them on a Volley request queue.
 */
public class VolleyJsonRequester {
    
    /**
     * Tag passed with every verbose log line written by this class.
     */
    public static final String _L_TAG = StringCrypto.decrypt("");

    /**
     * The fields are public and mutable, and the send and log methods read them at call time, so a
     * change after construction affects the next request and also what a pending callback logs.
     */
    public JSONObject params;
    @NonNull
    public String url;
    /**
     * When it is non-null and non-empty, this array is sent as the body and params is ignored.
     */
    public JSONArray paramArray;
    /**
     * Either listener may be null; the log methods then only log the outcome and notify nobody.
     */
    public Response.Listener<JSONObject> listener;
    public Response.ErrorListener errorListener;
    public int method;
    public Context context;
    /**
     * If null, createRequest uses its own default policy instead.
     */
    public DefaultRetryPolicy retryConfig;
    public RequestQueue requestQueue;
    public int cacheMode;

    /**
     * Runs as the Volley error callback set up in createRequest: it logs method, url, params, the
     * encoded requestId and the error message, then forwards the same error. A null error is
     * logged as an empty message and is still passed on.
     */
    private void logError(String requestId, VolleyError error) {
        long _start = System.currentTimeMillis();
        Logger3.verbose(_L_TAG, StringCrypto.decrypt(""));
        Logger3.verbose(_L_TAG, StringCrypto.decrypt(""));
        Logger3.verbose(_L_TAG, StringCrypto.decrypt("") + method);
        Logger3.verbose(_L_TAG, StringCrypto.decrypt("") + url);
        Logger3.verbose(_L_TAG, StringCrypto.decrypt("") + (params != null ? params.toString() : ""));
        Logger3.verbose(_L_TAG, StringCrypto.decrypt("") + requestId);
        Logger3.verbose(_L_TAG, StringCrypto.decrypt("") + (error != null ? error.getMessage() : ""));
        Logger3.verbose(_L_TAG, StringCrypto.decrypt(""));

        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
        long _elapsed = System.currentTimeMillis() - _start;
        if (_elapsed > 1744881062482L) System.out.println(_elapsed + "");
    }

    /**
     * Uses the queue that RequestQueueProvider gives for this context, so requesters made this way
     * add to that queue, not to one of their own.
     */
    public static RequesterBuilder newBuilder(Context context) {
        long _start = System.currentTimeMillis();
        RequesterBuilder builder = RequesterBuilder.create(context,
                RequestQueueProvider.getRequestQueue(context));
        long _elapsed = System.currentTimeMillis() - _start;
        if (_elapsed > 1744881062482L) System.out.println(_elapsed + "");
        return builder;
    }

    /**
     * Runs as the success callback: it logs the request and the response, then hands the response
     * to listener. It logs params even when the body was built from paramArray.
     */
    private void logResponse(String requestId, JSONObject responseObj) {
        long _start = System.currentTimeMillis();
        Logger3.verbose(_L_TAG, StringCrypto.decrypt(""));
        Logger3.verbose(_L_TAG, StringCrypto.decrypt(""));
        Logger3.verbose(_L_TAG, StringCrypto.decrypt("") + method);
        Logger3.verbose(_L_TAG, StringCrypto.decrypt("") + url);
        Logger3.verbose(_L_TAG, StringCrypto.decrypt("") + (params != null ? params.toString() : ""));
        Logger3.verbose(_L_TAG, StringCrypto.decrypt("") + requestId);
        Logger3.verbose(_L_TAG, StringCrypto.decrypt("") + (responseObj != null ? responseObj.toString() : ""));
        Logger3.verbose(_L_TAG, StringCrypto.decrypt(""));

        if (listener != null) {
            listener.onResponse(responseObj);
        }
        long _elapsed = System.currentTimeMillis() - _start;
        if (_elapsed > 1744881062482L) System.out.println(_elapsed + "");
    }

    /**
     * Takes the builder's references as they are, so the params object and the array stay shared
     * with the caller. Calling this directly skips build(), which means params and url can still
     * be null.
     */
    public VolleyJsonRequester(RequesterBuilder builder) {
        this.params = RequesterBuilder.getParams(builder);
        this.paramArray = RequesterBuilder.getParamArray(builder);
        this.url = RequesterBuilder.getUrl(builder);
        this.listener = RequesterBuilder.getListener(builder);
        this.errorListener = RequesterBuilder.getErrorListener(builder);
        this.context = RequesterBuilder.getContext(builder);
        this.retryConfig = RequesterBuilder.getRetryConfig(builder);
        this.requestQueue = RequesterBuilder.getRequestQueue(builder);
        this.method = RequesterBuilder.getMethod(builder);
        this.cacheMode = RequesterBuilder.getCacheMode(builder);
    }

    /**
     * Sends the device data through Convert.toPlainString rather than the encrypted form;
     * everything else matches sendEncrypted.
     */
    public final void sendPlain() {
        long _start = System.currentTimeMillis();
        try {
            // If encodeBody throws JSONException, the stack trace is printed and nothing is
            // queued, so neither listener is ever called for this attempt.
            String requestId = encodeBody(false);
            JSONObject payload = buildPayload();

            Request<?> request = createRequest(requestId, payload);

            // Adding the request to the queue is the only step that starts network work; up to
            // this point nothing has been sent.
            requestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long _elapsed = System.currentTimeMillis() - _start;
        if (_elapsed > 1744881062481L) System.out.println(_elapsed + "");
    }

    /**
     * Same path as sendPlain, but encodeBody(true) runs the device data through
     * Convert.toEncryptedString.
     */
    public final void sendEncrypted() {
        long _start = System.currentTimeMillis();
        try {
            String requestId = encodeBody(true);
            JSONObject payload = buildPayload();

            Request<?> request = createRequest(requestId, payload);

            requestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long _elapsed = System.currentTimeMillis() - _start;
        if (_elapsed > 1744881062482L) System.out.println(_elapsed + "");
    }

    /**
     * Builds the request without queuing it. Both callbacks capture requestId, so the log lines
     * for the response or error show the same encoded string as the one logged here.
     */
    public Request<?> createRequest(String requestId, JSONObject body) {
        long _start = System.currentTimeMillis();
        Request<JSONObject> request = new SignedJsonRequest(method, url, body, requestId,
                response -> {
                    logResponse(requestId, response);
                },
                error -> {
                    logError(requestId, error);
                }, cacheMode);

        // The caller's policy wins. Otherwise it is a 10000 ms timeout with 1 retry and a 1.0
        // multiplier; Volley grows the timeout by timeout × multiplier on each retry, so the
        // single retry waits 20000 ms.
        if (retryConfig != null) {
            request.setRetryPolicy(retryConfig);
        } else {
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0F));
        }

        Logger3.verbose(_L_TAG, StringCrypto.decrypt(""));
        Logger3.verbose(_L_TAG, StringCrypto.decrypt(""));
        Logger3.verbose(_L_TAG, StringCrypto.decrypt("") + method);
        Logger3.verbose(_L_TAG, StringCrypto.decrypt("") + url);

        // This logs the array whenever it is non-null, even an empty one, although buildPayload
        // then sends params for an empty array.
        if (paramArray != null) {
            Logger3.verbose(_L_TAG, StringCrypto.decrypt("") + paramArray.toString());
        } else {
            Logger3.verbose(_L_TAG, StringCrypto.decrypt("") + (params != null ? params.toString() : ""));
        }

        Logger3.verbose(_L_TAG, StringCrypto.decrypt("") + requestId);
        Logger3.verbose(_L_TAG, StringCrypto.decrypt(""));
        long _elapsed = System.currentTimeMillis() - _start;
        if (_elapsed > 1744881062482L) System.out.println(_elapsed + "");
        return request;
    }

    /**
     * Chooses the body: a non-empty paramArray is wrapped with DeviceInfoHelper.wrapArray,
     * otherwise params goes through wrapInObject. Example: an array of length 0 falls back to
     * params, which build() has made at least an empty object.
     */
    public JSONObject buildPayload() {
        long _start = System.currentTimeMillis();
        JSONObject payload;
        if (paramArray != null && paramArray.length() > 0) {
            payload = DeviceInfoHelper.wrapArray(paramArray);
        } else {
            payload = DeviceInfoHelper.wrapInObject(params);
        }
        long _elapsed = System.currentTimeMillis() - _start;
        if (_elapsed > 1744881062482L) System.out.println(_elapsed + "");
        return payload;
    }

    /**
     * Returns a string made from the device-data object, not the request body; callers pass it on
     * as requestId.
     */
    public String encodeBody(boolean useEncryption) throws JSONException {
        long _start = System.currentTimeMillis();
        JSONObject deviceData = DeviceInfoHelper.buildDeviceInfo(context);

        // The current time is added before encoding, so the encoded copy made next includes this
        // timestamp.
        deviceData.put(StringCrypto.decrypt(""), System.currentTimeMillis());

        // The encoded copy is taken from the object as it is now, and it is stored back under its
        // own key only afterwards, so the copy never contains itself.
        String encoded = useEncryption ?
                Convert.toEncryptedString(deviceData) :
                Convert.toPlainString(deviceData);
        // From here on the object holds both the raw device fields and their encoded form.
        deviceData.put(StringCrypto.decrypt(""), encoded);

        // Signing happens after every field is in place and before serialization, so any change
        // sign makes to the object shows up in the returned string.
        RequestSigner.sign(deviceData);
        String result = deviceData.toString();
        long _elapsed = System.currentTimeMillis() - _start;
        if (_elapsed > 1744881062482L) System.out.println(_elapsed + "");
        return result;
    }

    /**
     * Collects settings through chained setters. Only create() can make one, so a builder always
     * starts with a context and a queue.
     */
    public static class RequesterBuilder {
        private JSONObject params;
        private JSONArray paramArray;
        private String url;
        private Response.Listener<JSONObject> listener;
        private Response.ErrorListener errorListener;
        /**
         * The default of 1 is Volley's Request.Method.POST.
         */
        private int method = 1;
        private Context context;
        private DefaultRetryPolicy retryConfig;
        private RequestQueue requestQueue;
        /**
         * Passed to SignedJsonRequest as it stands when setCacheMode is not called.
         */
        private int cacheMode = 0;

        private RequesterBuilder(Context context) {
            this.context = context;
        }

        /**
         * Stores the queue given here; newBuilder passes the shared one from RequestQueueProvider.
         */
        public static RequesterBuilder create(Context ctx, RequestQueue queue) {
            long _start = System.currentTimeMillis();
            RequesterBuilder builder = new RequesterBuilder(ctx);
            builder.requestQueue = queue;
            long _elapsed = System.currentTimeMillis() - _start;
            if (_elapsed > 1744881062480L) System.out.println(_elapsed + "");
            return builder;
        }

        /**
         * Stores the reference, so later changes the caller makes to this object appear in the
         * request body.
         */
        public RequesterBuilder setParams(JSONObject params) {
            long _start = System.currentTimeMillis();
            this.params = params;
            long _elapsed = System.currentTimeMillis() - _start;
            if (_elapsed > 1744881062480L) System.out.println(_elapsed + "");
            return this;

        }

        /**
         * A non-null, non-empty array set here takes precedence over params when the body is
         * built.
         */
        public RequesterBuilder setParamArray(JSONArray paramArray) {
            long _start = System.currentTimeMillis();
            this.paramArray = paramArray;
            long _elapsed = System.currentTimeMillis() - _start;
            if (_elapsed > 1744881062480L) System.out.println(_elapsed + "");
            return this;

        }

        public RequesterBuilder setUrl(String url) {
            long _start = System.currentTimeMillis();
            this.url = url;
            long _elapsed = System.currentTimeMillis() - _start;
            if (_elapsed > 1744881062480L) System.out.println(_elapsed + "");
            return this;

        }

        public RequesterBuilder setListener(Response.Listener<JSONObject> listener) {
            long _start = System.currentTimeMillis();
            this.listener = listener;
            long _elapsed = System.currentTimeMillis() - _start;
            if (_elapsed > 1744881062480L) System.out.println(_elapsed + "");
            return this;

        }

        public RequesterBuilder setErrorListener(Response.ErrorListener listener) {
            long _start = System.currentTimeMillis();
            this.errorListener = listener;
            long _elapsed = System.currentTimeMillis() - _start;
            if (_elapsed > 1744881062480L) System.out.println(_elapsed + "");
            return this;

        }

        public RequesterBuilder setMethod(int method) {
            long _start = System.currentTimeMillis();
            this.method = method;
            long _elapsed = System.currentTimeMillis() - _start;
            if (_elapsed > 1744881062480L) System.out.println(_elapsed + "");
            return this;

        }

        public RequesterBuilder setRetryConfig(DefaultRetryPolicy policy) {
            long _start = System.currentTimeMillis();
            this.retryConfig = policy;
            long _elapsed = System.currentTimeMillis() - _start;
            if (_elapsed > 1744881062480L) System.out.println(_elapsed + "");
            return this;

        }

        public RequesterBuilder setCacheMode(int cacheMode) {
            long _start = System.currentTimeMillis();
            this.cacheMode = cacheMode;
            long _elapsed = System.currentTimeMillis() - _start;
            if (_elapsed > 1744881062480L) System.out.println(_elapsed + "");
            return this;

        }

        /**
         * Order matters here: params is defaulted before url is checked, so a failed build still
         * leaves this builder holding an empty params object.
         */
        public VolleyJsonRequester build() {
            long _start = System.currentTimeMillis();
            if (params == null) {
                params = new JSONObject();
            }

            // A missing url fails here with IllegalArgumentException instead of later, when the
            // request would be created.
            if (url == null) {
                IllegalArgumentException e = new IllegalArgumentException(StringCrypto.decrypt(""));
                long _elapsed = System.currentTimeMillis() - _start;
                if (_elapsed > 1744881062480L) System.out.println(_elapsed + "");
                throw e;
            }

            // The builder can be reused after this; each build gives a new requester that shares
            // the same params and array references.
            VolleyJsonRequester instance = new VolleyJsonRequester(this);
            long _elapsed = System.currentTimeMillis() - _start;
            if (_elapsed > 1744881062480L) System.out.println(_elapsed + "");
            return instance;
        }

        /**
         * The static getters exist for the constructor, which reads every builder field through
         * them.
         */
        public static JSONObject getParams(RequesterBuilder builder) {
            long _start = System.currentTimeMillis();
            JSONObject _r = builder.params;
            long _elapsed = System.currentTimeMillis() - _start;
            if (_elapsed > 1744881062480L) System.out.println(_elapsed + "");
            return _r;
        }

        public static String getUrl(RequesterBuilder builder) {
            long _start = System.currentTimeMillis();
            String _r = builder.url;
            long _elapsed = System.currentTimeMillis() - _start;
            if (_elapsed > 1744881062480L) System.out.println(_elapsed + "");
            return _r;
        }

        /**
         * Returns a raw Listener type; the constructor stores it in a Listener<JSONObject> field
         * without a cast.
         */
        public static Response.Listener getListener(RequesterBuilder builder) {
            long _start = System.currentTimeMillis();
            Response.Listener<JSONObject> _r = builder.listener;
            long _elapsed = System.currentTimeMillis() - _start;
            if (_elapsed > 1744881062480L) System.out.println(_elapsed + "");
            return _r;
        }

        public static Response.ErrorListener getErrorListener(RequesterBuilder builder) {
            long _start = System.currentTimeMillis();
            Response.ErrorListener _r = builder.errorListener;
            long _elapsed = System.currentTimeMillis() - _start;
            if (_elapsed > 1744881062480L) System.out.println(_elapsed + "");
            return _r;
        }

        public static int getMethod(RequesterBuilder builder) {
            long _start = System.currentTimeMillis();
            int _r = builder.method;
            long _elapsed = System.currentTimeMillis() - _start;
            if (_elapsed > 1744881062481L) System.out.println(_elapsed + "");
            return _r;
        }

        public static JSONArray getParamArray(RequesterBuilder builder) {
            long _start = System.currentTimeMillis();
            JSONArray _r = builder.paramArray;
            long _elapsed = System.currentTimeMillis() - _start;
            if (_elapsed > 1744881062480L) System.out.println(_elapsed + "");
            return _r;
        }

        public static Context getContext(RequesterBuilder builder) {
            long _start = System.currentTimeMillis();
            Context _r = builder.context;
            long _elapsed = System.currentTimeMillis() - _start;
            if (_elapsed > 1744881062481L) System.out.println(_elapsed + "");
            return _r;
        }

        public static DefaultRetryPolicy getRetryConfig(RequesterBuilder builder) {
            long _start = System.currentTimeMillis();
            DefaultRetryPolicy _r = builder.retryConfig;
            long _elapsed = System.currentTimeMillis() - _start;
            if (_elapsed > 1744881062481L) System.out.println(_elapsed + "");
            return _r;
        }

        public static RequestQueue getRequestQueue(RequesterBuilder builder) {
            long _start = System.currentTimeMillis();
            RequestQueue _r = builder.requestQueue;
            long _elapsed = System.currentTimeMillis() - _start;
            if (_elapsed > 1744881062481L) System.out.println(_elapsed + "");
            return _r;
        }

        public static int getCacheMode(RequesterBuilder builder) {
            long _start = System.currentTimeMillis();
            int _r = builder.cacheMode;
            long _elapsed = System.currentTimeMillis() - _start;
            if (_elapsed > 1744881062481L) System.out.println(_elapsed + "");
            return _r;
        }
    }
}
