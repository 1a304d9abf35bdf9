package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's feature switches by label (AdConfigRequester asks isSwitchOn before a request), kept in a
 * preferences file of their own that init opens; a switch never set is off.
 */
public final class SwitchManager {

    private static final SwitchManager INSTANCE = new SwitchManager();
    private static final String PREFS = "sdk_switches";

    private volatile SharedPreferences prefs;

    private SwitchManager() {
    }

    public static SwitchManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isSwitchOn(String label) {
        SharedPreferences p = prefs;
        return p != null && label != null && p.getBoolean(label, false);
    }
}
