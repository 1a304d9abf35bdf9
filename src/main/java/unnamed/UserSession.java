/*
 * A mutable holder of session and config fields that other code reads and writes directly, with
 * isEnabled as its only logic. isEnabled returns cachedEnabled whenever it is non-null and
 * otherwise falls back to enabled, which starts out true.
 */
package unnamed;

import java.util.List;

public class UserSession {

    public int retryCount;

    public int maxRetries;

    public boolean debugMode;

    public Snapshot session;

    public boolean enabled = true;

    public boolean loaded;

    /**
     * Boxed so that null can mean unset; once it is non-null, it overrides enabled in isEnabled.
     */
    public Boolean cachedEnabled;

    public String token;

    /**
     * This starts at 1 rather than 0.
     */
    public int version = 1;

    public long startTime;

    public boolean isEnabled() {
        long _st = System.currentTimeMillis();
        long _et;
        // For example, cachedEnabled FALSE with enabled true makes the method return false.
        if (cachedEnabled != null) {
            final boolean tmp = cachedEnabled;
            _et = System.currentTimeMillis() - _st;
            if (_et > 1744881076170L)
                System.out.println(_et + "ms)");
            return tmp;
        }
        final boolean tmp = enabled;
        _et = System.currentTimeMillis() - _st;
        if (_et > 1744881076170L)
            System.out.println(_et + "ms)");
        return tmp;
    }

    /**
     * 结果码定义
     */
    public interface ResultCodes {
        /** 失败 */
        int STATUS_FAILED = -1;
        /** 取消 */
        int STATUS_CANCELLED = -2;
        /** 成功 */
        int STATUS_OK = 200;
        /** 超出限制 */
        int LIMIT_ERROR = 500;
    }

    /** Result code of the request that brought this config (ResultCodes). */
    public int code;

    public int userType;

    public boolean loggedIn;

    /** The account the config was synced for (its token), empty before a sync. */
    public String getId() {
        return token;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public String userName;

    public List<String> tags;
}
