package unnamed;

import android.content.Context;

import com.talratra.guang.statistics.cache.StatCacheManager;

import org.json.JSONObject;

/**
 * EventTracker's event store: events go into the statistics cache (uploaded there in batches); a URL event is
 * opened with a GET.
 */
public class StatEventReporter {
    private final Context context;

    public StatEventReporter(Context context) {
        this.context = context.getApplicationContext();
    }

    public void sendEvent(String eventName, JSONObject data) {
        StatCacheManager.getInstance(context).cache(eventName, data == null ? new JSONObject() : data);
    }

    public void postEvent(String url) {
        RequestFactory.create(context)
                .url(url)
                .onError(error -> Logger3.errorThrowable(null, error))
                .build()
                .execute();
    }
}
