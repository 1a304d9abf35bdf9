/*
 * Coordinates ad preloading as one process-wide instance. It asks PositionConfigManager for a
 * preload list, then starts up to queueSize position loads, and each load's completion or failure
 * starts the next queued config. A set of ids guarded by a read-write lock keeps at most one load
 * per id in flight, and pendingBeans tracks configs whose load has started but not yet reported
 * back. doPreload reloads a single waterfall through a copy of its manager, and fillFromCache
 * attaches price data from an existing loader to a copy of a manager.
 */
package unnamed;

import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.data.PreLoadBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AdPreloader {
    private static final String TAG = StringCrypto.decrypt("");

    /**
     * Ids with a load in flight. It holds both config ids from loadAdConfig and vendor names from
     * doPreload in one shared namespace, and it is only touched under lock.
     */
    private final Set<String> loadingIds = new HashSet<>();
    /**
     * Configs whose load has started and not yet called back. Copy-on-write, so size and toString
     * in the callbacks' logging never fail while another callback removes an entry.
     */
    private final List<PreLoadBean.AdConfigBean> pendingBeans = new CopyOnWriteArrayList<>();
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final AtomicBoolean loading = new AtomicBoolean(false);
    private final AtomicBoolean requesting = new AtomicBoolean(false);
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Default of 3, overwritten by adLoadQueueSize from each preload bean. It caps how many
     * configs handlePreloadBean starts at once and is the batch size passed to refreshBatch.
     */
    private int queueSize = 3;

    // Lazily created singleton instance.
    public static class InstanceHolder {
        /**
         * Built when InstanceHolder is first initialized, which the JVM does exactly once, so
         * concurrent first calls share this object.
         */
        private static final AdPreloader INSTANCE = new AdPreloader();

        private InstanceHolder() {
        }

        public static AdPreloader getInstance() {
            return INSTANCE;
        }
    }

    public static AdPreloader getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Called after every load callback, so the last outstanding load to finish is the one that
     * triggers beginLoading. For example, with flag true and two configs still pending, it only
     * logs until pendingBeans drains.
     */
    private void tryPreload(boolean bean) {
        if (bean && pendingBeans.isEmpty()) {
            beginLoading();
        } else if (!bean) {
            Logger3.debugChunked(TAG, StringCrypto.decrypt(""));
        } else {
            Logger3.debugChunked(TAG, StringCrypto.decrypt(""));
        }
    }

    private void markLoading(String ctx) {
        lock.writeLock().lock();
        try {
            loadingIds.add(ctx);
        } finally {
            lock.writeLock().unlock();
        }
    }

    private void unmarkLoading(String slotId) {
        lock.writeLock().lock();
        try {
            loadingIds.remove(slotId);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Shared read lock lets lookups run together while markLoading and unmarkLoading take the
     * exclusive write lock.
     */
    private boolean containsLoading(String slotId) {
        try {
            lock.readLock().lock();
            return loadingIds.contains(slotId);
        } finally {
            lock.readLock().unlock();
        }
    }

    private void beginLoading() {
        // Only the first caller runs refreshBatch, because nothing in this class clears loading.
        if (loading.compareAndSet(false, true)) {
            Logger3.info(TAG, StringCrypto.decrypt(""));
            AdPositionCache.getInstance().refreshBatch(queueSize);
        }
    }

    /**
     * Always continues with the head of the list, so an empty list ends the chain.
     */
    private void preloadFromList(List<PreLoadBean.AdConfigBean> config, boolean beanList) {
        if (!config.isEmpty()) {
            loadAdConfig(config, config.get(0), beanList);
        }
    }

    /**
     * A config is skipped and the next one tried at once, so the current batch slot is not wasted.
     * The recursion depth equals the number of consecutive skipped configs.
     */
    private void loadAdConfig(List<PreLoadBean.AdConfigBean> cfgList, PreLoadBean.AdConfigBean cfg, boolean flag) {
        String slot = cfg.adPosId;
        String third = cfg.vAdPosId;
        // The virtual position id takes precedence when present
        String id = TextUtils.isEmpty(third) ? slot : third;

        // A loader for this id already exists, so no new load is needed.
        if (LoaderManager.ConfigHolder.getThirdConfig().hasLoader(id)) {
            Logger3.info(TAG, StringCrypto.decrypt("") + slot + StringCrypto.decrypt("") + third);
            cfgList.remove(cfg);
            preloadFromList(cfgList, flag);
            return;
        }
        if (containsLoading(id)) {
            Logger3.info(TAG, StringCrypto.decrypt("") + slot + StringCrypto.decrypt("") + third);
            cfgList.remove(cfg);
            preloadFromList(cfgList, flag);
            return;
        }

        // Marked before the manager is created, so a later config with the same id is skipped
        // instead of loading twice.
        markLoading(id);

        AdInfo2 info = new AdInfo2(slot);
        // Both callbacks release the id, drop cfg from pending and start the next config from the
        // same cfgList, which keeps roughly queueSize loads running until the list is empty.
        AdPositionManager mgr = new AdPositionManager(AppCore.getApplication(), info, new AdConfig3(), new AdLoadListener2() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                unmarkLoading(id);
                pendingBeans.remove(cfg);
                Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + slot + StringCrypto.decrypt("") + third);
                Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + pendingBeans.size() + StringCrypto.decrypt("") + pendingBeans.toString());
                preloadFromList(cfgList, flag);
                tryPreload(flag);
            }

            @Override
            public void onAdFailed(String reason) {
                super.onAdFailed(reason);
                unmarkLoading(id);
                pendingBeans.remove(cfg);
                Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + slot + StringCrypto.decrypt("") + third);
                Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + pendingBeans.size() + StringCrypto.decrypt("") + pendingBeans.toString());
                preloadFromList(cfgList, flag);
                tryPreload(flag);
            }
        });
        // Consuming the head here means the next handlePreloadBean iteration or callback sees a
        // new config. For example, with queueSize 3 and [A,B,C,D] where A already has a loader,
        // the three iterations load B, C and D.
        cfgList.remove(cfg);
        pendingBeans.add(cfg);
        // Configs carrying a vAdPosId start through resetWithFlags, and plain ones through reset.
        if (!TextUtils.isEmpty(third)) {
            mgr.resetWithFlags();
        } else {
            mgr.reset();
        }
        Logger3.info(TAG, StringCrypto.decrypt("") + slot + StringCrypto.decrypt("") + third);
        Logger3.info(TAG, StringCrypto.decrypt("") + pendingBeans.size() + StringCrypto.decrypt("") + pendingBeans.toString());
    }

    public void preloadAd(AdWaterfall2 card) {
        doPreload(card, true);
    }

    /**
     * Runs only when the cached position config reports a non-empty, auto-bidding cache. It
     * prefers a loader built from the first config and falls back to peeking the third config. The
     * loader's vendor, position, name, price and type go into an AdConfig6 set on the manager from
     * copyOf, not on mgr.
     */
    public void fillFromCache(AdPositionManager mgr) {
        if (mgr == null) {
            return;
        }
        String slotId = mgr.getSlotPlacementId();
        PositionConfigBean cfg = AdConfigCache.getPositionConfig(slotId);
        if (cfg != null) {
            if (cfg.isCacheNotEmptyAutoBidding()) {
                AdLoader loader = LoaderManager.ConfigHolder.getFirstConfig()
                        .buildLoaderWithFlag(mgr.describeFlags(), mgr.getSlotPlacementId(), mgr.getCustomId(), false);
                if (loader != null) {
                    Logger3.debugChunked(TAG, StringCrypto.decrypt(""));
                } else {
                    Logger3.debugChunked(TAG, StringCrypto.decrypt(""));
                    loader = LoaderManager.ConfigHolder.getThirdConfig()
                            .peekLoader(mgr.getPlacementOrCustomId());
                    if (loader != null) {
                        Logger3.debugChunked(TAG, StringCrypto.decrypt(""));
                    } else {
                        Logger3.debugChunked(TAG, StringCrypto.decrypt(""));
                    }
                }

                // Neither config supplied a loader, so there is no price to attach.
                if (loader == null) {
                    return;
                }
                Logger3.info(StringCrypto.decrypt("") + slotId, StringCrypto.decrypt("")
                        + loader.getAdConfig().getAdPosId() + StringCrypto.decrypt("")
                        + loader.getVendorName() + StringCrypto.decrypt("")
                        + loader.getLoaderName());

                AdPositionManager manager = AdPositionManager.copyOf(mgr);
                AdConfig6 priceInfo = new AdConfig6();
                priceInfo.setVendorName(loader.getVendorName());
                priceInfo.setAdPosId(loader.getAdConfig().getAdPosId());
                priceInfo.setLoaderName(loader.getLoaderName());
                priceInfo.setPrice(loader.getPrice());
                priceInfo.setBidType(loader.getLoaderType());
                Logger3.debugChunked(TAG, StringCrypto.decrypt("") + loader.getLoaderName());

                manager.setPriceInfo(priceInfo);
            } else {
                Logger3.debugChunked(TAG, StringCrypto.decrypt(""));
            }
        }
    }

    /**
     * Only one request runs at a time. The flag is cleared only in onFail, so after a successful
     * response, later calls just log a warning.
     */
    public void requestPreload(boolean flag) {
        if (requesting.compareAndSet(false, true)) {
            AdLogger.logBlank();
            PositionConfigManager.getInstance(AppCore.getApplication()).preLoad(new BidCallback() {
                @Override
                public void onSuccess(Object obj) {
                    onBeanLoaded((PreLoadBean) obj);
                }

                @Override
                public void onFail(String m) {
                    requesting.set(false);
                }

                // The response object is cast to PreLoadBean and handed on with the caller's flag.
                public void onBeanLoaded(PreLoadBean bean) {
                    handlePreloadBean(bean, flag);
                }
            });
        } else {
            Logger3.warn(TAG, StringCrypto.decrypt(""));
        }
    }

    private void handlePreloadBean(PreLoadBean bean, boolean flag) {
        // The bean is dropped if the app is not initialized yet, and requesting stays set.
        if (!AppCore.isInitialized()) {
            Logger3.warn(null, StringCrypto.decrypt(""));
            return;
        }
        // Overwritten before the batch is sized, so beginLoading later passes this value as well.
        queueSize = bean.adLoadQueueSize;
        Logger3.info(TAG, StringCrypto.decrypt("") + queueSize);
        List<PreLoadBean.AdConfigBean> config = bean.positionList;
        Logger3.info(TAG, StringCrypto.decrypt("") + config.toString());
        // With nothing to load, the only remaining step is a possible beginLoading through
        // tryPreload.
        if (config.isEmpty()) {
            Logger3.info(TAG, StringCrypto.decrypt(""));
            tryPreload(flag);
            return;
        }
        int totalCount = config.size();
        // For example, queueSize 3 with 5 configs gives 3 iterations, and callbacks start the
        // other 2. A queueSize of 0 or less starts nothing.
        int batchSize = Math.min(queueSize, totalCount);
        for (int i = 0; i < batchSize; i++) {
            // Skips inside loadAdConfig can consume several configs per iteration and empty the
            // list early.
            if (config.isEmpty()) {
                break;
            }
            loadAdConfig(config, config.get(0), flag);
        }
    }

    /**
     * With flag true, a cached config must report an empty auto-push cache and a valid loader
     * chain before the reload goes ahead. With no cached config, or with flag false, it goes ahead
     * directly. The vendor name is the in-flight key.
     */
    public void doPreload(AdWaterfall2 wf, boolean flag) {
        if (wf == null) {
            Logger3.warn(TAG, StringCrypto.decrypt(""));
            return;
        }
        String posId = wf.getPositionId();
        String vendor = wf.adVendorName;
        if (flag) {
            Logger3.info(StringCrypto.decrypt("") + vendor, wf.logTag + StringCrypto.decrypt(""));
            PositionConfigBean cfg = AdConfigCache.getPositionConfig(posId);
            if (cfg != null) {
                if (!cfg.isCacheEmptyAutoPush()) {
                    Logger3.info(StringCrypto.decrypt("") + vendor, wf.logTag + StringCrypto.decrypt(""));
                    return;
                }
                Logger3.info(StringCrypto.decrypt("") + vendor, wf.logTag + StringCrypto.decrypt(""));
                if (!wf.validateLoaderChain()) {
                    Logger3.info(StringCrypto.decrypt("") + vendor, wf.logTag + StringCrypto.decrypt(""));
                    return;
                }
            } else {
                Logger3.info(StringCrypto.decrypt("") + vendor, wf.logTag + StringCrypto.decrypt(""));
            }
        } else {
            Logger3.info(StringCrypto.decrypt("") + vendor, wf.logTag + StringCrypto.decrypt(""));
        }
        if (containsLoading(vendor)) {
            Logger3.info(StringCrypto.decrypt("") + vendor, wf.logTag + StringCrypto.decrypt(""));
            return;
        }
        markLoading(vendor);
        Logger3.info(StringCrypto.decrypt("") + vendor, StringCrypto.decrypt("") + wf.logTag + StringCrypto.decrypt(""));
        AdPositionManager mgr = wf.getConfig();
        // The copy carries a listener that releases the vendor key on either outcome, so the
        // vendor can be preloaded again.
        AdPositionManager copy = AdPositionManager.copyOf(mgr);
        copy.setAdListener(new AdLoadListener2() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                unmarkLoading(vendor);
            }

            @Override
            public void onAdFailed(String reason) {
                super.onAdFailed(reason);
                unmarkLoading(vendor);
            }
        });
        // Readiness is read from the original manager. Ready with flag set calls
        // warmUpCachesLarge, ready without it calls resetFlags, not ready with flag set calls
        // markLoadFailed, and otherwise reset.
        if (mgr.isAdReady()) {
            if (flag) {
                copy.warmUpCachesLarge();
            } else {
                copy.resetFlags();
            }
        } else {
            if (flag) {
                copy.markLoadFailed();
            } else {
                copy.reset();
            }
        }
    }

    /**
     * Passes true, so once all pending loads finish, tryPreload goes on to beginLoading.
     */
    public void requestPreloadForced() {
        requestPreload(true);
    }

    public void startPreloading() {
        beginLoading();
    }

    /**
     * Loads the bottom ad pool only on the first call, since initialized is never cleared here.
     */
    public void initialize() {
        if (initialized.compareAndSet(false, true)) {
            Logger3.info(TAG, StringCrypto.decrypt(""));
            BottomAdPoolManager.getInstance().loadAds();
        }
    }

    /**
     * True once beginLoading has run, and it stays true because nothing here resets it.
     */
    public boolean isLoading() {
        return loading.get();
    }

    /**
     * True from a request's start until it fails, and it stays set after success.
     */
    public boolean isRequesting() {
        return requesting.get();
    }

}
