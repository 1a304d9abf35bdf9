/*
 * Keeps a process-wide ad preload cache fresh and picks which ad loaders to preload. Saving a
 * record goes through clearIfExpired, which starts preload when the stored load time falls outside
 * the current period. loadAd checks the placement against the cached config, then lets only one
 * caller at a time gather matching loaders from four config holders into one map. That map is
 * filtered through isLoaderValid and then handed to renderAd. The loading flag and lastLoadTime
 * are the shared state between callers and the background task.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.List;
import java.util.SortedSet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告预加载
 */
public class AdPreloader2 {

    /**
     * Tag passed to every Logger3 call in this class.
     */
    public static final String LOG_TAG = StringCrypto.decrypt("");

    /**
     * Parameters named sourceId and placementId in loadAd and collectMatchingLoaders shadow these
     * fields, so those methods never read them.
     */
    public static String sourceId = "";
    public static String placementId = "";

    /**
     * 预加载中状态标记
     */
    private static final AtomicBoolean loading = new AtomicBoolean();

    /**
     * Written on the background thread in preload and read on the caller's thread in
     * clearIfExpired, hence volatile.
     */
    private static volatile long lastLoadTime = 0;

    /**
     * 保存广告
     */
    public static void saveAdRecord(String adType, String placementId, String relationId) {
        // Wall-clock milliseconds are taken around the work and the difference is printed only
        // when it exceeds the fixed threshold. The same pattern closes every method here.
        long l = System.currentTimeMillis();
        AdCacheRepository.getInstance().save(adType, placementId, relationId);
        // Runs after the save, so a stale period triggers a fresh preload right after a new record
        // is stored.
        clearIfExpired();
        long l1 = System.currentTimeMillis();
        if (l1 - l > 1744881076046L ){
            System.out.println(l1 - l + "");
        }
    }

    /**
     * 判断对应 placementId 是否存在可用广告
     */
    public static boolean isAdAvailable(String type, String placementId) {
        long l = System.currentTimeMillis();
        // Answers straight from the repository and does not check expiry or start a preload.
        boolean available = AdCacheRepository.getInstance().hasAd(type, placementId);
        long l1 = System.currentTimeMillis();
        if (l1 - l > 1744881076046L ){
            System.out.println(l1 - l + "");
        }
        return available;
    }

    /**
     * 执行预加载逻辑
     */
    public static void preload() {
        long l = System.currentTimeMillis();
        Logger3.debugChunked(LOG_TAG, StringCrypto.decrypt(""));

        // The repository refresh runs off the calling thread, so preload returns before
        // lastLoadTime is updated.
        TaskRunner.runAsync(() -> {

            long l1 = System.currentTimeMillis();

            // 记录一下时间
            lastLoadTime = ClockUtils.now();

            // Logs the count before refresh, so it reflects the cache as it was before this pass.
            logCacheCount();

            AdCacheRepository.getInstance().refresh();

            long l2 = System.currentTimeMillis();
          if (l2 - l1 > 1744881076046L ){
              System.out.println(l2 - l1 + "");
            }
        });

        long l2 = System.currentTimeMillis();
        if (l2 - l > 1744881076046L ){
            System.out.println(l2 - l + "");
        }
    }

    /**
     * 记录有缓存的广告数量
     */
    private static void logCacheCount() {
        long l = System.currentTimeMillis();
        // The count comes from the repository as-is and is only logged, not stored.
        int num = AdCacheRepository.getInstance().getCacheCount();
        Logger3.debugChunked(LOG_TAG, StringCrypto.decrypt("") + num + StringCrypto.decrypt(""));
        long l1 = System.currentTimeMillis();
        if (l1 - l > 1744881076046L ){
            System.out.println(l1 - l + "");
        }
    }

