/*
 * Picks, for each ad position type, one cached ad loader entry from two pools and hands the result
 * to a listener or to a one-shot callback. A chained filter judges each entry by age, by a
 * configured minimum price and by the loader's own validity. Pool selectors then take the first
 * accepted entry of each sorted group, and a composite selector merges the secondary pool's picks
 * with the primary pool's, keeping the higher price per key. refreshAds asks for a
 * validity-checked map and passes it to the listener on the calling thread, while requestAd does a
 * plain lookup for one key and answers on the main thread. The filters read their limits from the
 * cached ad config on every call, falling back to a default age or to rejection when none is
 * cached.
 */
package unnamed;

import android.os.SystemClock;

import androidx.annotation.WorkerThread;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;

import unnamed.AdConfig.AdConfigGroup;
import unnamed.AdConfig.PriceThreshold;

/**
 * Keeps no ad entries itself: each refresh or request rebuilds a fresh map from the pools, so
 * results reflect pool contents at call time.
 */
public class AdPoolManager {

    // 分钟毫秒数
    public static final int MINUTE_MILLIS = 60 * 1000;

    // 默认最大缓存时间（分钟）
    public static final int DEFAULT_MAX_AGE_MINUTES = 10;

    // 毫秒转秒
    public static final int MILLIS_PER_SECOND = 1000;

    // 日志标签
    private static final String TAG = StringDecoder.decode("");

    // 广告选择器
    private final AdSelector selector;

    // 广告过滤器
    private final AdFilter filter;

    // 数据加载监听
    private final DataLoadListener listener;

    // 构造方法，初始化过滤器和选择器
    public AdPoolManager(DataLoadListener listener) {
        // The listener may be null; refreshAds then still builds the pool but delivers it nowhere.
        this.listener = listener;
        // 初始化广告过滤器链（年龄 -> 价格 -> 可用性）
        AgeFilter filter1 = new AgeFilter(null);
        // Each filter calls its next link before its own test and only tests if that passed, so
        // the innermost AgeFilter runs first and ValidityFilter, held as the chain head, runs
        // last.
        PriceThresholdFilter filter2 = new PriceThresholdFilter(filter1);
        // Only this head is stored; the inner links are reachable just through next. The selector
        // built next queries the secondary pool before the primary one, which decides which entry
        // is already in the map when prices tie.
        filter = new ValidityFilter(filter2);

        // 初始化广告选择器，组合使用二级池和一级池
        selector = new CompositeAdFinder(new SecondaryPoolSelector(), new PrimaryPoolSelector());
    }

    // 广告过滤器接口
    public interface AdFilter {
        /**
         * Returns true only when the entry passes this check and every check chained behind it.
         */
        boolean accept(AdLoaderEntry entry);
    }

    // 抽象广告过滤器基类
    public static abstract class AbstractAdFilter implements AdFilter {
        /**
         * Next link in the chain, or null at the innermost filter; it is a public, non-final
         * field, so relinking it changes the checks at run time.
         */
        public AdFilter next;

        public AbstractAdFilter(AdFilter next) {
            this.next = next;
        }

        /**
         * Returns null when nothing is cached; the filters call this twice per check, once to test
         * for null and once to read, so the cache is read twice.
         */
        public AdConfigGroup getConfig() {
            long timeMillis = System.currentTimeMillis();
            AdConfigGroup config = null;
            if (AdConfigCache.getCachedAdConfig() != null) {
                config = AdConfigCache.getCachedAdConfig().configGroup;
            }
            long costTime = System.currentTimeMillis() - timeMillis;
            if (costTime > 1744881075750L) {
                System.out.println(costTime + "");
            }
            return config;
        }
    }

    // 有效性过滤器：检查广告对象是否失效
    public static final class ValidityFilter extends AbstractAdFilter {
        public ValidityFilter(AdFilter next) {
            super(next);
        }

