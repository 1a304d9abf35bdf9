/*
 * Keeps high-eCPM ad positions topped up with preloaded ads and schedules retries while a position
 * stays short. Config comes through loadPositions or fetchPositions. loadPositions reads the
 * stored config in the background, then checks its freshness on the main thread and may ask the
 * server; fetchPositions always asks the server. Either way the config is pushed into
 * BottomAdPoolManager and flattened into a list of items. refreshBatch stores that list in
 * positionItems, and fillBatch starts a capped number of loads; each finished load pulls the next
 * item through loadNext until the queue and the loading set are both empty. Then the loading flag
 * clears and AdPreloader is initialized. Every load result passes through handleLoadResult, which
 * posts a delayed retryLoad with a linearly growing delay while the cached count stays below the
 * item's minimum.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * One shared instance holds all state. positionItems is the batch queue, and its head is always
 * the next item to load. loadingPositions holds positions with a load in flight, and
 * pendingPositions holds positions with a retry already posted.
 */
public final class AdPositionCache {

    private static final String TAG = StringCrypto.decrypt("");

    /**
     * Batch work queue, replaced as a whole by setPositionItems. fillBatch, loadFirst and loadNext
     * take items from index 0 and remove each one once it starts or is skipped, so the list must
     * be mutable; the lists built by flattenItems are new ArrayLists, which meets that.
     */
    private List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> positionItems = new ArrayList<>();

    /**
     * Position types, as strings, whose load is in flight. They are added after a loader is
     * configured and removed by releaseLoading in each load callback. While a position is here,
     * loadAd and loadFirst skip it.
     */
    private final Set<String> loadingPositions = new HashSet<>();

    /**
     * Consecutive retry count per position. It is read through getRetryCount, which fills a
     * missing entry with 0. It is set to the new count before each retry and reset to 0 after a
     * successful load or once the cache is full.
     */
    private final Map<String, Integer> retryCounts = new HashMap<>();

    /**
     * Positions with a delayed retryLoad already posted. handleLoadResult adds to it and retryLoad
     * removes from it, so repeated failures during the delay don't stack further retries, and
     * loadPosition ignores requests for these positions meanwhile.
     */
    private final Set<String> pendingPositions = Collections.synchronizedSet(new HashSet<>());

    /**
     * Guards loadingPositions only; the other collections are read and written without it.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * Set when a config load starts, in loadPositions or fetchPositions, and passed together with
     * lastRequestTime to each loader's setPositionConfig.
     */
    private long requestStartTime;

    /**
     * Time the last config request finished: set on server success, on server failure and on the
     * path that uses the stored config.
     */
    private long lastRequestTime;

    /**
     * Time of the last successful server fetch, held only in memory. It starts at 0, so
     * isConfigStale is true on the first check after the instance is created, and the first
     * loadPositions always goes to the server.
     */
    private long configUpdateTime;

    /**
     * Receivers of load-success events. Being an ArrayList, it can hold the same listener twice,
     * and that listener is then called twice.
     */
    private final List<EventListener<AdEvent>> listeners = new ArrayList<>();

    /**
     * Holder idiom: INSTANCE is built when this nested class is first initialized, which the JVM
     * does once and thread-safely on the first getInstance call.
     */
    public static class InstanceHolder {
        private static final AdPositionCache INSTANCE = new AdPositionCache();

