package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.talratra.guang.convert.Convert;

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
        this.tag = builder.tag;
        this.decompress = builder.decompress;
        this.retryPolicy = builder.retryPolicy;
        this.successListener = builder.successListener;
        this.errorListener = builder.errorListener;
    }

    /**
     * Makes the Volley request.
     *
     * @param signedHeader the signed request header: timestamp and encrypted parameters
     * @param payload      the request parameters
     */
    public abstract Request<?> createRequest(String signedHeader, JSONObject payload);

    /**
     * Signs the request and puts it on the request queue.
     */
    public void execute() {
        try {
            JSONObject header = new JSONObject();
            header.put(StringCrypto.decrypt(""), System.currentTimeMillis());
            header.put(StringCrypto.decrypt(""), Convert.toEncryptedString(params));
            RequestSigner.sign(header);
            Request<?> request = createRequest(header.toString(), params);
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

        public BaseBuilder<R, T> setMethod(int method) {
            this.method = method;
            return this;
        }

        public BaseBuilder<R, T> setParams(JSONObject params) {
            this.params = params;
            return this;
        }

        public BaseBuilder<R, T> setBody(JSONObject body) {
            this.body = body;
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

        public BaseBuilder<R, T> setSuccessListener(Callbacks.SuccessListener<T> successListener) {
            this.successListener = successListener;
            return this;
        }

        public BaseBuilder<R, T> setErrorListener(Callbacks.ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        /**
         * Builds the request; builders override this or {@link #buildBase()}.
         */
        public BaseRequest build() {
            return buildBase();
        }

        public BaseRequest buildBase() {
            throw new UnsupportedOperationException();
        }
    }
}
