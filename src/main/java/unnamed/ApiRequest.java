/*
 * Builds and sends JSON API calls through OkHttp, using settings gathered by a fluent builder. The
 * builder records flags and a success listener, and the constructor copies them into final fields.
 * execute moves the work off the main thread before send runs. send chooses the body and headers
 * from those flags, attaches timeout and retry tags read from the retry policy, and enqueues the
 * call; outcomes reach the caller through logging wrappers made by buildCallbacks. Parsing is left
 * to parseResponse, which does nothing here, so subclasses override it to deliver results.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.convert.Convert;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import unnamed.Callbacks.ErrorListener;
import unnamed.Callbacks.SuccessListener;

/**
 * Request for JSON APIs sent through OkHttp. Subclasses handle the response in {@link #parseResponse}.
 *
 * @param <T> type of parsed result.
 */
public class ApiRequest<T> extends BaseRequest<ApiRequest<T>, T> {

	/**
	 * When set, a body outside the postBody case is the params JSON text as is; otherwise send
	 * passes that text through Convert.encode first.
	 */
	public final boolean rawBody;

	/**
	 * When set, send leaves out the header that carries the getUrl(false) value; the two fixed
	 * headers are still sent.
	 */
	public final boolean skipHeaders;

	/**
	 * When set, send uses the params field directly instead of getParams(), and sends its JSON
	 * text with no encoding or compression.
	 */
	public final boolean postBody;

	/**
	 * When set, the body bytes are gzip-compressed (outside the postBody case) and an extra header
	 * is added.
	 */
	public final boolean gzipBody;

	/**
	 * Copied from the builder's withCallback value; null if withCallback was never called.
	 */
	public final SuccessListener<T> callback;

	/**
	 * Copies each builder flag through the static getters, so the builder must be fully configured
	 * before construction; later builder changes do not reach this request.
	 */
	public ApiRequest(ApiRequestBuilder<T, ?> builder) {
		super(builder);

		rawBody = ApiRequestBuilder.isRawBody(builder);
		skipHeaders = ApiRequestBuilder.isSkipHeaders(builder);
		postBody = ApiRequestBuilder.isPostBody(builder);
		gzipBody = ApiRequestBuilder.isGzip(builder);
		callback = ApiRequestBuilder.getCallback(builder);
	}

