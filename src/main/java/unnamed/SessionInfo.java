package unnamed;

import com.blankj.utilcode.util.SPUtils;

/**
 * The stored session id: ActivityLifecycleTracker stores one formatted from the date when a session starts,
 * AnalyticsReporter compares it with today's date.
 */
public class SessionInfo {
    private static final String sessionIdKey = StringCrypto.decrypt("");

    private static SPUtils store() {
        return SPUtils.getInstance(SessionInfo.class.getSimpleName());
    }

    public String getSessionId() {
        return store().getString(sessionIdKey, null);
    }

    public void setSessionId(String sessionId) {
        store().put(sessionIdKey, sessionId);
    }
}