    /**
     * 加载广告
     */
    public static void loadAd(Context context, String placementId, String sourceId, String adType, int adNumber, boolean enable) {
        long l = System.currentTimeMillis();
        // Passes this method's placementId and adNumber into isPlacementEnabled's id and type
        // parameters. The config lookup is therefore keyed by placement id and numeric ad type,
        // and an empty sourceId skips the whole pass.
        if (isPlacementEnabled(placementId, adNumber, enable) && !TextUtils.isEmpty(sourceId)) {
            Logger3.debugChunked(LOG_TAG, StringCrypto.decrypt("") + adType + StringCrypto.decrypt("") + sourceId);

            // 预加载中状态标记
            if (loading.compareAndSet(false, true)) {
                // Keyed by relationId and shared across the four collect calls. A later call that
                // finds the same relationId replaces the earlier entry, so for duplicates the
                // fourth config's loader wins over the first, second and third.
                ArrayMap<String, AdLoader> members = new ArrayMap<>();

                Logger3.debugChunked(LOG_TAG, StringCrypto.decrypt(""));
                collectMatchingLoaders(LoaderManager.ConfigHolder.getThirdConfig().getAllSortedGroups(), placementId, sourceId, adType, members, StringCrypto.decrypt(""));
                Logger3.debugChunked(LOG_TAG, StringCrypto.decrypt(""));
                collectMatchingLoaders(LoaderManager.ConfigHolder.getSecondConfig().getAllSortedGroups(), placementId, sourceId, adType, members, StringCrypto.decrypt(""));
                Logger3.debugChunked(LOG_TAG, StringCrypto.decrypt(""));
                collectMatchingLoaders(LoaderManager.ConfigHolder.getFirstConfig().getAllSortedGroups(), placementId, sourceId, adType, members, StringCrypto.decrypt(""));
                Logger3.debugChunked(LOG_TAG, StringCrypto.decrypt(""));
                collectMatchingLoaders(LoaderManager.ConfigHolder.getFourthConfig().getAllSortedGroups(), placementId, sourceId, adType, members, StringCrypto.decrypt(""));

                // Runs synchronously while the flag is still set, so validation and position
                // creation count as part of the guarded pass.
                displayAds(context, members);

                // 完成，修改标记
                loading.set(false);
                Logger3.debugChunked(LOG_TAG, StringCrypto.decrypt(""));
            } else {
                Logger3.debugChunked(LOG_TAG, StringCrypto.decrypt(""));
            }
            long l1 = System.currentTimeMillis();
            if (l1 - l > 1744881076046L ){
                System.out.println(l1 - l + "");
            }
        } else {
            if (!TextUtils.isEmpty(sourceId)) {
                // Reached when the config check fails, or when sourceId is empty; the log is
                // written only in the first case.
                Logger3.debugChunked(LOG_TAG, StringCrypto.decrypt("") + placementId + StringCrypto.decrypt("") + adNumber + StringCrypto.decrypt("") + StringCrypto.decrypt(enable ? "" : "") + StringCrypto.decrypt(""));
            }
            long l1 = System.currentTimeMillis();
            if (l1 - l > 1744881076046L ){
                System.out.println(l1 - l + "");
            }
        }
    }



