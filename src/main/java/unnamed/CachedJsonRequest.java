/*
 * Builds a Volley-backed JSON request whose success path can notify two listeners: one gets the
 * payload this object last built, the other gets the network response. A nested builder collects
 * settings into a RequesterBuilder plus the two listeners, and the constructor hands those
 * settings to the superclass. createRequest wraps the call in a SignedJsonRequest. Its callbacks
 * log the outcome, then forward it to the stored error listener or to the dispatching success
 * listener.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CachedJsonRequest extends VolleyJsonRequester
{

    /**
     * Collects parameters for the request. Each setter either forwards to the shared
     * RequesterBuilder or stores a listener, then returns the builder so calls can be chained.
     */
    public static class Builder
    {
        private final RequesterBuilder requestParams;
        private Callbacks.SuccessListener<JSONObject> networkListener;
        private Callbacks.SuccessListener<JSONObject> cacheListener;

        public Builder(Context context)
        {
            // All request settings live in this RequesterBuilder, which the request constructor
            // passes to the superclass.
            this.requestParams=VolleyJsonRequester.newBuilder(context);
        }

        public Builder setNetworkListener(Callbacks.SuccessListener<JSONObject> networkListener)
        {
            this.networkListener=networkListener;
            return this;
        }

        public Builder setCacheListener(Callbacks.SuccessListener<JSONObject> cacheListener)
        {
            this.cacheListener=cacheListener;
            return this;
        }

        /**
         * The tag argument is stored through setUrl, so it becomes the request URL.
         */
        public Builder setTag(String tag)
        {
            this.requestParams.setUrl(tag);
            return this;
        }

        /**
         * Records the given callback as the error listener on the shared parameters.
         */
        public Builder setConfig(Callbacks.ErrorListener errorListener)
        {
            this.requestParams.setErrorListener(errorListener);
            return this;
        }

        public Builder setHeaders(JSONArray array)
        {
            this.requestParams.setParamArray(array);
            return this;
        }

        public Builder setBody(JSONObject body)
        {
            this.requestParams.setParams(body);
            return this;
        }

        public Builder setRetryPolicy(RetryPolicy retryPolicy)
        {
            this.requestParams.setRetryConfig(retryPolicy);
            return this;
        }

        public Builder setMethod(int method)
        {
            this.requestParams.setMethod(method);
            return this;
        }

        /**
         * These static accessors let the CachedJsonRequest constructor read the builder's state.
         * The listener getters return raw SuccessListener types.
         */
        public static RequesterBuilder getParams(Builder builder)
        {
            return builder.requestParams;
        }

        public static Callbacks.SuccessListener getNetworkListener(Builder builder)
        {
            return builder.networkListener;
        }

        public static Callbacks.SuccessListener getCacheListener(Builder builder)
        {
            return builder.cacheListener;
        }

        /**
         * The int goes to setCacheMode and later reaches SignedJsonRequest as cacheMode.
         */
        public Builder setTimeout(int cacheMode)
        {
            this.requestParams.setCacheMode(cacheMode);
            return this;
        }

        public CachedJsonRequest build()
        {
            return new CachedJsonRequest(this);
        }
    }

    private final Callbacks.SuccessListener<JSONObject> networkListener;
    private final Callbacks.SuccessListener<JSONObject> cacheListener;
    /**
     * Holds the payload from the last buildPayload call. It stays null until that runs, and the
     * dispatcher reads it for the cache listener.
     */
    private JSONObject response;

    public CachedJsonRequest(Builder builder)
    {
        // Builder.getParams dereferences the builder, so a null builder throws
        // NullPointerException here.
        super(Builder.getParams(builder));
        this.networkListener = Builder.getNetworkListener(builder);
        this.cacheListener = Builder.getCacheListener(builder);

        // Hands the stored payload to the cache listener first, then the network response.
        this.listener = new Callbacks.SuccessListener<JSONObject>()
        {

            @Override
            public void onSuccess(JSONObject o) {
                deliverResponse(o);
            }

            // Either listener may be null and is then skipped. The cache listener runs before the
            // network listener, so with both set a caller sees the stored payload first.
            public void deliverResponse(JSONObject object)
            {
                if(getCacheListener(CachedJsonRequest.this) !=null)
                {
                    getCacheListener(CachedJsonRequest.this).onResponse(getResponse(CachedJsonRequest.this));
                }
                if(getNetworkListener(CachedJsonRequest.this) !=null)
                {
                    getNetworkListener(CachedJsonRequest.this).onResponse(object);
                }
            }
        };
    }

    public static Callbacks.SuccessListener getNetworkListener(CachedJsonRequest request)
    {
        return request.networkListener;
    }

    public static JSONObject getResponse(CachedJsonRequest request)
    {
        return request.response;
    }

    public static Callbacks.SuccessListener getCacheListener(CachedJsonRequest request)
    {
        return request.cacheListener;
    }

    @Override
    public Request<?> createRequest(String requestId, JSONObject response)
    {
        // The success and error paths both go through logResponse and logError with the same
        // requestId, so each outcome is logged before it is forwarded.
        Request<JSONObject> request= new SignedJsonRequest(this.method, this.url, response, requestId, new Callbacks.SuccessListener<JSONObject>()
        {
            @Override
            public void onSuccess(JSONObject response)
            {
                logResponse(requestId, response);
            }
        }, new Callbacks.ErrorListener()
        {
            @Override
            public void onError(VolleyError error)
            {
                logError(requestId, error);
            }
        }, cacheMode);
        // A retry configuration from the builder wins; otherwise a new RetryPolicy with fixed
        // arguments is applied. Either way the request gets a policy set explicitly.
        if(this.retryConfig !=null)
        {
            request.setRetryPolicy(this.retryConfig);
        }
        else
        {
            request.setRetryPolicy(new RetryPolicy(0x7530,0,1.0f));
        }

        // These log lines run without checking isLoggingEnabled, unlike logError and logResponse.
        // They record the method, URL, parameters and request id.
        Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt("") + this.method);
        Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt("") + this.url);
        // When a parameter array was set, it is logged instead of params; a null params logs an
        // empty suffix.
        if(this.paramArray != null)
        {
            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt("") + this.paramArray.toString());
        }
        else
        {
            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt("") + (this.params != null ? this.params.toString() : ""));
        }
        Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt("") + requestId);
        Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt(""));

        return request;
    }

    @Override
    public JSONObject buildPayload()
    {
        // Keeps the superclass payload in response so deliverResponse can later pass it to the
        // cache listener, then returns it unchanged.
        return response= super.buildPayload();
    }

    private void logError(String requestId, VolleyError error)
    {
        // Details are logged only when logging is enabled, but the error is forwarded either way;
        // a null error logs an empty message.
        if(Logger3.isLoggingEnabled())
        {
            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt("") + this.method);
            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt("") + this.url);
            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt("") + (this.params != null ? this.params.toString() : ""));
            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt("") + requestId);
            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt("") + (error != null ? error.getMessage() : ""));
            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        }
        if(this.errorListener != null)
        {
            this.errorListener.onErrorResponse(error);
        }
    }

    private void logResponse(String requestId, JSONObject response)
    {
        // Response details are logged only when logging is enabled, and a null response logs an
        // empty suffix.
        if(Logger3.isLoggingEnabled())
        {
            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt("") + this.method);
            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt("") + this.url);
            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt("") + (this.params != null ? this.params.toString() : ""));
            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt("") + requestId);
            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt("") + (response != null ?response.toString() : ""));
            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        }
        // this.listener is the dispatcher assigned in the constructor, so a success reaches the
        // cache and network listeners through it.
        if(this.listener != null)
        {
            this.listener.onResponse(response);
        }
    }
}
