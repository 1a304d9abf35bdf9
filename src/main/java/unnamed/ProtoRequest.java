/*
 * Wraps a protocol buffer RPC as a Volley request. A caller gets a ProtoRequestBuilder from
 * newBuilder, which takes the queue from RequestQueueProvider and stores the response template
 * message. setPayload and enableCache configure the builder, and build2 (or buildBase) copies
 * those settings into a ProtoRequest. createRequest turns that into a ProtoNetRequest whose body
 * is the payload's bytes and whose listeners log and then forward to the outer request's
 * listeners. Response bytes pass through parseNetworkResponse untouched and are decoded in
 * deliverResponse, either straight into the template's type or out of a NetProtobuf.Response
 * envelope whose non-zero code becomes a YGServerError.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.googlecode.protobuf.format.JsonFormat;
import com.talratra.guang.base.net.YGServerError;
import com.talratra.guang.base.net.proto.bean.NetProtobuf;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Request to do protocol buffer RPCs.
 */
public class ProtoRequest<T extends Message> extends BaseRequest<ProtoRequest<T>, T> {

    /**
     * Message serialized as the HTTP body; it is null when setPayload was never called, and
     * getBody then sends no body.
     */
    private final Message requestMessage;
    /**
     * Only the type of this prototype matters: response bytes are merged into its
     * newBuilderForType(), so the template's own field values never appear in the result.
     */
    private final T messageTemplate;
    /**
     * Set by enableCache; when true the response body is parsed directly as T rather than
     * unwrapped from the NetProtobuf.Response envelope.
     */
    private boolean useCache = false;

    public ProtoRequest(ProtoRequestBuilder<T> builder) {
        super(builder);
        // Copies the payload, template and cache flag out of the builder once, so reassigning
        // builder fields afterwards does not change this request. The unchecked cast to T holds as
        // long as the message came from newBuilder's T argument.
        this.requestMessage = ProtoRequestBuilder.getPayload(builder);
        this.messageTemplate = (T) ProtoRequestBuilder.getMessage(builder);
        this.useCache = ProtoRequestBuilder.isCacheEnabled(builder);
        // flags is inherited from BaseRequest and is set to NO_FLAGS (0) whatever the builder
        // holds.
        this.flags = ProtoNetRequest.NO_FLAGS;
    }

    /**
     * message is the response template, not the request body; the body is supplied later with
     * setPayload.
     */
    public static <T extends Message> ProtoRequestBuilder<T> newBuilder(Context context, T message) {
        long t = System.currentTimeMillis();

        ProtoRequestBuilder<T> builder = new ProtoRequestBuilder<T>(context,
                RequestQueueProvider.getRequestQueue(context));

        // withMessage returns the same builder instance after storing the template, so the
        // raw-typed result is still the ProtoRequestBuilder<T> created above.
        ProtoRequestBuilder withMessage = ProtoRequestBuilder.withMessage(builder, message);

        long v = System.currentTimeMillis() - t;
        if (v > 1744881062521L) {
            System.out.println(v + "");
        }

        return withMessage;
    }

