package unnamed;

import com.tencent.mmkv.MMKV;

/**
 * Counts the SDK's sessions: flush (after each start's work, AppCore.logAppInfo) adds this session
 * to the count kept in the SDK's store.
 */
public final class SessionStats {

    private static final String KEY_SESSIONS = "session_count";

    private SessionStats() {
    }

    public static void flush() {
        MMKV store = CacheStore.getMmkv();
        store.encode(KEY_SESSIONS, store.getInt(KEY_SESSIONS, 0) + 1);
    }
}
