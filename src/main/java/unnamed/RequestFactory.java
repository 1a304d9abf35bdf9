package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Builder of plain GET requests (e.g. bid win/loss notices): the answer's text goes to the success
 * listener as it is.
 */
public final class RequestFactory extends ApiRequest.ApiRequestBuilder<String, RequestFactory> {

    private RequestFactory(Context context) {
        super(context, null);
        setMethod(Request.Method.GET);
    }

    public static RequestFactory create(Context context) {
        return new RequestFactory(context);
    }

    public static RequestFactory getInstance(Context context) {
        return create(context);
    }

    @Override
    public RequestFactory url(String url) {
        super.url(url);
        return this;
    }

    @Override
    public RequestFactory setBody(JSONObject body) {
        super.setBody(body);
        return this;
    }

    @Override
    public RequestFactory setUrl(String url) {
        return url(url);
    }

    public RequestFactory onSuccess(Callbacks.SuccessListener<String> listener) {
        setSuccessListener(listener);
        return this;
    }

    public RequestFactory successListener(Callbacks.SuccessListener<String> listener) {
        return onSuccess(listener);
    }

    public RequestFactory onError(Callbacks.ErrorListener listener) {
        setErrorListener(listener);
        return this;
    }

    public RequestFactory errorListener(Callbacks.ErrorListener listener) {
        return onError(listener);
    }

    /** Retries a failed request this many times. */
    public RequestFactory setRetries(int retries) {
        setRetryPolicy(new RetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, retries,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        return this;
    }

    @Override
    public ApiRequest<String> buildRequest() {
        validate();
        return new TextApiRequest(this);
    }

    /**
     * Hands the answer's text to the success listener on the main thread.
     */
    static final class TextApiRequest extends ApiRequest<String> {
        TextApiRequest(RequestFactory builder) {
            super(builder);
        }

        @Override
        public void parseResponse(@NonNull ResponseBody body, JSONObject requestParams,
                                  Callbacks.SuccessListener<String> successListener,
                                  Callbacks.ErrorListener errorListener) throws Throwable {
            String text = body.string();
            if (successListener != null) {
                MainThreadRunner.runOnMain(() -> successListener.onSuccess(text));
            }
        }
    }
}
