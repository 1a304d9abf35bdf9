/*
 * Builds the loader chain for one ad position from its configuration and passes the chain's entry
 * point to a callback. loadAds first turns each bidding config item into a loader and gathers the
 * accepted ones into one head handler: a bidding handler when the request carries the bidding
 * flag, a waterfall handler when it does not. It then walks the regular config items through
 * tryLoadItem's checks and groups runs of consecutive equal priority into chain nodes, each linked
 * to the next. createLoader finds an adapter by platform, and createAdLoader tries three factories
 * before a fallback; either fallback is reported and becomes null. When a head handler exists the
 * priority chain is attached behind it and the handler is returned, otherwise the first node is.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.blankj.utilcode.util.ToastUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;

/**
 * 按广告位配置创建各广告源的 {@link AdLoader}，经过过滤检查后按优先级串成广告链条，
 * 竞价配置另外组成竞价节点，最终通过回调返回链条的头节点。
 */
public class AdPositionLoader {

    /**
     * 单个广告配置项的加载前检查。
     */
    @SuppressWarnings({"SameParameterValue", "DuplicatedCode"})
    public static final class AdItemFilter {

        // The constructor is private, so only the enclosing class creates instances; callers make
        // a fresh filter for each item they check, and the filter keeps no state between calls.
        private AdItemFilter() {
        }

        /**
         * 判断当前广告项是否应被跳过
         *
         * @param item 广告配置项
         * @return 如果应跳过则返回true，否则返回false
         */
        public boolean shouldSkip(PositionConfigBean.PositionConfigItem item) {
            final long start = System.currentTimeMillis();
            Logger3.info(StringDecoder.decode(""), StringDecoder.decode(""));

            final long duration = System.currentTimeMillis() - start;
            if (duration > 1744881075983L) {
                System.out.println(duration + "");
            }
            return false;
        }

        /**
         * 判断广告项的平台是否被屏蔽
         *
         * @param item 广告配置项
         * @return 如果被屏蔽则返回true，否则返回false
         */
        public boolean isBlockedPlatform(PositionConfigBean.PositionConfigItem item) {
            final long start = System.currentTimeMillis();
            Logger3.info(StringDecoder.decode(""), StringDecoder.decode(""));

            // The platform must be non-null, because equals is called on it; a config item without
            // a platform throws here before any result is returned.
            String adPlatform = item.getAdPlatform();
            item.getAdPositionType();
            if (adPlatform.equals(StringDecoder.decode(""))) {
                Logger3.info(StringDecoder.decode(""), StringDecoder.decode(""));
                final long duration = System.currentTimeMillis() - start;
                if (duration > 1744881075983L) {
                    System.out.println(duration + "");
                }
                return false;
            }
            {
                final long duration = System.currentTimeMillis() - start;
                if (duration > 1744881075983L) {
                    System.out.println(duration + "");
                }
                return false;
            }
        }

        /**
         * 判断配置项是否无效
         *
         * @param item 广告配置项
         * @return 如果无效则返回true，否则返回false
         */
        public boolean isInvalid(PositionConfigBean.PositionConfigItem item) {
            long start = System.currentTimeMillis();
            Logger3.info(StringDecoder.decode(""), StringDecoder.decode(""));
            // As in isBlockedPlatform, a null platform on the item throws at this equals call
            // rather than counting as invalid.
            if (item.getAdPlatform().equals(StringDecoder.decode(""))) {
                Logger3.info(StringDecoder.decode(""), StringDecoder.decode(""));
                long duration = System.currentTimeMillis() - start;
                if (duration > 1744881075983L) {
                    System.out.println(duration + "");
                }
                return false;
            }
            {
                long duration = System.currentTimeMillis() - start;
                if (duration > 1744881075983L) {
                    System.out.println(duration + "");
                }
                return false;
            }
        }
    }

    /**
     * Outcome of tryLoadItem with three shapes: loader set and message null means accepted; loader
     * null with handled true means the debug filter matched; loader null with handled false means
     * rejected, with the reason in message.
     */
    public static final class LoadResult {
        public AdLoader loader;
        public boolean handled;
        public String message;
    }

