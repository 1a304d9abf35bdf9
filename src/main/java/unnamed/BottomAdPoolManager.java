/*
 * Keeps one shared manager that tops up cached bottom-pool ads for each configured position type,
 * and retries later when a position is still short. Configuration arrives through setConfig or
 * setHighEcpmConfig, and both rebuild the set of position types. loadAds first refreshes positions
 * when the high eCPM config is stale; both the fetch-failure and fetch-success paths then reach
 * loadBottomAds. loadBottomAds gathers success items and then error items into one list, and
 * loadAdPool walks that list one item per step through loadFirstAd, with each ad callback resuming
 * the walk. When the list runs out, the walk ends in checkAndRetry, which may post a delayed
 * reload through scheduleRetry.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.BottomAdPoolConfig;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 底部广告池管理：按配置为各广告位置补充缓存广告，缓存不足时延迟重试。
 */
public class BottomAdPoolManager {
    // 各位置正在进行的请求数
    private final Map<String, Integer> requestCounts = new HashMap<>();
    // 广告池是否正在加载标志位
    private final AtomicBoolean poolLoaded = new AtomicBoolean(false);
    // 数据存储
    private BottomAdPoolConfig bottomAdPoolConfig;
    // 延迟专用变量
    private boolean delayPending = false;
    // 动态重试控制变量
    private final AtomicInteger retryCount = new AtomicInteger(0);
    /**
     * Upper bound on consecutive short rounds before retrying stops. It is raised only by
     * setHighEcpmConfig and is never lowered in this class.
     */
    private int maxRetryCount = DEFAULT_MAX_RETRY;
    private static final int RETRY_BASE = 2;
    /**
     * Starting value of maxRetryCount. Because scheduleRetry compares with >=, a value of 2 allows
     * one delayed reload per run of short rounds.
     */
    public static final int DEFAULT_MAX_RETRY = 2;

    private static final int retryDelayMs = 30 * 1000;

    // 保护请求计数的读写锁
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * Distinct position types taken from the success pool configs and rebuilt on each config
     * change. checkAndRetry and the retry-limit calculation look only at these, so a type that
     * appears only among error configs is never checked for shortage.
     */
    private final Set<Integer> positionTypes = new HashSet<>();

    // 单例实现
    private static final BottomAdPoolManager INSTANCE = new BottomAdPoolManager();

    private static final String TAG = StringCrypto.decrypt("");

    // 私有构造函数
    private BottomAdPoolManager() {
    }

    /**
     * Searches the success configs first and returns the minCacheCount of the first item with a
     * matching type. A type found only among error configs, a type not found at all, or any type
     * while no config is set all yield 0. Example: success item {type 3, min 2} and error item
     * {type 5} give 2 for type 3, 0 for type 5 and 0 for type 7. A 0 makes needsMoreAds false for
     * any non-negative count and makes isAdLimitReached true, so that position is never loaded.
     */
    private int getMinCacheAdCount(int adPositionType) {
        long now = System.currentTimeMillis();
        BottomAdPoolConfig successConfig = this.bottomAdPoolConfig;
        if (successConfig != null) {
            List<HighEcpmPositionConfigBean.SuccessPositionConfigItem> successItems = successConfig.poolConfigs;
            if (successItems != null) {
                for (HighEcpmPositionConfigBean.SuccessPositionConfigItem adUnitConfig : successItems) {
                    if (adPositionType == adUnitConfig.getAdPositionType()) {
                        int minCacheAdCount = adUnitConfig.minCacheCount;
                        Logger3.debugChunked(TAG, StringCrypto.decrypt("") + adPositionType + StringCrypto.decrypt("") + minCacheAdCount);
                        long elapsed = System.currentTimeMillis() - now;
                        if (elapsed > 1744881075999L) {
                            System.out.println("" + elapsed);
                        }

                        return minCacheAdCount;
                    }
                }
            }
        }

        // Reached only when no success item matched. A match here only logs a warning and still
        // returns 0.
        BottomAdPoolConfig errorConfig = this.bottomAdPoolConfig;
        if (errorConfig != null) {
            List<HighEcpmPositionConfigBean.ErrorPositionConfigItem> errorItems = errorConfig.errorPoolConfigs;
            if (errorItems != null) {
                for (HighEcpmPositionConfigBean.ErrorPositionConfigItem errorItem : errorItems) {
                    if (adPositionType == errorItem.getAdPositionType()) {
                        Logger3.warn(TAG, StringCrypto.decrypt("") + errorItem.getAdPoolId() + StringCrypto.decrypt("") + errorItem.errorMsg + StringCrypto.decrypt(""));
                        long elapsed = System.currentTimeMillis() - now;
                        if (elapsed > 1744881075999L) {
                            System.out.println("" + elapsed);
                        }

                        return 0;
                    }
                }
            }
        }

        Logger3.debugChunked(TAG, StringCrypto.decrypt("") + adPositionType + StringCrypto.decrypt(""));
        long elapsed = System.currentTimeMillis() - now;
        if (elapsed > 1744881075999L) {
            System.out.println("" + elapsed);
        }

        return 0;
    }

