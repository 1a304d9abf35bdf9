/*
 * Builds Volley requests that send a JSON object as an encoded body and hand the caller a
 * JSONObject taken from the server's reply envelope. The builder fills in defaults and requires a
 * tag. createRequest then wraps the caller's listeners with logging and creates a JsonBodyRequest,
 * with a default retry policy when none was set. On response, parseNetworkResponse turns the bytes
 * into text. A background task checks the envelope's code and passes its data field back on the
 * main thread to the base delivery, whose listener parses it into a JSONObject off the main thread
 * before calling back on the main thread. A code mismatch becomes a YGServerError and bad JSON
 * becomes a ParseError, and both reach deliverError.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.talratra.guang.base.net.YGServerError;
import com.talratra.guang.convert.Convert;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 请求实现：请求参数为 JSONObject
 */
public final class JsonRequest extends BaseRequest<JsonRequest, JSONObject> {

    // 创建 JsonRequest 构建器
    public static BaseRequest.BaseBuilder<JsonRequest, JSONObject> newBuilder(Context context) {
        // Each builder gets the queue that RequestQueueProvider supplies for this context.
        return new Builder(context, RequestQueueProvider.getRequestQueue(context));
    }

    public JsonRequest(BaseRequest.BaseBuilder<JsonRequest, JSONObject> builder) {
        super(builder);
        // Runs after super, so any success code the base constructor set is replaced with
        // SUCCESS_CODE (0), which createRequest passes to JsonBodyRequest.
        successCode = JsonBodyRequest.SUCCESS_CODE;
    }

