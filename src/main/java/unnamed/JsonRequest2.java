/*
 * Builds and parses JSON API requests on top of ApiRequest. JsonRequestBuilder sets the inherited
 * flags, and createRequest validates the builder before constructing a JsonRequest2 from it.
 * parseResponse first runs the parent's handling. It then either hands the whole body to the
 * success listener as a JSONObject, or reads the text, gunzips and decodes it as configured,
 * parses it and checks an integer status field. A zero status is delivered on the main thread
 * through deliverResponse, and any other status goes to NetHelper.reportServerError with the code
 * and a message field.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.RequestQueue;
import com.talratra.guang.convert.Convert;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class JsonRequest2 extends ApiRequest<JSONObject> {


    public JsonRequest2(JsonRequestBuilder builder){
        super(builder);
    }

    /**
     * Creates a builder with a null RequestQueue, which is passed to ApiRequestBuilder unchanged.
     */
    public static JsonRequestBuilder newBuilder(Context context){
        long start = System.currentTimeMillis();
        JsonRequestBuilder builder = new JsonRequestBuilder(context,null);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed>1744881062500L) {
            System.out.println(elapsed + "");
        }
        return builder;
    }

    /**
     * Runs on the main thread, and only for a zero status. The inherited callback receives the
     * original requestData, not the response. dataCallback gets a nested object read from the
     * response under a decoded key; optJSONObject yields null if that key is absent or is not an
     * object, so dataCallback may receive null. Either listener is skipped when it is null.
     */
    private void deliverResponse(JSONObject requestData, Callbacks.SuccessListener dataCallback, JSONObject response){
        long start = System.currentTimeMillis();
        if (callback!=null) callback.onSuccess(requestData);
        if (dataCallback!=null) dataCallback.onSuccess(response.optJSONObject(StringDecoder.decrypt("")));
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed>1744881062500L) {
            System.out.println(elapsed + "");
        }
    }



    @Override
    public void parseResponse(@NonNull ResponseBody body, JSONObject requestData, Callbacks.SuccessListener<JSONObject> successCallback, Callbacks.ErrorListener errorCallback) throws Throwable {
        long start = System.currentTimeMillis();
        super.parseResponse(body,requestData,successCallback,errorCallback);
        // With postBody set, the body is treated as plain JSON: no gzip, decoding, logging or
        // status check applies. The body is read only when there is a listener to receive it.
        if (postBody) {
            if (successCallback!=null) {
                // The body is parsed here, before posting, so malformed JSON throws out of
                // parseResponse rather than inside the main-thread task.
                JSONObject json = new JSONObject(body.string());
                MainThreadRunner.runOnMain(() -> {
                    long callbackStart = System.currentTimeMillis();
                    successCallback.onSuccess(json);
                    long callbackElapsed = System.currentTimeMillis() - callbackStart;
                    if (callbackElapsed>1744881062501L) {
                        System.out.println(callbackElapsed + "");
                    }
                });
            }

        } else {
            String content;
            // Gzipped bodies must be read as bytes and decompressed, because body.string() would
            // decode the compressed bytes as text.
            if (gzipBody) {
                content = FileUtils2.readGzipString(body.bytes());
            } else {
                content = body.string();
            }
            // Unless rawBody is set, the text passes through Convert.decode before it is parsed as
            // JSON.
            if (!rawBody) content = Convert.decode(content);
            if (Logger2.isLoggingEnabled()) {
                Logger2.info(StringDecoder.decrypt(""), StringDecoder.decrypt("") +content);
            }
            JSONObject json = new JSONObject(content);
            // optInt returns 0 when the field is missing or not numeric, so such a response takes
            // the success path.
            int code = json.optInt(StringDecoder.decrypt(""));
            if (code==0) {
                MainThreadRunner.runOnMain(() -> {
                    deliverResponse(requestData, successCallback, json);
                });
            } else {
                // optString returns an empty string when the message field is missing.
                NetHelper.reportServerError(errorCallback,code,json.optString(StringDecoder.decrypt("")));
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed>1744881062500L) {
            System.out.println(elapsed + "");
        }
    }



    public static class JsonRequestBuilder extends ApiRequest.ApiRequestBuilder {

        public JsonRequestBuilder(Context context, RequestQueue queue) {
            super(context, queue);
        }

        /**
         * Like the other with* overrides here, this delegates to the parent and returns the
         * parent's builder unchanged, so chained calls continue on whatever the parent returns.
         */
        @Override
        public ApiRequest.ApiRequestBuilder withRawBody() {
            long start = System.currentTimeMillis();
            ApiRequest.ApiRequestBuilder builder = super.withRawBody();
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed>1744881062500L) {
                System.out.println(elapsed + "");
            }
            return builder;
        }

        @Override
        public ApiRequestBuilder withCallback(Callbacks.SuccessListener successCallback) {
            long start = System.currentTimeMillis();
            ApiRequestBuilder builder = super.withCallback(successCallback);
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed>1744881062500L) {
                System.out.println(elapsed + "");
            }
            return builder;
        }

        @Override
        public ApiRequestBuilder withPostBody() {
            long start = System.currentTimeMillis();
            ApiRequestBuilder builder = super.withPostBody();
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed>1744881062500L) {
                System.out.println(elapsed + "");
            }
            return builder;
        }

        @Override
        public ApiRequestBuilder withSkipHeaders() {
            long start = System.currentTimeMillis();
            ApiRequestBuilder builder = super.withSkipHeaders();
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed>1744881062500L) {
                System.out.println(elapsed + "");
            }
            return builder;
        }

        @Override
        public ApiRequestBuilder withGzip() {
            long start = System.currentTimeMillis();
            ApiRequestBuilder builder = super.withGzip();
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed>1744881062500L) {
                System.out.println(elapsed + "");
            }
            return builder;
        }

        /**
         * Returns the same object as createRequest, but typed as ApiRequest; call createRequest
         * when the JsonRequest2 type is needed.
         */
        @Override
        public ApiRequest buildRequest() {
            long start = System.currentTimeMillis();
            JsonRequest2 request = createRequest();
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed>1744881062500L) {
                System.out.println(elapsed + "");
            }
            return request;
        }



        public JsonRequest2 createRequest() {
            long start = System.currentTimeMillis();
            // Validation runs before the constructor, so its checks happen before any request
            // object exists.
            validate();
            JsonRequest2 request = new JsonRequest2(this);
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed>1744881062499L) {
                System.out.println(elapsed + "");
            }
            return request;
        }
    }
}
