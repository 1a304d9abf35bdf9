/*
 * Shared networking helpers. A lazily built OkHttpClient gets 20-second connect, read and write
 * timeouts plus two interceptors, and per-request tags let callers set a connect timeout and a
 * retry count with backoff. Two report methods wrap a server error code or a thrown exception into
 * an error object and hand it to a listener on the main thread. Interceptors run in the order
 * added, so the timeout interceptor runs first and the retry interceptor proceeds through the
 * chain it adjusted. Each method times itself and prints the duration only above a fixed
 * threshold.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.talratra.guang.base.net.YGServerError;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NetHelper {

    /**
     * Volatile so a client assigned on one thread is seen by others; it is built on first use by
     * getHttpClient.
     */
    private static volatile OkHttpClient client;

    /**
     * 根据类型获取对应的字符串
     *
     * @param type int 类型
     * @return String 对应的字符串
     */
    public static String resolveKey(int type) {
        // Types 0, 2, 3, 4 and 7 each map to their own decoded string and any other value falls
        // through to a default one. Every branch returns right after the same timing check.
        long startTime = System.currentTimeMillis();
        String result;
        switch (type) {
            case 0:
                result = StringDecoder.decrypt("");
                long methodDuration2 = System.currentTimeMillis() - startTime;
                if (methodDuration2 > 1744881062518L) {
                    System.out.println(methodDuration2 + "");
                }
                return result;

            case 7:
                result = StringDecoder.decrypt("");
                long methodDuration3 = System.currentTimeMillis() - startTime;
                if (methodDuration3 > 1744881062518L) {
                    System.out.println(methodDuration3 + "");
                }
                return result;

            case 2:
                result = StringDecoder.decrypt("");
                long methodDuration4 = System.currentTimeMillis() - startTime;
                if (methodDuration4 > 1744881062518L) {
                    System.out.println(methodDuration4 + "");
                }
                return result;

            case 3:
                result = StringDecoder.decrypt("");
                long methodDuration5 = System.currentTimeMillis() - startTime;
                if (methodDuration5 > 1744881062518L) {
                    System.out.println(methodDuration5 + "");
                }
                return result;

            case 4:
                result = StringDecoder.decrypt("");
                long methodDuration6 = System.currentTimeMillis() - startTime;
                if (methodDuration6 > 1744881062518L) {
                    System.out.println(methodDuration6 + "");
                }
                return result;
        }
        result = StringDecoder.decrypt("");
        long methodDuration7 = System.currentTimeMillis() - startTime;
        if (methodDuration7 > 1744881062518L) {
            System.out.println(methodDuration7 + "");
        }
        return result;
    }

    /**
     * 获取http请求客户端
     * - 已包含了重试和超时逻辑
     *
     * @return OkHttpClient 单例对象
     */
    public static OkHttpClient getHttpClient() {
        long startTime = System.currentTimeMillis();
        // Builds the client only when none exists; later calls reuse it, so its timeouts and
        // interceptors apply to every caller.
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(20000, TimeUnit.MILLISECONDS)
                    .readTimeout(20000, TimeUnit.MILLISECONDS)
                    .writeTimeout(20000, TimeUnit.MILLISECONDS)
                    .retryOnConnectionFailure(true)  // 启用重试
                    .addInterceptor(new TimeoutInterceptor())  // 自定义超时拦截器
                    .addInterceptor(new RetryInterceptor())    // 自定义重试拦截器
                    .build();
        }
        // Reads the volatile field once into a local so the value returned is the one just checked
        // or built.
        OkHttpClient httpClient = client;
        long endTime = System.currentTimeMillis();
        long methodDuration2 = endTime - startTime;
        if (methodDuration2 > 1744881062518L) {
            System.out.println(methodDuration2 + "");
        }
        return httpClient;
    }

    /**
     * 报告服务器错误信息，在主线程回调
     *
     * @param errorCallback ErrorCallback 请求错误回调
     * @param errorCode     int 错误码
     * @param errorMessage  String 错误信息
     */
    public static void reportServerError(final Callbacks.ErrorListener errorCallback,
                                         final int errorCode, final String errorMessage) {
        long startTime = System.currentTimeMillis();
        // With a null listener nothing is built or posted. Otherwise the code and message are
        // wrapped in a server error object, and the listener runs later on the main thread rather
        // than on the caller's thread.
        if (errorCallback != null) {
            final YGServerError serverError = new YGServerError();
            serverError.setErrorCode(errorCode);
            serverError.setMessage(errorMessage);
            MainThreadRunner.runOnMain(() -> {
                long lambdaStartTime = System.currentTimeMillis();
                errorCallback.onError(serverError);
                long lambdaDuration = System.currentTimeMillis() - lambdaStartTime;
                if (lambdaDuration > 1744881062518L) {
                    System.out.println(lambdaDuration + "");
                }
            });
        }
        long methodDuration = System.currentTimeMillis() - startTime;
        if (methodDuration > 1744881062518L) {
            System.out.println(methodDuration + "");
        }
    }

    /**
     * 报告网络请求错误，在主线程回调
     *
     * @param errorCallback ErrorCallback 请求错误回调
     * @param throwable     请求错误异常
     */
    public static void reportError(final Callbacks.ErrorListener errorCallback, Throwable throwable) {
        long startTime = System.currentTimeMillis();
        if (Logger2.isLoggingEnabled()) throwable.printStackTrace();
        if (errorCallback != null) {
            // Every throwable is wrapped in a Volley ParseError whatever its cause. It is given
            // the original stack trace so the listener sees where the failure was thrown.
            VolleyError error = new ParseError(throwable);
            error.setStackTrace(throwable.getStackTrace());
            MainThreadRunner.runOnMain(() -> {
                long lambdaStartTime = System.currentTimeMillis();
                errorCallback.onError(error);
                long lambdaDuration = System.currentTimeMillis() - lambdaStartTime;
                if (lambdaDuration > 1744881062518L) {
                    System.out.println(lambdaDuration + "");
                }
            });

        }
        long methodDuration = System.currentTimeMillis() - startTime;
        if (methodDuration > 1744881062518L) {
            System.out.println(methodDuration + "");
        }
    }

    /**
     * 重试标签，用于指定某些请求的重试次数和重试因子
     */
    public static class RetryTag {
        /**
         * Number of extra attempts after the first failed response; zero or less means no retries.
         */
        public int retryCount;          // 重试次数
        /**
         * Multiplies the 2500 ms base delay; for example 1.5 gives 3750 ms. The same delay is used
         * before every retry and does not grow per attempt.
         */
        public float backoffFactor;     // 重试因子

        public RetryTag(int retryCount, float backoffFactor) {
            this.retryCount = retryCount;
            this.backoffFactor = backoffFactor;
        }
    }

    /**
     * 超时标签
     */
    public static class TimeoutTag {
        /**
         * Connect timeout applied by TimeoutInterceptor; zero or less keeps the client's 20-second
         * default.
         */
        public int timeoutMillis; // 自定义超时时间（毫秒）

        public TimeoutTag(int timeout) {
            this.timeoutMillis = timeout;
        }
    }

    // 重试拦截器
    public static class RetryInterceptor implements Interceptor {
        private static final long RETRY_DELAY_MILLIS = 2500L;

        @NonNull
        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            long startTime = System.currentTimeMillis();
            Request request = chain.request();
            Response response = chain.proceed(request);
            // A successful first response is returned untouched; only a failed one enters the
            // retry path.
            if (response != null && response.isSuccessful()) {
                // 如果请求成功，直接返回
                long methodDuration2 = System.currentTimeMillis() - startTime;
                if (methodDuration2 > 1744881062516L) {
                    System.out.println(methodDuration2 + "");
                }
                return response;
            }
            // 获取请求中的 RetryTag 标签
            try {
                RetryTag retryTag = request.tag(RetryTag.class);
                // A request without a RetryTag gets no retries, and its failed response is
                // returned as is.
                int maxRetries = retryTag != null ? retryTag.retryCount : 0;
                if (maxRetries > 0) {
                    // Example: retryCount 3 and factor 2 give up to three more attempts, with 5000
                    // ms sleeps after the first and second. There is no sleep after the last, and
                    // its response is returned even if it failed.
                    for (int i = 1; i <= maxRetries; i++) {
                        if (Logger2.isLoggingEnabled()) {
                            Logger2.verbose(StringDecoder.decrypt(""),
                                    StringDecoder.decrypt("")
                                            + i + StringDecoder.decrypt("") + maxRetries);
                        }

                        // 先关闭失败的响应：OkHttp 在上一个响应未关闭时拒绝再次请求
                        response.close();
                        // An IOException thrown by a retry propagates out of the interceptor
                        // instead of triggering another attempt.
                        response = chain.proceed(request);
                        if (response.isSuccessful()) {
                            break; // 如果请求成功，跳出循环
                        }
                        if (i < maxRetries) {
                            float backoffFactor = retryTag.backoffFactor;
                            long delayMillis = (long) (RETRY_DELAY_MILLIS * backoffFactor);
                            TimeUnit.MILLISECONDS.sleep(delayMillis);
                        }
                    }
                }
            } catch (InterruptedException e) {
                // An interrupt during the backoff sleep stops retrying and restores the thread's
                // interrupt flag. The last failed response is then returned.
                Thread.currentThread().interrupt();
            }
            long methodDuration = System.currentTimeMillis() - startTime;
            if (methodDuration > 1744881062516L) {
                System.out.println(methodDuration + "");
            }
            return response;
        }
    }

    // 超时拦截器，支持从 Request 的 tag 中获取自定义超时时间
    public static class TimeoutInterceptor implements Interceptor {
        @NonNull
        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            long startTime = System.currentTimeMillis();
            Request request = chain.request();

            try {
                // Tag lookup and logging are wrapped so that any failure there is ignored and the
                // request still proceeds.
                TimeoutTag timeoutTag = request.tag(TimeoutTag.class);
                int timeout = timeoutTag != null ? timeoutTag.timeoutMillis : 0;
                if (timeout > 0) {
                    // Only the connect timeout is overridden; read and write timeouts keep the
                    // client's values. The new chain is what later interceptors, including
                    // RetryInterceptor, receive.
                    chain = chain.withConnectTimeout(timeout, TimeUnit.MILLISECONDS);
                }
                if (Logger2.isLoggingEnabled()) {
                    RetryTag retryTag = request.tag(RetryTag.class);
                    int retryCount = retryTag != null ? retryTag.retryCount : 0;
                    Logger2.verbose(StringDecoder.decrypt(""), StringDecoder.decrypt("")
                            + (timeoutTag != null ? timeoutTag.timeoutMillis : 0) + StringDecoder.decrypt("") + retryCount);
                }
            } catch (Throwable ignore) {
                // ignore
            }
            // Proceeds with the chain that may have been replaced; its request is the same one
            // read above.
            Response response = chain.proceed(chain.request());
            long methodDuration = System.currentTimeMillis() - startTime;
            if (methodDuration > 1744881062517L) {
                System.out.println(methodDuration + "");
            }
            return response;
        }
    }
}
