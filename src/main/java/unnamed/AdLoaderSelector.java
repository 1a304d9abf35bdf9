/*
 * Picks which ad loader should serve a request tag by polling up to four loader sources. Each
 * source is consulted only when its own gate passes: the position check, the group switch, the
 * position's cache flag or the bottom pool. selectLoaders ranks the sources' results in a sorted
 * candidate set and returns a chosen loader plus a backup, while selectLoader and chooseLoader
 * keep only the highest-priced single result. Both then weigh the pick against the loader
 * currently shown, first by price and then by state priority, and may return nothing so that the
 * shown loader stays. listCachedItems instead gathers every cached loader from the enabled sources
 * into one sorted event list.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * Holds no state; every method is static and reads the gates and sources afresh on each call.
 */
public class AdLoaderSelector {
    // 按加载器状态给出优先级: 不可用 10, 空闲可用 9, 展示中 8, 加载中 7, 失败 6, 其余 0, null 为 -1
    private static int priorityOf(@Nullable AdLoader loader) {
        if (loader == null) return -1;
        boolean s = loader.isShowing();
        boolean l = loader.isLoading();
        boolean f = loader.isFailed();
        boolean a = loader.isAvailable() && !s && !l && !f;
        // Availability is tested before the state flags, so an unavailable loader ranks 10 even
        // while it is showing or loading; an available loader gets 9 only when none of the three
        // flags is set.
        if (!loader.isAvailable()) return 10;
        else if (a) return 9;
        else if (s) return 8;
        else if (l) return 7;
        else if (f) return 6;
        return 0;
    }