	/**
	 * InstBuilder is the concrete builder's own type, so each with* method can return it through
	 * an unchecked cast and calls chain without losing subclass methods. All flags start false.
	 */
	public abstract static class ApiRequestBuilder<T, InstBuilder extends ApiRequestBuilder<T, InstBuilder>>
			extends BaseRequest.BuilderWithCallback<ApiRequest<T>, T> {
		private SuccessListener<T> successListener;
		private boolean gzip = false;
		private boolean rawBody = false;
		private boolean skipHeaders = false;
		private boolean postBody = false;

		public ApiRequestBuilder(Context context, RequestQueue queue) {
			super(context, queue);
		}

		/**
		 * Each with* call only sets a flag, so the order of calls does not matter and repeating
		 * one has no further effect.
		 */
		public InstBuilder withGzip() {
			long __StartTime = System.currentTimeMillis();
			gzip = true;
			long __UsedTime = System.currentTimeMillis() - __StartTime;
			if (__UsedTime > 1744881062514L) {
				System.out.println(__UsedTime + "");
			}
			return (InstBuilder) this;
		}

		public InstBuilder withRawBody() {
			long __StartTime = System.currentTimeMillis();
			rawBody = true;
			long __UsedTime = System.currentTimeMillis() - __StartTime;
			if (__UsedTime > 1744881062514L) {
				System.out.println(__UsedTime + "");
			}
			return (InstBuilder) this;
		}

		public InstBuilder withSkipHeaders() {
			long __StartTime = System.currentTimeMillis();
			skipHeaders = true;
			long __UsedTime = System.currentTimeMillis() - __StartTime;
			if (__UsedTime > 1744881062514L) {
				System.out.println(__UsedTime + "");
			}
			return (InstBuilder) this;
		}

		public InstBuilder withPostBody() {
			long __StartTime = System.currentTimeMillis();
			postBody = true;
			long __UsedTime = System.currentTimeMillis() - __StartTime;
			if (__UsedTime > 1744881062514L) {
				System.out.println(__UsedTime + "");
			}
			return (InstBuilder) this;
		}

		/**
		 * Fills in an empty JSONObject when no params were given, so later params.toString() calls
		 * yield "{}" rather than failing on null. It then rejects a builder whose inherited
		 * callback field is null by throwing IllegalArgumentException.
		 */
		public void validate() {
			long __StartTime = System.currentTimeMillis();
			if (params == null) {
				params = new JSONObject();
			}
			if (callback == null) {
				IllegalArgumentException exception = new IllegalArgumentException(
						StringCodec.decode(""));
				long __UsedTime = System.currentTimeMillis() - __StartTime;
				if (__UsedTime > 1744881062514L) {
					System.out.println(__UsedTime + "");
				}
				throw exception;
			}
			long __UsedTime = System.currentTimeMillis() - __StartTime;
			if (__UsedTime > 1744881062514L) {
				System.out.println(__UsedTime + "");
			}
		}

		/**
		 * These static getters read the private builder fields for the ApiRequest constructor;
		 * they take a raw builder type, so the result of getCallback is unchecked.
		 */
		public static boolean isGzip(ApiRequestBuilder builder) {
			long __StartTime = System.currentTimeMillis();
			boolean value = builder.gzip;
			long __UsedTime = System.currentTimeMillis() - __StartTime;
			if (__UsedTime > 1744881062514L) {
				System.out.println(__UsedTime + "");
			}
			return value;
		}

		public static boolean isRawBody(ApiRequestBuilder builder) {
			long __StartTime = System.currentTimeMillis();
			boolean value = builder.rawBody;
			long __UsedTime = System.currentTimeMillis() - __StartTime;
			if (__UsedTime > 1744881062514L) {
				System.out.println(__UsedTime + "");
			}
			return value;
		}

		public static boolean isSkipHeaders(ApiRequestBuilder builder) {
			long __StartTime = System.currentTimeMillis();
			boolean value = builder.skipHeaders;
			long __UsedTime = System.currentTimeMillis() - __StartTime;
			if (__UsedTime > 1744881062514L) {
				System.out.println(__UsedTime + "");
			}
			return value;
		}

		public static boolean isPostBody(ApiRequestBuilder builder) {
			long __StartTime = System.currentTimeMillis();
			boolean value = builder.postBody;
			long __UsedTime = System.currentTimeMillis() - __StartTime;
			if (__UsedTime > 1744881062514L) {
				System.out.println(__UsedTime + "");
			}
			return value;
		}

		public static Callbacks.SuccessListener getCallback(ApiRequestBuilder builder) {
			long __StartTime = System.currentTimeMillis();
			SuccessListener listener = builder.successListener;
			long __UsedTime = System.currentTimeMillis() - __StartTime;
			if (__UsedTime > 1744881062514L) {
				System.out.println(__UsedTime + "");
			}
			return listener;
		}

		public InstBuilder withCallback(SuccessListener<T> callback) {
			long __StartTime = System.currentTimeMillis();
			this.successListener = callback;
			long __UsedTime = System.currentTimeMillis() - __StartTime;
			if (__UsedTime > 1744881062514L) {
				System.out.println(__UsedTime + "");
			}
			return (InstBuilder) this;
		}
	}

	/**
	 * Returns the request's own errorListener field, not the logging wrapper from buildCallbacks;
	 * onResponse reaches it through ApiRequest.this because the local errorListener in send
	 * shadows the field name.
	 */
	public static ErrorListener getErrorListener(ApiRequest ApiRequest) {
		long __StartTime = System.currentTimeMillis();
		ErrorListener listener = ApiRequest.errorListener;
		long __UsedTime = System.currentTimeMillis() - __StartTime;
		if (__UsedTime > 1744881062515L) {
			System.out.println(__UsedTime + "");
		}
		return listener;
	}

