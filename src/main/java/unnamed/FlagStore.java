package unnamed;

import com.blankj.utilcode.util.SPUtils;

/**
 * Persisted flags of the activity lifecycle tracker (kept like FlagStore2's flag).
 */
public class FlagStore {
    private static final String startPendingKey = StringCrypto.decrypt("");

    public boolean isStartPending() {
        return SPUtils.getInstance().getBoolean(startPendingKey, false);
    }

    public void setStartPending(boolean pending) {
        SPUtils.getInstance().put(startPendingKey, pending);
    }
}