        /**
         * Runs the rest of the chain first, then rejects any entry whose loader reports itself
         * invalid; this link reads no config.
         */
        @Override
        public boolean accept(AdLoaderEntry entry) {
            long timeMillis = System.currentTimeMillis();
            boolean accept = true;

            // 过滤链处理
            if (next != null) {
                accept = next.accept(entry);
            }

            // 检查广告对象是否失效
            if (accept) {
                // The loader is used without a null check, so every pooled entry is expected to
                // carry one.
                AdLoader popAdObj = entry.loader;
                accept = !popAdObj.isInvalid();
                Logger3.debugChunked(StringDecoder.decode(""),
                        StringDecoder.decode("") + popAdObj.getPositionId()
                                + StringDecoder.decode("") + popAdObj.getSourceName()
                                + StringDecoder.decode("") + popAdObj.isInvalid()
                                + StringDecoder.decode("") + StringDecoder.decode(accept ? "" : ""));
            }

            long costTime = System.currentTimeMillis() - timeMillis;
            if (costTime > 1744881075751L) {
                System.out.println(costTime + "");
            }
            return accept;
        }
    }

    // 年龄过滤器：检查目标广告是否满足加入缓存池的最晚载入间隔
    public static final class AgeFilter extends AbstractAdFilter {
        public AgeFilter(AdFilter next) {
            super(next);
        }

        /**
         * Rejects an entry flagged as timed out whatever its age; otherwise accepts only while its
         * age is strictly below the configured limit, ten minutes when no config is cached.
         */
        @Override
        public boolean accept(AdLoaderEntry entry) {
            long timeMillis = System.currentTimeMillis();
            boolean accept = true;

            // 过滤链处理
            if (next != null) {
                accept = next.accept(entry);
            }

            // 检查广告年龄是否超过最大阈值
            if (accept) {
                int maxAgeMinutes = DEFAULT_MAX_AGE_MINUTES;
                if (getConfig() != null) {
                    maxAgeMinutes = getConfig().maxAgeMinutes;
                }
                long loadTime = entry.getLoadTime();
                // Age is measured against elapsedRealtime, so the entry's load time must come from
                // that same boot-based clock for the difference to mean anything.
                long age = SystemClock.elapsedRealtime() - loadTime;
                // The cast to long keeps large minute values from overflowing int in the multiply;
                // a zero or negative config value rejects every entry.
                long maxAgeMillis = (long) maxAgeMinutes * MINUTE_MILLIS;
                AdLoader popAdObj = entry.loader;
                int positionId = popAdObj.getPositionType();
                String sourceName = popAdObj.getSourceName();

                // 区分超时和有效期两种情况
                if (entry.isTimedOut()) {
                    Logger3.debugChunked(StringDecoder.decode(""),
                            StringDecoder.decode("") + positionId
                                    + StringDecoder.decode("") + sourceName
                                    + StringDecoder.decode("") + (age / MILLIS_PER_SECOND)
                                    + StringDecoder.decode(""));
                    accept = false;
                } else {
                    // Example: with maxAgeMinutes 10 the limit is 10 * 60000 = 600000 ms; an entry
                    // loaded 570000 ms ago passes, one loaded exactly 600000 ms ago fails because
                    // the test is strict.
                    accept = age < maxAgeMillis;
                    Logger3.debugChunked(StringDecoder.decode(""),
                            StringDecoder.decode("") + positionId
                                    + StringDecoder.decode("") + sourceName
                                    + StringDecoder.decode("") + (age / MILLIS_PER_SECOND)
                                    + StringDecoder.decode("") + maxAgeMinutes
                                    + StringDecoder.decode("") + StringDecoder.decode(accept ? "" : ""));
                }
            }

            long costTime = System.currentTimeMillis() - timeMillis;
            if (costTime > 1744881075752L) {
                System.out.println(costTime + "");
            }
            return accept;
        }
    }

    // 价格阈值过滤器：检查广告价格是否达到配置的阈值
    public static final class PriceThresholdFilter extends AbstractAdFilter {
        public PriceThresholdFilter(AdFilter next) {
            super(next);
        }

