/*
 * Issues an HTTP GET through Volley's StringRequest for the url held by BaseRequest and forwards
 * the response text or error to the inherited listeners. newBuilder wraps the RequestQueue from
 * RequestQueueProvider in a Builder, whose build checks that a url is set before constructing the
 * request. createRequest binds the caller's log tag into the success and error callbacks.
 * handleResponse and handleError write verbose log lines when Logger3 logging is enabled, then
 * call the matching listener. Each method times itself and prints the elapsed milliseconds only if
 * they exceed the fixed constant.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONObject;

public final class TextRequest extends BaseRequest<TextRequest, String> {

    public TextRequest(BaseRequest.BaseBuilder<TextRequest, String> builder) {
        super(builder);
    }

    public static BaseRequest.BaseBuilder<TextRequest, String> newBuilder(Context c) {
        long startTime = System.currentTimeMillis();
        // The builder receives the queue that RequestQueueProvider returns for this context; no
        // request exists until build is called.
        Builder builder = new Builder(c, RequestQueueProvider.getQueue(c));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881062477L) {
            System.out.println(elapsed + "");
        }
        return builder;
    }

    @Override
    public Request<?> createRequest(final String logTag, JSONObject params) {
        long startTime = System.currentTimeMillis();
        // Both callbacks capture logTag, so their log lines carry the tag of the caller that
        // created the request.
        Callbacks.SuccessListener<String> success = (String response1) -> handleResponse(logTag, response1);
        Callbacks.ErrorListener error = (VolleyError error1) -> handleError(logTag, error1);

        // The request is a GET on the inherited url field.
        StringRequest request = new StringRequest(Request.Method.GET, url, success, error);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881062477L) {
            System.out.println(elapsed + "");
        }
        return request;
    }

    private void handleResponse(final String logTag, String response) {
        long startTime = System.currentTimeMillis();
        // Logging runs before the listener, so with logging on, the tag, url, params and full
        // response body go to the verbose log.
        if (Logger3.isLoggingEnabled()) {
            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt(""));

            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt("") + tag);
            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt("") + url);
            // Null params or a null response are logged as empty text rather than as "null".
            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt("") + (params != null ? params.toString() : ""));
            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt("") + logTag);
            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt("") + (response != null ? response : ""));
            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        }

        // Without a success listener, the response is dropped after logging.
        if (successListener != null) successListener.onSuccess(response);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881062477L) {
            System.out.println(elapsed + "");
        }
    }

    private void handleError(final String logTag, VolleyError e) {
        long startTime = System.currentTimeMillis();
        if (Logger3.isLoggingEnabled()) {
            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt(""));

            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt("") + tag);
            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt("") + url);
            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt("") + (params != null ? params.toString() : ""));
            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt("") + logTag);
            // A null error logs an empty message, and that null is still passed on to the error
            // listener.
            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt("") + ((e != null) ? e.getMessage() : ""));
            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        }

        // Without an error listener, the failure is only logged.
        if (errorListener != null) errorListener.onError(e);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881062477L) {
            System.out.println(elapsed + "");
        }
    }

    public static class Builder extends BaseRequest.BaseBuilder {
        public Builder(Context context, RequestQueue queue) {
            super(context, queue);
        }

        public TextRequest buildRequest() {
            long startTime = System.currentTimeMillis();
            // A Builder with no url throws IllegalArgumentException instead of creating a request.
            if (url == null) {
                IllegalArgumentException exception = new IllegalArgumentException(StringCrypto.decrypt(""));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1744881062476L) {
                    System.out.println(elapsed + "");
                }
                throw exception;
            }

            TextRequest request = new TextRequest(this);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744881062476L) {
                System.out.println(elapsed + "");
            }
            return request;
        }

        @Override
        public BaseRequest build() {
            long startTime = System.currentTimeMillis();
            // build delegates to buildRequest, so the url check applies on both paths.
            TextRequest request = buildRequest();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744881062476L) {
                System.out.println(elapsed + "");
            }
            return request;
        }
    }
}