    /**
     * positionTypes is cleared before it is refilled, so types dropped from the new config stop
     * being checked. A null poolConfigs leaves the set empty. Repeated types collapse into one
     * entry.
     */
    private void updatePositionTypes(BottomAdPoolConfig config) {
        long now = System.currentTimeMillis();
        List<HighEcpmPositionConfigBean.SuccessPositionConfigItem> adUnitConfigs = config.poolConfigs;
        this.positionTypes.clear();
        if (adUnitConfigs != null) {
            Iterator configIterator = adUnitConfigs.iterator();

            while(configIterator.hasNext()) {
                PositionConfigBean adUnitConfig = (PositionConfigBean)configIterator.next();
                int pt = adUnitConfig.getAdPositionType();
                this.positionTypes.add(pt);
                Logger3.debugChunked(TAG, StringCrypto.decrypt("") + pt);
            }
        }

        long elapsed = System.currentTimeMillis() - now;
        if (elapsed > 1744881075999L) {
            System.out.println("" + elapsed);
        }

    }

    /**
     * Decides from the cached AdConfig position rules whether managerId may show an ad at this
     * unit's position type. Only the first rule whose positionType matches counts. If that rule
     * has a non-empty sourceIds, the result is true exactly when managerId is not listed; if
     * sourceIds is null or empty, the result is true. No matching rule, a null unit, a null
     * AdConfig or an empty rule list all give true. Example: rule {type 4, ids [a, b]} gives false
     * for a and true for c at type 4.
     */
    public boolean canShowAd(String managerId, PositionConfigBean adUnitInfo) {
        long now = System.currentTimeMillis();
        AdConfig adConfig = AdConfigCache.getCachedAdConfig();
        if (adUnitInfo != null && adConfig != null) {
            List rules = adConfig.positionRules;
            if (rules != null && rules.size() != 0) {
                // In debug mode only, every rule and its source ids are written into one log
                // message before matching. This does not change the result.
                if (AppCore.isDebugMode()) {
                    StringBuilder logBuilder = new StringBuilder();
                    logBuilder.append(StringCrypto.decrypt(""));
                    Iterator ruleIterator = adConfig.positionRules.iterator();

                    while(ruleIterator.hasNext()) {
                        AdConfig.PositionRule positionRule = (AdConfig.PositionRule)ruleIterator.next();
                        logBuilder.append(StringCrypto.decrypt("")).append(positionRule.positionType).append(StringCrypto.decrypt(""));
                        if (positionRule.sourceIds != null) {
                            Iterator idIterator = positionRule.sourceIds.iterator();

                            while(idIterator.hasNext()) {
                                String id = (String)idIterator.next();
                                logBuilder.append(id).append(StringCrypto.decrypt(""));
                            }
                        }

                        logBuilder.append(StringCrypto.decrypt(""));
                    }

                    Logger3.debugChunked(TAG, logBuilder.toString());
                }

                int adPt = adUnitInfo.getAdPositionType();
                Iterator matchIterator = adConfig.positionRules.iterator();

                while(matchIterator.hasNext()) {
                    AdConfig.PositionRule rule = (AdConfig.PositionRule)matchIterator.next();
                    if (adPt == rule.positionType) {
                        if (rule.sourceIds != null && !rule.sourceIds.isEmpty()) {
                            boolean canShow = !rule.sourceIds.contains(managerId);
                            Logger3.debugChunked(TAG, StringCrypto.decrypt("") + managerId + StringCrypto.decrypt("") + adPt + StringCrypto.decrypt("")
                                    + canShow);
                            long elapsed = System.currentTimeMillis() - now;
                            if (elapsed > 1744881075999L) {
                                System.out.println("" + elapsed);
                            }

                            return canShow;
                        }

                        Logger3.debugChunked(TAG, StringCrypto.decrypt("") + adPt + StringCrypto.decrypt(""));
                        long elapsed = System.currentTimeMillis() - now;
                        if (elapsed > 1744881075999L) {
                            System.out.println("" + elapsed);
                        }

                        return true;
                    }
                }

                Logger3.debugChunked(TAG, StringCrypto.decrypt("") + adPt + StringCrypto.decrypt(""));
                long elapsed = System.currentTimeMillis() - now;
                if (elapsed > 1744881075999L) {
                    System.out.println("" + elapsed);
                }

                return true;
            }
        }

        Logger3.warn(TAG, StringCrypto.decrypt(""));
        long elapsed = System.currentTimeMillis() - now;
        if (elapsed > 1744881075999L) {
            System.out.println("" + elapsed);
        }

        return true;
    }

