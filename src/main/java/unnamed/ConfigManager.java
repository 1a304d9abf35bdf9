/*
 * Holds the ad configuration state for the process and decides when to fetch it again. Two remote
 * loads feed it. fetchFromRemote obtains an AdConfig, which applyConfig copies into fields
 * (sampling rate, whitelist, price bounds, position levels, bid type). requestConfig drives
 * StrategyLoader for a Catalog, and lastFetchTime records whether that request succeeded or
 * failed. A third path maps product ids to position ids: start loads a persisted or bundled map
 * into prodPosMap, fetchProdIdMappings fills overrideMap, and resolvePosId and hasMapping read
 * whichever map is non-empty under the read-write lock. Several getters read AdConfigCache
 * directly rather than the fields, and the single instance comes from InstanceHolder.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ResourceUtils;
import com.talratra.guang.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.talratra.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.greenrobot.eventbus.EventBus;

public class ConfigManager {

    /**
     * Guards prodPosMap and overrideMap. loadLocalProdIds, applyProducts and removePosition write
     * under the write lock, and resolvePosId and hasMapping read under the read lock; the putAll
     * in loadProdPosMap runs without it.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Product-to-position map from the remote fetch. Whenever it holds any entry it replaces
     * prodPosMap for lookups, and its contents are persisted so that the next start loads them
     * into prodPosMap.
     */
    private final Map<String, String> overrideMap = new HashMap<>();
    /**
     * Fallback product-to-position map, filled at start from the persisted map or the bundled
     * asset, and cleared once remote mappings arrive.
     */
    private final Map<String, String> prodPosMap = new HashMap<>();
    /**
     * Keyed by PosLevel.level. applyConfig adds or overwrites entries but never removes them, so
     * levels from an earlier config stay until a later config replaces them.
     */
    private final Map<Integer, AdConfig.PosLevel> posLevelMap = new HashMap<>();
    /**
     * -1 means no AdConfig has been applied yet and 0 means the last remote request failed.
     * Otherwise it holds the elapsedRealtime of the last apply, which isSampled compares against
     * HALF_DAY_MS.
     */
    private long lastRefreshTime = -1;
    /**
     * -1 before any Catalog request has finished and 0 after a failed one, which checkFetchNeeded
     * retries. Otherwise it holds the elapsedRealtime of the last success, or of a skip in
     * refreshIfNeeded.
     */
    private long lastFetchTime = -1;
    public List<String> allowedSources; // adSourceId 白名单
    /**
     * isSampled compares it against a random value from 0 to 98, so 100 lets every source through;
     * applyConfig resets it to 100 when the config omits it.
     */
    public int sampleRate = 100;
    /**
     * Raw value taken from the config; getRetryCount substitutes 3 for anything below 1.
     */
    public int retryCount = 3;
    /**
     * Set from config.group.sourceNames in applyConfig and matched case-sensitively by
     * containsSource.
     */
    private List<String> listedSources;
    @Deprecated
    private boolean defaultFlag;
    /**
     * Set by start when the delayed mapping fetch is not scheduled; runPendingStartup consumes it
     * once.
     */
    private boolean pendingStartup = false;
    /**
     * Only forceEnable assigns it and nothing here clears it, so once it is set isForceEnabled
     * returns true for the rest of the process.
     */
    private boolean forceEnabled;
    /**
     * Parsed from config strings in applyConfig. If minPrice fails to parse, maxPrice is left
     * unchanged too, and the getters fall back to 1 while either is still null.
     */
    private BigDecimal minPrice, maxPrice;
    private String configId;
    /**
     * Null until loadBidType finds the source config; getBidType retries the lookup while it is
     * null.
     */
    private Integer bidType;
    /**
     * 12 hours, or 43,200,000 ms. isSampled and checkFetchNeeded fetch again once the last result
     * is older than this.
     */
    private static final long HALF_DAY_MS = 12L * 60 * 60 * 1000;
    private static final long FIVE_MINUTES_MS = 5L * 60 * 1000;
    /**
     * Static, so adapter names recorded by registerSource stay recorded for the life of the
     * process.
     */
    private static final Set<String> loadedSources = new HashSet<>();
    /**
     * True while a StrategyLoader request is outstanding. requestConfig sets it with compareAndSet
     * and both load callbacks clear it, so overlapping calls start at most one request.
     */
    private final AtomicBoolean fetchInProgress = new AtomicBoolean(false);
    private final AtomicBoolean refreshing = new AtomicBoolean(false);

    /**
     * Private so that the only instance is the one InstanceHolder creates.
     */
    private ConfigManager() {
    }

    /**
     * Reads the cached AdConfig at call time rather than any applied field; returns false when
     * nothing is cached or the config has no group.
     */
    public static boolean isGroupEnabled() {
        long startTime = System.currentTimeMillis();
        boolean ret;
        AdConfig config = AdConfigCache.getCachedAdConfig();
        if (config != null && config.group != null) {
            ret = config.group.enabled;
        } else ret = false;

        long endTime = System.currentTimeMillis();
        long methodDuration = endTime - startTime;
        if (methodDuration > 1744881076031L) {
            System.out.println(methodDuration + "");
        }
        return ret;
    }

    /**
     * The static setters and getters take the instance so the anonymous callbacks below can reach
     * private fields; this one stores the given time and returns it.
     */
    public static long setLastRefreshTime(ConfigManager configManager, long currentTime) {
        long startTime = System.currentTimeMillis();
        long ret;
        configManager.lastRefreshTime = ret = currentTime;
        long endTime = System.currentTimeMillis();
        long methodDuration = endTime - startTime;
        if (methodDuration > 1744881076032L) {
            System.out.println(methodDuration + "");
        }
        return ret;
    }

    /**
     * Returns the live map, not a copy; applyProducts clears it through this accessor while
     * holding the write lock.
     */
    public static Map<String, String> getProdPosMap(ConfigManager configManager) {
        long startTime = System.currentTimeMillis();
        Map<String, String> ret;
        ret = configManager.prodPosMap;
        long endTime = System.currentTimeMillis();
        long methodDuration = endTime - startTime;
        if (methodDuration > 1744881076032L) {
            System.out.println(methodDuration + "");
        }
        return ret;
    }

    /**
     * Returns the live overrideMap; applyProducts checks whether it is empty through this accessor
     * while holding the write lock.
     */
    public static Map<String, String> getOverrideMap(ConfigManager configManager) {
        long startTime = System.currentTimeMillis();
        Map<String, String> ret;
        ret = configManager.overrideMap;
        long endTime = System.currentTimeMillis();
        long methodDuration = endTime - startTime;
        if (methodDuration > 1744881076032L) {
            System.out.println(methodDuration + "");
        }
        return ret;
    }

    /**
     * A persisted map from an earlier remote fetch takes priority. Only when none is stored (null
     * or empty) is the bundled asset parsed, on a background task, so prodPosMap may still be
     * empty when start returns.
     */
    private void loadProdPosMap() {
        long startTime = System.currentTimeMillis();
        Map<String, String> saved = AdConfigCache.getStringMap();
        if (saved != null && !saved.isEmpty()) {
            this.prodPosMap.putAll(saved);
            long $t = System.currentTimeMillis() - startTime;
            if ($t > 1744881076031L) {
                System.out.println($t + "");
            }
            return;
        }

        TaskRunner.execute(this::loadLocalProdIds);
        long $t = System.currentTimeMillis() - startTime;
        if ($t > 1744881076031L) {
            System.out.println($t + "");
        }
    }

    /**
     * Returns the lock that guards both product maps.
     */
    public static ReadWriteLock getLock(ConfigManager configManager) {
        long startTime = System.currentTimeMillis();
        ReadWriteLock ret;
        ret = configManager.lock;
        long endTime = System.currentTimeMillis();
        long methodDuration = endTime - startTime;
        if (methodDuration > 1744881076032L) {
            System.out.println(methodDuration + "");
        }
        return ret;
    }

    /**
     * Clearing fetchInProgress lets the next requestConfig run. Setting lastFetchTime to 0 makes
     * checkFetchNeeded request again on the next isSampled call.
     */
    private void onLoadError(VolleyError volleyError) {
        long startTime = System.currentTimeMillis();

        Logger3.warn(StringCrypto.decrypt(""), StringCrypto.decrypt("") + volleyError.getMessage());
        fetchInProgress.set(false);
        lastFetchTime = 0L;
        long endTime = System.currentTimeMillis();
        long methodDuration = endTime - startTime;
        if (methodDuration > 1744881076031L) {
            System.out.println(methodDuration + "");
        }
    }

    /**
     * Fetches when the last Catalog request failed (0) or succeeded more than twelve hours ago. At
     * -1, before any result, it does nothing, so the first request has to come from another
     * method.
     */
    private void checkFetchNeeded() {
        long startTime = System.currentTimeMillis();
        if (lastFetchTime == 0L || (lastFetchTime > 0L && SystemClock.elapsedRealtime() - lastFetchTime > HALF_DAY_MS)) {
            Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            requestConfig();
        }
        long endTime = System.currentTimeMillis();
        long methodDuration = endTime - startTime;
        if (methodDuration > 1744881076031L) {
            System.out.println(methodDuration + "");
        }
    }

    /**
     * Logs the encoded response only when logging is enabled. It then releases the flag, saves the
     * Catalog and sets lastFetchTime to now, which makes isInitialized return true.
     */
    private void onLoadSuccess(Catalog response) {
        long startTime = System.currentTimeMillis();
        if (Logger3.isLoggingEnabled()) {
            Logger3.debugChunked(StringCrypto.decrypt(""), StringCrypto.decrypt("") + AdStrategyConverter.encodeBundle(response));
        }
        fetchInProgress.set(false);
        AdConfigCache.saveAdConfig(response);
        lastFetchTime = SystemClock.elapsedRealtime();
        long endTime = System.currentTimeMillis();
        long methodDuration = endTime - startTime;
        if (methodDuration > 1744881076031L) {
            System.out.println(methodDuration + "");
        }
    }

    /**
     * Returns null, not zero, when nothing is cached or the config has no group, so callers must
     * handle a missing value.
     */
    public static Double getHighEcpm() {
        long startTime = System.currentTimeMillis();
        Double ret;
        AdConfig config = AdConfigCache.getCachedAdConfig();
        if (config != null && config.group != null) {
            ret = config.group.highEcpm;
        } else ret = null;
        long endTime = System.currentTimeMillis();
        long methodDuration = endTime - startTime;
        if (methodDuration > 1744881076031L) {
            System.out.println(methodDuration + "");
        }
        return ret;
    }

    /**
     * The runnable in runPendingStartup calls this to start the product mapping fetch.
     */
    public static void autoRefresh(ConfigManager configManager) {
        long startTime = System.currentTimeMillis();
        configManager.fetchProdIdMappings();
        long endTime = System.currentTimeMillis();
        long methodDuration = endTime - startTime;
        if (methodDuration > 1744881076032L) {
            System.out.println(methodDuration + "");
        }
    }

    /**
     * A null config resets only the whitelist (to an empty list) and sampleRate (to 100) and
     * leaves the other fields as they were. In every case a ConfigEvent carrying the config,
     * possibly null, is posted after the fields are updated.
     */
    private void applyConfig(AdConfig config) {
        long startTime = System.currentTimeMillis();
        if (config != null) {
            this.allowedSources = config.sourceWhitelist;

            this.sampleRate = config.sampleRate != null ? config.sampleRate : 100;
            if (config.group != null) {
                listedSources = config.group.sourceNames;
                defaultFlag = config.group.defaultFlag;
            }
            // Parse failures are ignored and the previous bounds are kept. With a null or
            // non-numeric minPrice, the maxPrice assignment is skipped as well.
            try {
                minPrice = new BigDecimal(config.minPrice);
                maxPrice = new BigDecimal(config.maxPrice);
            } catch (Exception e) {
            }

            String adSourceIds = config.adSourceIds;
            configId = config.configId;
            // New source ids invalidate the current source configs. They are therefore stored
            // first, AdSourceManager is cleared, the adapters are set up again and bidType is
            // re-read; any exception is swallowed, so bidType may keep its old value.
            if (!TextUtils.isEmpty(adSourceIds)) {
                AdConfigCache.saveAdSourceIds(adSourceIds);
                AdSourceManager.clear();
                try {
                    AdapterManager.getInstance().initAllSources();
                    loadBidType();
                } catch (Exception e) {
                }
            }
            if (config.posLevels != null && !config.posLevels.isEmpty()) {
                // When one list holds two PosLevels with the same level, the later one wins.
                for (AdConfig.PosLevel posLevel : config.posLevels) {
                    posLevelMap.put(posLevel.level, posLevel);
                }
            }
            AdLoaderUtil.applyConfig(config);
            this.retryCount = config.retryCount;
        } else {
            allowedSources = new ArrayList<>();
            sampleRate = 100;
        }
        EventBus.getDefault().post(new ConfigEvent(config));
        long endTime = System.currentTimeMillis();
        long methodDuration = endTime - startTime;
        if (methodDuration > 1744881076031L) {
            System.out.println(methodDuration + "");
        }

    }

    /**
     * Runs on the task started by loadProdPosMap. A null asset or a parse error leaves prodPosMap
     * untouched. Otherwise each bean's productID maps to its positionId, and a later duplicate
     * productID overwrites an earlier one.
     */
    private void loadLocalProdIds() {
        long startTime = System.currentTimeMillis();
        String json = ResourceUtils.readAssets2String(StringCrypto.decrypt(""));
        if (json != null) {
            List<AdProdID2PosAdIDBean> list = null;
            try {
                list = JSON.parseArray(json, AdProdID2PosAdIDBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (list != null) {
                try {
                    // The write lock is released in the catch before the rethrow, and again after
                    // the loop on the normal path, so it is unlocked exactly once either way.
                    lock.writeLock().lock();
                    for (int i = 0; i < list.size(); i++) {
                        AdProdID2PosAdIDBean adProdID2PosAdIDBean = list.get(i);
                        this.prodPosMap.put(adProdID2PosAdIDBean.productID, adProdID2PosAdIDBean.positionId);
                    }
                } catch (Throwable e) {
                    lock.writeLock().unlock();
                    long $t = System.currentTimeMillis() - startTime;
                    if ($t > 1744881076032L) {
                        System.out.println($t + "");
                    }
                    throw e;
                }
                lock.writeLock().unlock();
            }
        }
        long $t = System.currentTimeMillis() - startTime;
        if ($t > 1744881076032L) {
            System.out.println($t + "");
        }

    }

    /**
     * Looks up one fixed source id in AdSourceManager; when no config exists, bidType keeps its
     * current value.
     */
    private void loadBidType() {
        long startTime = System.currentTimeMillis();
        AdSourceIDConfig sourceIDConfig = AdSourceManager.getInstance().getConfig(StringCrypto.decrypt(""));
        if (sourceIDConfig != null) {
            bidType = sourceIDConfig.bidType;
        }
        long endTime = System.currentTimeMillis();
        long methodDuration = endTime - startTime;
        if (methodDuration > 1744881076031L) {
            System.out.println(methodDuration + "");
        }
    }

    /**
     * The record takes lastModified when the request starts and its timestamp when it ends, so the
     * report spans the request. A failure is reported with priority4 set to -1.
     */
    private void fetchProdIdMappings() {
        long startTime = System.currentTimeMillis();
        ProductRecord record = new ProductRecord();
        record.setLastModified(SystemClock.uptimeMillis());
        PositionConfigManager.getInstance(AppCore.getApplication()).fetchProdIdMappings(new BidCallback<List<AdProdID2PosAdIDBean>>() {

            @Override
            public void onFail(String reason) {
                long startTime = System.currentTimeMillis();
                record.setPriority4(-1);
                record.setTimestamp(SystemClock.uptimeMillis());
                EventReporter2.reportIgnored(record);
                long endTime = System.currentTimeMillis();
                long methodDuration = endTime - startTime;
                if (methodDuration > 1744881076030L) {
                    System.out.println(methodDuration + "");
                }
            }

            @Override
            public void onSuccess(List<AdProdID2PosAdIDBean> list) {
                long startTime = System.currentTimeMillis();
                applyProducts(list);
                long endTime = System.currentTimeMillis();
                long methodDuration = endTime - startTime;
                if (methodDuration > 1744881076030L) {
                    System.out.println(methodDuration + "");
                }
            }

            // An empty result returns without reporting and without touching the maps, so the
            // current mappings stay. Otherwise success is reported with priority4 set to 0 and the
            // entries are merged into overrideMap (existing keys overwritten, others kept).
            // prodPosMap is then cleared, since it is no longer consulted, and overrideMap is
            // persisted so loadProdPosMap loads it on the next start.
            public void applyProducts(List<AdProdID2PosAdIDBean> list) {
                long startTime = System.currentTimeMillis();
                if (list.isEmpty()) {
                    long $t = System.currentTimeMillis() - startTime;
                    if ($t > 1744881076030L) {
                        System.out.println($t + "");
                    }
                    return;
                }
                record.setTimestamp(SystemClock.uptimeMillis());
                record.setPriority4(0);
                EventReporter2.reportIgnored(record);
                try {
                    lock.writeLock().lock();

                    for (int i = 0; i < list.size(); i++) {
                        AdProdID2PosAdIDBean adProdID2PosAdIDBean = list.get(i);
                        overrideMap.put(adProdID2PosAdIDBean.productID, adProdID2PosAdIDBean.positionId);
                    }
                    if (!getOverrideMap(ConfigManager.this).isEmpty()) {
                        getProdPosMap(ConfigManager.this).clear();
                        AdConfigCache.saveStringMap((getOverrideMap(ConfigManager.this)));
                    }
                } finally {
                    lock.writeLock().unlock();
                    long $t = System.currentTimeMillis() - startTime;
                    if ($t > 1744881076030L) {
                        System.out.println($t + "");
                    }
                }

            }
        });
        long $t = System.currentTimeMillis() - startTime;
        if ($t > 1744881076031L) {
            System.out.println($t + "");
        }

    }

    public static ConfigManager getInstance() {
        long startTime = System.currentTimeMillis();
        ConfigManager res = InstanceHolder.get();
        long endTime = System.currentTimeMillis();
        long methodDuration = endTime - startTime;
        if (methodDuration > 1744881076031L) {
            System.out.println(methodDuration + "");
        }
        return res;
    }

    /**
     * Static bridge used by the fetchFromRemote callbacks, whose own applyConfig method hides this
     * class's.
     */
    public static void setConfig(ConfigManager configManager, AdConfig config) {
        long startTime = System.currentTimeMillis();
        configManager.applyConfig(config);
        long endTime = System.currentTimeMillis();
        long methodDuration = endTime - startTime;
        if (methodDuration > 1744881076032L) {
            System.out.println(methodDuration + "");
        }
    }

    /**
     * Outside debug mode, a cached AdConfig younger than 30 minutes is applied directly and stamps
     * lastRefreshTime. Otherwise, including when no update time is stored (0 or less), a remote
     * fetch starts and the fields keep their values until it answers. Example: a config cached 10
     * minutes ago is applied; one cached 40 minutes ago triggers a fetch.
     */
    public void init() {
        long startTime = System.currentTimeMillis();

        refreshing.set(true);
        AdConfig cached = AdConfigCache.getCachedAdConfig();
        if (cached != null && !AppCore.isDebugMode()) {
            long updateTime = AdConfigCache.getLastUpdateTime();
            if (updateTime > 0 && System.currentTimeMillis() - updateTime < 30L * 60 * 1000) {
                refreshing.set(false);
                applyConfig(cached);
                lastRefreshTime = SystemClock.elapsedRealtime();
                Logger3.debugChunked(null, StringCrypto.decrypt(""));
                long $t = System.currentTimeMillis() - startTime;
                if ($t > 1744881076031L) {
                    System.out.println($t + "");
                }
                return;
            }
        }
        refreshing.set(false);
        fetchFromRemote();
        long $t = System.currentTimeMillis() - startTime;
        if ($t > 1744881076031L) {
            System.out.println($t + "");
        }
    }

    /**
     * Returns 1 when no source config provides a bid type, and retries the lookup on each call
     * until one is found.
     */
    public int getBidType() {
        long startTime = System.currentTimeMillis();
        int res;
        if (bidType == null) {
            loadBidType();
        }
        if (bidType == null) res = 1;
        else res = bidType;
        long endTime = System.currentTimeMillis();
        long methodDuration = endTime - startTime;
        if (methodDuration > 1744881076031L) {
            System.out.println(methodDuration + "");
        }
        return res;

    }

    /**
     * Once forceEnable has run, this returns true without reading the config. Otherwise it returns
     * the cached group's preferred flag, or false when nothing is cached or the config has no
     * group.
     */
    public boolean isForceEnabled() {
        long startTime = System.currentTimeMillis();
        boolean res;
        if (forceEnabled) {
            Logger3.info(EventReporter2.logTag, StringCrypto.decrypt(""));
            long endTime = System.currentTimeMillis();
            long methodDuration = endTime - startTime;
            if (methodDuration > 1744881076031L) {
                System.out.println(methodDuration + "");
            }
            return true;
        }
        AdConfig config = AdConfigCache.getCachedAdConfig();
        if (config != null && config.group != null) {
            res = config.group.preferred;
        } else res = false;
        long endTime = System.currentTimeMillis();
        long methodDuration = endTime - startTime;
        if (methodDuration > 1744881076031L) {
            System.out.println(methodDuration + "");
        }
        return res;
    }

    /**
     * May start refreshes first: fetchFromRemote when the last applied config is more than twelve
     * hours old, and checkFetchNeeded for the Catalog. Whitelisted ids always pass; other ids pass
     * when a random value from 0 to 98 is below sampleRate. Example: sampleRate 30 passes the
     * values 0 to 29, which is 30 of the 99 outcomes; sampleRate 0 rejects every id that is not
     * whitelisted.
     */
    public boolean isSampled(String adSourceId) {
        long startTime = System.currentTimeMillis();
        // The 0 set after a failed fetch counts as a refresh at boot, so the retry happens only
        // once the device has been up for more than twelve hours.
        if (lastRefreshTime >= 0 && SystemClock.elapsedRealtime() - lastRefreshTime > HALF_DAY_MS) {
            fetchFromRemote();
        }
        checkFetchNeeded();
        if (allowedSources != null && allowedSources.contains(adSourceId)) {
            Logger3.debugChunked(EventReporter2.logTag, adSourceId + StringCrypto.decrypt(""));
            long $t = System.currentTimeMillis() - startTime;
            if ($t > 1744881076031L) {
                System.out.println($t + "");
            }
            return true;
        }
        int r = new Random().nextInt(99);
        System.out.println(r);
        Logger3.debugChunked(EventReporter2.logTag, adSourceId + StringCrypto.decrypt("") + sampleRate);

        if (r < sampleRate) {
            Logger3.debugChunked(EventReporter2.logTag, adSourceId + StringCrypto.decrypt(""));
            long $t = System.currentTimeMillis() - startTime;
            if ($t > 1744881076031L) {
                System.out.println($t + "");
            }
            return true;
        }
        Logger3.debugChunked(EventReporter2.logTag, adSourceId + StringCrypto.decrypt(""));
        long $t = System.currentTimeMillis() - startTime;
        if ($t > 1744881076031L) {
            System.out.println($t + "");
        }
        return false;

    }

    public int getRetryCount() {
        long startTime = System.currentTimeMillis();
        int res;
        if (retryCount < 1) res = 3;
        else res = retryCount;
        long endTime = System.currentTimeMillis();
        long methodDuration = endTime - startTime;
        if (methodDuration > 1744881076031L) {
            System.out.println(methodDuration + "");
        }
        return res;
    }

    /**
     * A missing bound is replaced by 1 and stored, so later calls return that same object;
     * getMinPrice does the same.
     */
    public BigDecimal getMaxPrice() {
        long startTime = System.currentTimeMillis();
        if (maxPrice == null) {
            maxPrice = BigDecimal.valueOf(1);
        }
        long $t = System.currentTimeMillis() - startTime;
        if ($t > 1744881076031L) {
            System.out.println($t + "");
        }
        return maxPrice;

    }

    /**
     * Reads the cached config on each call and returns null when nothing is cached.
     */
    public AdConfig.AdRule getAdRule() {
        long startTime = System.currentTimeMillis();
        AdConfig ret;
        ret = AdConfigCache.getCachedAdConfig();
        long endTime = System.currentTimeMillis();
        long methodDuration = endTime - startTime;
        if (methodDuration > 1744881076031L) {
            System.out.println(methodDuration + "");
        }
        return ret == null ? null : ret.adRule;
    }

    /**
     * Returns an empty string only when nothing is cached; a cached config can still yield null.
     */
    public String getSourceKey() {
        long startTime = System.currentTimeMillis();
        AdConfig config = AdConfigCache.getCachedAdConfig();
        long $t = System.currentTimeMillis() - startTime;
        if ($t > 1744881076031L) {
            System.out.println($t + "");
        }
        return config == null ? "" : config.sourceKey;
    }

    /**
     * Returns false when nothing is cached or the config has no group.
     */
    public boolean isFallback() {
        long startTime = System.currentTimeMillis();
        boolean res;
        AdConfig ret;
        ret = AdConfigCache.getCachedAdConfig();
        if (ret != null && ret.group != null) {
            res = ret.group.fallback;
        } else res = false;
        long endTime = System.currentTimeMillis();
        long methodDuration = endTime - startTime;
        if (methodDuration > 1744881076031L) {
            System.out.println(methodDuration + "");
        }
        return res;
    }

    public void touch() {
        long startTime = System.currentTimeMillis();
        long $t = System.currentTimeMillis() - startTime;
        if ($t > 1744881076031L) {
            System.out.println($t + "");
        }
    }

    public BigDecimal getMinPrice() {
        long startTime = System.currentTimeMillis();
        if (minPrice == null) {
            minPrice = BigDecimal.valueOf(1);
        }
        long $t = System.currentTimeMillis() - startTime;
        if ($t > 1744881076031L) {
            System.out.println($t + "");
        }
        return minPrice;

    }

    public String getConfigId() {
        long startTime = System.currentTimeMillis();
        String ret;
        ret = configId;
        long endTime = System.currentTimeMillis();
        long methodDuration = endTime - startTime;
        if (methodDuration > 1744881076031L) {
            System.out.println(methodDuration + "");
        }
        return ret;
    }

    /**
     * applyConfig copies this value from config.group.defaultFlag. isListed returns it when the
     * cached group has no source list.
     */
    public boolean getDefaultFlag() {
        long startTime = System.currentTimeMillis();
        boolean ret;
        ret = defaultFlag;
        long endTime = System.currentTimeMillis();
        long methodDuration = endTime - startTime;
        if (methodDuration > 1744881076031L) {
            System.out.println(methodDuration + "");
        }
        return ret;
    }

    /**
     * Matches against the cached config's group list, ignoring case. containsSource, by contrast,
     * uses the applied field and matches exactly. A null list returns defaultFlag and an empty
     * list returns false.
     */
    public boolean isListed(String source) {
        long startTime = System.currentTimeMillis();
        List<String> adSelectGroupsBeans = null;
        AdConfig cached = AdConfigCache.getCachedAdConfig();
        if (cached != null && cached.group != null) {
            adSelectGroupsBeans = cached.group.listedSources;
        }
        if (adSelectGroupsBeans == null) {
            boolean ret = defaultFlag;
            long endTime = System.currentTimeMillis();
            long methodDuration = endTime - startTime;
            if (methodDuration > 1744881076031L) {
                System.out.println(methodDuration + "");
            }
            return ret;
        }

        for (String s : adSelectGroupsBeans) {
            if (s.equalsIgnoreCase(source)) {
                long endTime = System.currentTimeMillis();
                long methodDuration = endTime - startTime;
                if (methodDuration > 1744881076031L) {
                    System.out.println(methodDuration + "");
                }
                return true;
            }
        }
        long endTime = System.currentTimeMillis();
        long methodDuration = endTime - startTime;
        if (methodDuration > 1744881076031L) {
            System.out.println(methodDuration + "");
        }
        return false;
    }

    // a config fetch has come back in this process (AbstractPositionAd waits for one)
    public boolean isInitialized() {
        // Also true after refreshIfNeeded has skipped a fetch, because that path stamps
        // lastFetchTime as well.
        return lastFetchTime > 0L;
    }

    // starts a task that waits for the config record (AbstractPositionAd.tryShow)
    public void submit(DelayedTask<Boolean> task) {
        // Runs the task immediately on the calling thread.
        task.run();
    }

    // fetches the config and completes the task with true once the config record is stored
    public void load(DelayedTask<Boolean> task) {
        requestConfig();
        // The condition checks the stored config record rather than the outcome of the request
        // just made.
        task.completeWhen(() -> AdConfigCache.getConfigRecord() != null, Boolean.TRUE);
    }

    /**
     * Only the caller that flips fetchInProgress from false to true starts a load. Concurrent
     * callers return at once without waiting, and onLoadSuccess or onLoadError clears the flag.
     */
    public void requestConfig() {
        long startTime = System.currentTimeMillis();
        if (fetchInProgress.compareAndSet(false, true)) {
            Logger3.debugChunked(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            StrategyLoader.getInstance().load(f -> onLoadSuccess(f), e -> onLoadError(e));
        }
        long $t = System.currentTimeMillis() - startTime;
        if ($t > 1744881076031L) {
            System.out.println($t + "");
        }
    }

    /**
     * Without a valid cached config, or in debug mode, it always requests. Otherwise two cases
     * skip the request while still stamping lastFetchTime as if a fetch had happened; the Catalog
     * is requested only when neither applies.
     */
    public void refreshIfNeeded() {
        long startTime = System.currentTimeMillis();
        if (!AdConfigCache.hasValidConfig() || AppCore.isDebugMode()) {
            requestConfig();
            long $t = System.currentTimeMillis() - startTime;
            if ($t > 1744881076031L) {
                System.out.println($t + "");
            }
            return;
        }

        Calendar cal = Calendar.getInstance();
        int mt = cal.get(Calendar.HOUR_OF_DAY);
        int min = cal.get(Calendar.MINUTE);
        // On devices that pass the manufacturer check, calls between 00:00 and 00:10 local time
        // are skipped.
        if (DeviceInfo2.isManufacturerMatchAlt()) {
            if (mt == 0 && min >= 0 && min <= 10) {
                Logger3.debugChunked(null, StringCrypto.decrypt(""));
                lastFetchTime = SystemClock.elapsedRealtime();
                long $t = System.currentTimeMillis() - startTime;
                if ($t > 1744881076031L) {
                    System.out.println($t + "");
                }
                return;
            }
        }

        // A stored wall-clock timestamp less than two hours old also skips the request; a stored
        // value of 0 or less never does. Example: stored 90 minutes ago, the request is skipped;
        // stored 3 hours ago, it goes ahead.
        long lastLoad = MmkvProvider.getStore(StringCrypto.decrypt("")).decodeLong(StringCrypto.decrypt(""));
        if (lastLoad > 0 && System.currentTimeMillis() - lastLoad < 60L * 60 * 1000 * 2) { // 2小时内
            Logger3.debugChunked(null, StringCrypto.decrypt(""));
            lastFetchTime = SystemClock.elapsedRealtime();
            long $t = System.currentTimeMillis() - startTime;
            if ($t > 1744881076031L) {
                System.out.println($t + "");
            }
            return;
        }

        requestConfig();
        long $t = System.currentTimeMillis() - startTime;
        if ($t > 1744881076031L) {
            System.out.println($t + "");
        }
    }

    /**
     * The callbacks run when GlobalConfigRequest answers. On failure it re-applies whatever
     * AdConfig is cached, possibly null, and sets lastRefreshTime to 0. On success it applies,
     * persists and time-stamps the new config.
     */
    public void fetchFromRemote() {
        long startTime = System.currentTimeMillis();
        GlobalConfigRequest.getInstance(AppCore.getApplication())
                .request(new BidCallback<AdConfig>() {
                    @Override
                    public void onFail(String reason) {
                        long startTime = System.currentTimeMillis();
                        AdConfig cached = AdConfigCache.getCachedAdConfig();
                        setConfig(ConfigManager.this, cached);
                        setLastRefreshTime(ConfigManager.this, 0);
                        long endTime = System.currentTimeMillis();
                        long methodDuration = endTime - startTime;
                        if (methodDuration > 1744881076030L) {
                            System.out.println(methodDuration + "");
                        }
                    }

                    @Override
                    public void onSuccess(AdConfig config) {
                        long startTime = System.currentTimeMillis();
                        applyConfig(config);
                        long endTime = System.currentTimeMillis();
                        long methodDuration = endTime - startTime;
                        if (methodDuration > 1744881076030L) {
                            System.out.println(methodDuration + "");
                        }
                    }


                    // setConfig runs before saveAdConfigBean, so the ConfigEvent is posted before
                    // the new bean is written to AdConfigCache.
                    public void applyConfig(AdConfig config) {
                        long startTime = System.currentTimeMillis();
                        setConfig(ConfigManager.this, config);
                        AdConfigCache.saveAdConfigBean(config);
                        setLastRefreshTime(ConfigManager.this, SystemClock.elapsedRealtime());
                        // Item updates happen only when the config has a group.
                        if (config.group != null) {
                            DatabaseFacade.updateItems(config.group.adTypeId, config.group.categoryId, config.group.timeRange, config.group.itemIds);
                        }
                        long $t = System.currentTimeMillis() - startTime;
                        if ($t > 1744881076030L) {
                            System.out.println($t + "");
                        }

                    }


                });
        long $t = System.currentTimeMillis() - startTime;
        if ($t > 1744881076031L) {
            System.out.println($t + "");
        }

    }

    /**
     * Returns false for an empty id and for an empty or missing list; otherwise the match is exact
     * and case-sensitive.
     */
    public boolean containsSource(String sourceId) {
        long startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(sourceId)) {
            long $t = System.currentTimeMillis() - startTime;
            if ($t > 1744881076031L) {
                System.out.println($t + "");
            }
            return false;
        }
        if (listedSources != null && listedSources.size() > 0) {

            boolean b = listedSources.contains(sourceId);
            Logger3.debugChunked(StringCrypto.decrypt(""), StringCrypto.decrypt("") + sourceId + StringCrypto.decrypt("") + b);
            long $t = System.currentTimeMillis() - startTime;
            if ($t > 1744881076031L) {
                System.out.println($t + "");
            }
            return b;
        }

        long $t = System.currentTimeMillis() - startTime;
        if ($t > 1744881076031L) {
            System.out.println($t + "");
        }
        return false;
    }

    /**
     * Default sources are set up and the product map is loaded before any fetch is scheduled. With
     * the feature enabled, a cold start without the delay switch fetches mappings on the main
     * thread after 3 seconds; otherwise the fetch waits for runPendingStartup. With the feature
     * disabled, neither happens.
     */
    public void start() {
        long startTime = System.currentTimeMillis();
        AdSourceManager.initDefault();
        loadProdPosMap();
        if (AppCore.getConfig().isEnabled()) {
            if (AppCore.isColdStart() && !AppCore.getConfig().isDelayDisabled()) {
                ThreadUtils2.postToMainDelayed(() -> fetchProdIdMappings(), 3000L);
            } else {
                pendingStartup = true;
            }
        }
        long $t = System.currentTimeMillis() - startTime;
        if ($t > 1744881076031L) {
            System.out.println($t + "");
        }
    }

    /**
     * Returns Integer.MAX_VALUE, meaning no limit, when nothing is cached or the value is zero or
     * less.
     */
    public int getMaxCacheSize() {
        long startTime = System.currentTimeMillis();
        AdConfig cached = AdConfigCache.getCachedAdConfig();
        int size = cached != null && cached.maxCacheSize > 0 ? cached.maxCacheSize : Integer.MAX_VALUE;
        long $t = System.currentTimeMillis() - startTime;
        if ($t > 1744881076031L) {
            System.out.println($t + "");
        }
        return size;
    }

    /**
     * Returns null when nothing is cached.
     */
    public String getIp() {
        long startTime = System.currentTimeMillis();
        AdConfig cached = AdConfigCache.getCachedAdConfig();
        String ip = cached != null ? cached.ip : null;
        long $t = System.currentTimeMillis() - startTime;
        if ($t > 1744881076031L) {
            System.out.println($t + "");
        }
        return ip;
    }

    /**
     * Returns an empty string only when nothing is cached.
     */
    public String getDefaultPosId() {
        long startTime = System.currentTimeMillis();
        String defaultPosId;
        AdConfig cached = AdConfigCache.getCachedAdConfig();
        if (cached != null) {
            defaultPosId = cached.defaultPosId;
        } else defaultPosId = "";
        long $t = System.currentTimeMillis() - startTime;
        if ($t > 1744881076031L) {
            System.out.println($t + "");
        }
        return defaultPosId;
    }

    /**
     * Uses overrideMap whenever it has any entry, and prodPosMap otherwise. It falls back to the
     * product id itself when the id is unmapped or maps to an empty value. Example: with an
     * override of "p1" to "pos9", "p1" gives "pos9" and "p2" gives "p2", even if prodPosMap maps
     * "p2".
     */
    public String resolvePosId(String productId) {
        long startTime = System.currentTimeMillis();
        String ret;
        try {
            lock.readLock().lock();
            Map<String, String> target = prodPosMap;
            if (overrideMap != null && !overrideMap.isEmpty()) {
                target = overrideMap;
            }
            if (target != null && target.containsKey(productId)) {
                String posIdName = target.get(productId);
                if (!TextUtils.isEmpty(posIdName)) {
                    ret = posIdName;
                } else ret = productId;
            } else ret = productId;

        } finally {
            lock.readLock().unlock();
            long $t = System.currentTimeMillis() - startTime;
            if ($t > 1744881076031L) {
                System.out.println($t + "");
            }
        }
        return ret;
    }

    /**
     * Clears the flag before posting, so each deferred start leads to at most one fetch.
     */
    public void runPendingStartup() {
        long startTime = System.currentTimeMillis();
        if (pendingStartup) {
            pendingStartup = false;
            ThreadUtils2.runOnMain(new Runnable() {
                @Override
                public void run() {
                    long startTime = System.currentTimeMillis();
                    autoRefresh(ConfigManager.this);
                    long endTime = System.currentTimeMillis();
                    long methodDuration = endTime - startTime;
                    if (methodDuration > 1744881076029L) {
                        System.out.println(methodDuration + "");
                    }
                }
            });
        }
        long $t = System.currentTimeMillis() - startTime;
        if ($t > 1744881076031L) {
            System.out.println($t + "");
        }
    }

    /**
     * Removes every entry in both maps whose value is this position id, so several products can
     * lose their mapping at once; empty ids are ignored.
     */
    public void removePosition(String positionId) {
        long startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(positionId)) {
            return;
        }
        try {
            lock.writeLock().lock();
            prodPosMap.values().removeIf(positionId::equals);
            overrideMap.values().removeIf(positionId::equals);
        } finally {
            lock.writeLock().unlock();
            long $t = System.currentTimeMillis() - startTime;
            if ($t > 1744881076031L) {
                System.out.println($t + "");
            }
        }
    }

    /**
     * Chooses the map the same way resolvePosId does, so while overrideMap has entries, a product
     * known only to prodPosMap reports false.
     */
    public boolean hasMapping(String productId) {
        long startTime = System.currentTimeMillis();
        try {
            lock.readLock().lock();
            Map<String, String> target = prodPosMap;
            if (overrideMap != null && !overrideMap.isEmpty()) {
                target = overrideMap;
            }
            if (target == null) return false;
            boolean $res = target.containsKey(productId);
            return $res;

        } finally {
            lock.readLock().unlock();
            long $t = System.currentTimeMillis() - startTime;
            if ($t > 1744881076031L) {
                System.out.println($t + "");
            }
        }
    }

    /**
     * Unknown levels get a default from PosLevel.createDefault on each call; the default is not
     * stored in posLevelMap.
     */
    public AdConfig.PosLevel getPosLevel(int level) {
        long startTime = System.currentTimeMillis();
        AdConfig.PosLevel $res;
        if (posLevelMap.containsKey(level)) {
            $res = posLevelMap.get(level);
            long $t = System.currentTimeMillis() - startTime;
            if ($t > 1744881076031L) {
                System.out.println($t + "");
            }
            return $res;
        }
        $res = AdConfig.PosLevel.createDefault();
        long $t = System.currentTimeMillis() - startTime;
        if ($t > 1744881076031L) {
            System.out.println($t + "");
        }
        return $res;
    }

    /**
     * Returns false when nothing is cached or the config has no group.
     */
    public boolean isBidEnabled() {
        long startTime = System.currentTimeMillis();
        boolean $res;
        AdConfig config = AdConfigCache.getCachedAdConfig();
        if (config != null && config.group != null) {
            $res = config.group.bidEnabled;
        } else $res = false;
        long $t = System.currentTimeMillis() - startTime;
        if ($t > 1744881076031L) {
            System.out.println($t + "");
        }
        return $res;

    }

    public void forceEnable() {
        long startTime = System.currentTimeMillis();
        forceEnabled = true;
        long $t = System.currentTimeMillis() - startTime;
        if ($t > 1744881076031L) {
            System.out.println($t + "");
        }
    }

    /**
     * One fixed name and already-recorded names are ignored. While a request is in flight, or when
     * there is no network, the call returns without recording the name, so the same name can
     * trigger a request later. Otherwise the name is recorded and requestConfig is called.
     */
    public synchronized void registerSource(String adapterClassName) {
        long startTime = System.currentTimeMillis();
        if (StringCrypto.decrypt("").equals(adapterClassName)) {
            long $t = System.currentTimeMillis() - startTime;
            if ($t > 1744881076031L) {
                System.out.println($t + "");
            }
            return;
        }
        Set<String> sources = loadedSources;
        if (sources.contains(adapterClassName)) {
            long $t = System.currentTimeMillis() - startTime;
            if ($t > 1744881076031L) {
                System.out.println($t + "");
            }
            return;
        }

        if (fetchInProgress.get()) {
            long $t = System.currentTimeMillis() - startTime;
            if ($t > 1744881076031L) {
                System.out.println($t + "");
            }
            return;
        }

        if (!DeviceInfo2.isNetworkConnected(AppCore.getApplication())) {
            Logger3.debugChunked(StringCrypto.decrypt(""), StringCrypto.decrypt("") + adapterClassName + StringCrypto.decrypt(""));
            long $t = System.currentTimeMillis() - startTime;
            if ($t > 1744881076031L) {
                System.out.println($t + "");
            }
            return;
        }
        Logger3.warn(StringCrypto.decrypt(""), StringCrypto.decrypt("") + adapterClassName + StringCrypto.decrypt(""));
        sources.add(adapterClassName);
        requestConfig();
        long $t = System.currentTimeMillis() - startTime;
        if ($t > 1744881076031L) {
            System.out.println($t + "");
        }
    }

    /**
     * INSTANCE is created when InstanceHolder is first initialized, on the first get call. Class
     * initialization runs only once, so every caller receives the same instance.
     */
    public static class InstanceHolder {

        private static final ConfigManager INSTANCE = new ConfigManager();

        private InstanceHolder() {
        }

        public static ConfigManager get() {
            long startTime = System.currentTimeMillis();
            ConfigManager $res = INSTANCE;
            long $t = System.currentTimeMillis() - startTime;
            if ($t > 1744881076030L) {
                System.out.println($t + "");
            }
            return $res;
        }
    }

}