    /**
     * 判断 loader 是否可进行加载广告逻辑
     */
    private static boolean isLoaderValid(AdLoader loader) {
        long l = System.currentTimeMillis();
        // A loader without a position manager cannot be checked against the states below and is
        // rejected.
        if (loader == null || loader.getPositionManager() == null) {
            long l1 = System.currentTimeMillis();
            if (l1 - l > 1744881076046L ){
                System.out.println(l1 - l + "");
            }
            return false;
        }

        AdPositionManager ad = loader.getPositionManager();

        // The checks run in a fixed order: in-flight, already loaded and blocked positions are
        // rejected before any config holder is consulted.
        if (ad.isLoading()) {
            Logger3.info(LOG_TAG, StringCrypto.decrypt("") + loader.getPositionId() + StringCrypto.decrypt("") + loader.getAdType() + StringCrypto.decrypt(""));

            long l1 = System.currentTimeMillis();
            if (l1 - l > 1744881076046L ){
                System.out.println(l1 - l + "");
            }
            return false;
        }

        if (ad.isLoaded()) {
            Logger3.info(LOG_TAG, StringCrypto.decrypt("") + loader.getPositionId() + StringCrypto.decrypt("") + loader.getAdType() + StringCrypto.decrypt(""));
            long l1 = System.currentTimeMillis();
            if (l1 - l > 1744881076046L ){
                System.out.println(l1 - l + "");
            }
            return false;
        }

        if (ad.isBlocked()) {
            Logger3.info(LOG_TAG, StringCrypto.decrypt("") + loader.getPositionId() + StringCrypto.decrypt("") + loader.getAdType() + StringCrypto.decrypt(""));
            long l1 = System.currentTimeMillis();
            if (l1 - l > 1744881076046L ){
                System.out.println(l1 - l + "");
            }
            return false;
        }

        // A loader already held by the third config under the position's placement or custom id
        // blocks preloading.
        if (LoaderManager.ConfigHolder.getThirdConfig().peekLoader(ad.getPlacementOrCustomId()) != null) {
            Logger3.info(LOG_TAG, StringCrypto.decrypt("") + loader.getPositionId() + StringCrypto.decrypt("") + loader.getAdType() + StringCrypto.decrypt(""));
            long l1 = System.currentTimeMillis();
            if (l1 - l > 1744881076046L ){
                System.out.println(l1 - l + "");
            }
            return false;
        }

        // 未失败时，和已记录的同一广告id比对，存在则不预加载
        boolean isFail = ad.getLoader() != null && ad.getLoader().isFailed();
        if (!isFail) {
            if (LoaderManager.ConfigHolder.getSecondConfig().getOrCreateLoader(ad.getFlagsText(), true) != null) {
                Logger3.info(LOG_TAG, StringCrypto.decrypt("") + loader.getPositionId() + StringCrypto.decrypt("") + loader.getAdType() + StringCrypto.decrypt(""));
                long l1 = System.currentTimeMillis();
                if (l1 - l > 1744881076046L ){
                    System.out.println(l1 - l + "");
                }
                return false;
            }
        }

        // 和已记录的广告位比较：相同来源、广告位名、广告位类型则不预加载
        if (LoaderManager.ConfigHolder.getFirstConfig().buildLoaderWithFlag(ad.describeFlags(), ad.getSlotPlacementId(), ad.getCustomId(), true) != null) {
            Logger3.info(LOG_TAG, StringCrypto.decrypt("") + loader.getPositionId() + StringCrypto.decrypt("") + loader.getAdType() + StringCrypto.decrypt(""));
            long l1 = System.currentTimeMillis();
            if (l1 - l > 1744881076046L ){
                System.out.println(l1 - l + "");
            }
            return false;
        }

        // The fourth config is the last check; true is returned only when all four lookups return
        // null.
        if (LoaderManager.ConfigHolder.getFourthConfig().obtainLoader(ad.getFlagsString()) != null) {
            Logger3.info(LOG_TAG, StringCrypto.decrypt("") + loader.getPositionId() + StringCrypto.decrypt("") + loader.getAdType() + StringCrypto.decrypt(""));
            long l1 = System.currentTimeMillis();
            if (l1 - l > 1744881076046L ){
                System.out.println(l1 - l + "");
            }
            return false;
        }

        long l1 = System.currentTimeMillis();
        if (l1 - l > 1744881076046L ){
            System.out.println(l1 - l + "");
        }
        return true;
    }