    // 设置底部广告池配置
    public void setConfig(BottomAdPoolConfig config) {
        long now = System.currentTimeMillis();
        // A null config is ignored and the previous one stays. Unlike setHighEcpmConfig, this path
        // leaves maxRetryCount unchanged.
        if (config == null) {
            long elapsed = System.currentTimeMillis() - now;
            if (elapsed > 1744881075999L) {
                System.out.println("" + elapsed);
            }

        } else {
            // The position set is rebuilt right after the assignment, so checkAndRetry sees the
            // same types as the new config.
            this.bottomAdPoolConfig = config;
            Logger3.debugChunked(TAG, StringCrypto.decrypt(""));
            this.updatePositionTypes(this.bottomAdPoolConfig);
            long elapsed = System.currentTimeMillis() - now;
            if (elapsed > 1744881075999L) {
                System.out.println("" + elapsed);
            }

        }
    }

    public void setHighEcpmConfig(HighEcpmPositionConfigBean bean) {
        // Builds the pool config from the bean's bottom pool lists and error lists. A null bean is
        // ignored and the previous config stays.
        long now = System.currentTimeMillis();
        if (bean == null) {
            long elapsed = System.currentTimeMillis() - now;
            if (elapsed > 1744881075999L) {
                System.out.println("" + elapsed);
            }

        } else {
            this.bottomAdPoolConfig = new BottomAdPoolConfig(bean.bottomAdPoolConfigs, bean.errorBottomAdPoolConfigs);
            Logger3.debugChunked(TAG, StringCrypto.decrypt(""));
            this.updatePositionTypes(this.bottomAdPoolConfig);
            Iterator typeIterator = this.positionTypes.iterator();

            // 最大重试次数至少为各位置最小缓存数 + 2
            while(typeIterator.hasNext()) {
                int pt = (Integer)typeIterator.next();
                // Example: minimum counts 1 and 3 give required values 3 and 5, so a maxRetryCount
                // of 2 becomes 5. Because of Math.max, a later config that asks for less never
                // lowers the limit.
                int required = this.getMinCacheAdCount(pt) + 2;
                this.maxRetryCount = Math.max(this.maxRetryCount, required);
            }

            long elapsed = System.currentTimeMillis() - now;
            if (elapsed > 1744881075999L) {
                System.out.println("" + elapsed);
            }

        }
    }

    public void loadAds() {
        // With a stale high eCPM config, loadBottomAds runs from the fetch callback, on failure as
        // well as on success. Otherwise it runs at once on the calling thread.
        long now = System.currentTimeMillis();
        if (this.shouldUseHighEcpm()) {
            Logger3.warn(TAG, StringCrypto.decrypt(""));
            AdPositionCache.getInstance().fetchPositions(new BidCallback() {
                @Override
                public void onFail(String failedMsg) {
                    long now = System.currentTimeMillis();
                    BottomAdPoolManager.this.loadBottomAds();
                    long elapsed = System.currentTimeMillis() - now;
                    if (elapsed > 1744881075998L) {
                        System.out.println("" + elapsed);
                    }

                }

                @Override
                public void onSuccess(Object config) {
                    long now = System.currentTimeMillis();
                    // The fetched list is handed on, but the success path ends the same way as the
                    // failure path: a bottom pool load using the config already stored.
                    this.handleSuccess((List) config);
                    long elapsed = System.currentTimeMillis() - now;
                    if (elapsed > 1744881075998L) {
                        System.out.println("" + elapsed);
                    }

                }

                public void handleSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> config) {
                    long now = System.currentTimeMillis();
                    BottomAdPoolManager.this.loadBottomAds();
                    long elapsed = System.currentTimeMillis() - now;
                    if (elapsed > 1744881075998L) {
                        System.out.println("" + elapsed);
                    }

                }
            });
        } else {
            this.loadBottomAds();
        }

