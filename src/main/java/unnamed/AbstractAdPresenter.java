/*
 * Sends JSON requests for an ad position and collects event payloads through an EventReporter3
 * built around this object. The event calls submitEvent, flush and reset pass straight to that
 * reporter. A request made through buildRequest adds each successful JSON response to the reporter
 * as a payload. onResult posts the given JSON as parameters to the URL the subclass supplies in
 * getAdPosition, with one retry, and only logs the outcome. The reporter is the one piece of state
 * that all these methods share.
 */
package unnamed;

import android.content.Context;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public abstract class AbstractAdPresenter extends BaseApiClient implements JsonCallback, EventSink {
    /**
     * Created once per presenter and never replaced; every event method and the response callback
     * in buildRequest go through this one reporter.
     */
    private final EventReporter3 cache = new EventReporter3(this);

    public AbstractAdPresenter(Context context) {
        super(context);
    }

    /**
     * The tag is decoded again on each call rather than stored.
     */
    @Override
    public final String getTag() {
        long start = System.currentTimeMillis();
        String result;
        result = StringDecoder.decrypt("");

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881077016L) System.out.println(elapsed + "");
        return result;

    }

    /**
     * Static accessor that lets the anonymous callback in buildRequest reach the private reporter
     * of the enclosing presenter; it reads the field of whatever instance is passed, so a null
     * argument throws NullPointerException.
     */
    public static EventReporter3 getCache(AbstractAdPresenter abstractAdPresenter) {
        long start = System.currentTimeMillis();
        EventReporter3 result;
        result = abstractAdPresenter.cache;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881077016L) System.out.println(elapsed + "");
        return result;

    }

    @Override
    public void flush() {
        long start = System.currentTimeMillis();
        cache.flush();

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881077016L) System.out.println(elapsed + "");

    }

    /**
     * Returns a builder already set for gzip, skipped headers and a callback that hands each
     * successful JSON response to the reporter; callers add the URL, the parameters and any
     * further listeners before they build and execute it.
     */
    public final JsonRequest2.JsonRequestBuilder buildRequest() {
        long start = System.currentTimeMillis();

        JsonRequest2.JsonRequestBuilder builder = (JsonRequest2.JsonRequestBuilder) JsonRequest2.newBuilder(appContext).withGzip()
                .withSkipHeaders()
                .withCallback(new ConsentOuter.JsonSuccessCallback() {
                    public void handleResponse(JSONObject jsonObject) {
                        long start = System.currentTimeMillis();
                        getCache(AbstractAdPresenter.this).addPayload(jsonObject);

                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1744881077016L) System.out.println(elapsed + "");
                    }

                    @Override
                    public void onSuccess(Object o) {
                        long start = System.currentTimeMillis();
                        // The cast assumes the request layer delivers a JSONObject; any other type
                        // throws ClassCastException here.
                        handleResponse((JSONObject) o);

                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1744881077016L) System.out.println(elapsed + "");
                    }
                });

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881077016L) System.out.println(elapsed + "");
        return builder;
    }

    @Override
    public void reset() {
        long start = System.currentTimeMillis();
        cache.reset();

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881077016L) System.out.println(elapsed + "");
    }

    @Override
    public final void submitEvent(String str, JSONObject jSONObject) {
        long start = System.currentTimeMillis();
        cache.submitEvent(str, jSONObject);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881077016L) System.out.println(elapsed + "");

    }

    /**
     * Each call builds and fires a new request: the incoming JSON becomes the request parameters,
     * the URL comes from getAdPosition, and one retry is requested.
     */
    @Override
    public void onResult(JSONObject jSONObject) {
        long start = System.currentTimeMillis();
        buildRequest().url(getAdPosition())
                .setParams(jSONObject)
                .retries(1)
                .setSuccessListener(new ConsentOuter.JsonSuccessCallback() {
                    public void handleResponse(JSONObject jsonObject) {
                        long start = System.currentTimeMillis();
                        Logger2.debugChunked(StringDecoder.decrypt(""), StringDecoder.decrypt(""));

                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1744881077015L) System.out.println(elapsed + "");
                    }

                    @Override
                    public void onSuccess(Object o) {
                        long start = System.currentTimeMillis();
                        handleResponse((JSONObject) o);

                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1744881077015L) System.out.println(elapsed + "");
                    }
                })
                .setErrorListener(new ConsentOuter.ErrorCallback() {
                    @Override
                    public void onError(VolleyError volleyError) {
                        long start = System.currentTimeMillis();
                        Logger2.debugChunked(StringDecoder.decrypt(""), StringDecoder.decrypt("") + volleyError.getMessage());

                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1744881077015L) System.out.println(elapsed + "");
                    }
                })
                .buildRequest()
                .execute();

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881077016L) System.out.println(elapsed + "");
    }

    /**
     * Supplies the URL that onResult sends its request to, so implementations must return a usable
     * URL whenever onResult runs.
     */
    public abstract String getAdPosition();
}