    /**
     * Runs one regular config item through an ordered set of checks and returns a configured
     * loader only if every check passes. The order is: debug filter, cached price, loader
     * creation, bid capability, the three AdItemFilter checks, then the show-count cap. Checks
     * after loader creation report through loader.getAdData(), so they must come after
     * createLoader. The tag field of params is not read here.
     */
    public static LoadResult tryLoadItem(LoadParams params, PositionConfigBean.PositionConfigItem item,
            AdConfig.PosLevel postLevel, @Nullable PositionFilter filter) {
        long start = System.currentTimeMillis();
        LoadResult result = new LoadResult();
        String posId = params.posId;
        boolean bid = params.biddingEnabled;
        Context context = params.context;
        PositionConfigBean config = params.config;
        AdPositionManager requestInfo = params.requestInfo;
        String slotPlacementId = requestInfo.getSlotPlacementId();
        AdCallback2 handler = requestInfo.getAdHandler();
        AdConfig3 adConfig3 = requestInfo.getListener();
        AdInfo2 listener = params.listener;
        long timeout = params.timeout;

        // Only the weight is used below, as the accepted loader's level; the level id is read into
        // a local but does not reach createLoader, which is given its own id from requestInfo's
        // data only in loadAds.
        int postId = postLevel.levelId;
        int postWeight = postLevel.levelWeight;

        // A debug filter match is the only rejection that sets handled, which loadAds collects to
        // show a short toast once at the end.
        if (filter != null && filter.matches(item)) {
            result.handled = true;
            result.message = StringDecoder.decode("");
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881075984L) {
                System.out.println(duration + "");
            }
            return result;
        }

