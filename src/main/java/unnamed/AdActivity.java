package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * The event handler that AdProviderHolder holds (the class AnalyticsConfig names, else EventTimingReporter):
 * events reported to it go to {@link #onTrackEvent}.
 */
public abstract class AdActivity {
    public void report(Context context, String eventName, JSONObject eventParams) {
        onTrackEvent(context, eventName, eventParams);
    }

    public abstract void onTrackEvent(Context context, String eventName, JSONObject eventParams);
}