	@Override
	public void execute() {
		long __StartTime = System.currentTimeMillis();
		// A thread without a Looper is never the main thread, so the null check sends at once.
		// Only a call made on the main looper's thread is handed to WorkerExecutor, matching the
		// WorkerThread annotation on send.
		if (Looper.myLooper() == null || Looper.myLooper() != Looper.getMainLooper()) {
			send(); // Send it directly if in background thread.
		} else { // But if in UI thread, schedule it into background thread.
			WorkerExecutor.runInBackground(this::send);
		}
		long __UsedTime = System.currentTimeMillis() - __StartTime;
		if (__UsedTime > 1744881062515L) {
			System.out.println(__UsedTime + "");
		}
	}

	/**
	 * Called from onResponse on an OkHttp callback thread for every response that has a body,
	 * whatever its status code. This version reads nothing and calls neither listener, so a
	 * request of this exact class never reports success; any Throwable a subclass throws is routed
	 * to the request's errorListener.
	 */
	public void parseResponse(@NonNull ResponseBody body, JSONObject requestParams,
			SuccessListener<T> successListener, ErrorListener errorListener) throws Throwable {
		long __StartTime = System.currentTimeMillis();
		long __UsedTime = System.currentTimeMillis() - __StartTime;
		if (__UsedTime > 1744881062515L) {
			System.out.println(__UsedTime + "");
		}
	}

	@Override
	public Request<?> createRequest(String url, JSONObject params) {
		long __StartTime = System.currentTimeMillis();
		// Built from the request's own method, url field and getParams(), with a null response
		// listener and the errorListener field.
		JsonObjectRequest request = new JsonObjectRequest(method, this.url, getParams(), null, errorListener);
		long __UsedTime = System.currentTimeMillis() - __StartTime;
		if (__UsedTime > 1744881062515L) {
			System.out.println(__UsedTime + "");
		}
		return request;
	}

	private void logSuccess(long startTime, String apiKey, String targetUrl, Object result) {
		long __StartTime = System.currentTimeMillis();
		// Only the logging is gated; the listener call below runs whether or not logging is
		// enabled. The elapsed value is milliseconds since buildCallbacks took startTime: a start
		// of 10000 and a finish at 10250 logs 250.
		if (DebugLog.isLoggingEnabled()) {
			DebugLog.verbose(StringCodec.decode(""), StringCodec.decode(""));
			DebugLog.verbose(StringCodec.decode(""),
					StringCodec.decode("") + (SystemClock.elapsedRealtime() - startTime));
			DebugLog.verbose(StringCodec.decode(""),
					StringCodec.decode("") + method + StringCodec.decode("") + apiKey);
			DebugLog.verbose(StringCodec.decode(""), StringCodec.decode("") + url);
			DebugLog.verbose(StringCodec.decode(""),
					StringCodec.decode("") + (params != null ? params.toString() : ""));
			DebugLog.verbose(StringCodec.decode(""), StringCodec.decode("") + targetUrl);
			DebugLog.verbose(StringCodec.decode(""),
					StringCodec.decode("") + (result != null ? result.toString() : ""));
			DebugLog.verbose(StringCodec.decode(""), StringCodec.decode(""));
		}

		if (successListener != null) {
			// The cast is unchecked under erasure, so it cannot fail at this point.
			successListener.onSuccess((T) result);
		}
		long __UsedTime = System.currentTimeMillis() - __StartTime;
		if (__UsedTime > 1744881062515L) {
			System.out.println(__UsedTime + "");
		}
	}

	private void logError(long startTime, String apiKey, String targetUrl, VolleyError volleyError) {
		long __StartTime = System.currentTimeMillis();
		// Mirrors logSuccess but logs the error message; a null volleyError is logged as an empty
		// string yet still forwarded to the errorListener field.
		if (DebugLog.isLoggingEnabled()) {
			DebugLog.verbose(StringCodec.decode(""), StringCodec.decode(""));
			DebugLog.verbose(StringCodec.decode(""),
					StringCodec.decode("") + (SystemClock.elapsedRealtime() - startTime));
			DebugLog.verbose(StringCodec.decode(""),
					StringCodec.decode("") + method + StringCodec.decode("") + apiKey);
			DebugLog.verbose(StringCodec.decode(""), StringCodec.decode("") + url);
			DebugLog.verbose(StringCodec.decode(""),
					StringCodec.decode("") + (params != null ? params.toString() : ""));
			DebugLog.verbose(StringCodec.decode(""), StringCodec.decode("") + targetUrl);
			DebugLog.verbose(StringCodec.decode(""),
					StringCodec.decode("") + ((volleyError != null) ? volleyError.getMessage() : ""));
			DebugLog.verbose(StringCodec.decode(""), StringCodec.decode(""));
		}

		if (errorListener != null) {
			errorListener.onError(volleyError);
		}
		long __UsedTime = System.currentTimeMillis() - __StartTime;
		if (__UsedTime > 1744881062515L) {
			System.out.println(__UsedTime + "");
		}
	}

