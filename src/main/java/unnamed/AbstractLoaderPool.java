/*
 * Keeps a size-limited set of AdLoader objects for an AdChannel behind a read-write lock. tryAdd
 * admits a loader only while fewer than maxSize are held, queues its onAddToPool through
 * ThreadUtils2.runOnMain and logs either outcome via logLoader; removeLoader takes a loader out by
 * equality or, failing that, by matching source key and position id.
 */
package unnamed;

import android.text.TextUtils;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class AbstractLoaderPool implements AdChannel {
    public String tag;
    /**
     * Starts at 0, so tryAdd refuses every loader until setMaxSize sets a positive limit: with
     * maxSize 0 the count 0 already satisfies count >= maxSize.
     */
    public int maxSize;
    public Set<AdLoader> loaders = new HashSet<>();
    /**
     * The write lock guards changes to loaders; getSize reads under the read lock, while
     * getLoaderCount reads without it.
     */
    public final ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * Fallback removal for a loader that is not in the set by equals: drops the first element
     * found with equal source key and position id, then stops, so at most one entry goes. Called
     * from removeLoader with the write lock held.
     */
    private void removeEquivalent(AdLoader loader) {
        long start = System.currentTimeMillis();
        Iterator<AdLoader> iterator = loaders.iterator();
        while (iterator.hasNext()) {
            AdLoader e = iterator.next();
            if (e.getSourceKey().equals(loader.getSourceKey()) && e.getPositionId().equals(loader.getPositionId())) {
                iterator.remove();
                break;
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076041L) System.out.println(elapsed + "");
    }

    @Override
    public int getSize() {
        long start = System.currentTimeMillis();
        lock.readLock().lock();
        try {
            return loaders.size();
        } finally {
            lock.readLock().unlock();
            long elapsed3 = System.currentTimeMillis() - start;
            if (elapsed3 > 1744881076041L) System.out.println(elapsed3 + "");
        }
    }

    public void logLoader(AdLoader loader, String message) {
        long start = System.currentTimeMillis();
        // The tag is fixed by the first loader logged; later loaders with other suffixes reuse it
        // for as long as tag stays non-empty.
        if (TextUtils.isEmpty(tag)) {
            tag = StringCrypto.decrypt("") + loader.getTagSuffix();
        }
        Logger3.debugChunked(tag, message);
        long elapsed2 = System.currentTimeMillis() - start;
        if (elapsed2 > 1744881076042L) System.out.println(elapsed2 + "");
    }

    public int getLoaderCount() {
        long start = System.currentTimeMillis();
        int r = loaders.size();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076041L) System.out.println(elapsed + "");
        return r;
    }


    @Override
    public void setMaxSize(int maxSize) {
        long start = System.currentTimeMillis();
        this.maxSize = maxSize;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076041L) System.out.println(elapsed + "");
    }

    /**
     * Example: with maxSize 3 and 3 loaders held it logs a refusal and returns false; with 2 held
     * it queues onAddToPool, adds the loader and logs the count 2 seen before the add.
     */
    @Override
    public boolean tryAdd(AdLoader loader) {
        long start = System.currentTimeMillis();
        int loaderCount = getLoaderCount();
        if (loaderCount >= maxSize) {
            logLoader(loader, StringCrypto.decrypt("") + getChannelName() + StringCrypto.decrypt("") + loaderCount + StringCrypto.decrypt("") + maxSize + StringCrypto.decrypt("") + loader.getPositionId() + StringCrypto.decrypt(""));
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1744881076041L) System.out.println(elapsed + "");
            return false;
        }
        ThreadUtils2.runOnMain(loader::onAddToPool);
        lock.writeLock().lock();
        try {
            loaders.add(loader);
        } catch (Throwable e) {
            lock.writeLock().unlock();
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1744881076041L) System.out.println(elapsed + "");
            throw e;
        }
        lock.writeLock().unlock();
        logLoader(loader, StringCrypto.decrypt("") + getChannelName() + StringCrypto.decrypt("") + loaderCount + StringCrypto.decrypt("") + maxSize + StringCrypto.decrypt("") + loader.getPositionId() + StringCrypto.decrypt(""));
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076041L) System.out.println(elapsed + "");
        return true;
    }

    @Override
    public void removeLoader(AdLoader loader, boolean currentThread) {
        long start = System.currentTimeMillis();
        lock.writeLock().lock();
        try {
            // Set removal goes by equals and hashCode first; only if nothing matched does
            // removeEquivalent look for an entry with the same keys.
            if (!loaders.remove(loader)) {
                removeEquivalent(loader);
            }
        } finally {
            lock.writeLock().unlock();
            long elapsed2 = System.currentTimeMillis() - start;
            if (elapsed2 > 1744881076041L) System.out.println(elapsed2 + "");
        }
    }
}
