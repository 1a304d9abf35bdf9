package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the advertising id the app handed over (AppCore.setPendingToken) in a preferences file of its own.
 */
public final class EventStore {

    private static final String PREFS = "sdk_event_store";
    private static final String KEY_ADVERTISING_ID = "advertising_id";
    private static volatile EventStore instance;

    private final SharedPreferences prefs;

    private EventStore(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static EventStore getInstance(Context context) {
        if (instance == null) {
            synchronized (EventStore.class) {
                if (instance == null) {
                    instance = new EventStore(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void store(String advertisingId) {
        prefs.edit().putString(KEY_ADVERTISING_ID, advertisingId).apply();
    }
}