    /**
     * 对符合条件的 loader 加载广告
     */
    private static void displayAds(Context context, ArrayMap<String, AdLoader> loaders) {
        long l = System.currentTimeMillis();
        // A null or empty map returns early, so the "nothing preloaded" log below covers only maps
        // whose every loader failed validation.
        if (loaders == null || loaders.isEmpty()) {
            long l1 = System.currentTimeMillis();
            if (l1 - l > 1744881076046L ){
                System.out.println(l1 - l + "");
            }
            return;
        }
        boolean took = false;
        for (String key : loaders.keySet()) {
            AdLoader loader = loaders.get(key);
            // Each key is validated on its own, so one rejected loader does not stop the rest from
            // being rendered.
            if (loader != null && isLoaderValid(loader)) {
                took = true;
                // 达到预加载要求
                renderAd(context, loader);
            }
        }

        if (!took) {
            Logger3.debugChunked(LOG_TAG, StringCrypto.decrypt(""));
        }
        long l1 = System.currentTimeMillis();
        if (l1 - l > 1744881076046L ){
            System.out.println(l1 - l + "");
        }
    }

    /**
     * 取出所有符合 placementId、sourceId 和 adType 的 loaders 加入新集合
     */
    private static void collectMatchingLoaders(Collection<? extends SortedSet<AdLoaderEntry>> sortedArrays, String placementId, String sourceId, String adType, ArrayMap<String, AdLoader> members, String priorityName) {
        long l = System.currentTimeMillis();
        // An empty source for one priority only logs its name and adds nothing to members.
        if (sortedArrays == null || sortedArrays.isEmpty()) {
            Logger3.info(LOG_TAG, StringCrypto.decrypt("") + priorityName + StringCrypto.decrypt(""));
            long l1 = System.currentTimeMillis();
            if (l1 - l > 1744881076046L ){
                System.out.println(l1 - l + "");
            }
            return;
        }
        boolean took = false;
        for (SortedSet<AdLoaderEntry> sorted : sortedArrays) {
            // Null groups and null entries or loaders are skipped rather than ending the scan.
            if (sorted == null) {
                continue;
            }
            for (AdLoaderEntry entry : sorted) {
                if (entry == null || entry.loader == null) {
                    continue;
                }
                AdLoader loader = entry.loader;
                // The ad type is compared as text, so a loader whose getAdType yields 2 matches
                // only when adType is "2".
                final String adTypeFound = String.valueOf(loader.getAdType());
                final String sourceIdFound = loader.getSourceInfo().getSourceId();
                // The call is made on the placementId argument, so it must not be null. A loader
                // matches only when placement id, ad type and source id all agree.
                if (placementId.equals(loader.getPlacementId()) && adType.equals(adTypeFound) && sourceId.equals(sourceIdFound)) {
                    String relationId;
                    // The map key prefers the non-empty VAdPosId and otherwise falls back to the
                    // position id. For example, VAdPosId "" with position id "p1" gives key "p1".
                    if (TextUtils.isEmpty(loader.getVAdPosId())) {
                        relationId = loader.getPositionId();
                    } else {
                        relationId = loader.getVAdPosId();
                    }
                    Logger3.warn(LOG_TAG, StringCrypto.decrypt("") + priorityName + StringCrypto.decrypt("") + relationId + StringCrypto.decrypt("") + loader.getAdType() + StringCrypto.decrypt("") + sourceIdFound);
                    // The loader is flagged for preload and given load mode 8 before it is
                    // validated. A loader later rejected by isLoaderValid keeps these settings.
                    loader.setPreload(true);
                    loader.setLoadMode(8);
                    members.put(relationId, loader);
                    took = true;
                }
            }
        }

        if (!took) {
            // 没有一条广告可加载
            Logger3.debugChunked(LOG_TAG, StringCrypto.decrypt("") + priorityName + StringCrypto.decrypt("") + sourceId + StringCrypto.decrypt("") );
        }
        long l1 = System.currentTimeMillis();
        if (l1 - l > 1744881076046L ){
            System.out.println(l1 - l + "");
        }
    }