        // 检查缓存是否有效
        Double thirdEcpm = item.getThirdEcpm();
        // Skips the item when a valid cached price already covers its third-party eCPM. For
        // example, cached price 12.0 and thirdEcpm 10.0 skip the item, while thirdEcpm 15.0 goes
        // on; a null thirdEcpm or null cached price never skips here.
        if (requestInfo.isCacheValid() && requestInfo.getPriceValue() != null
                && thirdEcpm != null && requestInfo.getPriceValue() >= thirdEcpm
        ) {
            result.message = StringDecoder.decode("") + item.getAdId() + StringDecoder.decode("") + thirdEcpm
                    + StringDecoder.decode("") + requestInfo.getPriceValue() + StringDecoder.decode("");
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881075984L) {
                System.out.println(duration + "");
            }
            return result;
        }

        // createLoader returns null when no adapter or no concrete loader exists for the platform,
        // and has already reported that case, so here it is only logged.
        AdLoader loader = createLoader(posId, context, item, handler, adConfig3, listener, timeout, slotPlacementId, requestInfo, postId);
        if (loader == null) {
            result.message = StringDecoder.decode("") + item.getAdPlatform();
            Logger3.error(null, result.message);
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881075984L) {
                System.out.println(duration + "");
            }
            return result;

        }
        // The position config is attached before any later check so that a loader handed back to
        // loadAds always carries it.
        loader.setConfig(config);

        // With the bidding flag set, a loader that cannot bid is marked unavailable and reported
        // with code 508, the same handling loadAds gives to bidding items.
        if (bid && !loader.isBidLoader()) {
            loader.setAvailable(false);
            EventReporter2.reportRequestResult(loader.getAdData(),
                    508, StringDecoder.decode(""));
            result.message = StringDecoder.decode("") + item.getAdPlatform();
            Logger3.error(null, result.message);
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881075984L) {
                System.out.println(duration + "");
            }
            return result;
        }

        Logger3.info(StringDecoder.decode(""), StringDecoder.decode(""));
        Logger3.info(StringDecoder.decode(""), StringDecoder.decode(""));
        Logger3.info(StringDecoder.decode(""), item.getAdId());
        // The three filter checks run in a fixed order and each reports its own code (1 invalid, 2
        // blocked platform, 3 skip) against the loader's ad data before rejecting, so the first
        // failing check decides the code.
        AdItemFilter itemFilter = new AdItemFilter();
        if (itemFilter.isInvalid(item)) {
            EventReporter2.reportWithIntCode(loader.getAdData(), 1);
            Logger3.info(StringDecoder.decode(""), StringDecoder.decode(""));
            Logger3.info(StringDecoder.decode(""), StringDecoder.decode(""));
            result.message = StringDecoder.decode("");
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881075984L) {
                System.out.println(duration + "");
            }
            return result;
        }
        if (itemFilter.isBlockedPlatform(item)) {
            EventReporter2.reportWithIntCode(loader.getAdData(), 2);
            Logger3.info(StringDecoder.decode(""), StringDecoder.decode(""));
            Logger3.info(StringDecoder.decode(""), StringDecoder.decode(""));
            result.message = StringDecoder.decode("");
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881075984L) {
                System.out.println(duration + "");
            }
            return result;
        }
        if (itemFilter.shouldSkip(item)) {
            EventReporter2.reportWithIntCode(loader.getAdData(), 3);
            Logger3.info(StringDecoder.decode(""), StringDecoder.decode(""));
            Logger3.info(StringDecoder.decode(""), StringDecoder.decode(""));
            result.message = StringDecoder.decode("");
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881075984L) {
                System.out.println(duration + "");
            }
            return result;
        }

        // The show-count check defaults to off and is only switched on further down when the cap
        // applies to this item.
        loader.setCheckShowCount(false);
        Logger3.info(StringDecoder.decode(""), StringDecoder.decode(""));

        // The cap applies only when the item has a record key, the position's eCPM limit is not
        // Integer.MAX_VALUE, and the item's thirdEcpm is non-null and at least that limit;
        // Integer.MAX_VALUE makes this branch skip the cap entirely.
        String logKey = item.getRecordShowCountKey();
        if (logKey == null) {
            Logger3.info(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            Logger3.info(StringDecoder.decode(""), StringDecoder.decode("") + logKey);
            int ecpmLimit = config.getEcpmLimit();
            Logger3.info(StringDecoder.decode(""), StringDecoder.decode("") + ecpmLimit);
            if (ecpmLimit == Integer.MAX_VALUE) {
                Logger3.info(StringDecoder.decode(""), StringDecoder.decode(""));
            } else {
                Logger3.info(StringDecoder.decode(""), StringDecoder.decode(""));
                Logger3.info(StringDecoder.decode(""), StringDecoder.decode("") + thirdEcpm);
                if (thirdEcpm != null) {
                    if (thirdEcpm >= ecpmLimit) {
                        Logger3.info(StringDecoder.decode(""), StringDecoder.decode(""));

                        // Example: ecpmLimit 5, thirdEcpm 8.0, maxShowCount 3. A stored count of 3
                        // rejects the item with code 4; a count of 2 keeps it with checkShowCount
                        // set to true. With thirdEcpm 4.0 the cap is skipped and checkShowCount
                        // stays false.
                        int maxShowCount = item.getMaxShowCount();
                        Logger3.info(StringDecoder.decode(""), StringDecoder.decode("") + maxShowCount);
                        int count = ShowCountStore.getInstance().getCount(logKey);
                        Logger3.info(StringDecoder.decode(""), StringDecoder.decode("") + count);

                        // Set before the count comparison, so a loader that passes keeps checking
                        // its show count later, once it is used.
                        loader.setCheckShowCount(true);

                        if (count >= maxShowCount) {
                            EventReporter2.reportWithIntCode(loader.getAdData(), 4);
                            Logger3.info(StringDecoder.decode(""), StringDecoder.decode(""));
                            Logger3.info(StringDecoder.decode(""), StringDecoder.decode(""));
                            Logger3.info(StringDecoder.decode(""), StringDecoder.decode(""));
                            Logger3.info(StringDecoder.decode(""), StringDecoder.decode(""));
                            result.message = StringDecoder.decode("");
                            long duration = System.currentTimeMillis() - start;
                            if (duration > 1744881075984L) {
                                System.out.println(duration + "");
                            }
                            return result;
                        }
                    } else {
                        Logger3.info(StringDecoder.decode(""), StringDecoder.decode(""));
                        Logger3.info(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                } else {
                    Logger3.info(StringDecoder.decode(""), StringDecoder.decode(""));
                }
            }
        }


        Logger3.info(StringDecoder.decode(""), StringDecoder.decode(""));
        Logger3.info(StringDecoder.decode(""), StringDecoder.decode(""));
        Logger3.info(StringDecoder.decode(""), StringDecoder.decode(""));

        // Accepted regular loaders take the position weight as their level, while bidding loaders
        // in loadAds take the level of the handler they join.
        loader.getAdData().setLevel(postWeight);
        result.loader = loader;

        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881075984L) {
            System.out.println(duration + "");
        }
        return result;
    }


    /**
     * 创建 AdLoader 实例
     *
     * @param postId 广告位级别 ID
     * @return AdLoader 实例，如果不适用则为 null
     */
    public static AdLoader createLoader(String posId, Context context, PositionConfigBean.PositionConfigItem item,
            AdCallback2 handler, AdConfig3 adConfig3, AdInfo2 listener, long timeout,
            String slotPlacementId, AdPositionManager requestInfo, int postId) {
        // Resolves and configures a loader for one item, returning either a concrete, fully
        // configured loader or null. Each null path has already reported its own code: 501 for no
        // adapter, 502 for an adapter with no loader.
        long start = System.currentTimeMillis();

        String adPlatform = item.getAdPlatform();
        AdRequest2 adapter = AdapterManager.getInstance().getAdapter(adPlatform);
        // Without an adapter, a fallback loader is built only so that the 501 report has ad data
        // to attach to; it is then dropped and null is returned.
        if (adapter == null) {
            Logger3.error(null, StringDecoder.decode("") + adPlatform);
            FallbackAdapter exception = new FallbackAdapter(adPlatform);
            final FallbackLoader newLoader = new FallbackLoader(context, exception, item, handler, adConfig3, slotPlacementId);
            EventReporter2.reportRequestResult(newLoader.getAdData(),
                    501, StringDecoder.decode(""));
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881075984L) {
                System.out.println(duration + "");
            }
            // step0,没找到adapter
            return null;
        }
        // createAdLoader never returns null, because its last step constructs a FallbackLoader, so
        // the calls below need no null check.
        AdLoader newLoader = createAdLoader(context, adapter, item, handler, adConfig3, slotPlacementId);


        // All configuration, including the position id on the ad data, happens before the fallback
        // check, so the 502 report below carries the position id too.
        newLoader.setPositionInfo(listener);
        newLoader.setTimeout(timeout);
        newLoader.attachManager(requestInfo, posId);
        newLoader.setPosId(posId);
        newLoader.setLevelId(postId);
        newLoader.getAdData().setPositionId(posId);
        // A FallbackLoader here means the adapter exists but none of the three factories in
        // createAdLoader built a loader for it.
        if (newLoader instanceof FallbackLoader) {
            // step1,找到了adapter，但是没找到loader
            EventReporter2.reportRequestResult(newLoader.getAdData(),
                    502, StringDecoder.decode(""));
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881075984L) {
                System.out.println(duration + "");
            }
            return null;
        }
        // step2，找到了adapter，找到了loader
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881075984L) {
            System.out.println(duration + "");
        }
        return newLoader;
    }

    /**
     * Tries the adapter factory, the built-in registry and the extra factory in that order, and
     * returns the first non-null loader; an earlier factory therefore wins over a later one for
     * the same request. If all three return null, a FallbackLoader is returned, which createLoader
     * treats as failure.
     */
    public static AdLoader createAdLoader(Context context, AdRequest2 request,
            PositionConfigBean.PositionConfigItem configItem, AdCallback3 callback, AdConfig3 config, String slotPlacementId) {
        long start = System.currentTimeMillis();

        AdLoader loader = AdapterLoaderFactory.create(context, request, configItem, callback, config, slotPlacementId);
        if (loader != null) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881075984L) {
                System.out.println(duration + "");
            }
            return loader;
        }
        AdLoader builtin = BuiltinRegistry.create(context, request, configItem, callback, config, slotPlacementId);
        if (builtin != null) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881075984L) {
                System.out.println(duration + "");
            }
            return builtin;
        }
        AdLoader extra = ExtraLoaderFactory.create(context, request, configItem, callback, config, slotPlacementId);
        if (extra != null) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881075984L) {
                System.out.println(duration + "");
            }
            return extra;
        }
        FallbackLoader fallbackLoader = new FallbackLoader(context, request, configItem, callback, config, slotPlacementId);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881075984L) {
            System.out.println(duration + "");
        }
        return fallbackLoader;
    }

    /**
     * Inputs shared by loadAds and tryLoadItem; requestInfo and config are dereferenced without
     * null checks in both, so they must be set, and tag is read only by loadAds.
     */
    public static final class LoadParams {
        public String posId;
        public boolean biddingEnabled;
        public Context context;
        public PositionConfigBean config;
        public AdPositionManager requestInfo;
        public String tag;
        public AdInfo2 listener;
        public long timeout;
    }

    /**
     * Builds the whole chain for one load and calls resultCallBack.onResult exactly once, on one
     * of two return paths. The bidding loop runs before the priority loop because the priority
     * nodes take the head handler it creates as their observer.
     */
    @WorkerThread
    public static void loadAds(LoadParams params, ResultCallback2<AdWaterfall2> resultCallBack) {
        long start = System.currentTimeMillis();

        String posId = params.posId;
        boolean bid = params.biddingEnabled;
        Context context = params.context;
        PositionConfigBean config = params.config;
        AdPositionManager requestInfo = params.requestInfo;
        String slotPlacementId = requestInfo.getSlotPlacementId();
        String tag = params.tag;
        AdCallback2 handler = requestInfo.getAdHandler();
        AdConfig3 adConfig3 = requestInfo.getListener();
        AdInfo2 listener = params.listener;
        long timeout = params.timeout;

        // hasBidConfig needs three things together: bid strategy on, a non-empty bidding list, and
        // a config not read from cache. A cached config with bidding items leaves it false,
        // although the bidding loop below still runs over those items.
        int autoStrategyType = config.getAutoStrategyType();
        boolean autoStrategy = config.isAutoStrategy();
        boolean bidStrategy = config.isBidStrategy();
        boolean hasBidConfig = bidStrategy && (config.getBidConfigs() != null
                && config.getBidConfigs().size() > 0) && !config.isConfigFromCache();

        // The warning only distinguishes why bid strategy has no usable bidding config (config
        // came from cache or not); it changes no flow.
        if (Logger3.isLoggingEnabled() && bidStrategy && !hasBidConfig) {
            // 开启了竞价策略，但没有可用的竞价广告源配置

            if (config.isConfigFromCache()) {
                Logger3.warn(StringDecoder.decode(""), StringDecoder.decode("")
                        + slotPlacementId + StringDecoder.decode(""));

            } else {
                Logger3.warn(StringDecoder.decode(""), StringDecoder.decode("")
                        + slotPlacementId + StringDecoder.decode(""));
            }
        }

        String autoStrategyId = config.getAutoStrategyId();

        // Collects each loader accepted by tryLoadItem so they can be grouped under the head
        // handler after the loop, unless auto strategy is on.
        AdLoaderBinder binder = new AdLoaderBinder(slotPlacementId);

        //广告位枚举
        int adPositionType = config.getAdPositionType();
        // 广告位信息
        AdConfig.PosLevel postLevel = ConfigManager.getInstance().getPosLevel(adPositionType);
        //广告位权重id和权重
        int postId = postLevel.levelId;
        // The weight is shared by every handler and node created below and by accepted regular
        // loaders.
        int postWeight = postLevel.levelWeight;

        AdWaterfallHandler waterfallHandler = null;
        PriceAdLoader priceAdLoader = null;
        // A null bidding list becomes an empty one, so the bidding loop simply does nothing; the
        // regular list is not defaulted and must be non-null unless hasBidConfig replaces it.
        ArrayList<PositionConfigBean.PositionConfigItem> bidConfigs = config.getBidConfigs() != null
                ? config.getBidConfigs() : new ArrayList<>();
        ArrayList<PositionConfigBean.PositionConfigItem> adConfigs = config.getAdConfig();

        if (hasBidConfig) {
            // 存在竞价配置时只放入一条空的配置项，仅用于创建对应的链条节点
            adConfigs = new ArrayList<>();
            adConfigs.add(new PositionConfigBean.PositionConfigItem());
        }

        boolean hasPosLocked = false;
        PositionFilter filter = null;
        // The debug filter exists only in debug mode, so in other builds no item is ever reported
        // as locked.
        if (AppCore.isDebugMode()) {
            filter = new DebugPositionFilter();
        }

        // One Options object is shared by every AdConfig5 built below, so all handlers and nodes
        // see the same listener and timeout.
        AdConfig5.Options options = new AdConfig5.Options();
        options.setListener(listener);
        options.setTimeout(timeout);
        // Each bidding item that passes the filters, loader creation, the item checks and the
        // availability check joins one lazily created head handler, so at most one of
        // waterfallHandler and priceAdLoader is ever set in a call.
        for (PositionConfigBean.PositionConfigItem bidItem : bidConfigs) {
            if (filter != null && filter.matches(bidItem)) {
                hasPosLocked = true;
                continue;
            }

            // Unlike tryLoadItem, this loop does not apply the cached-price check or the
            // show-count cap to bidding items.
            AdLoader bidLoader = createLoader(posId, context, bidItem, handler, adConfig3, listener,
                    timeout, slotPlacementId, requestInfo, postId);
            //  创建对应的 loader
            if (bidLoader == null) {
                String adPlatform = bidItem.getAdPlatform();
                Logger3.error(null, StringDecoder.decode("") + adPlatform);
                Logger3.error(null, adPlatform + StringDecoder.decode(""));
                continue;
            }

            bidLoader.setConfig(config);

            Logger3.info(StringDecoder.decode(""), StringDecoder.decode(""));
            Logger3.info(StringDecoder.decode(""), StringDecoder.decode(""));
            Logger3.info(StringDecoder.decode(""), bidItem.getAdId());
            AdItemFilter itemFilter = new AdItemFilter();
            if (itemFilter.isInvalid(bidItem)) {
                EventReporter2.reportWithIntCode(bidLoader.getAdData(), 1);
                Logger3.info(StringDecoder.decode(""), StringDecoder.decode(""));
                Logger3.info(StringDecoder.decode(""), StringDecoder.decode(""));
                continue;
            }
            if (itemFilter.isBlockedPlatform(bidItem)) {
                EventReporter2.reportWithIntCode(bidLoader.getAdData(), 2);
                Logger3.info(StringDecoder.decode(""), StringDecoder.decode(""));
                Logger3.info(StringDecoder.decode(""), StringDecoder.decode(""));
                continue;
            }
            if (itemFilter.shouldSkip(bidItem)) {
                EventReporter2.reportWithIntCode(bidLoader.getAdData(), 3);
                Logger3.info(StringDecoder.decode(""), StringDecoder.decode(""));
                Logger3.info(StringDecoder.decode(""), StringDecoder.decode(""));
                continue;
            }


            Logger3.info(StringDecoder.decode(""), StringDecoder.decode(""));
            Logger3.info(StringDecoder.decode(""), StringDecoder.decode(""));

            // Skips loaders already marked unavailable, which happens inside this loop only
            // through the 508 branch of an earlier item and otherwise depends on the loader's own
            // state.
            if (!bidLoader.isAvailable()) {
                continue;
            }


            // A new AdConfig5 is built for each accepted item, but only the one built on the first
            // item reaches a handler's constructor, with priority 0.
            AdConfig5 adConfig5 = new AdConfig5();
            adConfig5.setManager(requestInfo);
            adConfig5.setPriority(0);
            adConfig5.setSlotPlacementId(slotPlacementId);
            adConfig5.setTag(tag);
            adConfig5.setAdCallback(handler);
            adConfig5.setContext(context);
            adConfig5.setAdConfig3(adConfig3);
            adConfig5.setStgId(config.getStgId());
            adConfig5.setPositionType(adPositionType);
            adConfig5.setPosId(posId);
            adConfig5.setFillAdTargetNum(config.getFillAdTargetNum());
            adConfig5.setOptions(options);
            adConfig5.setAutoStrategy(autoStrategy);
            adConfig5.setAutoStrategyType(autoStrategyType);
            adConfig5.setAutoStrategyId(autoStrategyId);
            adConfig5.setBidStrategy(bidStrategy);

            if (!bid) {
                // 未携带竞价标识，使用传统流程
                if (waterfallHandler == null) {
                    // The waterfall handler and its state source are created on the first accepted
                    // item; later items are only appended to it.
                    waterfallHandler = new AdWaterfallHandler(adConfig5);
                    waterfallHandler.setLevelWeight(postWeight);
                    LoadListener strategy = createStrategy(waterfallHandler, autoStrategy, hasBidConfig);
                    waterfallHandler.setStateSource(strategy);
                }
                waterfallHandler.appendLoader(bidLoader);
                // The level is read after appending, so each loader records the handler's level at
                // the time it joined.
                bidLoader.getAdData().setLevel(waterfallHandler.getLevel());
            } else {
                // 携带了竞价标识，使用竞价流程
                if (bidLoader.isBidLoader()) {
                    // Only loaders that can bid join the bidding handler; the others go to the 508
                    // branch below and are dropped.
                    if (priceAdLoader == null) {
                        priceAdLoader = new PriceAdLoader(adConfig5);
                        priceAdLoader.setLevelWeight(postWeight);
                        LoadListener listener1 = createStrategy(priceAdLoader, autoStrategy, hasBidConfig);
                        priceAdLoader.setStateSource(listener1);
                    }
                    priceAdLoader.appendLoader(bidLoader);
                    bidLoader.getAdData().setLevel(priceAdLoader.getLevel());
                } else {
                    // Marked unavailable and reported with 508, matching tryLoadItem's handling of
                    // a non-bidding loader under the bidding flag.
                    bidLoader.setAvailable(false);
                    EventReporter2.reportRequestResult(bidLoader.getAdData(),
                            508, StringDecoder.decode(""));
                    Logger3.error(null, StringDecoder.decode("") + bidItem.getAdPlatform());
                }
            }
        }

        // head keeps the first node and node the latest; lastPriority starts at -1, so the first
        // item always opens a node when its priority differs from -1.
        AdWaterfall2 head = null;
        AdWaterfall2 node = null;
        int lastPriority = -1;
        for (PositionConfigBean.PositionConfigItem configItem : adConfigs) {
            AdLoader curLoader = null;

            // In auto mode no regular loaders are created: items only open nodes, and with the
            // priority forced to 1 only the first item opens one. If hasBidConfig is set, the list
            // holds one empty item, so exactly one node is made.
            boolean autoMode = autoStrategy || hasBidConfig;
            if (!autoMode) {
                // tryLoadItem uses the same params, so the bidding flag and debug filter apply to
                // regular items the same way as in the bidding loop.
                LoadResult result = tryLoadItem(params, configItem, postLevel, filter);
                hasPosLocked |= result.handled;
                curLoader = result.loader;

                if (result.loader == null) {
                    continue;
                }
                binder.bindLoader(result.loader);
            }

            int priority = configItem.getPriorityS();
            if (autoMode) {
                priority = 1;
            }
            // 优先级变化时创建新的链条节点
            if (lastPriority != priority) {
                AdWaterfall2 previous = node;
                AdConfig5 adConfig5 = new AdConfig5();
                adConfig5.setManager(requestInfo);
                adConfig5.setPriority(priority);
                adConfig5.setSlotPlacementId(slotPlacementId);
                adConfig5.setTag(tag);
                adConfig5.setAdCallback(handler);
                adConfig5.setContext(context);
                adConfig5.setAdConfig3(adConfig3);
                adConfig5.setStgId(config.getStgId());
                adConfig5.setPosId(posId);
                adConfig5.setOptions(options);
                adConfig5.setPositionType(adPositionType);
                adConfig5.setFillAdTargetNum(config.getFillAdTargetNum());
                adConfig5.setOptions(options);
                adConfig5.setAutoStrategy(autoStrategy);
                adConfig5.setAutoStrategyType(autoStrategyType);
                adConfig5.setAutoStrategyId(autoStrategyId);
                adConfig5.setBidStrategy(bidStrategy);
                //按策略类型生成该优先级的链条节点
                if (autoStrategy) {
                    // Node type follows the same precedence as createStrategy: auto strategy
                    // first, then bidding config, then plain, each split by the bidding flag.
                    if (bid) {
                        node = new AutoBidChainNode(adConfig5, config);
                    } else {
                        node = new AutoChainNode(adConfig5, config);
                    }
                } else if (hasBidConfig) {
                    if (bid) {
                        node = new BidChainNode(adConfig5, config);
                    } else {
                        node = new LoaderChainAd(adConfig5, config);
                    }
                } else {
                    if (bid) {
                        node = new InterstitialAdHandler(adConfig5);
                    } else {
                        node = new AdChainController(adConfig5);
                    }
                }
                // The head handler observes every priority node; when the bidding loop accepted
                // nothing it is null and no observer is added.
                AdChainHeadNode observer = bid ? priceAdLoader : waterfallHandler;
                if (observer != null) {
                    node.addObserver(observer);
                }
                node.setLevelWeight(postWeight);
                // 第一个节点作为链条的头节点，其余节点接在上一个节点之后
                if (head == null) {
                    // Otherwise the previous node is linked to the new one through setParent, so
                    // the chain runs in the order of the config list.
                    head = node;
                } else {
                    previous.setParent(node);
                }
            }

            // Skipped in auto mode, where curLoader stays null.
            if (!autoMode && curLoader != null) {
                node.appendLoaderWithLog(curLoader);
            }
            // Updated for every item, including the first one in auto mode, so forced priority 1
            // opens no further nodes.
            lastPriority = priority;
        }

        // Shown once per call, however many items the debug filter matched in either loop.
        if (hasPosLocked) {
            ToastUtils.showShort(StringDecoder.decode(""));
        }


        // The head handler is picked by the same flag that decided which one the bidding loop
        // filled, so with the flag set only priceAdLoader can be non-null, and without it only
        // waterfallHandler.
        AdChainHeadNode constHead = bid ? priceAdLoader : waterfallHandler;


        // Grouping happens even when the head handler is null; loaders are bound only when
        // tryLoadItem ran, so with hasBidConfig the binder holds none.
        if (!autoStrategy) {
            binder.assignGroup(constHead, slotPlacementId);
        }


        // With a head handler, the priority chain is attached behind it and the handler is
        // returned. Otherwise the first node is returned, which is null when no node was opened,
        // for example an empty regular list outside bid-config mode.
        if (constHead != null) {
            if (head != null) {
                // 竞价节点之后接上按优先级组成的链条
                constHead.setParentManager(head);
            }


            resultCallBack.onResult(constHead);
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881075984L) {
                System.out.println(duration + "");
            }
            return;
        }
        resultCallBack.onResult(head);

        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881075984L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Chooses the state source for a head handler: ActiveStateSource for auto strategy,
     * AdLoadController for bidding config, DefaultStateSource otherwise. When both flags are true,
     * auto strategy wins, the same precedence loadAds uses for node types.
     */
    private static LoadListener createStrategy(AdChainHeadNode node,
            boolean autoStrategy, boolean hasBidConfig) {
        long start = System.currentTimeMillis();

        LoadListener listener1;
        if (autoStrategy) {
            listener1 = new ActiveStateSource(node);
        } else if (hasBidConfig) {
            listener1 = new AdLoadController(node);
        } else {
            listener1 = new DefaultStateSource(node);
        }

        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881075984L) {
            System.out.println(duration + "");
        }
        return listener1;
    }
}
