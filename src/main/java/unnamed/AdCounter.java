/*
 * Counts loaded ads whose loader is in one of two states, keeping the running total both in memory
 * and in an MMKV store. Each counted load raises the total under a write lock and logs the ad id
 * and the new total. It then reports the total as a string to the given callback and writes it
 * back to the store.
 */
package unnamed;

import com.tencent.mmkv.MMKV;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AdCounter implements AdHandler {

    private static final String LOG_TAG = StringCrypto.decrypt("");
    private static final String KEY_LABEL = StringCrypto.decrypt("");
    private static final String COUNTER_KEY = StringCrypto.decrypt("");

    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final MMKV store = MmkvProvider.getStore(StringCrypto.decrypt(""));
    /**
     * Read once per instance from the store, defaulting to 0 when nothing was saved.
     */
    private int count = store.getInt(StringCrypto.decrypt(""), 0);

    @Override
    public void onLoaded(AdLoader loader, AdRevenueCallback callback) {
        long startTime = System.currentTimeMillis();
        if (loader == null) {
            long elapsed = System.currentTimeMillis() - startTime;
			if (elapsed > 1744881076109L) { System.out.println(elapsed + ""); }
            return;
        }
        int state = loader.getState();
        // only loaders in state 6 or 4 are counted
        if (state == 6 || state == 4) {
            lock.writeLock().lock();
            try {
                count = count + 1;
                String adId = loader.getAdId();
                Logger3.debugChunked(LOG_TAG, StringCrypto.decrypt("") + adId);
                Logger3.debugChunked(LOG_TAG,
                        StringCrypto.decrypt("") + count);
                // Runs before the store write, so if report throws, the in-memory total has
                // already risen but the stored one has not. The catch then releases the lock and
                // rethrows.
                callback.report(String.valueOf(count));
                store.encode(COUNTER_KEY, count);
            } catch (Throwable e) {
                lock.writeLock().unlock();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1744881076109L) { System.out.println(elapsed + ""); }
                throw e;
            }
            lock.writeLock().unlock();
        }
        long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1744881076109L) { System.out.println(elapsed + ""); }
	}

    @Override
    public int getPriority() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1744881076109L) { System.out.println(elapsed + ""); }
		return 5;
    }

    @Override
    public void bindResultSink(AdRevenueCallback callback) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1744881076109L) { System.out.println(elapsed + ""); }
	}
}
