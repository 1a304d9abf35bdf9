/*
 * Builds a protobuf-bodied HTTP request and sends it through an OkHttp client, or hands the same
 * fields to a Volley request through createVolleyRequest. A nested Builder collects the response
 * prototype, the payload and two flags, and the constructor copies them. dispatch moves work off
 * the main looper. executeOnWorker then encodes the payload, adds the signature header and the
 * timeout and retry tags, and enqueues the call. Responses are either parsed directly into the
 * prototype's type or first unwrapped from a NetProtobuf.Response envelope whose code must be 0.
 * Results and errors pass through the callbacks from createCallbacks, which log timing and request
 * details before forwarding to the listeners held by the base request.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ReflectUtils;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.googlecode.protobuf.format.JsonFormat;
import com.talratra.guang.base.net.proto.bean.NetProtobuf;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 基于 protobuf 的网络请求.
 *
 * @param <T> 响应消息类型
 */
public class ProtoRequest2<T extends Message> extends BaseRequest<ProtoRequest2<T>, T> {

    /**
     * 请求体.
     */
    private final Message requestMessage;

    /**
     * 响应消息原型.
     */
    private final T prototype;

    /**
     * 是否将响应内容直接解析为响应消息.
     */
    private final boolean rawResponse;

    /**
     * 是否不在请求头中携带签名.
     */
    private final boolean omitHeaders;

    /**
     * 构造函数.
     *
     * @param builder 参数
     */
    public ProtoRequest2(Builder<T> builder) {
        super(builder);
        // The payload stays null when setPayload was never called; executeOnWorker then fails on
        // toByteArray, and that failure is reported through errorListener by its outer catch.
        this.requestMessage = Builder.getPayload(builder);
        // The cast is unchecked; the prototype's runtime type alone decides which message class
        // parseResponse builds.
        this.prototype = (T) Builder.getPrototype(builder);
        // rawResponse takes the builder's noHeaders flag and omitHeaders takes its raw flag. So
        // setNoHeaders() selects direct parsing of the body and setRaw() drops the signature
        // header, as those builder methods' own docs state.
        this.rawResponse = Builder.isNoHeaders(builder);
        this.omitHeaders = Builder.isRaw(builder);
    }