    /**
     * 统一回调日志与分发
     */
    private void notifySuccess(String reqBodyString, JSONObject response) {
        // The logging check skips all string building when logging is off; the listener called
        // below is the inherited field, not the local of the same name in createRequest.
        if (Logger3.isLoggingEnabled()) {
            Logger3.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
            Logger3.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
            Logger3.verbose(StringDecoder.decode(""), StringDecoder.decode("") + method);
            Logger3.verbose(StringDecoder.decode(""), StringDecoder.decode("") + url);
            Logger3.verbose(StringDecoder.decode(""), StringDecoder.decode("") + (body != null ? body.toString() : ""));
            Logger3.verbose(StringDecoder.decode(""), StringDecoder.decode("") + reqBodyString);
            Logger3.verbose(StringDecoder.decode(""), StringDecoder.decode("") + (response != null ? response.toString() : ""));
            Logger3.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        // With no listener registered, the parsed response is dropped without notice.
        if (successListener != null) {
            successListener.onSuccess(response);
        }
    }

    /**
     * Mirrors notifySuccess for failures; a null error is logged as an empty message but still
     * passed to the listener.
     */
    private void notifyError(String reqBodyString, VolleyError error) {
        if (Logger3.isLoggingEnabled()) {
            Logger3.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
            Logger3.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
            Logger3.verbose(StringDecoder.decode(""), StringDecoder.decode("") + method);
            Logger3.verbose(StringDecoder.decode(""), StringDecoder.decode("") + url);
            Logger3.verbose(StringDecoder.decode(""), StringDecoder.decode("") + (body != null ? body.toString() : ""));
            Logger3.verbose(StringDecoder.decode(""), StringDecoder.decode("") + reqBodyString);
            Logger3.verbose(StringDecoder.decode(""), StringDecoder.decode("") + (error != null ? error.getMessage() : ""));
            Logger3.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        if (errorListener != null) {
            errorListener.onError(error);
        }
    }

    /**
     * The local successListener and errorListener shadow the inherited fields; they capture
     * reqBodyString so the notify methods can log it, then call the fields.
     */
    @Override
    public Request<?> createRequest(String reqBodyString, JSONObject reqBodyJson) {
        // 成功回调
        Callbacks.SuccessListener<JSONObject> successListener = response -> notifySuccess(reqBodyString, response);
        // 错误回调
        Callbacks.ErrorListener errorListener = error -> notifyError(reqBodyString, error);

        // 构造请求
        Request<String> request = new JsonBodyRequest(
                method,
                url,
                reqBodyJson,
                reqBodyString,
                decompress,
                successListener,
                errorListener,
                successCode
        );

        // A caller-supplied policy wins; otherwise the fallback gets 10 * 1000 = 10000 as its
        // first argument.
        if (retryPolicy != null) {
            request.setRetryPolicy(retryPolicy);
        } else {
            // 默认超时与重试策略
            request.setRetryPolicy(new RetryPolicy(
                    10 * 1000, 1, 1.0F));
        }

        if (Logger3.isLoggingEnabled()) {
            Logger3.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
            Logger3.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
            Logger3.verbose(StringDecoder.decode(""), StringDecoder.decode("") + method);
            Logger3.verbose(StringDecoder.decode(""), StringDecoder.decode("") + url);
            // When a tag is set it is logged in place of the body.
            if (tag != null) {
                Logger3.verbose(StringDecoder.decode(""), StringDecoder.decode("") + tag.toString());
            } else {
                Logger3.verbose(StringDecoder.decode(""), StringDecoder.decode("") + (body != null ? body.toString() : ""));
            }
            Logger3.verbose(StringDecoder.decode(""), StringDecoder.decode("") + reqBodyString);
            Logger3.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        return request;
    }

    /**
     * Builder：JSON 请求构建器
     */
    public static class Builder extends BaseRequest.BaseBuilder {

        public Builder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        /**
         * Delegates so that build() and buildRequest() share the same defaults and tag check.
         */
        @Override
        public BaseRequest build() {
            return buildRequest();
        }

        public JsonRequest buildRequest() {
            // A missing params object becomes an empty JSONObject, so later code never sees null
            // params.
            if (params == null) {
                params = new JSONObject();
            }
            // A request without a tag is rejected before the JsonRequest is created.
            if (tag == null) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }
            return new JsonRequest(this);
        }
    }

    /**
     * 以 JSON 作为请求体、解析响应字符串的 Request<String> 实现
     */
    public static class JsonBodyRequest extends BaseStringRequest {
        /**
         * With optInt returning 0 for a missing field, a reply with no code field counts as
         * success under this default.
         */
        public static final int SUCCESS_CODE = 0;
        private int successCode = SUCCESS_CODE;
        private boolean decompress;
        /**
         * Starts as reqBodyString and may have one field removed in the constructor; getHeaders
         * sends it as a header value.
         */
        private String requestBody;

        public JsonBodyRequest(int method,
                               String url,
                               JSONObject reqBodyJson,
                               String reqBodyString,
                               boolean decompress,
                               Callbacks.SuccessListener<JSONObject> successListener,
                               Callbacks.ErrorListener errorListener,
                               int successCode) {
            // The base request gets the Convert-encoded JSON text as its body, and a listener that
            // receives the data string chosen in deliverRawString.
            super(method,
                    url,
                    Convert.encode(reqBodyJson.toString()),
                    response -> {
                        // 在后台线程解析响应，回调切回主线程
                        TaskRunner.execute(() -> {
                            // The JSON parse runs on a TaskRunner thread, and the outcome is
                            // carried to the main thread through these effectively-final copies.
                            JSONException exception = null;
                            JSONObject result = null;
                            try {
                                result = new JSONObject(response);
                            } catch (JSONException ex) {
                                exception = ex;
                            }
                            final JSONException finalException = exception;
                            final JSONObject finalResult = result;
                            ThreadUtils2.runOnMain(() -> {
                                // If parsing fails and no error listener is set, nothing is
                                // called; a parsed result only reaches the success listener when
                                // one exists.
                                if (finalException != null && errorListener != null) {
                                    errorListener.onError(new VolleyError(finalException));
                                } else if (successListener != null && finalResult != null) {
                                    successListener.onSuccess(finalResult);
                                }
                            });
                        });
                    },
                    errorListener);

            this.decompress = decompress;

            if (Logger3.isLoggingEnabled()) {
                Logger3.verbose(StringDecoder.decode(""), StringDecoder.decode("") + Convert.encode(reqBodyJson.toString()));
            }

            this.successCode = successCode;

            // 如果请求体含有指定字段则剔除
            this.requestBody = reqBodyString;
            // Text that is not a JSON object throws here, and the unchanged reqBodyString is kept.
            try {
                JSONObject requestJsonObject = new JSONObject(reqBodyString);
                if (requestJsonObject.has(StringDecoder.decode(""))) {
                    requestJsonObject.remove(StringDecoder.decode(""));
                    requestBody = requestJsonObject.toString();
                }
            } catch (JSONException ignore) { }
        }

        @Override
        public Response<String> parseNetworkResponse(NetworkResponse response) {
            try {
                String jsonString;
                // With decompress set, a non-empty body that Convert.decode cannot read (null
                // result) falls back to the raw text; an empty body can leave jsonString null,
                // which handleResponseString deals with.
                if (decompress) {
                    jsonString = Convert.decode(new String(response.data));
                    if (response.data.length > 0 && jsonString == null) {
                        jsonString = new String(response.data);
                    }
                } else {
                    jsonString = new String(response.data);
                }

                return Response.success(
                        jsonString,
                        HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                // Any failure in reading or header parsing turns into a ParseError instead of
                // escaping from the network thread.
                return Response.error(new ParseError(e));
            }
        }

        // 返回固定的内容类型
        @Override
        public String getBodyContentType() {
            return StringDecoder.decode("");
        }

        @Override
        public void deliverResponse(String s) {
            // Routes delivery through the envelope parsing below instead of straight to the
            // listener.
            handleResponseString(s);
        }

        public void handleResponseString(String responseString) {
            Logger3.info(StringDecoder.decode(""), StringDecoder.decode("") + responseString);
            // A null body skips parsing and delivers a fixed replacement string at once.
            if (responseString == null) {
                super.deliverResponse(StringDecoder.decode(""));
                return;
            }

            // 在后台线程解析，结果切回主线程分发
            TaskRunner.execute(() -> parseJsonResponse(responseString));
        }

        private void parseJsonResponse(String responseString) {
            try {
                JSONObject jsonObject = new JSONObject(responseString);
                // optInt yields 0 when the field is absent or not numeric, so {} matches a success
                // code of 0, while a code of 5 takes the server-error branch.
                int code = jsonObject.optInt(StringDecoder.decode(""));
                // 与成功码一致视为成功
                if (code == this.successCode) {
                    // optString yields an empty string when the field is missing, which
                    // deliverRawString then replaces.
                    String data = jsonObject.optString(StringDecoder.decode(""));
                    ThreadUtils2.runOnMain(() -> deliverRawString(data));
                } else {
                    // The message and the non-matching code both go into the YGServerError,
                    // delivered on the main thread.
                    String msg = jsonObject.optString(StringDecoder.decode(""));
                    YGServerError error = new YGServerError();
                    error.setErrorCode(code);
                    error.setMessage(msg);
                    ThreadUtils2.runOnMain(() -> deliverServerError(error));
                }
            } catch (Exception e) {
                if (Logger3.isLoggingEnabled()) {
                    e.printStackTrace();
                }
                // Malformed JSON, or any other exception here, reaches the caller as a ParseError
                // on the main thread.
                ThreadUtils2.runOnMain(() -> deliverParseException(e));
            }
        }

        private void deliverRawString(String data) {
            // Null or empty data is swapped for a fixed string, which the constructor's listener
            // then parses like any other data.
            if (data == null || StringDecoder.decode("").equals(data) || "".equals(data)) {
                super.deliverResponse(StringDecoder.decode(""));
            } else {
                super.deliverResponse(data);
            }
        }

        private void deliverParseException(Exception e) {
            ParseError error = new ParseError(e);
            // Copies the original stack trace so the ParseError points at where parsing failed,
            // not at this method.
            error.setStackTrace(e.getStackTrace());
            deliverError(error);
        }

        private void deliverServerError(YGServerError error) {
            deliverError(error);
        }

        // 请求体非空时放入返回的 Map
        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // With an empty request body, the base headers are returned unchanged.
            if (!TextUtils.isEmpty(requestBody)) {
                Map<String, String> headers = new HashMap<>();
                headers.put(StringDecoder.decode(""), requestBody);
                return headers;
            } else {
                return super.getHeaders();
            }
        }
    }
}
