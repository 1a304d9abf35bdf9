/*
 * Sends statistic events through the request builder inherited from AdRequestBase. reportEvent
 * wraps the given events in a one-field JSON body, targets a URL from buildUrl, sets retryTimes to
 * 1 and executes the request, passing the outcome to the caller's listeners. cacheEvent instead
 * hands an event to StatCacheManager under the caller's tag.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.statistics.cache.StatCacheManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报事件
 */
public class StatEventReporter2 extends AdRequestBase {

    private final String tag = StringCrypto.decrypt("");

    public StatEventReporter2(Context context) {
        super(context);
    }

    @Override
    public String getEventType() {
        return StringCrypto.decrypt("");
    }

    /**
     * 缓存事件
     */
    public void cacheEvent(String tag, JSONObject event) {
        StatCacheManager.getInstance(context).cache(tag, event);
    }

    /**
     * 上报事件
     */
    public void reportEvent(JSONObject events, Callbacks.SuccessListener<JSONObject> onSuccess, Callbacks.ErrorListener onError) {
        //拿到上报URL
        String reportCrashUrl = buildUrl(StringCrypto.decrypt(""));
        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put(StringCrypto.decrypt(""), events);
            ApiRequest request = (ApiRequest) newRequestBuilder()
                    .url(reportCrashUrl)
                    .json(jsonBody)
                    .successListener(onSuccess)
                    .errorListener(onError)
                    .retryTimes(1)
                    .build();
            //立即执行上报
            request.execute();
        } catch (JSONException e) {
            // A JSONException while building the body is logged under this class's tag, the
            // request is never executed, and neither listener is called.
            Logger3.errorThrowable(tag, e);
            e.printStackTrace();
        }
    }
}
