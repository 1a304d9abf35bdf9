package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.talratra.guang.convert.Convert;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the SDK's backend requests: holds what the builder set, and on {@link #execute()} signs the
 * request, lets the subclass make the Volley request ({@link #createRequest}) and puts it on the queue.
 *
 * @param <R> the request type
 * @param <T> the type of the result handed to the success listener
 */
public abstract class BaseRequest<R extends BaseRequest<R, T>, T> {

    public final Context context;
    public final RequestQueue requestQueue;
    public final String url;
    public final int method;
    public final JSONObject params;
    public final JSONObject body;
    public final JSONArray payload;
    public final Object tag;
    public final boolean decompress;
    public final RetryPolicy retryPolicy;
    public final Callbacks.SuccessListener<T> successListener;
    public final Callbacks.ErrorListener errorListener;
    public int successCode;
    public int flags;

    public BaseRequest(BaseBuilder<R, T> builder) {
        this.context = builder.context;
        this.requestQueue = builder.requestQueue;
        this.url = builder.url;
        this.method = builder.method;
        this.params = builder.params;
        this.body = builder.body;
        this.payload = builder.paramArray;
        this.tag = builder.tag;
        this.decompress = builder.decompress;
        this.retryPolicy = builder.retryPolicy;
        this.successListener = builder.successListener;
        this.errorListener = builder.errorListener;
    }

    /**
     * Makes the Volley request; requests override this or {@link #createVolleyRequest}.
     *
     * @param signedHeader the signed request header: timestamp and encrypted parameters
     * @param payload      the request parameters
     */
    public Request<?> createRequest(String signedHeader, JSONObject payload) {
        return createVolleyRequest(signedHeader, payload);
    }

    /**
     * {@link #createRequest} under the name some requests implement it by.
     */
    public Request<?> createVolleyRequest(String signedHeader, JSONObject payload) {
        throw new UnsupportedOperationException();
    }

    /**
     * The signed request header: a timestamp, the header itself encrypted (or Base64 when
     * {@code encrypt} is false), and the signature over both.
     */
    public String getUrl(boolean encrypt) throws JSONException {
        JSONObject header = new JSONObject();
        header.put(StringCrypto.decrypt(""), System.currentTimeMillis());
        String encoded = encrypt ? Convert.toEncryptedString(header) : Convert.toPlainString(header);
        header.put(StringCrypto.decrypt(""), encoded);
        RequestSigner.sign(header);
        return header.toString();
    }

    /**
     * The request parameters as sent: the parameter array when there is one, else the parameters,
     * wrapped in an object.
     */
    public JSONObject getParams() {
        JSONObject wrapper = new JSONObject();
        try {
            if (payload != null && payload.length() > 0) {
                wrapper.put(StringCrypto.decrypt(""), payload);
            } else {
                wrapper.put(StringCrypto.decrypt(""), params);
            }
        } catch (JSONException ignored) {
        }
        return wrapper;
    }

    /**
     * Sends the request ({@link #execute()}); callers send requests by either name.
     */
    public void dispatch() {
        execute();
    }

    /**
     * Signs the request and puts it on the request queue.
     */
    public void execute() {
        try {
            Request<?> request = createRequest(getUrl(true), getParams());
            if (tag != null) {
                request.setTag(tag);
            }
            requestQueue.add(request);
        } catch (JSONException e) {
            if (errorListener != null) {
                errorListener.onError(new VolleyError(e));
            }
        }
    }

    /**
     * Collects the settings of a request.
     */
    public abstract static class BaseBuilder<R extends BaseRequest<R, T>, T> {
        public final Context context;
        public final RequestQueue requestQueue;
        public String url;
        public int method = Request.Method.POST;
        public JSONObject params;
        public JSONObject body;
        public JSONArray paramArray;
        public Object tag;
        public boolean decompress;
        public RetryPolicy retryPolicy;
        public Callbacks.SuccessListener<T> successListener;
        public Callbacks.ErrorListener errorListener;

        public BaseBuilder(Context context, RequestQueue requestQueue) {
            this.context = context;
            this.requestQueue = requestQueue;
        }

        public BaseBuilder<R, T> url(String url) {
            this.url = url;
            return this;
        }

        public BaseBuilder<R, T> setUrl(String url) {
            return url(url);
        }

        public BaseBuilder<R, T> setMethod(int method) {
            this.method = method;
            return this;
        }

        public BaseBuilder<R, T> setParams(JSONObject params) {
            this.params = params;
            return this;
        }

        public BaseBuilder<R, T> setParamArray(JSONArray paramArray) {
            this.paramArray = paramArray;
            return this;
        }

        /** Sets the JSON body: it is also the parameters that are sent. */
        public BaseBuilder<R, T> setBody(JSONObject body) {
            this.body = body;
            this.params = body;
            return this;
        }

        public BaseBuilder<R, T> setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public BaseBuilder<R, T> setDecompress(boolean decompress) {
            this.decompress = decompress;
            return this;
        }

        public BaseBuilder<R, T> setRetryPolicy(RetryPolicy retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }

        /** DeviceReporter's name for the retries of a failed request (15 s timeout each). */
        public BaseBuilder<R, T> retry(int times) {
            return setRetryPolicy(new RetryPolicy(15000, times, 1.0f));
        }

        public BaseBuilder<R, T> setSuccessListener(Callbacks.SuccessListener<T> successListener) {
            this.successListener = successListener;
            return this;
        }

        public BaseBuilder<R, T> setErrorListener(Callbacks.ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        // Short names the report clients (ReportClient2, StatReportRequest) build with.

        public BaseBuilder<R, T> body(JSONObject body) {
            return setBody(body);
        }

        public BaseBuilder<R, T> bodyArray(JSONArray bodyArray) {
            return setParamArray(bodyArray);
        }

        public BaseBuilder<R, T> onSuccess(Callbacks.SuccessListener<T> successListener) {
            return setSuccessListener(successListener);
        }

        public BaseBuilder<R, T> onError(Callbacks.ErrorListener errorListener) {
            return setErrorListener(errorListener);
        }

        /** Retries a failed request this many times (15 s timeout each). */
        public BaseBuilder<R, T> retries(int retries) {
            return setRetryPolicy(new RetryPolicy(15000, retries, 1.0f));
        }

        /**
         * Builds the request; builders override this, {@link #buildRequest()} or {@link #buildBase()}.
         */
        @SuppressWarnings("unchecked")
        public R build() {
            return (R) buildRequest();
        }

        public BaseRequest buildRequest() {
            return buildBase();
        }

        public BaseRequest buildBase() {
            return build3();
        }

        public BaseRequest build3() {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Builder of a request that cannot go without its success listener ({@link #callback}).
     */
    public abstract static class BuilderWithCallback<R extends BaseRequest<R, T>, T> extends BaseBuilder<R, T> {
        public Callbacks.SuccessListener<T> callback;

        public BuilderWithCallback(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        @Override
        public BuilderWithCallback<R, T> setSuccessListener(Callbacks.SuccessListener<T> successListener) {
            super.setSuccessListener(successListener);
            this.callback = successListener;
            return this;
        }
    }
}