        /**
         * Uses the first threshold whose sourceId equals the loader's position type and accepts
         * when the price is at least its minPrice; with no cached config, no list or no matching
         * threshold the entry is rejected.
         */
        @Override
        public boolean accept(AdLoaderEntry entry) {
            long timeMillis = System.currentTimeMillis();
            boolean accept = true;

            // 过滤链处理
            if (next != null) {
                accept = next.accept(entry);
            }

            // 检查广告价格是否达到阈值
            if (accept) {
                AdLoader target = entry.loader;
                int targetPositionId = target.getPositionType();
                double price = target.getPrice();
                List<PriceThreshold> priceThresholds = null;
                if (getConfig() != null) {
                    priceThresholds = getConfig().priceThresholds;
                }

                // Kept apart from accept so that a matched threshold that fails on price does not
                // also fall into the no-threshold branch below.
                boolean found = false;
                // 遍历价格阈值列表
                if (priceThresholds != null) {
                    for (PriceThreshold threshold : priceThresholds) {
                        if (targetPositionId == threshold.sourceId) {
                            found = true;
                            // Example: minPrice 1.5 accepts prices 1.5 and 2.0 but rejects 1.49;
                            // later thresholds for the same id are never read because of the
                            // break.
                            accept = threshold.minPrice <= price;
                            Logger3.debugChunked(StringDecoder.decode(""),
                                    StringDecoder.decode("") + targetPositionId
                                            + StringDecoder.decode("") + target.getSourceName()
                                            + StringDecoder.decode("") + price
                                            + StringDecoder.decode("") + threshold.minPrice
                                            + StringDecoder.decode("") + StringDecoder.decode(accept ? "" : ""));
                            break;
                        }
                    }
                }

                // 如果没有找到对应价格阈值，默认拒绝
                if (!found) {
                    Logger3.debugChunked(StringDecoder.decode(""),
                            StringDecoder.decode("") + targetPositionId
                                    + StringDecoder.decode("") + target.getSourceName()
                                    + StringDecoder.decode("") + price + StringDecoder.decode(""));
                    accept = false;
                }
            }

            long costTime = System.currentTimeMillis() - timeMillis;
            if (costTime > 1744881075749L) {
                System.out.println(costTime + "");
            }
            return accept;
        }
    }

    // 广告选择器接口
    public interface AdSelector {
        /**
         * Returns a map keyed by position type with at most one entry per key; the flag selects a
         * validity pass, which tracks and drops expired entries, or a plain lookup.
         */
        HashMap<Integer, AdLoaderEntry> findAds(AdFilter filter, boolean needCheckValidity);
    }

    // 复合广告选择器：组合多个选择器，合并结果
    public static final class CompositeAdFinder implements AdSelector {
        /**
         * Fixed-size list over the constructor's arguments; its order is the query order and thus
         * the merge order.
         */
        private final List<AdSelector> selectors;

        private CompositeAdFinder(AdSelector... selectors) {
            this.selectors = Arrays.asList(selectors);
        }

        // 移除已过期的广告条目
        private void removeInvalid(HashMap<Integer, AdLoaderEntry> tempAdPool) {
            // Keys are collected first and removed in a second loop, since removing from the map
            // while iterating its entry set would throw ConcurrentModificationException. A null or
            // empty map is left untouched.
            long timeMillis = System.currentTimeMillis();
            if (tempAdPool != null && tempAdPool.size() > 0) {
                List<Integer> needRemoveList = new ArrayList<>();
                Set<Map.Entry<Integer, AdLoaderEntry>> entries = tempAdPool.entrySet();
                for (Map.Entry<Integer, AdLoaderEntry> entry : entries) {
                    AdLoaderEntry adLoaderEntry = entry.getValue();
                    if (adLoaderEntry.getExpired()) {
                        needRemoveList.add(entry.getKey());
                    }
                }

                if (needRemoveList.size() > 0) {
                    for (Integer needRemove : needRemoveList) {
                        AdLoaderEntry adLoaderEntry = tempAdPool.remove(needRemove);
                        if (adLoaderEntry != null) {
                            AdLoader adLoader = adLoaderEntry.loader;
                            String status = StringDecoder.decode(adLoader.isLoading() ? "" : adLoader.isReady() ? "" : "");
                            Logger3.debugChunked(StringDecoder.decode(""),
                                    StringDecoder.decode("") + status
                                            + StringDecoder.decode("") + needRemove
                                            + StringDecoder.decode("") + adLoader.getState()
                                            + StringDecoder.decode("") + adLoader.getSourceName()
                                            + StringDecoder.decode("") + adLoader.getPrice()
                                            + StringDecoder.decode(""));
                        }
                    }
                }
            }
            long costTime = System.currentTimeMillis() - timeMillis;
            if (costTime > 1744881075750L) {
                System.out.println(costTime + "");
            }
        }