	public Pair<SuccessListener<T>, ErrorListener> buildCallbacks(String url, String apiKey) {
		long __StartTime = System.currentTimeMillis();
		// elapsedRealtime is monotonic, so durations logged by both wrappers are unaffected by
		// wall-clock changes; both lambdas capture this one start time.
		final long startTime = SystemClock.elapsedRealtime();

		SuccessListener onSuccess = (obj) -> logSuccess(startTime, apiKey, url, obj);
		ErrorListener onError = (error) -> logError(startTime, apiKey, url, error);

		if (DebugLog.isLoggingEnabled()) {
			DebugLog.verbose(StringCodec.decode(""), StringCodec.decode(""));
			DebugLog.verbose(StringCodec.decode(""), StringCodec.decode(""));
			DebugLog.verbose(StringCodec.decode(""),
					StringCodec.decode("") + method + StringCodec.decode("") + apiKey);
			DebugLog.verbose(StringCodec.decode(""), StringCodec.decode("") + this.url);

			// The logged body is the payload field when set, otherwise the params field; send
			// builds the OkHttp body from params only.
			if (payload != null) {
				DebugLog.verbose(StringCodec.decode(""), StringCodec.decode("") + payload.toString());
			} else {
				DebugLog.verbose(StringCodec.decode(""),
						StringCodec.decode("") + (params != null ? params.toString() : ""));
			}
			DebugLog.verbose(StringCodec.decode(""), StringCodec.decode("") + url);
			DebugLog.verbose(StringCodec.decode(""), StringCodec.decode(""));
		}
		// first is the success wrapper and second the error wrapper; send unpacks them in that
		// order.
		Pair pair = new Pair<>(onSuccess, onError);
		long __UsedTime = System.currentTimeMillis() - __StartTime;
		if (__UsedTime > 1744881062515L) {
			System.out.println(__UsedTime + "");
		}
		return pair;
	}