    /**
     * 创建广告位并加载广告
     */
    private static void renderAd(Context context, AdLoader loader) {
        long l = System.currentTimeMillis();
        // A null context skips creation, because AdPositionManager is built with it.
        if (context == null || loader == null) {
            long l1 = System.currentTimeMillis();
            if (l1 - l > 1744881076046L ){
                System.out.println(l1 - l + "");
            }
            return;
        }

        Logger3.info(LOG_TAG, StringCrypto.decrypt("") + loader.getPositionId() + StringCrypto.decrypt(""));

        // Only the loader's position id is carried into the new position; the loader object itself
        // is not passed on.
        AdInfo2 info = new AdInfo2(loader.getPositionId());

        AdPositionManager ad = new AdPositionManager(context, info);
        // reset on the freshly created manager is the step that starts the ad for this position.
        ad.reset();
        long l1 = System.currentTimeMillis();
        if (l1 - l > 1744881076046L ){
            System.out.println(l1 - l + "");
        }
    }


    /**
     * 判断是否开启本位
     */
    public static boolean isPlacementEnabled(String sourceId, int adType, boolean enable) {
        long l = System.currentTimeMillis();
        // Despite the parameter names, the first argument is matched against a config item id and
        // the second against that item's adTypes. A type of zero or less is rejected outright.
        if (TextUtils.isEmpty(sourceId) || adType <= 0) {
            long l1 = System.currentTimeMillis();
            if (l1 - l > 1744881076046L ){
                System.out.println(l1 - l + "");
            }
            return false;
        }
        // Without a cached config nothing counts as enabled, so loadAd skips preloading until one
        // is cached.
        AdConfig config = AdConfigCache.getCachedAdConfig();
        if (config == null) {
            long l1 = System.currentTimeMillis();
            if (l1 - l > 1744881076046L ){
                System.out.println(l1 - l + "");
            }
            return false;
        }
        AdConfig.AdConfigGroup room = config.placementGroup;
        List<AdConfig.AdConfigItem> placements = null;
        if (room != null) {
            placements = room.placements;
        }
        if (placements != null && placements.size() > 0) {
            for (AdConfig.AdConfigItem placement : placements) {
                // An item whose id matches but whose adTypes lack the type does not end the scan.
                // With items {a,[1]} and {a,[2]} and type 2, the second item decides.
                if (sourceId.equals(placement.id)) {
                    // contains receives the int autoboxed to Integer, so it matches list elements
                    // by value.
                    List<Integer> supportAdType = placement.adTypes;
                    if (supportAdType != null && supportAdType.contains(adType)) {
                        // With enable false, a matching id and type is enough and the item's own
                        // enabled flag is ignored.
                        if (!enable) {
                            // 此处不判断 Enable
                            long l1 = System.currentTimeMillis();
                            if (l1 - l > 1744881076046L ){
                                System.out.println(l1 - l + "");
                            }
                            return true;
                        }
                        // With enable true, the first matching item's enabled flag is the result.
                        if (!placement.enabled) {
                            long l1 = System.currentTimeMillis();
                            if (l1 - l > 1744881076046L ){
                                System.out.println(l1 - l + "");
                            }
                            return false;
                        }
                        long l1 = System.currentTimeMillis();
                        if (l1 - l > 1744881076046L ){
                            System.out.println(l1 - l + "");
                        }
                        return true;
                    }
                }
            }
        }
        long l1 = System.currentTimeMillis();
        if (l1 - l > 1744881076046L ){
            System.out.println(l1 - l + "");
        }
        return false;
    }


    /**
     * 超过预设时间则重新执行预加载逻辑
     */
    private static void clearIfExpired() {
        long l = System.currentTimeMillis();
        // The stored and current times are compared through ClockUtils.isSamePeriod. Any result
        // other than same-period schedules preload, which rewrites lastLoadTime once its task
        // runs.
        if (!ClockUtils.isSamePeriod(lastLoadTime, ClockUtils.now())) {
            // 过期，重新执行预加载逻辑
            Logger3.debugChunked(LOG_TAG, StringCrypto.decrypt(""));
            preload();
        }
        long l1 = System.currentTimeMillis();
        if (l1 - l > 1744881076046L ){
            System.out.println(l1 - l + "");
        }
    }

}