    // 返回数组: [0] 选中的加载器, [1] 备选加载器
    public static AdLoader[] selectLoaders(String requestTag, AdPositionManager adPositionManager, AdLoader currentAdShownLoader, boolean shouldCheckLoading, boolean keepIfNotSelected) {
        // With no shown loader the price baseline is -1, so any pick priced at zero or more beats
        // it in the later price comparison.
        double currentPrice = currentAdShownLoader != null ? currentAdShownLoader.getPrice() : -1;
        PositionConfigBean positionConfigBean = AdConfigCache.getPositionConfig(requestTag);

        // Each source is looked up with a different key taken from the position manager, and
        // selectLoader repeats the same pairing of key and source.
        String cacheKey = adPositionManager.getPlacementOrCustomId();
        String adKey = adPositionManager.getFlagsText();
        String customKey = adPositionManager.describeFlags();
        String sequenceKey = adPositionManager.getFlagsString();
        String requestId = adPositionManager.getRequestId();

        AdLoader[] canShow1 = null, canShow2 = null, canShow3 = null, canShow4 = null;
        // This source is gated by the position check and keyed by adKey. Here and in the three
        // blocks after it, only element [0] of the returned array is inspected for logging, and a
        // null array or a null first element just leaves that source without a result.
        if (AdPositionCache.getInstance().checkPositionAllowed(requestTag, positionConfigBean)) {
            Logger3.debugChunked(requestId, StringCrypto.decrypt(""));
            canShow1 = LoaderManager.ConfigHolder.getSecondConfig().findLoaders(adKey, currentAdShownLoader, shouldCheckLoading);
            if (canShow1 == null || canShow1[0] == null) {
                Logger3.debugChunked(requestId, StringCrypto.decrypt(""));
            } else {
                AdLoader loader = canShow1[0];
                Logger3.debugChunked(requestId, StringCrypto.decrypt("") + loader.getName());
                Logger3.debugChunked(requestId, StringCrypto.decrypt("") + loader.getPrice());
            }
        } else {
            Logger3.debugChunked(requestId, StringCrypto.decrypt(""));
        }

        if (ConfigManager.isGroupEnabled()) {
            Logger3.debugChunked(requestId, StringCrypto.decrypt(""));
            canShow2 = LoaderManager.ConfigHolder.getFirstConfig().loadAllLoaders(customKey, requestTag, adPositionManager.getCustomId(), currentAdShownLoader, shouldCheckLoading);
            if (canShow2 == null || canShow2[0] == null) {
                Logger3.debugChunked(requestId, StringCrypto.decrypt(""));
            } else {
                AdLoader loader = canShow2[0];
                Logger3.debugChunked(requestId, StringCrypto.decrypt("") + loader.getName());
                Logger3.debugChunked(requestId, StringCrypto.decrypt("") + loader.getPrice());
            }
        } else {
            Logger3.debugChunked(requestId, StringCrypto.decrypt(""));
        }

        // Requires a non-null position config with caching enabled, so a missing config skips this
        // source.
        if (positionConfigBean != null && positionConfigBean.isEnableCache()) {
            Logger3.debugChunked(requestId, StringCrypto.decrypt(""));
            canShow3 = LoaderManager.ConfigHolder.getThirdConfig().pickLoadersByCache(cacheKey, currentAdShownLoader, shouldCheckLoading);
            if (canShow3 == null || canShow3[0] == null) {
                Logger3.debugChunked(requestId, StringCrypto.decrypt(""));
            } else {
                AdLoader loader = canShow3[0];
                Logger3.debugChunked(requestId, StringCrypto.decrypt("") + loader.getName());
                Logger3.debugChunked(requestId, StringCrypto.decrypt("") + loader.getPrice());
            }
        } else {
            Logger3.debugChunked(requestId, StringCrypto.decrypt(""));
        }

        if (BottomAdPoolManager.getInstance().canShowAd(requestTag, positionConfigBean)) {
            Logger3.debugChunked(requestId, StringCrypto.decrypt(""));
            canShow4 = LoaderManager.ConfigHolder.getFourthConfig().buildLoaders(sequenceKey, currentAdShownLoader, shouldCheckLoading);
            if (canShow4 == null || canShow4[0] == null) {
                Logger3.debugChunked(requestId, StringCrypto.decrypt(""));
            } else {
                AdLoader loader = canShow4[0];
                Logger3.debugChunked(requestId, StringCrypto.decrypt("") + loader.getName());
                Logger3.debugChunked(requestId, StringCrypto.decrypt("") + loader.getPrice());
            }
        } else {
            Logger3.debugChunked(requestId, StringCrypto.decrypt(""));
        }

        // The set is ordered by LoaderCandidate's comparison, so first() is whatever that
        // comparison ranks first. A candidate that compares equal to one already present is not
        // added, so the add order 3, 1, 4, 2 decides which of two such duplicates survives.
        NavigableSet<LoaderCandidate> candidates = new TreeSet<>();
        addCandidates(candidates, canShow3);
        addCandidates(candidates, canShow1);
        addCandidates(candidates, canShow4);
        addCandidates(candidates, canShow2);

        LoaderCandidate first = candidates.isEmpty() ? null : candidates.first();
        // The preferred loader is fixed before the shown loader joins the set, so the shown loader
        // added next can only affect the backup search.
        AdLoader preLoad = first != null ? first.loader : null;

        addCandidates(candidates, currentAdShownLoader);

        // 找出价格不高于首选且与首选不同源的备选
        AdLoader postLoad = null;
        // Walks the set in order and takes the first entry that is not the preferred one, is not
        // priced above it and does not share its source according to AdLoaderScheduler. For
        // example, a preferred loader at 4.0 with other-source entries at 5.0 and 3.0 yields the
        // 3.0 one. Because && binds tighter than ||, a same-source entry is skipped even when
        // either loader is null.
        if (first != null && candidates.size() > 1) {
            for (LoaderCandidate second : candidates) {
                if (second == null || first.equals(second)) {
                    continue;
                }
                AdLoader firstLoader = first.loader;
                if (firstLoader != null && second.loader != null
                        && firstLoader.getPrice() < second.loader.getPrice()
                        || AdLoaderScheduler.isSameSource(requestId, first.loader, second.loader)) {
                    continue;
                }
                postLoad = second.loader;
                break;
            }
        }

        // Slot [0] is filled only when the pick finally replaces the shown loader; slot [1] keeps
        // the backup found above unless a cheaper or outranked pick overwrites it below.
        AdLoader[] loaders = {null, postLoad};
        if (preLoad == null) {
            return loaders;
        }
        // A source may hand back the shown loader itself, in which case nothing replaces it.
        if (preLoad == currentAdShownLoader) {
            Logger3.debugChunked(requestId, StringCrypto.decrypt(""));
            return loaders;
        }
        double preLoadPrice = preLoad.getPrice();
        Logger3.debugChunked(requestId, StringCrypto.decrypt("") + preLoad.getPositionKey() + StringCrypto.decrypt("") + preLoad.getName() + StringCrypto.decrypt("") + preLoadPrice);
        // Prices are compared only when busy checking is off, nothing is shown, or the shown
        // loader is not busy; otherwise the pick is chosen outright.
        if (!shouldCheckLoading || currentAdShownLoader == null || !AdLoaderUtil.isLoaderBusy(currentAdShownLoader)) {
            // A cheaper pick does not replace the shown loader. Instead it takes the backup slot,
            // replacing the backup found above, unless it shares the shown loader's source.
            if (preLoadPrice < currentPrice) {
                Logger3.debugChunked(requestId, StringCrypto.decrypt("") + preLoadPrice + StringCrypto.decrypt("") + currentPrice + StringCrypto.decrypt(""));
                if (!AdLoaderScheduler.isSameSource(requestId, currentAdShownLoader, preLoad)) {
                    loaders[1] = preLoad;
                }
                return loaders;
            } else if (preLoadPrice == currentPrice) {
                // On equal prices the state priorities decide, and the shown loader also wins a
                // tied priority. Example: both loaders at 5.0, the pick idle (9) and the shown
                // loader showing (8): 8 >= 9 fails, so the pick is chosen; with the shown loader
                // unavailable (10) it is kept. A null shown loader gets priority -1, which is
                // below every loader's, so getName is never reached on null.
                int preLoadPriority = priorityOf(preLoad);
                int currentPriority = priorityOf(currentAdShownLoader);
                if (currentPriority >= preLoadPriority) {
                    Logger3.debugChunked(requestId, StringCrypto.decrypt("") + preLoadPrice + StringCrypto.decrypt("") + preLoad.getName() + StringCrypto.decrypt("") + currentAdShownLoader.getName() + StringCrypto.decrypt(""));
                    if (!AdLoaderScheduler.isSameSource(requestId, currentAdShownLoader, preLoad)) {
                        loaders[1] = preLoad;
                    }
                    return loaders;
                }
            }
        } else {
            // 当前加载器忙碌时不比较价格, 直接选用首选
            Logger3.debugChunked(requestId, StringCrypto.decrypt("") + preLoadPrice);
        }
        // Reached only when the pick replaces the shown loader; unless the caller asks to keep it,
        // the pick is marked consumed before it is returned in slot [0].
        if (!keepIfNotSelected) preLoad.markConsumed();
        loaders[0] = preLoad;
        return loaders;
    }