    /**
     * 记录错误日志.
     *
     * @param startTime 开始时间
     * @param signature 签名
     * @param error     异常信息
     */
    private void logError(long startTime, String signature, VolleyError error) {
        long ddafss = System.currentTimeMillis();
        // The gate keeps JsonFormat serialization of the request from running unless logging is
        // on. The logged duration counts from the startTime captured in createCallbacks.
        if (Logger3.isLoggingEnabled()) {
            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt("") + (SystemClock.elapsedRealtime() - startTime));
            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt("") + method);
            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt("") + url);
            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt("") + (requestMessage != null ? JsonFormat.printToString(requestMessage) : ""));
            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt("") + signature);
            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt("") + (error != null ? error.getMessage() : ""));
            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        }
        // Forwarding happens whether or not logging is enabled; with a null listener the error is
        // only logged.
        if (errorListener != null) {
            errorListener.onError(error);
        }
        long asdfss = System.currentTimeMillis();
        long ssafa = asdfss - ddafss;
        if (ssafa > 1744881062504L) {
            System.out.println(ssafa + "");
        }
    }

    /**
     * 处理请求结果.
     *
     * @param listener 消息处理器
     * @param json     响应数据
     * @throws InvalidProtocolBufferException
     */
    public static void deliverBytes(ProtoRequest2 request, Callbacks.SuccessListener listener, ByteString json) throws InvalidProtocolBufferException {
        long ddafss = System.currentTimeMillis();
        // Only forwards to parseResponse, so an InvalidProtocolBufferException reaches the caller,
        // which is the catch in onResponse.
        request.parseResponse(listener, json);
        long asdfss = System.currentTimeMillis();
        long ssafa = asdfss - ddafss;
        if (ssafa > 1744881062504L) {
            System.out.println(ssafa + "");
        }
    }

    /**
     * 记录日志.
     *
     * @param startTime 开始时间.
     */
    private void logSuccess(long startTime, String signature, Message message) {
        long ddafss = System.currentTimeMillis();
        if (Logger3.isLoggingEnabled()) {
            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt("") + (SystemClock.elapsedRealtime() - startTime));
            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt("") + method);
            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt("") + url);
            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt("") + (requestMessage != null ? JsonFormat.printToString(requestMessage) : ""));
            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt("") + signature);
            // A null message, or one whose simple class name equals either of the two decoded
            // names, gets a fixed log line instead of a JSON dump.
            if (message == null || message.getClass().getSimpleName().equals(StringCrypto.decrypt("")) || message.getClass().getSimpleName().equals(StringCrypto.decrypt(""))) {
                Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            } else {
                Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt("") + JsonFormat.printToString(message));
            }
            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        }
        // The raw cast lets a value typed only as Message reach the listener stored by the base
        // request.
        if (successListener != null) {
            ((Callbacks.SuccessListener) successListener).onSuccess(message);
        }
        long asdfss = System.currentTimeMillis();
        long ssafa = asdfss - ddafss;
        if (ssafa > 1744881062504L) {
            System.out.println(ssafa + "");
        }
    }

    /**
     * 用来创建构造类型.
     */
    public static <T extends Message> Builder<T> newBuilder(Context context, T prototype) {
        long ddafss = System.currentTimeMillis();
        // The builder starts with a null RequestQueue and only the prototype set; everything else
        // comes from later setter calls.
        Builder buildes = Builder.of(new Builder(context, null), prototype);
        long asdfss = System.currentTimeMillis();
        long ssafa = asdfss - ddafss;
        if (ssafa > 1744881062503L) {
            System.out.println(ssafa + "");
        }
        return buildes;
    }

    /**
     * 是否是原始返回值.
     */
    public static boolean isRawResponse(ProtoRequest2 request) {
        long ddafss = System.currentTimeMillis();
        // Holds the value copied from the builder's noHeaders flag at construction.
        boolean rawResponse = request.rawResponse;
        long asdfss = System.currentTimeMillis();
        long ssafa = asdfss - ddafss;
        if (ssafa > 1744881062504L) {
            System.out.println(ssafa + "");
        }
        return rawResponse;
    }

    /**
     * 处理请求的返回结果.
     *
     * @param listener 消息处理器
     * @param json     响应数据
     * @throws InvalidProtocolBufferException
     */
    private void parseResponse(Callbacks.SuccessListener<T> listener, ByteString json) throws InvalidProtocolBufferException {
        long ddafss = System.currentTimeMillis();
        // With a null listener nothing is parsed, so malformed bytes raise no error in that case.
        if (listener != null) {
            // Parsing runs on the calling thread, which is the OkHttp callback thread when reached
            // from executeOnWorker. A fresh builder from the prototype leaves the prototype itself
            // unchanged.
            Message message = prototype.newBuilderForType().mergeFrom(json).build();
            // Only the listener call is handed to ThreadUtils2.runOnMain; a parse failure is
            // thrown before anything is posted.
            ThreadUtils2.runOnMain(() -> {
                long ddafss1 = System.currentTimeMillis();
                ((Callbacks.SuccessListener) listener).onSuccess(message);
                long asdfss1 = System.currentTimeMillis();
                long ssafa1 = asdfss1 - ddafss1;
                if (ssafa1 > 1744881062504L) {
                    System.out.println(ssafa1 + "");
                }
            });
        }
        long asdfss = System.currentTimeMillis();
        long ssafa = asdfss - ddafss;
        if (ssafa > 1744881062503L) {
            System.out.println(ssafa + "");
        }
    }

    /**
     * Builds and enqueues one OkHttp call and returns once it is queued; results arrive later
     * through the Callback. Any exception during setup, including a null requestMessage, lands in
     * the outer catch.
     */
    @WorkerThread
    public void executeOnWorker() {
        long ddafss = System.currentTimeMillis();
        try {
            // The value from getUrl(false) serves only as the signature for the header and the
            // logs; the request itself goes to the url field.
            final String signature = getUrl(false);
            // The wrapped callbacks log first and then forward to the base listeners.
            final Pair<Callbacks.SuccessListener<T>, Callbacks.ErrorListener> listenerPair = createCallbacks(signature, null);
            final Callbacks.SuccessListener<T> successCallback = listenerPair.first;
            final Callbacks.ErrorListener errorCallback = listenerPair.second;
            // The body is the payload's protobuf wire bytes, sent under a decoded media type.
            final RequestBody body = RequestBody.create(MediaType.parse(StringCrypto.decrypt("")), requestMessage.toByteArray());
            // The method field is converted by NetHelper.resolveKey before OkHttp receives it; the
            // body is attached whatever the verb is.
            final Request.Builder builder = new Request.Builder().url(url).method(NetHelper.resolveKey(method), body);
            // headers() replaces the builder's header set with one holding just the signature.
            // addUnsafeNonAscii lets OkHttp accept non-ASCII characters in that value.
            if (!omitHeaders) {
                builder.headers(new Headers.Builder().addUnsafeNonAscii(StringCrypto.decrypt(""), signature).build());
            }
            if (retryPolicy != null) {
                // A timeout of 0 or less adds no TimeoutTag to the request.
                if (retryPolicy.getTimeoutMillis() > 0) {
                    builder.tag(NetHelper.TimeoutTag.class, new NetHelper.TimeoutTag(retryPolicy.getTimeoutMillis()));
                }
                // Starts at 1, so a failed reflective read still yields one retry. A field holding
                // null, or a value of 0 or less, adds no RetryTag. Example: a field value of 3
                // gives RetryTag(3, backoff factor); a read that throws gives RetryTag(1, backoff
                // factor).
                Integer maxRetries = 1;
                try {
                    // Any Throwable is swallowed and the default is kept, including a
                    // ClassCastException when the field is not an Integer.
                    maxRetries = (Integer) ReflectUtils.reflect(retryPolicy).field(StringCrypto.decrypt("")).get();
                } catch (Throwable ignored) {
                }
                if (maxRetries != null && maxRetries > 0) {
                    builder.tag(NetHelper.RetryTag.class, new NetHelper.RetryTag(maxRetries, retryPolicy.getBackoffFactor()));
                }
            }
            // The client comes from NetHelper, and enqueue keeps this thread from blocking on the
            // network.
            final Call call = NetHelper.getHttpClient().newCall(builder.build());
            call.enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    long ddafss1 = System.currentTimeMillis();
                    // Transport-level IOExceptions, including those from a cancelled call, go to
                    // the logging error callback.
                    NetHelper.reportError(errorCallback, e);
                    long asdfss1 = System.currentTimeMillis();
                    long ssafa1 = asdfss1 - ddafss1;
                    if (ssafa1 > 1744881062501L) {
                        System.out.println(ssafa1 + "");
                    }
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    long ddafss1 = System.currentTimeMillis();
                    final ResponseBody respBody = response.body();
                    // A missing body is reported as server error code -1, and the callback returns
                    // early.
                    if (respBody == null) {
                        NetHelper.reportServerError(errorCallback, -1, StringCrypto.decrypt(""));
                        long asdfss1 = System.currentTimeMillis();
                        long ssafa1 = asdfss1 - ddafss1;
                        if (ssafa1 > 1744881062501L) {
                            System.out.println(ssafa1 + "");
                        }
                        return;
                    }
                    try {
                        // Raw mode: the entire body is the response message, with no envelope and
                        // no code check.
                        if (isRawResponse(ProtoRequest2.this)) {
                            deliverBytes(ProtoRequest2.this, successCallback, ByteString.copyFrom(respBody.bytes()));
                        } else {
                            // Envelope mode: the body is a NetProtobuf.Response carrying a code, a
                            // msg and the inner data bytes.
                            final NetProtobuf.Response resp = NetProtobuf.Response.parseFrom(respBody.bytes());
                            if (Logger3.isLoggingEnabled()) {
                                // Integer division of the data size by 1000 picks the log form.
                                // 7999 bytes gives 7, so the whole envelope is printed as JSON;
                                // 8000 bytes gives 8, so only that figure is logged.
                                final int len = resp.getData().size() / 1000;
                                if (len <= 7) {
                                    Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + JsonFormat.printToString(resp));
                                } else {
                                    Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + len + StringCrypto.decrypt(""));
                                }
                            }
                            // Any nonzero code counts as failure and passes its code and msg on;
                            // the data is not parsed in that case.
                            if (resp.getCode() != 0) {
                                Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                                NetHelper.reportServerError(errorCallback, resp.getCode(), resp.getMsg());
                            } else {
                                // For code 0, only the data field is parsed as the prototype's
                                // type.
                                deliverBytes(ProtoRequest2.this, successCallback, resp.getData());
                            }
                        }
                    } catch (Throwable t) {
                        // Parse errors, IO errors from reading the body and anything else thrown
                        // above end here, so the error callback fires instead of an exception
                        // escaping to OkHttp.
                        NetHelper.reportError(errorCallback, t);
                    }
                    long asdfss1 = System.currentTimeMillis();
                    long ssafa1 = asdfss1 - ddafss1;
                    if (ssafa1 > 1744881062501L) {
                        System.out.println(ssafa1 + "");
                    }
                }
            });
        } catch (Throwable t) {
            // The wrapped callbacks are declared inside the try and are out of scope here, so
            // errorListener is used directly. Setup failures therefore skip logError's logging.
            NetHelper.reportError(errorListener, t);
        }
        long asdfss = System.currentTimeMillis();
        long ssafa = asdfss - ddafss;
        if (ssafa > 1744881062503L) {
            System.out.println(ssafa + "");
        }
    }

    @Override
    public void dispatch() {
        long ddafss = System.currentTimeMillis();
        // On the main looper the whole setup, including protobuf serialization, moves to
        // TaskRunner. Threads with no looper or another looper run it inline.
        if (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
            TaskRunner.execute(this::executeOnWorker);
        } else {
            executeOnWorker();
        }
        long asdfss = System.currentTimeMillis();
        long ssafa = asdfss - ddafss;
        if (ssafa > 1744881062503L) {
            System.out.println(ssafa + "");
        }
    }

    @Override
    public com.android.volley.Request<?> createVolleyRequest(String signature, JSONObject jsonObject) {
        long ddafss = System.currentTimeMillis();
        // Volley path: passes method, url, signature, payload, prototype and rawResponse, with the
        // base listeners rather than the logging wrappers from createCallbacks. omitHeaders is not
        // passed.
        ProtoRequest.ProtoNetRequest protoNetRequest = new ProtoRequest.ProtoNetRequest<>(method, url, signature, requestMessage, prototype, rawResponse, successListener, errorListener);
        long asdfss = System.currentTimeMillis();
        long ssafa = asdfss - ddafss;
        if (ssafa > 1744881062503L) {
            System.out.println(ssafa + "");
        }
        return protoNetRequest;
    }

    /**
     * 创建响应处理器.
     *
     * @param signature     签名
     * @param jsonArrayBody json 参数
     */
    public Pair<Callbacks.SuccessListener<T>, Callbacks.ErrorListener> createCallbacks(String signature, JSONObject jsonArrayBody) {
        long ddafss = System.currentTimeMillis();
        // elapsedRealtime is monotonic and unaffected by wall-clock changes. Durations logged by
        // logSuccess and logError count from here, before the call is built.
        final long startTime = SystemClock.elapsedRealtime();
        // Both lambdas capture this startTime and signature, so each call to createCallbacks
        // yields an independently timed pair.
        Callbacks.SuccessListener<T> successCallback = message -> logSuccess(startTime, signature, message);
        Callbacks.ErrorListener errorCallback = error -> logError(startTime, signature, error);
        if (Logger3.isLoggingEnabled()) {
            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            // 显示请求参数
            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt("") + method);
            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt("") + url);
            // A non-null inherited payload field is logged with toString. Otherwise the protobuf
            // request is printed as JSON, or an empty string when it is null.
            if (payload != null) {
                Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt("") + payload.toString());
            } else {
                Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt("") + (requestMessage != null ? JsonFormat.printToString(requestMessage) : ""));
            }
            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt("") + signature);
            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        }
        Pair pair = new Pair<>(successCallback, errorCallback);
        long asdfss = System.currentTimeMillis();
        long ssafa = asdfss - ddafss;
        if (ssafa > 1744881062503L) {
            System.out.println(ssafa + "");
        }
        return pair;
    }

    /**
     * 提供构建者.
     *
     * @param <T> 类型
     */
    public static class Builder<T extends Message> extends BaseBuilder<ProtoRequest2<T>, T> {

        /**
         * 请求体.
         */
        private Message payload;

        /**
         * 是否不在请求头中携带签名.
         */
        private boolean raw;

        /**
         * 是否将响应内容直接解析为响应消息.
         */
        private boolean noHeaders = false;

        /**
         * 服务器返回消息的原型.
         */
        private T prototype;

        /**
         * Sets the prototype on the given builder and returns that same instance; the raw types
         * let newBuilder call it without matching T.
         */
        public static Builder of(Builder builder, Message prototype) {
            long ddafss = System.currentTimeMillis();
            Builder result = builder.setPrototype(prototype);
            long asdfss = System.currentTimeMillis();
            long ssafa = asdfss - ddafss;
            if (ssafa > 1744881062502L) {
                System.out.println(ssafa + "");
            }
            return result;
        }

        /**
         * 私有构造函数.
         */
        private Builder(Context context, RequestQueue requestQueue) {
            // The constructor is private, so outside code obtains builders through
            // ProtoRequest2.newBuilder.
            super(context, requestQueue);
        }

        /**
         * 设置消息原型.
         *
         * @param prototype
         * @return 生成器
         */
        private Builder<T> setPrototype(T prototype) {
            long ddafss = System.currentTimeMillis();
            // The prototype is stored without a null check; a null only fails later, when
            // parseResponse calls newBuilderForType.
            this.prototype = prototype;
            long asdfss = System.currentTimeMillis();
            long ssafa = asdfss - ddafss;
            if (ssafa > 1744881062502L) {
                System.out.println(ssafa + "");
            }
            return this;
        }

        public static boolean isRaw(Builder builder) {
            long ddafss = System.currentTimeMillis();
            // These static accessors read the private builder state for the ProtoRequest2
            // constructor and change nothing.
            boolean raw = builder.raw;
            long asdfss = System.currentTimeMillis();
            long ssafa = asdfss - ddafss;
            if (ssafa > 1744881062502L) {
                System.out.println(ssafa + "");
            }
            return raw;
        }

        public static boolean isNoHeaders(Builder builder) {
            long ddafss = System.currentTimeMillis();
            boolean noHeaders = builder.noHeaders;
            long asdfss = System.currentTimeMillis();
            long ssafa = asdfss - ddafss;
            if (ssafa > 1744881062502L) {
                System.out.println(ssafa + "");
            }
            return noHeaders;
        }

        public static Message getPrototype(Builder builder) {
            long ddafss = System.currentTimeMillis();
            Message prototype = builder.prototype;
            long asdfss = System.currentTimeMillis();
            long ssafa = asdfss - ddafss;
            if (ssafa > 1744881062502L) {
                System.out.println(ssafa + "");
            }
            return prototype;
        }

        public static Message getPayload(Builder builder) {
            long ddafss = System.currentTimeMillis();
            Message payload = builder.payload;
            long asdfss = System.currentTimeMillis();
            long ssafa = asdfss - ddafss;
            if (ssafa > 1744881062502L) {
                System.out.println(ssafa + "");
            }
            return payload;
        }

        public ProtoRequest2<T> buildRequest() {
            long ddafss = System.currentTimeMillis();
            // A missing params object is replaced by an empty JSONObject before construction.
            if (params == null) {
                params = new JSONObject();
            }
            // A null url throws IllegalArgumentException; neither the prototype nor the payload is
            // checked here.
            if (url == null) {
                IllegalArgumentException exception = new IllegalArgumentException(StringCrypto.decrypt(""));
                long asdfss = System.currentTimeMillis();
                long ssafa = asdfss - ddafss;
                if (ssafa > 1744881062502L) {
                    System.out.println(ssafa + "");
                }
                throw exception;
            }
            ProtoRequest2<T> tbase = new ProtoRequest2<T>(this);
            long asdfss = System.currentTimeMillis();
            long ssafa = asdfss - ddafss;
            if (ssafa > 1744881062502L) {
                System.out.println(ssafa + "");
            }
            return tbase;
        }

        /**
         * 不在请求头中携带签名.
         *
         * @return 生成器
         */
        public Builder<T> setRaw() {
            long ddafss = System.currentTimeMillis();
            // The flag is one-way, because no setter clears it once set. Through the constructor
            // it becomes omitHeaders.
            this.raw = true;
            long asdfss = System.currentTimeMillis();
            long ssafa = asdfss - ddafss;
            if (ssafa > 1744881062502L) {
                System.out.println(ssafa + "");
            }
            return this;
        }

        /**
         * 将响应内容直接解析为响应消息.
         *
         * @return 生成器
         */
        public Builder<T> setNoHeaders() {
            long ddafss = System.currentTimeMillis();
            // Also one-way; through the constructor it becomes rawResponse, which skips the
            // envelope.
            this.noHeaders = true;
            long asdfss = System.currentTimeMillis();
            long ssafa = asdfss - ddafss;
            if (ssafa > 1744881062502L) {
                System.out.println(ssafa + "");
            }
            return this;
        }

        /**
         * 设置请求体.
         *
         * @param payload 请求体
         * @return 生成器
         */
        public <M extends Message> Builder<T> setPayload(M payload) {
            long ddafss = System.currentTimeMillis();
            // Stored as is; a null payload passes buildRequest and only fails when executeOnWorker
            // serializes it.
            this.payload = payload;
            long asdfss = System.currentTimeMillis();
            long ssafa = asdfss - ddafss;
            if (ssafa > 1744881062502L) {
                System.out.println(ssafa + "");
            }
            return this;
        }

        @Override
        public BaseRequest build3() {
            long ddafss = System.currentTimeMillis();
            // The base-builder entry point simply returns buildRequest's result, so the same
            // params default and url check apply.
            ProtoRequest2<T> point = buildRequest();
            long asdfss = System.currentTimeMillis();
            long ssafa = asdfss - ddafss;
            if (ssafa > 1744881062502L) {
                System.out.println(ssafa + "");
            }
            return point;
        }
    }
}