    /**
     * Creates the {@link com.android.volley.Request} that sends the protocol buffer call.
     */
    @Override
    public Request<?> createRequest(final String cacheKey, JSONObject deviceRegInfo) {

        long t = System.currentTimeMillis();

        // When logging is on, this wrapper logs the method, url, request message as JSON, cacheKey
        // and then the response; afterwards it passes the response on to the listener registered
        // on this ProtoRequest.
        final Callbacks.SuccessListener successListener = new Callbacks.SuccessListener<Message>() {
            @Override
            public void onSuccess(Message response) {
                long t = System.currentTimeMillis();


                if (Logger3.isLoggingEnabled()) {
                    Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt(""));

                    Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt(""));

                    Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt("") + method);

                    Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt("") + url);

                    Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt("") + (null != requestMessage ? JsonFormat.printToString(requestMessage) : ""));

                    Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt("") + cacheKey);

                    // The response is printed as JSON only when it is non-null and its simple
                    // class name differs from both names compared here; otherwise a fixed line is
                    // logged instead.
                    if (response != null &&
                            !response.getClass().getSimpleName().equals(StringCrypto.decrypt("")) &&
                            !response.getClass().getSimpleName().equals(StringCrypto.decrypt(""))) {

                        Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt("") + JsonFormat.printToString(response));
                    } else {
                        Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                    }

                    Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt(""));

                }

                // The outer listener field is read when the response arrives, not when
                // createRequest runs; with none set the response is only logged.
                if (ProtoRequest.this.successListener != null)
                    ((Callbacks.SuccessListener) ProtoRequest.this.successListener).onResponse(response);

                long v = System.currentTimeMillis() - t;

                if (v > 1744881062521L) {
                    System.out.println(v + "");
                }

            }
        };

        // Error wrapper mirroring the success one: it logs the same request details plus
        // error.getMessage(), then forwards the VolleyError unchanged to this ProtoRequest's
        // errorListener if one is set.
        final Callbacks.ErrorListener errorListener = new Callbacks.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                long t = System.currentTimeMillis();


                if (Logger3.isLoggingEnabled()) {
                    Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt(""));

                    Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt(""));

                    Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt("") + method);

                    Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt("") + url);

                    Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt("") + (null != requestMessage ? JsonFormat.printToString(requestMessage) : ""));

                    Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt("") + cacheKey);

                    Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt("") + (null != error ? error.getMessage() : ""));

                    Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                }

                if (ProtoRequest.this.errorListener != null)
                    ProtoRequest.this.errorListener.onErrorResponse(error);

                long v = System.currentTimeMillis() - t;

                if (v > 1744881062521L) {
                    System.out.println(v + "");
                }
            }
        };

        // cacheKey is passed in the authToken position, so a non-empty cacheKey becomes the value
        // of the single header built in getHeaders; useCache selects raw parsing of the response.
        final ProtoNetRequest dr = new ProtoNetRequest<T>(method, url, cacheKey, requestMessage,
                messageTemplate, useCache, successListener, errorListener);

        //声明重试策略
        if (retryPolicy != null) {
            // A retry policy set on this request takes precedence; otherwise a RetryPolicy built
            // from 10000, 1 and 1.0F is used.
            dr.setRetryPolicy(retryPolicy);
        } else {
            dr.setRetryPolicy(new RetryPolicy(10000, 1, 1.0F));
        }

        if (Logger3.isLoggingEnabled()) {
            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt(""));

            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt(""));

            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt("") + method);

            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt("") + url);

            // When the base builder's JSON body is set it is logged in place of the protobuf
            // payload, although getBody only ever sends requestMessage.
            if (body != null) {
                Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt("") + body.toString());
            } else {
                Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt("") + (null != requestMessage ? JsonFormat.printToString(requestMessage) : ""));
            }

            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt("") + cacheKey);

            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        }

        long v = System.currentTimeMillis() - t;

        if (v > 1744881062521L) {
            System.out.println(v + "");
        }

        // createRequest itself does not add the request to any queue.
        return dr;
    }

    /**
     * Custom {@link Request} class for doing protocol buffer RPCs.
     */
    public static class ProtoNetRequest<T extends Message> extends Request<byte[]> {
        /**
         * Serialized again on every getBody call; may be null.
         */
        private final MessageLite requestBody;
        private final T responsePrototype;
        private final Callbacks.SuccessListener<T> successListener;
        /**
         * True when the whole response body is the message; false when it is a
         * NetProtobuf.Response envelope.
         */
        private final boolean isRawBody;
        /**
         * Sent as a header value only when non-empty; see getHeaders.
         */
        private final String authToken;

        /**
         * Value written to ProtoRequest's flags field.
         */
        public static final int NO_FLAGS = 0x0;

        private final Object lock = new Object();

        /**
         * Constructs a new {@link ProtoNetRequest}.
         *
         * @param method          The HTTP method to use
         * @param url             The url to make the request to
         * @param authToken       Header value sent with the request when not empty
         * @param requestBody     A protocol buffer to send as the request's body
         * @param responsePrototype A protocol buffer specifying the response type, returned by the server
         * @param useCache        If {@code true}, the response body is parsed directly as the response message
         *                        instead of being unwrapped from a {@link NetProtobuf.Response}
         * @param successListener Callback to call with the parsed response, or {@code null} for no callback
         * @param errorListener   Callback to call with the failure response, or {@code null} for no callback
         */
        public ProtoNetRequest(int method, String url, String authToken, MessageLite requestBody,
                               T responsePrototype, boolean useCache, Callbacks.SuccessListener<T> successListener,
                               @Nullable Callbacks.ErrorListener errorListener) {
            // Volley's Request keeps errorListener, and the deliverError calls below hand errors
            // to it.
            super(method, url, errorListener);
            this.authToken = authToken;
            this.requestBody = requestBody;
            this.successListener = successListener;
            this.responsePrototype = responsePrototype;
            // useCache has no effect in this class beyond choosing raw parsing over envelope
            // unwrapping in parseResponseBytes.
            this.isRawBody = useCache;
        }

        @Override
        public String getBodyContentType() {
            long t = System.currentTimeMillis();

            String v = StringCrypto.decrypt("");

            long v2 = System.currentTimeMillis() - t;

            if (v2 > 1744881062520L) {
                System.out.println(v2 + "");
            }

            return v;
        }

        /**
         * Builds a fresh message of responsePrototype's type from data and hands it to
         * successListener; with no listener the bytes are not parsed at all. An
         * InvalidProtocolBufferException from mergeFrom, or any exception thrown by the listener,
         * propagates to parseResponseBytes, which reports it as a ParseError.
         */
        private void deliverParsed(ByteString data) throws InvalidProtocolBufferException {
            long t = System.currentTimeMillis();

            try {
                if (successListener != null) {
                    Callbacks.SuccessListener listener;
                    synchronized (lock) {
                        listener = successListener;
                    }
                    listener.onResponse(responsePrototype.newBuilderForType().mergeFrom(data).build());
                }
            } finally {
                long v = System.currentTimeMillis() - t;

                if (v > 1744881062520L) {
                    System.out.println(v + "");
                }
            }
        }

        /**
         * Outcomes are a parsed message to successListener, a YGServerError for a non-zero
         * envelope code, or a ParseError for anything thrown, including exceptions raised inside
         * the success listener itself.
         */
        public void parseResponseBytes(byte[] bytes) {

            long t = System.currentTimeMillis();

            try {
                if (this.isRawBody) {
                    // copyFrom copies the array, so the ByteString shares no storage with Volley's
                    // response data.
                    ByteString baseByteString = ByteString.copyFrom(bytes);
                    deliverParsed(baseByteString);
                } else {
                    // The message is wrapped in a response envelope carrying a code and a message
                    NetProtobuf.Response baseResponse = NetProtobuf.Response.parseFrom(bytes);

                    if (Logger3.isLoggingEnabled()) {
                        // Integer division gives the payload size in whole thousands of bytes:
                        // 8000 bytes gives 8 and only that figure is logged, while 7999 gives 7
                        // and the full envelope is printed as JSON.
                        int l = baseResponse.getData().size() / 1000;
                        if (l > 7) {
                            Logger3.info(StringCrypto.decrypt(""),
                                    StringCrypto.decrypt("") + l + StringCrypto.decrypt(""));
                        } else {
                            Logger3.info(StringCrypto.decrypt(""),
                                    StringCrypto.decrypt("") + JsonFormat.printToString(baseResponse));
                        }
                    }

                    // Code 0 is the only success case, and only then is data parsed into T; an
                    // empty data field parses into a T with default field values.
                    if (baseResponse.getCode() == 0) {
                        deliverParsed(baseResponse.getData());
                    } else {
                        // A non-zero code becomes a YGServerError carrying the server's code and
                        // msg, and deliverError routes it to the error listener instead of the
                        // success path.
                        YGServerError serverError = new YGServerError();
                        serverError.setErrorCode(baseResponse.getCode());
                        serverError.setMessage(baseResponse.getMsg());
                        deliverError(serverError);
                    }
                }
            } catch (Throwable e) {
                if (Logger3.isLoggingEnabled()) {
                    e.printStackTrace();
                }
                // Any Throwable, Errors included, is wrapped in a ParseError; copying the original
                // stack trace makes the ParseError point at where parsing actually failed.
                ParseError parseError = new ParseError(e);
                parseError.setStackTrace(e.getStackTrace());

                deliverError(parseError);
            } finally {
                long v = System.currentTimeMillis() - t;

                if (v > 1744881062520L) {
                    System.out.println(v + "");
                }
            }

        }

        @Override
        public byte[] getBody() {
            long t = System.currentTimeMillis();

            // A null requestBody yields a null body.
            byte[] v = null;

            if (null != requestBody) {
                v = requestBody.toByteArray();
            }

            long v2 = System.currentTimeMillis() - t;

            if (v2 > 1744881062520L) {
                System.out.println(v2 + "");
            }

            return v;
        }

        @Override
        public Response<byte[]> parseNetworkResponse(NetworkResponse response) {

            long t = System.currentTimeMillis();

            try {
                // Decoding is deferred: the raw bytes are returned with cache metadata from
                // HttpHeaderParser.parseCacheHeaders, and protobuf parsing happens in
                // deliverResponse.
                Response callbacks = Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));

                long v = System.currentTimeMillis() - t;

                if (v > 1744881062520L) {
                    System.out.println(v + "");
                }
                return callbacks;
            } catch (Exception e) {
                // An exception while building the response, such as from header parsing, becomes a
                // ParseError result instead of propagating.
                Response errorCallbacks = Response.error(new ParseError(e));

                long v = System.currentTimeMillis() - t;

                if (v > 1744881062520L) {
                    System.out.println(v + "");
                }
                return errorCallbacks;
            }
        }

        @Override
        public void deliverResponse(byte[] response) {

            long t = System.currentTimeMillis();

            byte[] serverResponse = response;

            try {
                // Volley calls this with the bytes returned from parseNetworkResponse, so all
                // protobuf decoding and listener calls happen here.
                parseResponseBytes(serverResponse);
            } finally {

                long v = System.currentTimeMillis() - t;

                if (v > 1744881062520L) {
                    System.out.println(v + "");
                }
            }
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {

            long t = System.currentTimeMillis();

            Map ms = null;

            // A non-empty authToken produces a map holding only that one header, so nothing from
            // super.getHeaders() is included; an empty or null token falls back to
            // super.getHeaders().
            if (!TextUtils.isEmpty(authToken)) {
                Map<String, String> params = new HashMap<String, String>();
                params.put(StringCrypto.decrypt(""), authToken);
                ms = params;
            } else {
                ms = super.getHeaders();
            }
            long v = System.currentTimeMillis() - t;

            if (v > 1744881062520L) {
                System.out.println(v + "");
            }

            return ms;

        }
    }

    /**
     * Builds a {@link ProtoRequest}.
     *
     * @param <T> The protocol buffer response type that the request returns.
     */
    public static class ProtoRequestBuilder<T extends Message> extends BaseRequest.BaseBuilder {
        /**
         * Response template stored by withMessage.
         */
        private T message;
        /**
         * Request message stored by setPayload; any Message subtype is accepted.
         */
        private Message payload;
        /**
         * Stays false unless enableCache is called.
         */
        private boolean cacheEnabled = false;

        /**
         * Private, so instances are created from within ProtoRequest, as newBuilder does.
         */
        private ProtoRequestBuilder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        private ProtoRequestBuilder<T> setMessage(T message) {

            long t = System.currentTimeMillis();

            this.message = message;

            long v = System.currentTimeMillis() - t;

            if (v > 1744881062519L) {
                System.out.println(v + "");
            }

            return this;
        }

        /**
         * Takes raw types, so the message is not checked against the builder's T at compile time.
         */
        public static ProtoRequestBuilder withMessage(ProtoRequestBuilder builder, Message message) {

            long t = System.currentTimeMillis();

            ProtoRequestBuilder v = builder.setMessage(message);

            long v2 = System.currentTimeMillis() - t;

            if (v2 > 1744881062519L) {
                System.out.println(v2 + "");
            }

            return v;
        }

        /**
         * This accessor and the next two are read only by ProtoRequest's constructor.
         */
        public static boolean isCacheEnabled(ProtoRequestBuilder builder) {

            long t = System.currentTimeMillis();

            boolean v = builder.cacheEnabled;

            long v2 = System.currentTimeMillis() - t;

            if (v2 > 1744881062519L) {
                System.out.println(v2 + "");
            }

            return v;
        }

        public static Message getMessage(ProtoRequestBuilder builder) {

            long t = System.currentTimeMillis();

            Message v = builder.message;

            long v2 = System.currentTimeMillis() - t;

            if (v2 > 1744881062519L) {
                System.out.println(v2 + "");
            }

            return v;
        }

        public static Message getPayload(ProtoRequestBuilder builder) {

            long t = System.currentTimeMillis();

            Message v = builder.payload;

            long v2 = System.currentTimeMillis() - t;

            if (v2 > 1744881062519L) {
                System.out.println(v2 + "");
            }

            return v;
        }

        /**
         * Makes the response body be parsed directly as the response message instead of
         * being unwrapped from a {@link NetProtobuf.Response}.
         */
        public ProtoRequestBuilder<T> enableCache() {

            long t = System.currentTimeMillis();

            // Can be called at any point before build2, since the flag is copied when the
            // ProtoRequest is constructed.
            this.cacheEnabled = true;

            long v = System.currentTimeMillis() - t;

            if (v > 1744881062519L) {
                System.out.println(v + "");
            }

            return this;
        }

        /**
         * Builds the {@link ProtoRequest} object.
         */
        public ProtoRequest<T> build2() {

            long t = System.currentTimeMillis();

            // A missing params object is replaced by an empty JSONObject before construction.
            if (params == null) {
                params = new JSONObject();
            }
            // body belongs to BaseBuilder and must be set even though the protobuf request is sent
            // from payload; a null body throws IllegalArgumentException and no request is built.
            if (body == null) {
                IllegalArgumentException v = new IllegalArgumentException(StringCrypto.decrypt(""));
                long v2 = System.currentTimeMillis() - t;

                if (v2 > 1744881062519L) {
                    System.out.println(v2 + "");
                }
                throw v;
            }

            // Constructed with the raw type, so the returned ProtoRequest<T> depends on the
            // builder's T being consistent.
            ProtoRequest v = new ProtoRequest(this);

            long v2 = System.currentTimeMillis() - t;

            if (v2 > 1744881062519L) {
                System.out.println(v2 + "");
            }
            return v;
        }


        /**
         * The payload type M is independent of T, so request and response messages may be
         * different types.
         */
        public <M extends Message> ProtoRequestBuilder<T> setPayload(M payload) {

            long t = System.currentTimeMillis();

            this.payload = payload;

            long v = System.currentTimeMillis() - t;

            if (v > 1744881062519L) {
                System.out.println(v + "");
            }

            return this;
        }

        @Override
        public BaseRequest buildBase() {

            long t = System.currentTimeMillis();

            // Base-class build entry point delegates to build2, so the same params default and
            // body check apply.
            ProtoRequest v = build2();

            long v2 = System.currentTimeMillis() - t;

            if (v2 > 1744881062519L) {
                System.out.println(v2 + "");
            }

            return v;
        }
    }
}