    /**
     * Single-result variant that uses the same gates, keys and replacement rules as selectLoaders.
     * Each source yields one loader, no backup is computed, and a null result means the shown
     * loader stays.
     */
    public static AdLoader selectLoader(String requestTag, AdPositionManager adPositionManager, AdLoader currentAdShownLoader,
                                        boolean shouldCheckLoading, boolean isStart) {
        double currentPrice = currentAdShownLoader != null ? currentAdShownLoader.getPrice() : -1;
        PositionConfigBean positionConfigBean = AdConfigCache.getPositionConfig(requestTag);

        String cacheKey = adPositionManager.getPlacementOrCustomId();
        String adKey = adPositionManager.getFlagsText();
        String customKey = adPositionManager.describeFlags();
        String sequenceKey = adPositionManager.getFlagsString();
        String requestId = adPositionManager.getRequestId();

        AdLoader canShow1 = null, canShow2 = null, canShow3 = null, canShow4 = null;

        if (AdPositionCache.getInstance().checkPositionAllowed(requestTag, positionConfigBean)) {
            Logger3.debugChunked(requestId, StringCrypto.decrypt(""));
            canShow1 = LoaderManager.ConfigHolder.getSecondConfig().getOrCreateLoaderWithFlags(adKey, currentAdShownLoader, shouldCheckLoading, true);
            if (canShow1 == null) {
                Logger3.debugChunked(requestId, StringCrypto.decrypt(""));
            } else {
                Logger3.debugChunked(requestId, StringCrypto.decrypt("") + canShow1.getName());
                Logger3.debugChunked(requestId, StringCrypto.decrypt("") + canShow1.getPrice());
            }
        } else {
            Logger3.debugChunked(requestId, StringCrypto.decrypt(""));
        }

        if (ConfigManager.isGroupEnabled()) {
            Logger3.debugChunked(requestId, StringCrypto.decrypt(""));
            canShow2 = LoaderManager.ConfigHolder.getFirstConfig().buildLoaderFull(customKey, requestTag, adPositionManager.getCustomId(), currentAdShownLoader, shouldCheckLoading, true);
            if (canShow2 == null) {
                Logger3.debugChunked(requestId, StringCrypto.decrypt(""));
            } else {
                Logger3.debugChunked(requestId, StringCrypto.decrypt("") + canShow2.getName());
                Logger3.debugChunked(requestId, StringCrypto.decrypt("") + canShow2.getPrice());
            }
        } else {
            Logger3.debugChunked(requestId, StringCrypto.decrypt(""));
        }

        if (positionConfigBean != null && positionConfigBean.isEnableCache()) {
            Logger3.debugChunked(requestId, StringCrypto.decrypt(""));
            canShow3 = LoaderManager.ConfigHolder.getThirdConfig().pickLoaderByCache(cacheKey, currentAdShownLoader, shouldCheckLoading, true);
            if (canShow3 == null) {
                Logger3.debugChunked(requestId, StringCrypto.decrypt(""));
            } else {
                Logger3.debugChunked(requestId, StringCrypto.decrypt("") + canShow3.getName());
                Logger3.debugChunked(requestId, StringCrypto.decrypt("") + canShow3.getPrice());
            }
        } else {
            Logger3.debugChunked(requestId,
                    StringCrypto.decrypt(""));
        }

        if (BottomAdPoolManager.getInstance().canShowAd(requestTag, positionConfigBean)) {
            Logger3.debugChunked(requestId, StringCrypto.decrypt(""));
            canShow4 = LoaderManager.ConfigHolder.getFourthConfig().createLoaderWith(sequenceKey, currentAdShownLoader, shouldCheckLoading);
            if (canShow4 == null) {
                Logger3.debugChunked(requestId, StringCrypto.decrypt(""));
            } else {
                Logger3.debugChunked(requestId, StringCrypto.decrypt("") + canShow4.getName());
                Logger3.debugChunked(requestId, StringCrypto.decrypt("") + canShow4.getPrice());
            }
        } else {
            Logger3.debugChunked(requestId, StringCrypto.decrypt(""));
        }

        // 取价格最高者, 同价时靠前的参数优先
        AdLoader preLoad = higherPriced(canShow3, higherPriced(canShow1, higherPriced(canShow4, canShow2)));
        if (preLoad == null) {
            return null;
        }
        if (preLoad == currentAdShownLoader) {
            Logger3.debugChunked(requestId, StringCrypto.decrypt(""));
            return null;
        }

        double preLoadPrice = preLoad.getPrice();
        Logger3.debugChunked(requestId, StringCrypto.decrypt("") + preLoad.getPositionKey() + StringCrypto.decrypt("") + preLoad.getName() + StringCrypto.decrypt("") + preLoadPrice);
        if (!shouldCheckLoading || currentAdShownLoader == null || !AdLoaderUtil.isLoaderBusy(currentAdShownLoader)) {
            // Unlike selectLoaders, a pick that is cheaper, or tied and outranked, is simply
            // dropped rather than offered as a backup.
            if (preLoadPrice < currentPrice) {
                Logger3.debugChunked(requestId, StringCrypto.decrypt("") + preLoadPrice + StringCrypto.decrypt("") + currentPrice + StringCrypto.decrypt(""));
                return null;
            } else if (preLoadPrice == currentPrice) {
                int preLoadPriority = priorityOf(preLoad);
                int currentPriority = priorityOf(currentAdShownLoader);
                if (currentPriority >= preLoadPriority) {
                    Logger3.debugChunked(requestId, StringCrypto.decrypt("") + preLoadPrice + StringCrypto.decrypt("") + preLoad.getName() + StringCrypto.decrypt("") + currentAdShownLoader.getName() + StringCrypto.decrypt(""));
                    return null;
                }
            }
        } else {
            // 当前加载器忙碌时不比较价格, 直接选用首选
            Logger3.debugChunked(requestId, StringCrypto.decrypt("") + preLoadPrice);
        }
        // With isStart true, the returned pick is left unmarked.
        if (!isStart) {
            preLoad.markConsumed();
        }
        return preLoad;
    }