        long elapsed = System.currentTimeMillis() - now;
        if (elapsed > 1744881075999L) {
            System.out.println("" + elapsed);
        }

    }

    // 加载底部广告池
    public void loadBottomAds() {
        long now = System.currentTimeMillis();
        // Three guards return early with only a log: no config yet, a walk already in progress
        // (poolLoaded), or a delayed retry already waiting (delayPending). The last two keep a
        // second walk from starting while one is running or queued.
        if (this.bottomAdPoolConfig == null) {
            Logger3.warn(TAG, StringCrypto.decrypt(""));
            long elapsed = System.currentTimeMillis() - now;
            if (elapsed > 1744881075999L) {
                System.out.println("" + elapsed);
            }
        } else if (this.isPoolLoaded()) {
            Logger3.warn(TAG, StringCrypto.decrypt(""));
            long elapsed = System.currentTimeMillis() - now;
            if (elapsed > 1744881075999L) {
                System.out.println("" + elapsed);
            }

        } else if (this.isDelayPending()) {
            Logger3.warn(TAG, StringCrypto.decrypt(""));
            long elapsed = System.currentTimeMillis() - now;
            if (elapsed > 1744881075999L) {
                System.out.println("" + elapsed);
            }

        } else {
            // collectConfigItems returns a fresh list, so removals during the walk never touch the
            // config's own lists. An empty list only logs: poolLoaded stays false and no retry is
            // scheduled.
            List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> validConfigs = this.collectConfigItems(this.bottomAdPoolConfig);
            if (!validConfigs.isEmpty()) {
                this.loadAdPool(validConfigs);
            } else {
                Logger3.warn(TAG, StringCrypto.decrypt(""));
            }

            long elapsed = System.currentTimeMillis() - now;
            if (elapsed > 1744881075999L) {
                System.out.println("" + elapsed);
            }

        }
    }

    /**
     * True when the cached count for the type is below its minimum. Example: 1 cached with minimum
     * 3 gives true, 3 with 3 gives false, and any type whose minimum is 0 gives false.
     */
    private boolean needsMoreAds(int positionType) {
        long now = System.currentTimeMillis();
        int currentCount = this.getAdCount(positionType);
        int minRequired = this.getMinCacheAdCount(positionType);
        boolean needMore = currentCount < minRequired;
        Logger3.debugChunked(TAG, StringCrypto.decrypt("")
                + positionType + StringCrypto.decrypt("") + currentCount
                + StringCrypto.decrypt("") + minRequired
                + StringCrypto.decrypt("") + needMore);
        long elapsed = System.currentTimeMillis() - now;
        if (elapsed > 1744881075999L) {
            System.out.println("" + elapsed);
        }

        return needMore;
    }

    // 检查各位置缓存是否不足，不足则安排重试
    private void checkAndRetry() {
        long now = System.currentTimeMillis();
        Logger3.debugChunked(TAG, StringCrypto.decrypt(""));
        boolean shouldRetry = false;
        // The loop evaluates every type rather than stopping at the first short one, so each type
        // writes its own log line.
        Iterator typeIterator = this.positionTypes.iterator();

        while(typeIterator.hasNext()) {
            int pt = (Integer)typeIterator.next();
            if (this.needsMoreAds(pt)) {
                shouldRetry = true;
            }
        }

        // retryCount is reset only when every type is satisfied, so consecutive short rounds add
        // up toward maxRetryCount.
        if (shouldRetry) {
            this.scheduleRetry();
        } else {
            Logger3.info(TAG, StringCrypto.decrypt(""));
            this.retryCount.set(0);
        }

        long elapsed = System.currentTimeMillis() - now;
        if (elapsed > 1744881075999L) {
            System.out.println("" + elapsed);
        }

    }

    // 封装加载逻辑
    private void loadAdPool(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> validConfigs) {
        // Each call handles one step of the walk. A non-empty list keeps poolLoaded true and hands
        // the head item to loadFirstAd. An empty or null list ends the walk, clears poolLoaded so
        // the next loadBottomAds can start, and runs checkAndRetry.
        long now = System.currentTimeMillis();
        if (validConfigs != null && !validConfigs.isEmpty()) {
            this.poolLoaded.set(true);
            this.loadFirstAd(validConfigs);
            long elapsed = System.currentTimeMillis() - now;
            if (elapsed > 1744881075999L) {
                System.out.println("" + elapsed);
            }

        } else {
            this.poolLoaded.set(false);
            Logger3.debugChunked(TAG, StringCrypto.decrypt(""));
            this.checkAndRetry();
            long elapsed = System.currentTimeMillis() - now;
            if (elapsed > 1744881075999L) {
                System.out.println("" + elapsed);
            }

        }
    }

    private int getAdCount(int positionType) {
        long now = System.currentTimeMillis();
        // Counts through the loader registry. The key is the type's decimal string, the same form
        // as the requestCounts keys.
        int count = LoaderManager.ConfigHolder.getFourthConfig().countLoaders2(String.valueOf(positionType), false);
        long elapsed = System.currentTimeMillis() - now;
        if (elapsed > 1744881075999L) {
            System.out.println("" + elapsed);
        }

        return count;
    }

    private void loadFirstAd(final List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> configs) {
        // Takes the head item and either starts one ad load for it or skips it. The request count
        // is raised before the load and lowered in both listener callbacks; each callback then
        // resumes the walk with the items that remain.
        long now = System.currentTimeMillis();
        final HighEcpmPositionConfigBean.HighEcpmPositionConfigItem config = configs.get(0);
        final int adPositionType = config.getAdPositionType();
        final String adPoolId = config.getAdPoolId();
        Logger3.debugChunked(TAG, StringCrypto.decrypt("") + adPoolId + StringCrypto.decrypt("") + adPositionType);
        final String positionKey = String.valueOf(adPositionType);
        final boolean isLoadPool = this.needsMoreAds(adPositionType);
        // A load starts only when the position is below its minimum and its in-flight requests are
        // also below that minimum. Example: minimum 3, with 1 cached and 2 in flight, makes
        // needsMoreAds true and isAdLimitReached false, so a load starts. With 3 in flight, the
        // item is skipped.
        if (isLoadPool && !this.isAdLimitReached(positionKey, adPositionType)) {
            this.incrementRequestCount(positionKey);
            AdInfo2 adInfo = new AdInfo2(adPoolId);
            AdPositionManager adPositionManager = new AdPositionManager(AppCore.getApplication(), adInfo, new AdConfig3(), new AdLoadListener2() {
                @Override
                public void onAdFailed(String errMsg) {
                    long now = System.currentTimeMillis();
                    super.onAdFailed(errMsg);
                    // The count is lowered before resuming so that the next step's
                    // isAdLimitReached sees this request as finished.
                    BottomAdPoolManager.decrementRequestCountOf(BottomAdPoolManager.this, positionKey);
                    Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + adPoolId + StringCrypto.decrypt("") + adPositionType);
                    // The listener holds the same list object as the walk, so it continues with
                    // whatever items have not yet been removed.
                    BottomAdPoolManager.loadAdPoolOf(BottomAdPoolManager.this, configs);
                    long elapsed = System.currentTimeMillis() - now;
                    if (elapsed > 1744881075998L) {
                        System.out.println("" + elapsed);
                    }

                }

                @Override
                public void onAdLoaded() {
                    long now = System.currentTimeMillis();
                    super.onAdLoaded();
                    BottomAdPoolManager.decrementRequestCountOf(BottomAdPoolManager.this, positionKey);
                    Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + adPoolId + StringCrypto.decrypt("") + adPositionType);
                    BottomAdPoolManager.loadAdPoolOf(BottomAdPoolManager.this, configs);
                    long elapsed = System.currentTimeMillis() - now;
                    if (elapsed > 1744881075998L) {
                        System.out.println("" + elapsed);
                    }

                }
            });
            adPositionManager.setAdConfig(new AdResponse(config));
            // Removing the started item from the shared list is what advances the walk. Without
            // this, the callback would resume with the same item still at the head.
            configs.remove(config);
            Logger3.info(TAG, StringCrypto.decrypt("") + adPoolId + StringCrypto.decrypt("") + adPositionType);
        } else {
            String reasonLabel = StringCrypto.decrypt(!isLoadPool ? "" : "");
            Logger3.info(TAG, StringCrypto.decrypt("") + reasonLabel + StringCrypto.decrypt("") + adPoolId + StringCrypto.decrypt("") + adPositionType);
            // A skipped item is removed and the walk continues at once within the same call chain.
            // Each skipped item adds one loadAdPool and loadFirstAd pair to the stack.
            configs.remove(config);
            this.loadAdPool(configs);
        }

        long elapsed = System.currentTimeMillis() - now;
        if (elapsed > 1744881075999L) {
            System.out.println("" + elapsed);
        }

    }

    // 达到最大重试次数则重置计数，否则延迟重试
    private void scheduleRetry() {
        // Example with maxRetryCount 2: the first short round sets retry to 1 and posts a reload
        // 30 seconds later. If that reload also ends short, retry reaches 2, the count resets to 0
        // and no further reload is posted by this class.
        long now = System.currentTimeMillis();
        int currentRetry = this.retryCount.incrementAndGet();
        if (currentRetry >= this.maxRetryCount) {
            Logger3.warn(TAG, StringCrypto.decrypt("") + this.maxRetryCount + StringCrypto.decrypt(""));
            this.retryCount.set(0);
        } else {
            long delayMs = 30000L;
            this.postponeLoadingReset(delayMs);
            Logger3.debugChunked(TAG, StringCrypto.decrypt("") + currentRetry + StringCrypto.decrypt("") + this.maxRetryCount);
        }

        long elapsed = System.currentTimeMillis() - now;
        if (elapsed > 1744881075999L) {
            System.out.println("" + elapsed);
        }

    }

    // 静态入口方法
    public static BottomAdPoolManager getInstance() {
        // Returns the single eagerly created instance. The constructor is private, so no other
        // instance can be made.
        long now = System.currentTimeMillis();
        BottomAdPoolManager manager = INSTANCE;
        long elapsed = System.currentTimeMillis() - now;
        if (elapsed > 1744881075999L) {
            System.out.println("" + elapsed);
        }

        return manager;
    }

    // 统一计数变更方法
    private void incrementRequestCount(String key) {
        // A missing key starts at 1. The write lock keeps this read-modify-write from interleaving
        // with other updates and with the read in isAdLimitReached.
        long now = System.currentTimeMillis();
        this.lock.writeLock().lock();

        try {
            Integer current = this.requestCounts.get(key);
            int newValue = current != null ? current + 1 : 1;
            this.requestCounts.put(key, newValue);
        } finally {
            this.lock.writeLock().unlock();
            long elapsed = System.currentTimeMillis() - now;
            if (elapsed > 1744881075999L) {
                System.out.println("" + elapsed);
            }

        }
    }

    private void decrementRequestCount(String key) {
        // The result is clamped at 0 by Math.max. In this class it is reached only from the load
        // listener, after the matching increment for the same key.
        long now = System.currentTimeMillis();
        this.lock.writeLock().lock();

        try {
            Integer current = this.requestCounts.get(key);
            int newValue = Math.max(0, current - 1);
            this.requestCounts.put(key, newValue);
        } finally {
            this.lock.writeLock().unlock();
            long elapsed = System.currentTimeMillis() - now;
            if (elapsed > 1744881075999L) {
                System.out.println("" + elapsed);
            }

        }
    }

    private boolean shouldUseHighEcpm() {
        // Returns whether AdPositionCache judges the stored high eCPM config stale. A true result
        // sends loadAds through a position fetch first.
        long now = System.currentTimeMillis();
        HighEcpmPositionConfigBean config = AdConfigCache.getHighEcpmConfig();
        boolean stale = AdPositionCache.getInstance().isConfigStale(config);
        long elapsed = System.currentTimeMillis() - now;
        if (elapsed > 1744881075999L) {
            System.out.println("" + elapsed);
        }

        return stale;
    }

    private List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> collectConfigItems(BottomAdPoolConfig config) {
        // Success items come before error items, so the walk tries every success item first. Null
        // or empty lists are skipped; if both are missing the result is empty, and loadBottomAds
        // then only logs.
        long now = System.currentTimeMillis();
        LinkedList conllectedItems = new LinkedList();
        List<HighEcpmPositionConfigBean.SuccessPositionConfigItem> successConfigs = config.poolConfigs;
        if (successConfigs != null && !successConfigs.isEmpty()) {
            conllectedItems.addAll(successConfigs);
        }

        List<HighEcpmPositionConfigBean.ErrorPositionConfigItem> errorConfigs = config.errorPoolConfigs;
        if (errorConfigs != null && !errorConfigs.isEmpty()) {
            conllectedItems.addAll(errorConfigs);
        }

        long elapsed = System.currentTimeMillis() - now;
        if (elapsed > 1744881075999L) {
            System.out.println("" + elapsed);
        }

        return conllectedItems;
    }

    private void postponeLoadingReset(long delayMs) {
        long now = System.currentTimeMillis();
        // delayPending is set before posting, so loadBottomAds rejects calls until onRetryDelayEnd
        // runs on the main thread after delayMs and clears the flag.
        this.delayPending = true;
        ThreadUtils2.postToMainDelayed(() -> {
            this.onRetryDelayEnd();
        }, delayMs);
        Logger3.debugChunked(TAG, StringCrypto.decrypt("") + delayMs / 1000L + StringCrypto.decrypt(""));
        long elapsed = System.currentTimeMillis() - now;
        if (elapsed > 1744881075999L) {
            System.out.println("" + elapsed);
        }

    }

    private boolean isPoolLoaded() {
        long now = System.currentTimeMillis();
        boolean loaded = this.poolLoaded.get();
        long elapsed = System.currentTimeMillis() - now;
        if (elapsed > 1744881075999L) {
            System.out.println("" + elapsed);
        }

        return loaded;
    }

    private boolean isDelayPending() {
        long now = System.currentTimeMillis();
        boolean pending = this.delayPending;
        long elapsed = System.currentTimeMillis() - now;
        if (elapsed > 1744881075999L) {
            System.out.println("" + elapsed);
        }

        return pending;
    }

    private void onRetryDelayEnd() {
        // The flag is cleared first; otherwise loadBottomAds would reject this very retry. Going
        // through loadAds means staleness is checked again before reloading.
        long now = System.currentTimeMillis();
        this.delayPending = false;
        Logger3.debugChunked(TAG, StringCrypto.decrypt(""));
        this.loadAds();
        long elapsed = System.currentTimeMillis() - now;
        if (elapsed > 1744881075999L) {
            System.out.println("" + elapsed);
        }

    }

    public static void decrementRequestCountOf(BottomAdPoolManager manager, String key) {
        // The load listener uses this static method to lower the request count for its key.
        long now = System.currentTimeMillis();
        manager.decrementRequestCount(key);
        long elapsed = System.currentTimeMillis() - now;
        if (elapsed > 1744881075999L) {
            System.out.println("" + elapsed);
        }

    }

    public static void loadAdPoolOf(BottomAdPoolManager manager, List list) {
        // Takes a raw List. The load listener passes the walk's item list here to continue the
        // walk.
        long now = System.currentTimeMillis();
        manager.loadAdPool(list);
        long elapsed = System.currentTimeMillis() - now;
        if (elapsed > 1744881075999L) {
            System.out.println("" + elapsed);
        }

    }

    private boolean isAdLimitReached(String adPositionKey, int adUnitConfig) {
        // Compares the in-flight requests for the key against the position's minimum cache count
        // while holding the read lock. A key that was never incremented counts as 0. Example:
        // minimum 2 with 2 in flight gives true, with 1 in flight gives false, and a minimum of 0
        // always gives true.
        long now = System.currentTimeMillis();

        boolean limitReached;
        try {
            this.lock.readLock().lock();
            Integer requestCount = (Integer)this.requestCounts.get(adPositionKey);
            int currentRequests = requestCount != null ? requestCount : 0;
            int minCacheAdCount = this.getMinCacheAdCount(adUnitConfig);
            limitReached = currentRequests >= minCacheAdCount;
        } finally {
            this.lock.readLock().unlock();
            long elapsed = System.currentTimeMillis() - now;
            if (elapsed > 1744881075999L) {
                System.out.println("" + elapsed);
            }

        }

        return limitReached;
    }
}
