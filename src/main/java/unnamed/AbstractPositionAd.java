/*
 * Ties one ad position to its waterfall loader and decides whether loading can start now or must
 * wait for remote configuration. The constructor wires an AdWaterfallLoader for this position and
 * keeps the position config. tryShow acts only when nothing observes the ad, the type is 1 and no
 * load is running. It then calls loadAd at once if a config record is cached or ConfigManager is
 * initialized; otherwise it queues a DelayedTask whose result runs loadAd and then doLoad. loadAd
 * notifies the config, gives every configured platform a zero bid and marks the ad as loading,
 * which stops tryShow from starting it again.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractPositionAd extends AbstractAdChain {

    /**
     * Set by isReady4 when loading is deferred and handed to the config by reset; it stays null
     * until isReady4 sets it.
     */
    public PriceCalculator.PlatformConfig skipPreload;
    public final String pendingAd;

    /**
     * The position config passed to the constructor; buildWeights reads its ad platforms from
     * here.
     */
    public final PositionConfigBean shouldReload;
    public String configKey;

    public AbstractPositionAd(AdConfig5 adConfig,
                              PositionConfigBean config) {
        super(adConfig, config);
        // Built once from a decoded prefix and the positionId that the superclass constructor has
        // already set.
        pendingAd = StringDecoder.decrypt("") + positionId;

        String key = configKey = StringDecoder.decrypt("");
        shouldReload = config;
        adSource.appendLog(key);
        // The loader receives this object, both configs and the result of needsRefresh(), which is
        // evaluated once, here.
        parentManager = new AdWaterfallLoader(
                this,
                config,
                adConfig,
                needsRefresh()
        );
    }

    private void notifyListener(boolean loaded) {
        long start = System.currentTimeMillis();
        if (getConfig() != null) {
            getConfig().notifyLoaded(adSlotId);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881075958L) System.out.println(elapsed + "");
    }

    /**
     * Maps each configured platform to 0.0: two items for platforms A and B give {A=0.0, B=0.0}. A
     * repeated platform keeps one entry, and a missing config or item list gives an empty map.
     */
    private Map<String, Double> buildWeights() {
        long start = System.currentTimeMillis();
        Map<String, Double> weights = new HashMap<>();
        if (shouldReload != null && shouldReload.getAdConfig() != null) {
            for (PositionConfigBean.PositionConfigItem item : shouldReload.getAdConfig()) {
                weights.put(item.getAdPlatform(), 0.0);
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881075958L) System.out.println(elapsed + "");
        return weights;
    }

    private void loadAd(Boolean loaded) {
        long start = System.currentTimeMillis();

        notifyListener(loaded);
        // Every platform starts at a zero bid, because no price is known yet.
        applyBidPrices(buildWeights(), this);
        // Set after the bids are applied; while it is true, tryShow skips the whole load path.
        isLoading = true;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881075959L) System.out.println(elapsed + "");
    }

    @Override
    public void doLoad() {
        long start = System.currentTimeMillis();
        super.doLoad();

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881075958L) System.out.println(elapsed + "");
    }

    /**
     * @return true when loading is deferred until the config request finishes
     */
    public boolean tryShow() {
        long start = System.currentTimeMillis();
        if (!hasObservers()
                && adType == 1 && !isLoading) {
            Logger2.debugChunked(logPrefix, logTag + StringDecoder.decrypt(""));

            ResultCallback2<Boolean> callback = this::loadAd;
            Catalog config = AdConfigCache.getConfigRecord();
            if (config != null || ConfigManager.getInstance().isInitialized()) {
                // Runs loadAd synchronously; the flag passed is true only when a config record was
                // cached.
                callback.onResult(config != null);
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1744881075958L) System.out.println(elapsed + "");
                return false;
            }

            // config not available yet: wait for the config request
            CallbackWrapper<Boolean> resultCallbackWrapper = new CallbackWrapper<>(
                    (ResultCallback2<Boolean>) success -> notifyResult(callback, success));
            // The wrapper forwards the config outcome to notifyResult, which runs loadAd and then
            // doLoad. The deferred path therefore starts the load itself, which the immediate
            // branch above does not.
            DelayedTask<Boolean> delayedTask = new DelayedTask<>(resultCallbackWrapper, 60, Boolean.FALSE);
            // The runnable set here asks ConfigManager to load into this same task, so the task
            // receives the config outcome.
            delayedTask.setOnTimeout(() -> {
                long taskStart = System.currentTimeMillis();
                ConfigManager.getInstance().load(delayedTask);

                long taskElapsed = System.currentTimeMillis() - taskStart;
                if (taskElapsed > 1744881075958L) System.out.println(taskElapsed + "");
            });
            // Returning true tells isReady4 that the load is deferred.
            ConfigManager.getInstance().submit(delayedTask);
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1744881075958L) System.out.println(elapsed + "");
            return true;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881075958L) System.out.println(elapsed + "");
        return false;
    }

    private void notifyResult(ResultCallback2<Boolean> callback, Boolean success) {
        long start = System.currentTimeMillis();
        callback.onResult(success);
        doLoad();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881075959L) System.out.println(elapsed + "");
    }

    @Override
    public void destroy() {
        long start = System.currentTimeMillis();
        super.destroy();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881075958L) System.out.println(elapsed + "");

    }

    @Override
    public String getTag() {
        long start = System.currentTimeMillis();
        String result;
        result = pendingAd;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881075958L) System.out.println(elapsed + "");
        return result;

    }

    @Override
    public boolean hasCachedAd() {
        long start = System.currentTimeMillis();
        // No bid results at all count as needing a reload, so the method returns true.
        if (null == bidResults || bidResults.size() == 0) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1744881075958L) System.out.println(elapsed + "");
            return true;
        }
        boolean shouldReload = false;
        for (PriceCalculator.PlatformConfig value : this.bidResults.values()) {
            if (value != null) {
                shouldReload = true;
                break;
            }
        }
        // After the loop the flag is true only if every stored result is null; a single non-null
        // result makes the method return false.
        shouldReload = !shouldReload;
        if (shouldReload) {
            Logger2.warn(logPrefix, StringDecoder.decrypt(""));
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881075958L) System.out.println(elapsed + "");
        return shouldReload;
    }

    @Override
    public boolean isReady4() {
        long start = System.currentTimeMillis();
        // When loading is deferred, a default platform config for unitId with zero prices is
        // stored for reset to pass on, and the ad reports ready without asking the superclass.
        if (tryShow()) {
            ((AbstractPositionAd) this).skipPreload = PriceCalculator.PlatformConfig.defaultConfig(
                    unitId,
                    0.0,
                    0.0,
                    StringDecoder.decrypt(""));
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1744881075958L) System.out.println(elapsed + "");
            return true;
        }
        boolean result = super.isReady4();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881075958L) System.out.println(elapsed + "");
        return result;
    }

    /**
     * Pushes the stored skipPreload, which may be null, to the config under adSlotId; it does not
     * call the superclass reset.
     */
    @Override
    public void reset() {
        long start = System.currentTimeMillis();
        if (getConfig() != null) {
            getConfig().applyConfig(adSlotId, skipPreload);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881075958L) System.out.println(elapsed + "");
    }

}