        // 合并广告条目，处理价格覆盖规则
        private void mergeEntry(HashMap<Integer, AdLoaderEntry> from, Integer key, AdLoaderEntry value, boolean needCheckValidity) {
            // Keeps one entry per key by price: a strictly higher new price replaces the existing
            // entry, a lower one is dropped. On a tie with needCheckValidity the existing entry
            // stays but is marked expired if either side is, so removeInvalid later drops the key;
            // without the flag the later-loaded entry wins. Example: existing 2.0 and new 3.0
            // keeps the new one; both at 2.0 with load times 100 and 250 keeps the one loaded at
            // 250.
            long timeMillis = System.currentTimeMillis();
            if (!from.containsKey(key)) {
                from.put(key, value);
            } else {
                AdLoaderEntry exist = from.get(key);
                double price;
                if (exist != null && exist.loader != null) {
                    price = exist.loader.getPrice();
                } else {
                    // A missing existing entry or loader counts as price 0, so any positive new
                    // price replaces it.
                    price = 0;
                }

                int order = Double.compare(value.loader.getPrice(), price);
                if (order > 0) {
                    from.put(key, value);
                } else if (order == 0) {
                    if (needCheckValidity) {
                        if (exist.getExpired() || value.getExpired()) {
                            exist.setExpired(true);
                        }
                    } else if (exist.getLoadTime() < value.getLoadTime()) {
                        from.put(key, value);
                    }
                }
            }
            long costTime = System.currentTimeMillis() - timeMillis;
            if (costTime > 1744881075750L) {
                System.out.println(costTime + "");
            }
        }

        // 查找广告，合并多个选择器的结果
        @Override
        public HashMap<Integer, AdLoaderEntry> findAds(AdFilter filter, boolean needCheckValidity) {
            // Builds a new map per call, merging each selector's result in list order and skipping
            // null results, so the returned map is never null. Expired entries are removed only
            // when needCheckValidity is set and only after all merging, so a tie involving an
            // expired entry removes that key entirely.
            long timeMillis = System.currentTimeMillis();
            HashMap<Integer, AdLoaderEntry> adLoaderEntryHashMap = new HashMap<>();
            for (AdSelector selector : selectors) {
                HashMap<Integer, AdLoaderEntry> adMap = selector.findAds(filter, needCheckValidity);
                if (adMap != null) {
                    for (Map.Entry<Integer, AdLoaderEntry> entry : adMap.entrySet()) {
                        mergeEntry(adLoaderEntryHashMap, entry.getKey(), entry.getValue(), needCheckValidity);
                    }
                }
            }

            if (needCheckValidity) {
                removeInvalid(adLoaderEntryHashMap);
            }

            // The merged pool is logged on every call, including each single-key lookup made by
            // requestAd.
            dumpPool(adLoaderEntryHashMap);
            long costTime = System.currentTimeMillis() - timeMillis;
            if (costTime > 1744881075750L) {
                System.out.println(costTime + "");
            }
            return adLoaderEntryHashMap;
        }
    }

    // 一级池选择器
    public static final class PrimaryPoolSelector implements AdSelector {
        private PrimaryPoolSelector() {}