    /**
     * Always passes isStart as false, so any loader it returns has already been marked consumed.
     */
    public static AdLoader chooseLoader(String requestTag, AdPositionManager adPositionManager, AdLoader currentAdShownLoader, boolean shouldCheckLoading) {
        return selectLoader(requestTag, adPositionManager, currentAdShownLoader, shouldCheckLoading, false);
    }

    /**
     * Builds the list without reference to any shown loader. The cache source is keyed by the
     * position's vAdPosId, or by requestTag when that id is null or empty, while the other three
     * sources are queried with targetCount written as a string.
     */
    public static List<AdEvent> listCachedItems(@NonNull String requestTag, int targetCount) {
        PositionConfigBean positionConfigBean = AdConfigCache.getPositionConfig(requestTag);
        String adPositionId = positionConfigBean != null ? positionConfigBean.getVAdPosId() : null;
        String cacheKey = TextUtils.isEmpty(adPositionId) ? requestTag : adPositionId;

        String customCacheSize = String.valueOf(targetCount);
        String placementCacheSize = String.valueOf(targetCount);
        String flagsCacheSize = String.valueOf(targetCount);

        List<AdEvent> cacheBoxed = new ArrayList<>();
        boolean positionAllowed = AdPositionCache.getInstance().checkPositionAllowed(requestTag, positionConfigBean);
        boolean configEnabled = ConfigManager.isGroupEnabled();
        boolean cacheEnabled = positionConfigBean != null && positionConfigBean.isEnableCache();
        boolean bottomPoolAllowed = BottomAdPoolManager.getInstance().canShowAd(requestTag, positionConfigBean);

        // Sources are appended in the order cache, position, bottom pool, group, but the final
        // sort by AdEventComparator decides the returned order.
        if (cacheEnabled) {
            Set<AdLoaderEntry> cachedCodeballs = LoaderManager.ConfigHolder.getThirdConfig().getSourcesFiltered(cacheKey, true);
            appendCachedItems(cacheBoxed, cachedCodeballs);
        }
        if (positionAllowed) {
            Set<AdLoaderEntry> adEvents = LoaderManager.ConfigHolder.getSecondConfig().getSourcesFiltered(placementCacheSize, true);
            appendCachedItems(cacheBoxed, adEvents);
        }
        if (bottomPoolAllowed) {
            Set<AdLoaderEntry> settlementCodeballs = LoaderManager.ConfigHolder.getFourthConfig().getSourcesFiltered(flagsCacheSize, true);
            appendCachedItems(cacheBoxed, settlementCodeballs);
        }
        if (configEnabled) {
            Set<AdLoaderEntry> sourceCodeballs = LoaderManager.ConfigHolder.getFirstConfig().getSourcesFiltered(customCacheSize, true);
            Iterator<AdLoaderEntry> iterator;
            // Filtering applies only to tags that ConfigManager lists. An entry is kept if its
            // position key equals requestTag, or otherwise if both vAdPosIds are non-empty and
            // equal. Other entries are removed through the iterator from the set that the source
            // returned.
            if (sourceCodeballs != null && ConfigManager.getInstance().isListed(requestTag)) {
                // 只保留属于当前广告位的缓存
                iterator = sourceCodeballs.iterator();
                while (iterator.hasNext()) {
                    AdLoaderEntry next = iterator.next();
                    AdLoader loader = next.loader;
                    boolean sameKey = !TextUtils.isEmpty(loader.getPositionKey()) && loader.getPositionKey().equals(requestTag);
                    boolean sameId = !sameKey && !TextUtils.isEmpty(adPositionId) && !TextUtils.isEmpty(loader.getVAdPosId()) && loader.getVAdPosId().equals(adPositionId);
                    if (!(sameKey || sameId)) {
                        iterator.remove();
                    }
                }
            }
            appendCachedItems(cacheBoxed, sourceCodeballs);
        }
        Collections.sort(cacheBoxed, new AdEventComparator());
        return cacheBoxed;
    }

    /**
     * Null arrays and null elements are skipped, and a single loader passed alone is wrapped by
     * varargs into a one-element array.
     */
    private static void addCandidates(Collection<LoaderCandidate> target, AdLoader... loaders) {
        if (loaders != null) {
            for (AdLoader loader : loaders) {
                if (loader != null)
                    target.add(new LoaderCandidate(loader));
            }
        }
    }

    /**
     * A null or empty set adds nothing; otherwise each entry's loader is wrapped in a new AdEvent,
     * in the set's iteration order.
     */
    private static void appendCachedItems(List<AdEvent> list, Set<AdLoaderEntry> eventEntries) {
        if (eventEntries == null || eventEntries.size() == 0) {
            return;
        }
        for (AdLoaderEntry eventEntry : eventEntries) {
            AdLoader loader = eventEntry.loader;
            list.add(new AdEvent(loader));
        }
    }

    /**
     * Either argument may be null, and with both null the result is null; equal prices return the
     * first argument.
     */
    private static AdLoader higherPriced(AdLoader first, AdLoader second) {
        if (second == null)
            return first;
        if (first == null)
            return second;
        if (first.getPrice() >= second.getPrice())
            return first;
        else return second;
    }

}
