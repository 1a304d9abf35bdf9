package unnamed;

import com.tencent.mmkv.MMKV;

/**
 * Counts the user's operations that the app reports (AppCore.flushQueue: one each); the ad config and
 * load requests send the count (getCount).
 */
public final class OperationCounter {

    private static final OperationCounter INSTANCE = new OperationCounter();
    private static final String KEY_COUNT = "operation_count";

    private OperationCounter() {
    }

    public static OperationCounter getInstance() {
        return INSTANCE;
    }

    public synchronized void flush() {
        MMKV store = CacheStore.getMmkv();
        store.encode(KEY_COUNT, store.getLong(KEY_COUNT, 0L) + 1);
    }

    public long getCount() {
        return CacheStore.getMmkv().getLong(KEY_COUNT, 0L);
    }
}