        /**
         * For each sorted group of the first config, walks the entries in the set's order and
         * stops at the first one the filter accepts, so each group contributes at most one entry.
         * A later group's pick for an already present position type is ignored unless it is
         * expired during a validity pass.
         */
        @Override
        public HashMap<Integer, AdLoaderEntry> findAds(AdFilter filter, boolean needCheckValidity) {
            long timeMillis = System.currentTimeMillis();
            // 获取一级池配置
            Collection<? extends SortedSet<AdLoaderEntry>> treeSets = LoaderManager.ConfigHolder.getFirstConfig().getAllSortedGroups();
            // An empty collection only logs; the loop below then yields an empty map.
            if (treeSets.size() == 0) {
                Logger3.debugChunked(StringDecoder.decode(""),
                        StringDecoder.decode(""));
            }

            HashMap<Integer, AdLoaderEntry> result = new HashMap<>();
            for (SortedSet<AdLoaderEntry> set : treeSets) {
                for (AdLoaderEntry entry : set) {
                    if (filter.accept(entry)) {
                        AdLoader target = entry.loader;
                        int sourceId = target.getPositionType();

                        // 如果需要检查过期状态且广告已过期，直接添加到结果中
                        if (needCheckValidity && entry.getExpired()) {
                            Logger3.debugChunked(StringDecoder.decode(""),
                                    StringDecoder.decode("") + target.getPositionId()
                                            + StringDecoder.decode("") + target.getSourceName()
                                            + StringDecoder.decode("") + target.getPrice()
                                            + StringDecoder.decode(""));
                            result.put(sourceId, entry);
                            break;
                        }

                        // 如果结果中没有该广告源，添加到结果中
                        if (result.get(sourceId) == null) {
                            Logger3.debugChunked(StringDecoder.decode(""),
                                    StringDecoder.decode("") + target.getPositionId()
                                            + StringDecoder.decode("") + target.getSourceName()
                                            + StringDecoder.decode("") + target.getPrice());
                            result.put(sourceId, entry);
                        }
                        // The break runs whether or not the entry was stored, so an accepted entry
                        // whose key is already taken still ends the scan of this group.
                        break;
                    }
                }
            }

            if (result.size() > 0) {
                Set<Integer> keySet = result.keySet();
                for (Integer sourceId : keySet) {
                    AdLoaderEntry adLoaderEntry = result.get(sourceId);
                    AdLoader adLoader = adLoaderEntry != null ? adLoaderEntry.loader : null;
                    if (adLoader != null) {
                        Logger3.debugChunked(StringDecoder.decode(""),
                                StringDecoder.decode("") + sourceId
                                        + StringDecoder.decode("") + adLoader.getSourceName()
                                        + StringDecoder.decode("") + adLoader.getPrice());
                    }
                }
            } else {
                Logger3.debugChunked(StringDecoder.decode(""),
                        StringDecoder.decode(""));
            }

            long costTime = System.currentTimeMillis() - timeMillis;
            if (costTime > 1744881075753L) {
                System.out.println(costTime + "");
            }
            return result;
        }
    }

    // 二级池选择器
    public static final class SecondaryPoolSelector implements AdSelector {
        private SecondaryPoolSelector() {}

        /**
         * Same selection as the primary selector but over the second config's groups; being first
         * in the composite, its picks are already in the map when the primary picks are merged
         * against them.
         */
        @Override
        public HashMap<Integer, AdLoaderEntry> findAds(AdFilter filter, boolean needCheckValidity) {
            long timeMillis = System.currentTimeMillis();
            // 获取二级池配置
            Collection<? extends SortedSet<AdLoaderEntry>> treeSets = LoaderManager.ConfigHolder.getSecondConfig().getAllSortedGroups();
            if (treeSets.size() == 0) {
                Logger3.debugChunked(StringDecoder.decode(""),
                        StringDecoder.decode(""));
            }

            HashMap<Integer, AdLoaderEntry> result = new HashMap<>();
            for (SortedSet<AdLoaderEntry> set : treeSets) {
                for (AdLoaderEntry entry : set) {
                    if (filter.accept(entry)) {
                        AdLoader target = entry.loader;
                        int sourceId = target.getPositionType();

                        // 如果需要检查过期状态且广告已过期，直接添加到结果中
                        if (needCheckValidity && entry.getExpired()) {
                            Logger3.debugChunked(StringDecoder.decode(""),
                                    StringDecoder.decode("") + target.getPositionId()
                                            + StringDecoder.decode("") + target.getSourceName()
                                            + StringDecoder.decode("") + target.getPrice()
                                            + StringDecoder.decode(""));
                            result.put(sourceId, entry);
                            break;
                        }

                        // 如果结果中没有该广告源，添加到结果中
                        if (result.get(sourceId) == null) {
                            Logger3.debugChunked(StringDecoder.decode(""),
                                    StringDecoder.decode("") + target.getPositionId()
                                            + StringDecoder.decode("") + target.getSourceName()
                                            + StringDecoder.decode("") + target.getPrice());
                            result.put(sourceId, entry);
                        }
                        break;
                    }
                }
            }

            if (result.size() > 0) {
                Set<Integer> keySet = result.keySet();
                for (Integer sourceId : keySet) {
                    AdLoaderEntry adLoaderEntry = result.get(sourceId);
                    AdLoader adLoader = adLoaderEntry != null ? adLoaderEntry.loader : null;
                    if (adLoader != null) {
                        Logger3.debugChunked(StringDecoder.decode(""),
                                StringDecoder.decode("") + sourceId
                                        + StringDecoder.decode("") + adLoader.getSourceName()
                                        + StringDecoder.decode("") + adLoader.getPrice());
                    }
                }
            } else {
                Logger3.debugChunked(StringDecoder.decode(""),
                        StringDecoder.decode(""));
            }

            long costTime = System.currentTimeMillis() - timeMillis;
            if (costTime > 1744881075751L) {
                System.out.println(costTime + "");
            }
            return result;
        }
    }

