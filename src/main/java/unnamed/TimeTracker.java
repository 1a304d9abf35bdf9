package unnamed;

import com.blankj.utilcode.util.SPUtils;

/**
 * When an activity of the app was last paused, and how long the app may stay away before a new start counts as a
 * new session (ActivityLifecycleTracker).
 */
public class TimeTracker {
    private static final long timeoutMillis = 30 * 1000L;
    private static final String lastActiveTimeKey = StringCrypto.decrypt("");

    private static SPUtils store() {
        return SPUtils.getInstance(TimeTracker.class.getSimpleName());
    }

    public long getLastActiveTime() {
        return store().getLong(lastActiveTimeKey, 0L);
    }

    public void setLastActiveTime(long time) {
        store().put(lastActiveTimeKey, time);
    }

    public long getTimeout() {
        return timeoutMillis;
    }
}
