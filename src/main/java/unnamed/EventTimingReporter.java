/*
 * Receives tracked events through the EventHandlerBase hook and uses none of the context, name or
 * parameters; the method only times its own empty body.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public class EventTimingReporter extends EventHandlerBase {

    @Override
    public void onTrackEvent(Context context, String eventName, JSONObject eventParams) {
        long startTime = System.currentTimeMillis();

        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881077029L) {
            System.out.println(cost + "ms)");
        }
    }
}