	@WorkerThread
	public void send() {
		long __StartTime = System.currentTimeMillis();
		try {
			// This getUrl(false) result is used only for logging and the url header; the OkHttp
			// request itself targets the url field.
			final String url = getUrl(false);
			// The resolved string is what OkHttp receives as the HTTP method name below, and it is
			// also logged next to method.
			String apiKey = NetHelper.resolveKey(method);
			Pair<SuccessListener<T>, ErrorListener> listeners = buildCallbacks(url, apiKey);
			final SuccessListener<T> successListener = listeners.first;
			final ErrorListener errorListener = listeners.second;

			JSONObject params;
			if (postBody) {
				params = this.params;
			} else {
				params = getParams();
			}

			okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder().url(this.url);
			// OkHttp rejects a null body for POST, PUT and PATCH and rejects any body for GET and
			// HEAD, so a body is built only for these three method codes.
			if (method == Request.Method.POST || method == Request.Method.PUT || method == Request.Method.PATCH) {
				MediaType mediaType = MediaType.parse(StringCodec.decode(""));
				RequestBody body;
				// Body precedence: postBody wins and sends params as plain JSON. Otherwise rawBody
				// chooses plain JSON over Convert.encode, and gzipBody then decides whether that
				// text is compressed as UTF-8 bytes.
				if (postBody) {
					body = RequestBody.create(mediaType, params.toString());
				} else {
					String jsonStr;
					if (rawBody) {
						jsonStr = params.toString();
					} else {
						jsonStr = Convert.encode(params.toString());
					}

					if (gzipBody) {
						final byte[] bodyBytes = jsonStr.getBytes(StandardCharsets.UTF_8);
						body = RequestBody.create(mediaType, FileUtils2.gzipBytes(bodyBytes));
					} else {
						body = RequestBody.create(mediaType, jsonStr);
					}
				}
				requestBuilder.method(apiKey, body);
			} else {
				requestBuilder.method(apiKey, null);
			}

			Headers.Builder headers = new Headers.Builder()
					.add(StringCodec.decode(""), StringCodec.decode(""))
					.add(StringCodec.decode(""), StringCodec.decode(""));

			if (!skipHeaders) {
				// addUnsafeNonAscii accepts non-ASCII characters in the value, which
				// Headers.Builder.add would reject with an exception, so a url containing such
				// characters does not abort the call.
				headers.addUnsafeNonAscii(StringCodec.decode(""), url);
			}

			if (gzipBody) {
				headers.add(StringCodec.decode(""), StringCodec.decode(""));
			}

			// Add retry/timeout policy to request as tag.
			if (retryPolicy != null) {
				// A timeout of zero or less adds no timeout tag.
				if (retryPolicy.getTimeoutMillis() > 0) { // Add timeout tag
					requestBuilder.tag(NetHelper.TimeoutTag.class,
							new NetHelper.TimeoutTag(retryPolicy.getTimeoutMillis()));
				}
				// Defaults to one retry. If the reflective read of the policy's field throws,
				// including a ClassCastException for a non-Integer value, the default stays. A
				// field holding null or a value of zero or less adds no RetryTag, while a field
				// holding 3 yields RetryTag(3, backoff factor).
				Integer maxRetries = 1;
				try {
					final ReflectUtils r = ReflectUtils.reflect(retryPolicy);
					ReflectUtils f = r.field(StringCodec.decode(""));
					maxRetries = (Integer) f.get();
				} catch (Throwable ignored) {
					// ignore reflection error
				}

				if (maxRetries != null && maxRetries > 0) {
					requestBuilder.tag(NetHelper.RetryTag.class,
							new NetHelper.RetryTag(maxRetries, retryPolicy.getBackoffFactor()));
				}
			}

			requestBuilder.headers(headers.build());
			// The params object the body was built from (the field or getParams()), handed to
			// parseResponse.
			final JSONObject requestParams = params;

			// enqueue returns at once; the callbacks run later on OkHttp's dispatcher threads, not
			// the caller's thread.
			NetHelper.getHttpClient().newCall(requestBuilder.build()).enqueue(new Callback() {
				@Override
				public void onFailure(@NonNull Call call, @NonNull IOException e) {
					long __StartTime = System.currentTimeMillis();
					// Network failures go through the logging error wrapper from buildCallbacks.
					NetHelper.reportError(errorListener, e);
					long __UsedTime = System.currentTimeMillis() - __StartTime;
					if (__UsedTime > 1744881062513L) {
						System.out.println(__UsedTime + "");
					}
				}

				@Override
				public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
					long __StartTime = System.currentTimeMillis();
					// A missing body is reported as a server error with code -1, and parseResponse
					// is not called.
					if (response.body() == null) {
						NetHelper.reportServerError(errorListener, -1, StringCodec.decode(""));
					} else {
						try {
							parseResponse(response.body(), requestParams, successListener, errorListener);
						} catch (Throwable e) {
							// A Throwable from parseResponse goes to the request's errorListener
							// field, skipping the logging wrapper.
							NetHelper.reportError(getErrorListener(ApiRequest.this), e);
						}
					}
					long __UsedTime = System.currentTimeMillis() - __StartTime;
					if (__UsedTime > 1744881062513L) {
						System.out.println(__UsedTime + "");
					}
				}
			});
		} catch (Throwable e) {
			// Errors thrown while building or enqueueing the call, such as from getUrl, resolveKey
			// or the body encoding, land here. The local wrappers are out of scope, so this
			// errorListener is the field.
			NetHelper.reportError(errorListener, e);
		}
		long __UsedTime = System.currentTimeMillis() - __StartTime;
		if (__UsedTime > 1744881062515L) {
			System.out.println(__UsedTime + "");
		}
	}
}
