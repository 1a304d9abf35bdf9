/*
 * Keeps a single shared cache of loaded ad loaders keyed by an AdInfo2 key, with a load time per
 * key, and limits how many loads run at once. loadAd and preloadAll go through loadAdInternal,
 * which skips keys that are fresh or already loading, queues requests beyond five active ones, and
 * otherwise starts an AdPositionManager. Its listener stores the loader on success, frees the
 * active slot, drains the wait queue through loadNextFromQueue, then calls refreshAllExpired. That
 * last step reloads expired entries, but only when nothing is active or queued. Callers read
 * entries with getValidLoader, take them with takeLoader, or drop them with removeLoader.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AdPreloadCache {

    private static final String LOG_TAG = StringCrypto.decrypt("");
    /**
     * Upper bound on entries in activeRequests; loadAdInternal queues requests once the set
     * reaches it, and loadNextFromQueue refills only below it.
     */
    private static final int MAX_LOADING = 5;

    private static volatile AdPreloadCache instance;

    /**
     * Successfully loaded loaders by key. Expired ones stay here until replaced or removed, so
     * callers must go through isExpired or getValidLoader.
     */
    private ConcurrentMap<String, AdLoader> loaders = new ConcurrentHashMap<>();
    /**
     * Wall-clock millis when each key's loader was stored. A key missing here counts as expired
     * even if a loader exists.
     */
    private ConcurrentMap<String, Long> loadTimes = new ConcurrentHashMap<>();
    /**
     * Requests currently loading. add, remove and iteration take the lock, but size() is read in
     * several places without it.
     */
    private volatile Set<AdInfo2> activeRequests = new HashSet<>();
    private Queue<AdInfo2> waitQueue = new LinkedBlockingQueue<>();
    private ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Static and shared. It serves both as the entry lifetime and as the minimum gap between
     * refreshAllExpired passes. The default is 45 minutes.
     */
    private static long cacheExpireMillis = TimeUnit.MINUTES.toMillis(45);
    /**
     * Starts at 0, so the first refreshAllExpired call always passes the interval check.
     */
    private volatile long lastRefreshTime;

    private AdPreloadCache() {}

    /**
     * Double-checked locking. The volatile field ensures a second thread never sees a partly built
     * instance.
     */
    public static AdPreloadCache getInstance() {

        long start = System.currentTimeMillis();
        try {
            if (instance == null) {
                synchronized (AdPreloadCache.class) {
                    if (instance == null) {
                        instance = new AdPreloadCache();
                    }
                }
            }
            return instance;
        } finally {
            long now = System.currentTimeMillis();
            if ((now - start) > 1744881075743L) {
                System.out.println((now - start) + "");
            }
        }
    }

    /**
     * Takes effect immediately for every existing entry, because expiry is computed at read time.
     * Zero or negative minutes makes every entry expired at once and removes the refresh throttle.
     */
    public void setCacheExpireMinutes(int minutes) {
        long start = System.currentTimeMillis();
        try {
            cacheExpireMillis = TimeUnit.MINUTES.toMillis(minutes);
        } finally {
            long now = System.currentTimeMillis();
            if ((now - start) > 1744881075743L) {
                System.out.println((now - start) + "");
            }
        }
    }

    /**
     * The comparison uses >=, so with 45 minutes an entry stored at t is already expired at
     * exactly t + 45 min.
     */
    private boolean isExpired(String key) {
        long start = System.currentTimeMillis();
        try {
            Long time = loadTimes.get(key);
            return time == null || System.currentTimeMillis() - time >= cacheExpireMillis;
        } finally {
            long now = System.currentTimeMillis();
            if ((now - start) > 1744881075743L) {
                System.out.println((now - start) + "");
            }
        }
    }

    /**
     * 加载广告（自动控制数量和排队）
     *
     * @param activity   必须为可用Activity
     * @param adInfo2     广告信息
     */
    public void loadAdInternal(Activity activity, AdInfo2 adInfo2, boolean shouldShow) {
        long start = System.currentTimeMillis();
        try {
            // Loading needs a live Activity; without one the request is dropped, not queued.
            if (activity == null || activity.getApplicationContext() == null) {
                Logger3.warn(null, StringCrypto.decrypt(""));
                return;
            }

            // A null adInfo2 throws NullPointerException here. All later checks compare by this
            // key, not by AdInfo2 identity.
            String key = adInfo2.getKey();
            // 已缓存且未过期，跳过
            if (loaders.get(key) != null && !isExpired(key)) {
                Logger3.verbose(LOG_TAG, StringCrypto.decrypt("") + key);
                return;
            }

            // 已在加载中，跳过
            if (isLoading(adInfo2)) {
                Logger3.verbose(LOG_TAG, StringCrypto.decrypt("") + key);
                return;
            }

            // 超过最大加载并发数，加入等待队列
            if (activeRequests.size() >= MAX_LOADING) {
                enqueueRequest(adInfo2);
                Logger3.verbose(LOG_TAG, StringCrypto.decrypt("") + key);
                return;
            }

            // 正式开始加载广告
            Logger3.verbose(LOG_TAG, StringCrypto.decrypt("") + key);

            AdConfig3 config = new AdConfig3();
            config.setEnabled(true);
            // loadAd always passes false here; only direct callers of loadAdInternal can pass
            // true.
            config.setDismissed(shouldShow);

            AdPositionManager positionManager = new AdPositionManager(activity, adInfo2, config);
            String finalKey = key;
            positionManager.setAdListener(new AdLoadListener2() {
                @Override
                public void onAdLoaded() {
                    long start = System.currentTimeMillis();
                    try {
                        AdLoader loader = positionManager.getLoader();
                        if (loader != null) {
                            // Nothing is cached when getLoader returns null, yet the slot is still
                            // freed below, so that key will be attempted again on its next
                            // request.
                            getLoaders(AdPreloadCache.this).put(finalKey, loader);
                            getLoadTimes(AdPreloadCache.this).put(finalKey, System.currentTimeMillis());
                            Logger3.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt("") + finalKey);
                        }
                        // The slot must be freed before loadNext, otherwise the queue drain would
                        // still see this request counted and might start one fewer load.
                        removeActive(AdPreloadCache.this, finalKey);
                        loadNext(AdPreloadCache.this);
                        // This runs after loadNext. If queued work was just started,
                        // refreshAllExpired sees a non-empty active set and returns without
                        // refreshing.
                        refreshAll(AdPreloadCache.this);
                    } finally {
                        long now = System.currentTimeMillis();
                        if ((now - start) > 1744881075743L) {
                            System.out.println((now - start) + "");
                        }
                    }

                }

                @Override
                public void onAdFailed(String error) {
                    long start = System.currentTimeMillis();
                    try {
                        // A failure caches nothing and keeps no old timestamp change, so an
                        // earlier expired loader for this key stays in the map.
                        removeActive(AdPreloadCache.this, finalKey);
                        loadNext(AdPreloadCache.this);
                        Logger3.error(StringCrypto.decrypt(""), StringCrypto.decrypt("") + finalKey);
                        refreshAll(AdPreloadCache.this);
                    } finally {
                        long now = System.currentTimeMillis();
                        if ((now - start) > 1744881075743L) {
                            System.out.println((now - start) + "");
                        }
                    }
                }
            });

            // The request is marked active after the listener is attached and before resetState
            // runs. If a callback removed the key before this add, the entry would stay and hold a
            // slot.
            addActive(adInfo2);
            positionManager.resetState();
        } finally {
            long now = System.currentTimeMillis();
            if ((now - start) > 1744881075743L) {
                System.out.println((now - start) + "");
            }
        }
    }


    /**
     * 获取可用的广告加载器（并发安全 + 自动过期失效）
     */
    public AdLoader getValidLoader(String key) {
        long start = System.currentTimeMillis();
        try {
            AdLoader loader = loaders.get(key);
            // An expired loader yields null here but is left in the map, so a later refresh can
            // still find and reload its key.
            return (loader != null && !isExpired(key)) ? loader : null;
        } finally {
            long now = System.currentTimeMillis();
            if ((now - start) > 1744881075744L) {
                System.out.println((now - start) + "");
            }
        }
    }


    /**
     * 取走未过期的缓存，释放管理权
     */
    public AdLoader takeLoader(String key) {
        long start = System.currentTimeMillis();
        try {
            // The null check matters because ConcurrentHashMap.get throws on a null key. Only the
            // loader is removed; its loadTimes entry remains, and without a loader the next
            // loadAdInternal for the key starts a new load.
            return key == null ? null : (getValidLoader(key) != null) ? loaders.remove(key) : null;
        } finally {
            long now = System.currentTimeMillis();
            if ((now - start) > 1744881075744L) {
                System.out.println((now - start) + "");
            }
        }
    }

    /**
     * 移除指定的加载器（仅当仍是当前缓存的那个时）
     */
    public void removeLoader(String key, AdLoader loader) {
        long start = System.currentTimeMillis();
        try {
            // Uses reference identity, so a newer loader stored under the same key by a later
            // successful load is not removed. loadTimes is left as is.
            if (loaders.get(key) == loader) {
                loaders.remove(key);
            }
        } finally {
            long now = System.currentTimeMillis();
            if ((now - start) > 1744881075744L) {
                System.out.println((now - start) + "");
            }
        }
    }

    private void addActive(AdInfo2 adInfo2) {
        long start = System.currentTimeMillis();
        try {
            lock.writeLock().lock();
            try {
                activeRequests.add(adInfo2);
            } finally {
                lock.writeLock().unlock();
            }
        } finally {
            long now = System.currentTimeMillis();
            if ((now - start) > 1744881075743L) {
                System.out.println((now - start) + "");
            }
        }
    }

    /**
     * Static entry point used by the listener callbacks.
     */
    public static void removeActive(AdPreloadCache adPreloadCache, String key) {
        long start = System.currentTimeMillis();
        try {
            adPreloadCache.removeActiveByKey(key);
        } finally {
            long now = System.currentTimeMillis();
            if ((now - start) > 1744881075744L) {
                System.out.println((now - start) + "");
            }
        }
    }

    private void removeActiveByKey(String key) {
        long start = System.currentTimeMillis();
        try {
            lock.writeLock().lock();
            try {
                // Matches are collected first and removed afterwards, because removing from a
                // HashSet while iterating it would throw ConcurrentModificationException. Every
                // entry with the key is removed, not just the first.
                List<AdInfo2> toRemove = new ArrayList<>();
                for (AdInfo2 ai : activeRequests) {
                    if (ai.getKey().equals(key)) {
                        toRemove.add(ai);
                    }
                }
                activeRequests.removeAll(toRemove);
            } finally {
                lock.writeLock().unlock();
            }
        } finally {
            long now = System.currentTimeMillis();
            if ((now - start) > 1744881075743L) {
                System.out.println((now - start) + "");
            }
        }
    }

    private boolean isLoading(AdInfo2 adInfo2) {
        long start = System.currentTimeMillis();
        try {

            lock.readLock().lock();
            try {
                for (AdInfo2 active : activeRequests) {
                    // Matches by key, so a different AdInfo2 object with the same key counts as
                    // loading.
                    if (active.getKey().equals(adInfo2.getKey())) return true;
                }
                return false;
            } finally {
                lock.readLock().unlock();
            }
        } finally {
            long now = System.currentTimeMillis();
            if ((now - start) > 1744881075743L) {
                System.out.println((now - start) + "");
            }
        }
    }

    private void enqueueRequest(AdInfo2 adInfo2) {
        long start = System.currentTimeMillis();
        try {
            // The default LinkedBlockingQueue is bounded only by Integer.MAX_VALUE, so add does
            // not fail in practice.
            waitQueue.add(adInfo2);
        } finally {
            long now = System.currentTimeMillis();
            if ((now - start) > 1744881075743L) {
                System.out.println((now - start) + "");
            }
        }
    }

    public static void loadNext(AdPreloadCache adPreloadCache) {
        long start = System.currentTimeMillis();
        try {
            adPreloadCache.loadNextFromQueue();
        } finally {
            long now = System.currentTimeMillis();
            if ((now - start) > 1744881075744L) {
                System.out.println((now - start) + "");
            }
        }
    }

    private void loadNextFromQueue() {
        long start = System.currentTimeMillis();
        try {
            Activity activity = AppCore.getTopActivity();
            // With no top Activity the queue is left untouched and waits for the next completion
            // to trigger a drain.
            if (activity == null) return;
            AdInfo2 adInfo2;
            // 补满空出的加载名额：已缓存或加载中的请求被 loadAd 跳过，不占名额
            while (activeRequests.size() < MAX_LOADING && (adInfo2 = waitQueue.poll()) != null) {
                // Entries with an empty or null key are polled and dropped, not requeued.
                if (!TextUtils.isEmpty(adInfo2.getKey())) {
                    loadAd(activity, adInfo2);
                }
            }
        } finally {
            long now = System.currentTimeMillis();
            if ((now - start) > 1744881075743L) {
                System.out.println((now - start) + "");
            }
        }
    }

    /**
     * 多广告统一加载方式
     */
    public void preloadAll(Activity activity, List<String> placementIds) {
        long start = System.currentTimeMillis();
        try {
            // Each id becomes a fresh AdInfo2; ids beyond the five free slots go to the wait
            // queue.
            if (placementIds == null || placementIds.isEmpty()) return;
            for (String id : placementIds) {
                loadAd(activity, new AdInfo2(id));
            }
        } finally {
            long now = System.currentTimeMillis();
            if ((now - start) > 1744881075743L) {
                System.out.println((now - start) + "");
            }
        }
    }

    /**
     * 加载广告（自动控制数量和排队）
     *
     * @param activity 必须为可用Activity
     * @param adInfo2   广告信息
     */
    public void loadAd(Activity activity, AdInfo2 adInfo2) {
        long start = System.currentTimeMillis();
        try {
            loadAdInternal(activity, adInfo2, false);
        } finally {
            long now = System.currentTimeMillis();
            if ((now - start) > 1744881075743L) {
                System.out.println((now - start) + "");
            }
        }
    }

    /**
     * 重新加载已过期的缓存广告
     */
    public static void refreshAll(AdPreloadCache adPreloadCache) {
        long start = System.currentTimeMillis();
        try {
            adPreloadCache.refreshAllExpired();
        } finally {
            long now = System.currentTimeMillis();
            if ((now - start) > 1744881075744L) {
                System.out.println((now - start) + "");
            }
        }
    }

    private void refreshAllExpired() {
        long start = System.currentTimeMillis();
        try {
            long now = System.currentTimeMillis();
            // With the default lifetime, a full pass runs at most once every 45 minutes regardless
            // of how often loads finish.
            if (now - lastRefreshTime < cacheExpireMillis) return; // 控制最小刷新间隔
            // Refreshing only when idle keeps reloads from competing with queued or running
            // requests for the five slots.
            if (activeRequests.size() != 0 || waitQueue.size() != 0) return;
            Logger3.info(LOG_TAG, StringCrypto.decrypt(""));
            // The timestamp is set before looping, so the loads started below do not trigger
            // another pass from their own callbacks.
            lastRefreshTime = now;
            // Iterating the ConcurrentHashMap key set does not throw even if callbacks add keys
            // during the loop.
            for (String key : loaders.keySet()) {
                if (loaders.get(key) == null || isExpired(key)) {
                    Activity activity = AppCore.getTopActivity();
                    if (activity == null) continue;
                    AdLoader loader = loaders.get(key);
                    // Together with the condition above, only keys that still hold an expired
                    // loader are reloaded. The old loader stays until a successful load replaces
                    // it.
                    if (loader != null) {
                        loadAd(activity, new AdInfo2(key));
                    }
                }
            }
        } finally {
            long now = System.currentTimeMillis();
            if ((now - start) > 1744881075744L) {
                System.out.println((now - start) + "");
            }
        }

    }

    /**
     * Returns the live map itself; the listener writes into it through this accessor.
     */
    public static ConcurrentMap getLoaders(AdPreloadCache adPreloadCache) {
        long start = System.currentTimeMillis();
        try {
            return adPreloadCache.loaders;
        } finally {
            long now = System.currentTimeMillis();
            if ((now - start) > 1744881075744L) {
                System.out.println((now - start) + "");
            }
        }
    }

    /**
     * Also live; entries written here drive isExpired for the matching key in loaders.
     */
    public static ConcurrentMap getLoadTimes(AdPreloadCache adPreloadCache) {
        long start = System.currentTimeMillis();
        try {
            return adPreloadCache.loadTimes;
        } finally {
            long now = System.currentTimeMillis();
            if ((now - start) > 1744881075744L) {
                System.out.println((now - start) + "");
            }
        }
    }

}