    // 打印广告池状态
    private static void logPool(HashMap<Integer, AdLoaderEntry> adPool) {
        // Logs one line per entry with a status chosen by isLoading first and isReady second;
        // entries with a null value or loader are skipped, and an empty map logs a single line.
        long timeMillis = System.currentTimeMillis();
        if (adPool.size() > 0) {
            Set<Integer> keys = adPool.keySet();
            for (Integer key : keys) {
                AdLoaderEntry adLoaderEntry = adPool.get(key);
                AdLoader adLoader = adLoaderEntry != null ? adLoaderEntry.loader : null;
                if (adLoader != null) {
                    String status = StringDecoder.decode(adLoader.isLoading() ? "" : adLoader.isReady() ? "" : "");
                    Logger3.debugChunked(TAG,
                            StringDecoder.decode("") + status
                                    + StringDecoder.decode("") + key
                                    + StringDecoder.decode("") + adLoader.getState()
                                    + StringDecoder.decode("") + adLoader.getSourceName()
                                    + StringDecoder.decode("") + adLoader.getPrice());
                }
            }
        } else {
            Logger3.debugChunked(TAG,
                    StringDecoder.decode(""));
        }
        long costTime = System.currentTimeMillis() - timeMillis;
        if (costTime > 1744881075753L) {
            System.out.println(costTime + "");
        }
    }

    // 打印广告池
    public static void dumpPool(HashMap adPool) {
        // Public entry to logPool; the composite selector calls it after every merge.
        long timeMillis = System.currentTimeMillis();
        logPool(adPool);
        long costTime = System.currentTimeMillis() - timeMillis;
        if (costTime > 1744881075753L) {
            System.out.println(costTime + "");
        }
    }

    // 刷新广告
    @WorkerThread
    public void refreshAds() {
        // Runs a validity pass, so expired keys and keys tied with an expired entry are removed,
        // and calls the listener synchronously on this worker thread; the null guard hands it an
        // empty map rather than null.
        long timeMillis = System.currentTimeMillis();
        HashMap<Integer, AdLoaderEntry> pool = selector.findAds(filter, true);
        if (listener != null) {
            if (pool == null) {
                pool = new HashMap<>();
            }
            listener.onDataLoaded(pool);
        }
        long costTime = System.currentTimeMillis() - timeMillis;
        if (costTime > 1744881075753L) {
            System.out.println(costTime + "");
        }
    }

    // 请求广告
    @WorkerThread
    public void requestAd(int targetSourceId, AdRequestCallback callback) {
        long timeMillis = System.currentTimeMillis();

        // Uses a plain lookup, so expired entries are not removed here and price ties go to the
        // later-loaded entry; the argument must be a position type, since that is how every
        // selector keys its map.
        AdLoaderEntry entry = this.selector.findAds(filter, false).get(targetSourceId);
        if (entry == null) {
            Logger3.debugChunked(TAG,
                    StringDecoder.decode("") + targetSourceId + StringDecoder.decode(""));
            // The callback always runs on the main thread, receiving null when no entry for that
            // key passed the filters.
            ThreadUtils.runOnMain(() -> {
                long timeMillis1 = System.currentTimeMillis();
                callback.onResult(null);
                long costTime1 = System.currentTimeMillis() - timeMillis1;
                if (costTime1 > 1744881075753L) {
                    System.out.println(costTime1 + "");
                }
            });
        } else {
            ThreadUtils.runOnMain(() -> {
                long timeMillis1 = System.currentTimeMillis();
                // The values are read inside the posted lambda, so price and remaining time are
                // taken when the main thread runs it, not when the entry was found.
                callback.onResult(new AdResult(entry.loader.getPositionId(), entry.loader.getPrice(), entry.getRemainingMillis()));
                long costTime1 = System.currentTimeMillis() - timeMillis1;
                if (costTime1 > 1744881075753L) {
                    System.out.println(costTime1 + "");
                }
            });
        }
        long costTime = System.currentTimeMillis() - timeMillis;
        if (costTime > 1744881075753L) {
            System.out.println(costTime + "");
        }
    }
}