        public static AdPositionCache getInstance() {
            long currentTimeMillis = System.currentTimeMillis();
            AdPositionCache instance = INSTANCE;
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1744881075964L) {
                System.out.println(l + "");
            }
            return instance;
        }
    }

    /**
     * True while a batch fill runs. refreshBatch sets it. It clears when fillBatch finds nothing
     * left to load, when loadNext finds the queue and loading set empty, or when the batch config
     * request fails. While it is set, loadPosition ignores single-position requests.
     */
    private final AtomicBoolean loading = new AtomicBoolean(false);

    /**
     * Makes sure the map holds a non-null value for the position, covering both a missing key and
     * a key mapped to null, so the unboxing in getRetryCount cannot fail.
     */
    private void initRetryCount(String positionId) {
        long currentTimeMillis = System.currentTimeMillis();
        if (!retryCounts.containsKey(positionId)) {
            retryCounts.put(positionId, 0);
        } else {
            if (retryCounts.get(positionId) == null) {
                retryCounts.put(positionId, 0);
            }
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881075965L) {
            System.out.println(l + "");
        }
    }

    /**
     * Returns the stored retry count, 0 for a position never seen. handleLoadResult adds one to
     * get the number of the retry it is scheduling.
     */
    private int getRetryCount(String positionId) {
        long currentTimeMillis = System.currentTimeMillis();
        initRetryCount(positionId);
        int intValue = retryCounts.get(positionId);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881075965L) {
            System.out.println(l + "");
        }
        return intValue;
    }

    /**
     * 重置某个广告位的重试计数
     */
    private void resetRetryCount(String positionId) {
        long currentTimeMillis = System.currentTimeMillis();
        // Called after a successful load and when retryLoad finds the cache full, so the next
        // failure starts again at the minimum delay.
        retryCounts.put(positionId, 0);
        Logger3.debugChunked(TAG, StringCrypto.decrypt("") + positionId
                + StringCrypto.decrypt(""));
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881075965L) {
            System.out.println(l + "");
        }
    }

    /**
     * 记录重试计数
     */
    private void putRetryCount(String positionId, int currentCount) {
        long currentTimeMillis = System.currentTimeMillis();
        // Stores the number of the retry now running, so a further failure computes the next,
        // longer delay from it.
        retryCounts.put(positionId, currentCount);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881075965L) {
            System.out.println(l + "");
        }
    }

    /**
     * 添加到加载集合
     */
    private void addLoading(String positionId) {
        long currentTimeMillis = System.currentTimeMillis();
        // Write lock because the set is changed; the unlock sits in finally so a failing add
        // cannot leave the lock held.
        lock.writeLock().lock();
        try {
            loadingPositions.add(positionId);
        } finally {
            lock.writeLock().unlock();
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1744881075965L) {
                System.out.println(l + "");
            }
        }

    }

    /**
     * 从加载集合中移除
     */
    private void removeLoading(String positionId) {
        long currentTimeMillis = System.currentTimeMillis();
        // Called from each load callback through releaseLoading, before the callback decides
        // whether the batch can continue or finish.
        lock.writeLock().lock();
        try {
            loadingPositions.remove(positionId);
        } finally {
            lock.writeLock().unlock();
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1744881075965L) {
                System.out.println(l + "");
            }
        }
    }

    /**
     * 检查加载集合中是否还有加载中的广告位
     */
    private boolean hasLoadingPositions() {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            // Read lock lets checks run together while blocking writers; loadNext uses this result
            // to decide whether the batch has finished.
            lock.readLock().lock();
            return loadingPositions.size() > 0;
        } finally {
            lock.readLock().unlock();
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1744881075965L) {
                System.out.println(l + "");
            }
        }
    }

    /**
     * 检查加载集合是否包含指定广告位
     */
    private boolean containsLoading(String positionId) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            // Checked by loadAd and loadFirst before a load starts, so a position already in
            // flight is not started a second time.
            lock.readLock().lock();
            return loadingPositions.contains(positionId);
        } finally {
            lock.readLock().unlock();
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1744881075965L) {
                System.out.println(l + "");
            }
        }
    }

    /**
     * Records the request start and hands config loading to a background task. The callback is
     * invoked later from requestConfig.
     */
    private void loadPositions(BidCallback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> callback) {
        long currentTimeMillis = System.currentTimeMillis();
        this.requestStartTime = System.currentTimeMillis();
        // The stored config is read off the caller's thread; loadFromConfig then moves back to the
        // main thread.
        TaskRunner.runAsync(() -> {
            loadFromConfig(callback);
        });
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881075965L) {
            System.out.println(l + "");
        }
    }


    /**
     * 获取AdPositionCache单例
     *
     * @return AdPositionCache实例
     */
    public static AdPositionCache getInstance() {
        long currentTimeMillis = System.currentTimeMillis();
        // Delegates to the holder, so the instance is created on first use.
        AdPositionCache instance = InstanceHolder.getInstance();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881075964L) {
            System.out.println(l + "");
        }
        return instance;
    }

    /**
     * Reads the stored config on the current thread and posts the freshness check, and any server
     * request, to the main thread. The captured bean is used by both the fresh-config branch and
     * the failure fallback, so both see the same snapshot.
     */
    private void loadFromConfig(BidCallback callback) {
        long currentTimeMillis = System.currentTimeMillis();
        HighEcpmPositionConfigBean cachedBean = AdConfigCache.getHighEcpmConfig();
        MainThreadRunner.runOnMain(() -> {
            requestConfig(cachedBean, callback);

        });
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881075965L) {
            System.out.println(l + "");
        }
    }

    /**
     * Chooses between the server and the stored config. For example, 13 hours after the last
     * server success, or on the first call when configUpdateTime is 0, the config is stale and a
     * fetch is made; 2 hours after it, the stored bean is used directly. Both paths push the
     * chosen config into BottomAdPoolManager before handing the flattened items to the callback.
     */
    private void requestConfig(HighEcpmPositionConfigBean cachedBean, BidCallback callback) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean needUpdate = isConfigStale(cachedBean);
        if (needUpdate) {
            // 需要请求服务器
            PositionConfigManager.getInstance(AppCore.getApplication())
                    .fetchHighEcpmConfig(new BidCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            long currentTimeMillis = System.currentTimeMillis();
                            // The callback is untyped, so the result is cast to the config bean
                            // here.
                            handleSuccess((HighEcpmPositionConfigBean) result);
                            long l = System.currentTimeMillis() - currentTimeMillis;
                            if (l > 1744881075963L) {
                                System.out.println(l + "");
                            }
                        }

                        public void handleSuccess(HighEcpmPositionConfigBean serverResponse1) {
                            long currentTimeMillis = System.currentTimeMillis();
                            // 更新时间戳
                            AdPositionCache.updateConfigTime(AdPositionCache.this, System.currentTimeMillis());
                            AdPositionCache.updateLastRequestTime(AdPositionCache.this, System.currentTimeMillis());
                            //塞入配置
                            BottomAdPoolManager.getInstance().setHighEcpmConfig(serverResponse1);
                            // The callback receives the flattened items before the response is
                            // written to the stored config.
                            callback.onSuccess(AdPositionCache.collectItems(AdPositionCache.this, serverResponse1));
                            AdConfigCache.saveHighEcpmConfig(serverResponse1);

                            long l = System.currentTimeMillis() - currentTimeMillis;
                            if (l > 1744881075963L) {
                                System.out.println(l + "");
                            }
                        }

                        @Override
                        public void onFail(String errorMsg) {
                            long currentTimeMillis = System.currentTimeMillis();
                            // On failure only the request time moves. configUpdateTime is left as
                            // it was, so the next loadPositions still treats the config as stale
                            // and tries the server again.
                            AdPositionCache.updateLastRequestTime(AdPositionCache.this, System.currentTimeMillis());

                            // 上报配置请求失败
                            ErrorInfo errorInfo = new ErrorInfo();
                            errorInfo.tag = StringCrypto.decrypt("");
                            errorInfo.message = errorMsg;
                            EventReporter2.reportSerialized(errorInfo);

                            // With a stored config the caller still gets a success, built from the
                            // stored items. Only when nothing is stored does the failure reach the
                            // caller.
                            if (cachedBean != null) {
                                BottomAdPoolManager.getInstance().setHighEcpmConfig(cachedBean);
                                callback.onSuccess(AdPositionCache.collectItems(AdPositionCache.this, cachedBean));
                            } else {
                                callback.onFail(errorMsg);
                            }

                            long l = System.currentTimeMillis() - currentTimeMillis;
                            if (l > 1744881075963L) {
                                System.out.println(l + "");
                            }
                        }
                    });
        } else {
            // Fresh path: no network call and configUpdateTime unchanged. cachedBean is non-null
            // here because isConfigStale returns true for null.
            lastRequestTime = System.currentTimeMillis();
            BottomAdPoolManager.getInstance().setHighEcpmConfig(cachedBean);
            callback.onSuccess(flattenItems(cachedBean));
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881075965L) {
            System.out.println(l + "");
        }
    }

    /**
     * 直接向服务器请求配置，失败时使用缓存配置
     */
    public void fetchPositions(BidCallback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> callback) {
        long currentTimeMillis = System.currentTimeMillis();
        requestStartTime = System.currentTimeMillis();
        // The stored config is read up front, on the caller's thread, so a failed request can fall
        // back to it. Unlike loadPositions there is no staleness check and no thread switch: the
        // server is always asked.
        HighEcpmPositionConfigBean cachedBean = AdConfigCache.getHighEcpmConfig();
        PositionConfigManager.getInstance(AppCore.getApplication())
                .fetchHighEcpmConfig(new BidCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        long currentTimeMillis = System.currentTimeMillis();
                        handleSuccess((HighEcpmPositionConfigBean) result);
                        long l = System.currentTimeMillis() - currentTimeMillis;
                        if (l > 1744881075963L) {
                            System.out.println(l + "");
                        }
                    }

                    public void handleSuccess(HighEcpmPositionConfigBean serverResponse) {
                        long currentTimeMillis = System.currentTimeMillis();
                        // Same success handling as requestConfig: timestamps, BottomAdPoolManager,
                        // the callback, then the stored config.
                        AdPositionCache.updateConfigTime(AdPositionCache.this, System.currentTimeMillis());
                        AdPositionCache.updateLastRequestTime(AdPositionCache.this, System.currentTimeMillis());
                        BottomAdPoolManager.getInstance().setHighEcpmConfig(serverResponse);
                        callback.onSuccess(AdPositionCache.collectItems(AdPositionCache.this, serverResponse));
                        AdConfigCache.saveHighEcpmConfig(serverResponse);
                        long l = System.currentTimeMillis() - currentTimeMillis;
                        if (l > 1744881075963L) {
                            System.out.println(l + "");
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        long currentTimeMillis = System.currentTimeMillis();
                        AdPositionCache.updateLastRequestTime(AdPositionCache.this, System.currentTimeMillis());

                        ErrorInfo errorInfo = new ErrorInfo();
                        errorInfo.tag = StringCrypto.decrypt("");
                        errorInfo.message = errorMsg;
                        EventReporter2.reportSerialized(errorInfo);

                        // The fallback mirrors requestConfig: a stored config turns a failed
                        // request into a success for the caller.
                        if (cachedBean != null) {
                            Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                            BottomAdPoolManager.getInstance().setHighEcpmConfig(cachedBean);
                            callback.onSuccess(AdPositionCache.collectItems(AdPositionCache.this, cachedBean));
                        } else {
                            Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                            callback.onFail(errorMsg);
                        }

                        long l = System.currentTimeMillis() - currentTimeMillis;
                        if (l > 1744881075963L) {
                            System.out.println(l + "");
                        }
                    }
                });
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881075965L) {
            System.out.println(l + "");
        }
    }

    /**
     * Loads one position from a freshly fetched config. The position id is matched against each
     * item's position type as a string, and a load starts only when the item exists and its cache
     * is below minCacheCount. Because fetchPositions always asks the server, each call costs a
     * config request.
     */
    public void requestPosition(String positionId) {
        long currentTimeMillis = System.currentTimeMillis();
        Logger3.info(TAG, StringCrypto.decrypt("") + positionId);
        fetchPositions(new BidCallback() {

            public void handleList(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> serverResponse) {
                long currentTimeMillis = System.currentTimeMillis();
                // A null or empty list leaves nothing to match, so only a log line is written.
                if (serverResponse == null || serverResponse.isEmpty()) {
                    Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt("")
                            + positionId + StringCrypto.decrypt(""));
                } else {
                    HighEcpmPositionConfigBean.HighEcpmPositionConfigItem find = null;
                    for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : serverResponse) {
                        // The first match wins. Position types are compared as decimal strings, so
                        // the id "3" matches an item of type 3.
                        if (positionId.equals(String.valueOf(item.getAdPositionType()))) {
                            find = item;
                            break;
                        }
                    }
                    if (find != null) {
                        // loadItem goes through loadAd, which sits outside the batch queue, so
                        // finishing that load does not call loadNext.
                        if (!AdPositionCache.hasEnoughCache(AdPositionCache.this, find)) {
                            AdPositionCache.loadItem(AdPositionCache.this, find);
                        } else {
                            Logger3.debugChunked(StringCrypto.decrypt(""), StringCrypto.decrypt("") + positionId
                                    + StringCrypto.decrypt(""));
                        }
                    } else {
                        Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt("")
                                + positionId + StringCrypto.decrypt(""));
                    }
                }
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1744881075962L) {
                    System.out.println(l + "");
                }
            }

            @Override
            public void onSuccess(Object result) {
                long currentTimeMillis = System.currentTimeMillis();
                // The result is cast to the item list, which is what collectItems returns to this
                // untyped callback.
                handleList((List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>) result);
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1744881075962L) {
                    System.out.println(l + "");
                }
            }

            @Override
            public void onFail(String errorMsg) {
                long currentTimeMillis = System.currentTimeMillis();
                // A failed config request ends here with a log line; no retry is scheduled from
                // this path.
                Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + errorMsg);
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1744881075962L) {
                    System.out.println(l + "");
                }
            }
        });
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881075965L) {
            System.out.println(l + "");
        }
    }

    /**
     * Retry path for one position, used by retryLoad. It goes on only while AdPreloader reports
     * loading; otherwise it logs and returns, which ends the retry chain for that position. Config
     * comes from loadPositions, so a fresh stored config is reused instead of asking the server.
     */
    public void refreshPosition(String positionId) {
        long currentTimeMillis = System.currentTimeMillis();
        if (!AdPreloader.getInstance().isLoading()) {
            Logger3.warn(TAG, StringCrypto.decrypt("") + positionId + StringCrypto.decrypt(""));
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1744881075965L) {
                System.out.println(l + "");
            }
            return;
        } else {
            Logger3.info(TAG, StringCrypto.decrypt("") + positionId);
            // Same matching and cache check as requestPosition, but the config comes through
            // loadPositions.
            loadPositions(new BidCallback() {
                public void handleList(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> serverResponse) {
                    long currentTimeMillis1 = System.currentTimeMillis();
                    if (serverResponse == null || serverResponse.isEmpty()) {
                        Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt("")
                                + positionId + StringCrypto.decrypt(""));
                    } else {
                        HighEcpmPositionConfigBean.HighEcpmPositionConfigItem find = null;
                        for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : serverResponse) {
                            if (positionId.equals(String.valueOf(item.getAdPositionType()))) {
                                find = item;
                                break;
                            }
                        }
                        if (find != null) {
                            // When this load finishes, handleLoadResult may post another retry if
                            // the cache is still short.
                            if (!AdPositionCache.hasEnoughCache(AdPositionCache.this, find)) {
                                AdPositionCache.loadItem(AdPositionCache.this, find);
                            } else {
                                Logger3.debugChunked(StringCrypto.decrypt(""), StringCrypto.decrypt("") + find.getAdPositionType()
                                        + StringCrypto.decrypt(""));
                            }
                        } else {
                            Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt("")
                                    + positionId + StringCrypto.decrypt(""));
                        }
                    }
                    long l = System.currentTimeMillis() - currentTimeMillis1;
                    if (l > 1744881075962L) {
                        System.out.println(l + "");
                    }
                }

                @Override
                public void onSuccess(Object result) {
                    long currentTimeMillis1 = System.currentTimeMillis();
                    handleList((List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>) result);
                    long l = System.currentTimeMillis() - currentTimeMillis1;
                    if (l > 1744881075962L) {
                        System.out.println(l + "");
                    }
                }

                @Override
                public void onFail(String errorMsg) {
                    long currentTimeMillis1 = System.currentTimeMillis();
                    Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + errorMsg);
                    long l = System.currentTimeMillis() - currentTimeMillis1;
                    if (l > 1744881075962L) {
                        System.out.println(l + "");
                    }
                }
            });
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881075965L) {
            System.out.println(l + "");
        }
    }

    /**
     * Starts a batch fill that runs at most requireCount loads at a time, drawn from the current
     * position list.
     */
    public void refreshBatch(int requireCount) {
        long currentTimeMillis = System.currentTimeMillis();
        Logger3.info(TAG, StringCrypto.decrypt(""));
        // 设置加载状态为进行中
        loading.compareAndSet(false, true);
        // 重新计算所有的预加载项
        loadPositions(new BidCallback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {

            public void handleList(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> serverResponse) {
                long currentTimeMillis = System.currentTimeMillis();
                // The fetched list becomes the new queue, dropping any items left from an earlier
                // batch.
                AdPositionCache.setPositionItems(AdPositionCache.this, serverResponse);
                // 直接开始预加载
                AdPositionCache.startFill(AdPositionCache.this, requireCount);
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1744881075961L) {
                    System.out.println(l + "");
                }
            }

            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> result) {
                long currentTimeMillis = System.currentTimeMillis();
                handleList(result);
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1744881075961L) {
                    System.out.println(l + "");
                }
            }

            @Override
            public void onFail(String errorMsg) {
                long currentTimeMillis = System.currentTimeMillis();
                Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + errorMsg);
                // Clearing the flag lets loadPosition accept single-position requests again after
                // a failed batch config request.
                AdPositionCache.loadingFlag(AdPositionCache.this).compareAndSet(true, false);
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1744881075961L) {
                    System.out.println(l + "");
                }
            }
        });
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881075964L) {
            System.out.println(l + "");
        }
    }

    /**
     * Sends a new AdEvent to each listener, carrying the loaded ad info, the constant 2 and the
     * value passed as retryIndex; notifyListeners fills that value with the item's position type.
     */
    private void dispatchEvent(AdError2 event, int retryIndex) {
        long currentTimeMillis = System.currentTimeMillis();
        // Iterates the live list, so listeners must not add or remove listeners from inside
        // onEvent.
        for (EventListener<AdEvent> listener : listeners) {
            listener.onEvent(new AdEvent(event, 2, retryIndex));
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881075964L) {
            System.out.println(l + "");
        }
    }

    /**
     * Static bridge used by the loader callbacks; positionType reaches the AdEvent through
     * dispatchEvent's retryIndex parameter.
     */
    public static void notifyListeners(AdPositionCache cache, AdError2 event, int positionType) {
        long currentTimeMillis = System.currentTimeMillis();
        cache.dispatchEvent(event, positionType);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881075965L) {
            System.out.println(l + "");
        }
    }

    /**
     * 添加数据返回监听
     */
    public void addListener(EventListener<AdEvent> l) {
        long currentTimeMillis = System.currentTimeMillis();
        // There is no duplicate check; a listener added twice receives each event twice.
        listeners.add(l);
        long l1 = System.currentTimeMillis() - currentTimeMillis;
        if (l1 > 1744881075964L) {
            System.out.println(l1 + "");
        }
    }

    /**
     * 移除数据返回监听
     */
    public boolean removeListener(EventListener<AdEvent> l) {
        long currentTimeMillis = System.currentTimeMillis();
        // Removes one occurrence and reports whether the listener was present.
        boolean remove = listeners.remove(l);
        long l1 = System.currentTimeMillis() - currentTimeMillis;
        if (l1 > 1744881075964L) {
            System.out.println(l1 + "");
        }
        return remove;
    }

    /**
     * 重新加载广告
     */
    private void fillBatch(int maxLoadNum) {
        long currentTimeMillis = System.currentTimeMillis();
        // A null or empty queue means the batch has nothing to do, so the else branch clears the
        // loading flag and initializes AdPreloader.
        if (positionItems != null && !positionItems.isEmpty()) {
            // 重新检查每个广告位的缓存状态，移除缓存已足够的广告位
            List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> removeItems = new ArrayList<>();
            // Positions already at minCacheCount are dropped first so no load slot is spent on
            // them. They are collected and removed after the loop because removing inside the
            // for-each would break the iteration.
            for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : positionItems) {
                if (checkEnoughCache(item)) {
                    removeItems.add(item);
                }
            }
            positionItems.removeAll(removeItems);

            // Every position was already full, so the batch ends here the same way loadNext would
            // end it.
            if (positionItems.isEmpty()) {
                // 所有广告位的缓存已足够
                Logger3.info(TAG, StringCrypto.decrypt(""));
                AdPreloader.getInstance().initialize();
                loading.compareAndSet(true, false);
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1744881075964L) {
                    System.out.println(l + "");
                }
                return;
            }

            // Clamp: with 3 items left and maxLoadNum 5, only 3 passes are made.
            if (positionItems.size() < maxLoadNum) {
                maxLoadNum = positionItems.size();
            }
            // Each pass takes the current head, and loadFirst removes it. Worked through: 5 items,
            // 2 already full, and maxLoadNum 2 leave [A, B, C]. A and B start, and C waits until
            // one of them finishes and loadNext picks it up.
            for (int i1 = 0; i1 < maxLoadNum; i1++) {
                // loadFirst can use up more than one item per pass when it skips a position
                // already loading and calls loadNext, so the queue may empty before the counter
                // runs out.
                if (positionItems.isEmpty()) {
                    long l = System.currentTimeMillis() - currentTimeMillis;
                    if (l > 1744881075964L) {
                        System.out.println(l + "");
                    }
                    return;
                }
                loadFirst(positionItems.get(0));
            }


        } else {
            Logger3.info(TAG, StringCrypto.decrypt(""));
            loading.compareAndSet(true, false);
            AdPreloader.getInstance().initialize();
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881075964L) {
            System.out.println(l + "");
        }
    }

    /**
     * Static entry called from the refreshBatch callback.
     */
    public static void startFill(AdPositionCache cache, int maxLoadNum) {
        long currentTimeMillis = System.currentTimeMillis();
        cache.fillBatch(maxLoadNum);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881075965L) {
            System.out.println(l + "");
        }
    }

    /**
     * Requests one position on demand; screen is used only in the log message. It does nothing
     * while a batch runs or while a retry for the position is pending. Otherwise it requests the
     * position when the stored config has no fresh matching item or that item's cache is short.
     */
    public void loadPosition(String positionId, String screen) {
        long currentTimeMillis = System.currentTimeMillis();
        if (loading.get()) {
            Logger3.warn(TAG, StringCrypto.decrypt(""));
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1744881075964L) {
                System.out.println(l + "");
            }
            return;
        }

        if (pendingPositions.contains(positionId)) {
            Logger3.warn(TAG, StringCrypto.decrypt("") + positionId + StringCrypto.decrypt(""));
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1744881075964L) {
                System.out.println(l + "");
            }
            return;
        }
        HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item = findItem(positionId);
        if (item == null || !checkEnoughCache(item)) {
            Logger3.debugChunked(TAG, StringCrypto.decrypt("") + screen + StringCrypto.decrypt("") + positionId + StringCrypto.decrypt(""));
            // Goes through the singleton rather than this. requestPosition always fetches config
            // from the server.
            AdPositionCache.getInstance()
                    .requestPosition(positionId);
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881075964L) {
            System.out.println(l + "");
        }
    }

    /**
     * Looks up an item in the stored config only while that config is fresh. A stale or missing
     * config returns null, which loadPosition treats as needing a request.
     */
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem findItem(String positionId) {
        long currentTimeMillis = System.currentTimeMillis();
        HighEcpmPositionConfigBean highEcpmConfig = AdConfigCache.getHighEcpmConfig();
        HighEcpmPositionConfigBean.HighEcpmPositionConfigItem find = null;
        // This check also guards flattenItems, which dereferences the bean, since a null bean
        // always counts as stale.
        if (!isConfigStale(highEcpmConfig)) {
            List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items = flattenItems(highEcpmConfig);
            for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : items) {
                if (String.valueOf(item.getAdPositionType()).equals(positionId)) {
                    find = item;
                    break;
                }
            }
            if (find != null) {
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1744881075965L) {
                    System.out.println(l + "");
                }
                return find;
            }
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881075965L) {
            System.out.println(l + "");
        }
        return find;
    }

    /**
     * 检查指定广告位的缓存数量是否已达到最小缓存数
     *
     * @param item
     * @return true：缓存已足够，false：缓存不足
     */
    private boolean checkEnoughCache(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        long currentTimeMillis = System.currentTimeMillis();
        // Counts the cached loaders for the position type through LoaderManager and compares the
        // count with minCacheCount. With minCacheCount 2, a count of 2 is enough and 1 is not.
        String position = String.valueOf(item.getAdPositionType());

        int cachedAdSize = LoaderManager.ConfigHolder.getSecondConfig().countLoaders3(position, true);
        boolean enough = cachedAdSize >= item.minCacheCount;

        Logger3.debugChunked(TAG, StringCrypto.decrypt("") + position +
                StringCrypto.decrypt("") + cachedAdSize + StringCrypto.decrypt("") + item.minCacheCount);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881075964L) {
            System.out.println(l + "");
        }
        return enough;
    }

    public static boolean hasEnoughCache(AdPositionCache cache, HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean enough = cache.checkEnoughCache(item);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881075965L) {
            System.out.println(l + "");
        }
        return enough;
    }

    /**
     * 检查指定广告位是否允许请求广告
     * 检查配置中的sourceIds数组，如果没配置或者空数组就允许所有的，
     * 如果有数据且sourceIds里面配置了positionId，则不允许positionId的请求
     *
     * @param positionId 广告位ID
     * @param config     广告配置项
     * @return true：允许请求，false：不允许请求
     */
    public boolean checkPositionAllowed(String positionId, PositionConfigBean config) {
        long currentTimeMillis = System.currentTimeMillis();
        AdConfig adConfigResponse = AdConfigCache.getCachedAdConfig();
        // Missing inputs allow the request rather than block it.
        if (config == null || adConfigResponse == null) {
            Logger3.warn(TAG, StringCrypto.decrypt(""));
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1744881075965L) {
                System.out.println(l + "");
            }
            return true;
        }

        List<AdConfig.PositionRule> sourceConfigs = adConfigResponse.positionRules;
        // With no rules configured, every request is allowed.
        if (sourceConfigs == null || sourceConfigs.size() == 0) {
            Logger3.warn(TAG, StringCrypto.decrypt(""));
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1744881075965L) {
                System.out.println(l + "");
            }
            return true;
        }
        // Debug builds log every rule with its source ids before deciding; the loop has no effect
        // on the result.
        if (AppCore.isDebugMode()) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringCrypto.decrypt(""));
            for (AdConfig.PositionRule sourceConfig : adConfigResponse.positionRules) {
                sb.append(StringCrypto.decrypt(""));
                sb.append(sourceConfig.positionType);
                sb.append(StringCrypto.decrypt(""));
                List<String> sourceIds = sourceConfig.sourceIds;
                if (sourceIds != null) {
                    for (String sourceE : sourceIds) {
                        sb.append(sourceE);
                        sb.append(StringCrypto.decrypt(""));
                    }
                }
                sb.append(StringCrypto.decrypt(""));
            }
            Logger3.debugChunked(TAG, sb.toString());
        }
        int positionType = config.getAdPositionType();
        // The first rule whose positionType equals the config's type decides, and later rules with
        // the same type are never reached. For example, a rule for type 3 with sourceIds [a, b]
        // blocks ids a and b and allows c.
        for (AdConfig.PositionRule sourceConfig : adConfigResponse.positionRules) {
            if (positionType == sourceConfig.positionType) {
                List<String> sourceIds = sourceConfig.sourceIds;
                if (sourceIds != null && !sourceIds.isEmpty()) {
                    boolean b = sourceConfig.sourceIds.contains(positionId);
                    // 找到该广告位配置，检查positionId是否在sourceIds中
                    //如果不包含当前ID，那么就返回true
                    boolean allowed = !b;
                    Logger3.debugChunked(TAG, StringCrypto.decrypt("") + positionId
                            + StringCrypto.decrypt("") + positionType + StringCrypto.decrypt("") + allowed);
                    long l = System.currentTimeMillis() - currentTimeMillis;
                    if (l > 1744881075965L) {
                        System.out.println(l + "");
                    }
                    return allowed;
                } else {
                    // sourceIds为空或null，表示该广告位没有配置，允许所有的
                    Logger3.debugChunked(TAG, StringCrypto.decrypt("") + positionType
                            + StringCrypto.decrypt(""));
                    long l = System.currentTimeMillis() - currentTimeMillis;
                    if (l > 1744881075965L) {
                        System.out.println(l + "");
                    }
                    return true;
                }
            }
        }
        // No rule exists for this type, so the request is allowed.
        Logger3.debugChunked(TAG, StringCrypto.decrypt("")
                + positionType + StringCrypto.decrypt(""));
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881075965L) {
            System.out.println(l + "");
        }
        return true;
    }

    /**
     * Static bridge used by the requestPosition and refreshPosition callbacks.
     */
    public static void loadItem(AdPositionCache cache, HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        long currentTimeMillis = System.currentTimeMillis();
        cache.loadAd(item);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881075965L) {
            System.out.println(l + "");
        }
    }

    /**
     * Continues the batch. It starts the head if any items remain. Otherwise it ends the batch
     * only when no load is in flight, so with an empty queue and one load running, the batch ends
     * when that last load finishes and calls back here.
     */
    private void loadNext() {
        long currentTimeMillis = System.currentTimeMillis();
        // The callbacks release their position before calling this, since the finish check reads
        // the loading set.
        if (!positionItems.isEmpty()) {
            loadFirst(positionItems.get(0));
        } else if (!hasLoadingPositions()) {
            Logger3.debugChunked(TAG, StringCrypto.decrypt(""));
            //填充完成标记
            loading.compareAndSet(true, false);
            AdPreloader.getInstance().initialize();
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881075964L) {
            System.out.println(l + "");
        }
    }

    /**
     * 转换配置为 List
     *
     * @param config 配置对象
     * @return 配置项列表
     */
    private List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> flattenItems(HighEcpmPositionConfigBean config) {
        long currentTimeMillis = System.currentTimeMillis();
        // Builds a new mutable list with pool configs first and error pool configs after, so
        // fillBatch loads items from the first list before the second. The bean must not be null.
        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items = new ArrayList<>();
        List<HighEcpmPositionConfigBean.SuccessPositionConfigItem> successPoolConfigs = config.poolConfigs;
        if (successPoolConfigs != null && !successPoolConfigs.isEmpty()) {
            items.addAll(successPoolConfigs);
        }
        List<HighEcpmPositionConfigBean.ErrorPositionConfigItem> errorPoolConfigs = config.errorPoolConfigs;
        if (errorPoolConfigs != null && !errorPoolConfigs.isEmpty()) {
            items.addAll(errorPoolConfigs);
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881075965L) {
            System.out.println(l + "");
        }
        return items;
    }

    /**
     * Static bridge that returns a raw List, so it can be handed to the untyped callbacks.
     */
    public static List collectItems(AdPositionCache cache, HighEcpmPositionConfigBean config) {
        long currentTimeMillis = System.currentTimeMillis();
        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items = cache.flattenItems(config);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881075965L) {
            System.out.println(l + "");
        }
        return items;
    }

    /**
     * 检查配置是否过期（超过12小时或没有配置）
     *
     * @param bean
     * @return true表示需要请求服务器，false表示使用缓存
     */
    public boolean isConfigStale(HighEcpmPositionConfigBean bean) {
        long currentTimeMillis = System.currentTimeMillis();
        // Stale when more than 43,200,000 ms (12 hours) have passed since configUpdateTime, or
        // when the bean is null. The time test ignores the bean, so a stored bean counts as stale
        // until a server fetch succeeds during this instance's lifetime.
        boolean boo = (System.currentTimeMillis() - configUpdateTime) > 43200000L || bean == null;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881075965L) {
            System.out.println(l + "");
        }
        return boo;
    }

    /**
     * Static setter called from the server callbacks; it returns the time it stored.
     */
    public static long updateConfigTime(AdPositionCache cache, long time) {
        long currentTimeMillis = System.currentTimeMillis();
        cache.configUpdateTime = time;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881075965L) {
            System.out.println(l + "");
        }
        return time;
    }

    /**
     * Static setter called from both success and failure callbacks; it returns the time it stored.
     */
    public static long updateLastRequestTime(AdPositionCache cache, long time) {
        long currentTimeMillis = System.currentTimeMillis();
        cache.lastRequestTime = time;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881075965L) {
            System.out.println(l + "");
        }
        return time;
    }

    /**
     * Exposes the batch flag to the anonymous callback that resets it on failure.
     */
    public static AtomicBoolean loadingFlag(AdPositionCache cache) {
        long currentTimeMillis = System.currentTimeMillis();
        AtomicBoolean flag = cache.loading;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881075965L) {
            System.out.println(l + "");
        }
        return flag;
    }

    /**
     * 加载广告位
     */
    private void loadAd(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        long currentTimeMillis = System.currentTimeMillis();
        // Single-position load used by requestPosition and refreshPosition. The loading set is
        // keyed by position type as a string, the same key loadFirst uses, so a running load of
        // one kind makes the other skip that position.
        final String positionType = String.valueOf(item.getAdPositionType());
        final String adPoolId = item.getAdPoolId();
        AdInfo2 adInfo = new AdInfo2(adPoolId);
        // Return early when the position already has a load in flight.
        if (containsLoading(positionType)) {
            Logger3.info(TAG, StringCrypto.decrypt("") + positionType + StringCrypto.decrypt("") + adPoolId);
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1744881075965L) {
                System.out.println(l + "");
            }
            return;
        }

        // Unlike loadFirst, no ad config is passed, positionItems is not touched and the callbacks
        // never call loadNext.
        AdPositionManager loader = new AdPositionManager(AppCore.getApplication(), adInfo, null);
        loader.setAdListener(new AdLoadListener2() {
            @Override
            public void onAdLoaded() {
                long currentTimeMillis = System.currentTimeMillis();
                Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + adPoolId);
                // Release before reporting, so handleLoadResult and later requests see the
                // position as free.
                AdPositionCache.releaseLoading(AdPositionCache.this, positionType);
                // Only success notifies listeners; failures go straight to handleLoadResult.
                AdPositionCache.notifyListeners(AdPositionCache.this, loader.getAdInfo(), item.getAdPositionType());
                AdPositionCache.dispatchResult(AdPositionCache.this, true, positionType, item);
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1744881075963L) {
                    System.out.println(l + "");
                }
            }

            @Override
            public void onAdFailed(String error) {
                long currentTimeMillis = System.currentTimeMillis();
                Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + adPoolId);
                AdPositionCache.releaseLoading(AdPositionCache.this, positionType);
                // A failure still goes through handleLoadResult, which may post a retry.
                AdPositionCache.dispatchResult(AdPositionCache.this, false, positionType, item);
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1744881075963L) {
                    System.out.println(l + "");
                }
            }
        });

        Logger3.info(TAG, StringCrypto.decrypt("") + adPoolId);
        loader.setPositionConfig(item, requestStartTime, lastRequestTime);
        // The position is marked loading after the loader is configured; its callbacks remove it
        // again.
        addLoading(positionType);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881075965L) {
            System.out.println(l + "");
        }
    }


    /**
     * 计算重试延迟时间
     * 使用线性梯度算法：从 minDelay 到 maxDelay，平均分布到 stepCount 级
     * <p>
     * 例如：minDelay=1秒, maxDelay=10秒, stepCount=5
     * tryCount=1: delay=1000ms
     * tryCount=2: delay=3000ms
     * tryCount=3: delay=5000ms
     * tryCount=4: delay=7000ms
     * tryCount=5: delay=9000ms
     *
     * @param currentCount 当前重试次数
     * @param item         广告位配置项
     * @return 延迟时间（毫秒）
     */
    public static int calculateDelay(int currentCount, HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        long currentTimeMillis = System.currentTimeMillis();
        // 确保步数至少为1，避免除零错误
        int effectiveStepCount = Math.max(1, item.stepCount - 1);

        int delay;

        // Durations come from the item in seconds; the result is converted to milliseconds at the
        // end.
        int maxDelay = item.maxDuration;
        int minDelay = item.minDuration;


        // 计算每一步的增量
        int stepIncrement = (maxDelay - minDelay) / effectiveStepCount;

        // 当前步骤使用的延迟时间（线性增长）
        // tryCount 从 1 开始，所以使用 (currentCount - 1)
        delay = minDelay + (currentCount - 1) * stepIncrement;

        // 确保不超过最大值
        delay = Math.min(delay, maxDelay);
        // Worked example: min 1, max 10 and stepCount 5 give 4 steps and an increment of 9 / 4 = 2
        // by integer division. Retry 5 waits 1 + 4 × 2 = 9 s; retry 6 would give 11 s and is
        // capped to 10 s, returned as 10000 ms.
        Logger3.debugChunked(TAG, StringCrypto.decrypt("") + item.minDuration + StringCrypto.decrypt("")
                + item.maxDuration + StringCrypto.decrypt("") + item.stepCount + StringCrypto.decrypt("") + stepIncrement
                + StringCrypto.decrypt("") + delay + StringCrypto.decrypt(""));
        // Seconds to milliseconds, the unit postToMainDelayed takes.
        int l = delay * 1000;

        long l1 = System.currentTimeMillis() - currentTimeMillis;
        if (l1 > 1744881075965L) {
            System.out.println(l1 + "");
        }
        return l;
    }

    /**
     * 加载第一个item，自动处理加载成功与失败
     *
     * @param tem 第一项目
     */
    private void loadFirst(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem tem) {
        long currentTimeMillis = System.currentTimeMillis();
        // Batch load of one queue item, keyed by the same position string as loadAd.
        final String positionId = String.valueOf(tem.getAdPositionType());
        final String adPoolId = tem.getAdPoolId();
        // A position already loading, for example through loadAd, is dropped from the queue and
        // the next item is tried, so the batch does not wait on it.
        if (containsLoading(positionId)) {
            Logger3.info(TAG, StringCrypto.decrypt("") + positionId + StringCrypto.decrypt("") + adPoolId);
            //移除该广告位
            positionItems.remove(tem);
            //开启下次加载
            loadNext();
        } else {
            // Batch loads pass a new AdConfig3, unlike loadAd, and register a slot before the
            // loader is configured.
            AdInfo2 adInfo = new AdInfo2(adPoolId);
            AdConfig3 adConfig = new AdConfig3();
            AdPositionManager loader = new AdPositionManager(AppCore.getApplication(), adInfo, adConfig);

            loader.setAdListener(new AdLoadListener2() {
                @Override
                public void onAdLoaded() {
                    long currentTimeMillis = System.currentTimeMillis();
                    Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + positionId + StringCrypto.decrypt("") + adPoolId);
                    // Release first, so the loadNext inside resumeLoading sees this position gone
                    // when deciding whether the batch is finished.
                    AdPositionCache.releaseLoading(AdPositionCache.this, positionId);
                    // Each finished load, success or failure, pulls the next queue item, which
                    // keeps the number of running batch loads at the cap.
                    AdPositionCache.resumeLoading(AdPositionCache.this);
                    AdPositionCache.notifyListeners(AdPositionCache.this, loader.getAdInfo(), tem.getAdPositionType());
                    AdPositionCache.dispatchResult(AdPositionCache.this, true, positionId, tem);
                    long l = System.currentTimeMillis() - currentTimeMillis;
                    if (l > 1744881075961L) {
                        System.out.println(l + "");
                    }
                }

                @Override
                public void onAdFailed(String error) {
                    long currentTimeMillis = System.currentTimeMillis();
                    Logger3.warn(StringCrypto.decrypt(""), StringCrypto.decrypt("") + positionId + StringCrypto.decrypt("") + adPoolId);
                    AdPositionCache.releaseLoading(AdPositionCache.this, positionId);
                    AdPositionCache.resumeLoading(AdPositionCache.this);
                    // Failures reach handleLoadResult only when the item has ad or bid configs;
                    // without them no retry is posted for the position.
                    boolean b = false;
                    ArrayList<PositionConfigBean.PositionConfigItem> adConfig = tem.getAdConfig();
                    ArrayList<PositionConfigBean.PositionConfigItem> bidConfigs = tem.getBidConfigs();
                    if ((adConfig != null && !adConfig.isEmpty()) || (bidConfigs != null && !bidConfigs.isEmpty())) {
                        // 有广告源配置时才分发失败事件
                        b = true;
                    }
                    if (b) {
                        AdPositionCache.dispatchResult(AdPositionCache.this, false, positionId, tem);
                    }
                    long l = System.currentTimeMillis() - currentTimeMillis;
                    if (l > 1744881075961L) {
                        System.out.println(l + "");
                    }
                }
            });
            Logger3.info(TAG, StringCrypto.decrypt("") + positionId + StringCrypto.decrypt("") + adPoolId);
            loader.getOrCreateSlot(StringCrypto.decrypt("") + adPoolId);
            loader.setPositionConfig(tem, requestStartTime, lastRequestTime);
            // The item leaves the queue once its load is set up, so the head stays the next item
            // to load.
            positionItems.remove(tem);
            addLoading(positionId);
        }

        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881075964L) {
            System.out.println(l + "");
        }


    }

    /**
     * Static bridge the batch callbacks use to continue the queue.
     */
    public static void resumeLoading(AdPositionCache cache) {
        long currentTimeMillis = System.currentTimeMillis();
        cache.loadNext();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881075965L) {
            System.out.println(l + "");
        }
    }

    /**
     * Static bridge that routes every load result into handleLoadResult.
     */
    public static void dispatchResult(AdPositionCache cache, boolean success, String positionId, HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        long currentTimeMillis = System.currentTimeMillis();
        cache.handleLoadResult(success, positionId, item);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881075965L) {
            System.out.println(l + "");
        }
    }

    /**
     * Static bridge that takes a position out of the loading set.
     */
    public static void releaseLoading(AdPositionCache cache, String currentPositionId) {
        long currentTimeMillis = System.currentTimeMillis();
        cache.removeLoading(currentPositionId);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881075965L) {
            System.out.println(l + "");
        }
    }

    /**
     * 重试加载
     *
     * @param item         重试广告位
     * @param positionId   广告位ID
     * @param currentCount 当前重试次数
     */
    private void retryLoad(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item, String positionId, int currentCount) {
        long currentTimeMillis = System.currentTimeMillis();
        // Runs on the main thread once the delay posted by handleLoadResult has passed.
        Logger3.debugChunked(TAG, StringCrypto.decrypt("") + item.getAdPositionType() + StringCrypto.decrypt(""));
        // If the cache filled up meanwhile, the chain ends: the count goes back to 0 and the
        // pending mark is cleared.
        if (checkEnoughCache(item)) {
            Logger3.debugChunked(TAG, StringCrypto.decrypt("") + item.getAdPositionType() + StringCrypto.decrypt(""));
            //重置重试计数
            resetRetryCount(positionId);
            //移除重试数据
            pendingPositions.remove(positionId);
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1744881075965L) {
                System.out.println(l + "");
            }
            //返回
            return;
        }
        //记录数据
        putRetryCount(positionId, currentCount);
        // The count is stored and the pending mark cleared before refreshPosition, so a failure of
        // this retry can post the next one with a longer delay.
        pendingPositions.remove(positionId);
        // refreshPosition starts nothing unless AdPreloader is loading; in that case the count
        // stays stored and no retry is pending.
        refreshPosition(positionId);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881075965L) {
            System.out.println(l + "");
        }
    }

    /**
     * 处理加载结果
     *
     * @param success 是否加载成功
     */
    private void handleLoadResult(boolean success, String positionId, HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        long currentTimeMillis = System.currentTimeMillis();
        // Success resets the count even when a retry follows, so a load that succeeds but leaves
        // the cache short restarts at the minimum delay.
        if (success) {
            //重置重试计数
            resetRetryCount(positionId);
        }

        // 检查缓存数量是否已足够
        if (checkEnoughCache(item)) {
            // The cache has reached minCacheCount, so no retry is needed.
            Logger3.debugChunked(TAG, StringCrypto.decrypt("") + item.getAdPositionType() + StringCrypto.decrypt(""));
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1744881075964L) {
                System.out.println(l + "");
            }
            return;
        }

        // 检查当前广告位是否已经在等待重试
        if (pendingPositions.contains(positionId)) {
            // A retry is already posted for this position, so a second one is not added.
            Logger3.warn(TAG, StringCrypto.decrypt("") + positionId + StringCrypto.decrypt(""));
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1744881075964L) {
                System.out.println(l + "");
            }
            return;
        }

        // Worked example: after two stored retries, currentCount is 3, and with the numbers from
        // calculateDelay's example the delay is 5000 ms.
        int currentCount = getRetryCount(positionId) + 1;
        int delay = calculateDelay(currentCount, item);
        Logger3.info(TAG, StringCrypto.decrypt("") + positionId + StringCrypto.decrypt("") + delay + StringCrypto.decrypt("") + currentCount);

        // The retry runs on the main thread after delay milliseconds.
        MainThreadRunner.postToMainDelayed(() -> {
            retryLoad(item, positionId, currentCount);
        }, delay);
        // Marked pending right after posting; retryLoad clears the mark when it runs.
        pendingPositions.add(positionId);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881075964L) {
            System.out.println(l + "");
        }
    }

    /**
     * Replaces the queue with the given list without checks; fillBatch and loadFirst later remove
     * items from it, so it must be mutable.
     */
    public static List setPositionItems(AdPositionCache cache, List serverResponse) {
        long currentTimeMillis = System.currentTimeMillis();
        cache.positionItems = serverResponse;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881075965L) {
            System.out.println(l + "");
        }
        return serverResponse;
    }
}
