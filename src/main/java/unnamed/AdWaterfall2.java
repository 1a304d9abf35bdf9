/*
 * Abstract base for an ad waterfall that keeps its AdLoader objects in a doubly linked chain from
 * firstLoader to lastLoader and leaves loading, showing and loader selection to subclasses.
 * Loaders join the chain through appendLoaderWithLog, addLoaderToHead or resetLoaderList and leave
 * it through removeLoader, which hands a loader it does not own to the waterfall the loader points
 * at. Load outcomes are posted to the main thread and reach onLoadSuccess or onLoadFailed at most
 * once per loader, and errors go to the reporter until destroy clears it. Bid prices become
 * per-platform price configs that are pushed to the position manager, to the chained loaders and
 * up the parent links.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.Set;

public abstract class AdWaterfall2 {
    public final int adType;
    public final String positionId;
    public final String placementKey;
    public final AdConfig3 adHolder;
    public final Context appContext;
    public final String adVendorName;
    public final @Nullable String unitId;
    public final Handler mainHandler;
    private final int priority;
    public final int floorPrice;
    public final AdPositionManager config;

    /**
     * Head of the chain; null means the waterfall holds no loaders, which is the test isEmpty
     * uses.
     */
    public AdLoader firstLoader;
    /**
     * Tail of the chain; appendLoaderWithLog links new loaders after it, so it must be set
     * whenever firstLoader is.
     */
    public AdLoader lastLoader;
    /**
     * Receiver of results from sendResult; destroy sets it to null, and sendResult does nothing
     * after that.
     */
    public @Nullable AdCallback2 reporter;

    public List<AdLoader> loaderList;
    public String adSlotId;
    public boolean isRequestSent;
    public boolean loadStarted;
    /**
     * Enclosing waterfall of the same concrete class, as setParent enforces; destroy walks upward
     * through it and applyBidPrices copies bid results along it.
     */
    public AdWaterfall2 parent;
    public long lastRequestTime;
    public String logPrefix;
    public String logTag;
    public int loadTimeout;
    public boolean released;
    /**
     * Per-platform price configs from the last applyBidPrices call; null when that call got an
     * empty price map.
     */
    public Map<String, PriceCalculator.PlatformConfig> bidResults;
    public boolean initialized;
    public boolean destroyed;
    public boolean debugEnabled;
    public AdConfig5.ConfigItem configItem;
    public StringBuffer logBuffer;
    public boolean running;
    public boolean allowParallel;
    public boolean allowFallback;
    /**
     * Starts equal to debugEnabled.
     */
    public boolean hasPendingAd;
    // 节点要填充的广告数（AdConfig5.fillAdTargetNum）
    public final int fillAdTargetNum;
    // 节点在链中的层级权重（AdPositionLoader 写入，AdPositionManager 读出）
    public int levelWeight;
    // 取下一个加载器时按整条链挑选（getLoaderChain），否则按单个加载器挑选（selectLoader）
    public boolean useChainSelection;

    /**
     * Copies every setting from the params object; adVendorName is taken from the position
     * manager's tag, and mainHandler is bound to the main looper so destroy can cancel whatever
     * was posted to it.
     */
    public AdWaterfall2(AdConfig5 params) {
        this.config = params.getPositionManager();
        this.adSlotId = params.getAdSlotId();
        this.adType = params.getAdType();
        this.positionId = params.getPositionId();
        this.placementKey = params.getPlacementKey();
        this.adVendorName = config.getTag();
        this.reporter = params.getReporter();
        this.adHolder = params.getAdHolder();
        this.appContext = params.getAppContext();
        this.priority = params.getPriority();
        this.configItem = params.getConfigItem();
        this.loadTimeout = params.getLoadTimeout();
        this.running = false;
        this.logPrefix = config.getRequestId() + StringCrypto.decrypt("");
        this.loaderList = new ArrayList<>();
        this.debugEnabled = AppCore.isDebugMode();
        this.hasPendingAd = this.debugEnabled;
        this.fillAdTargetNum = params.getFillAdTargetNum();
        this.logBuffer = new StringBuffer();
        this.allowParallel = params.isAllowParallel();
        this.allowFallback = params.isAllowFallback();
        this.unitId = params.getUnitId();
        this.floorPrice = params.getFloorPrice();
        this.released = false;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public abstract void doLoad();

    public abstract boolean isReady();

    public abstract void showAd(Activity activity, int containerId);

    public abstract AdLoader findLoader(boolean checkActive);

    public abstract void releaseResources();

    public abstract void requestAd();

    public abstract void onLoadSuccess(AdLoader adLoader);

    public abstract void onLoadFailed(AdLoader adLoader);

    public void addObserver(Observer observer) {

    }

    /**
     * Counts loaders by following next links from the head, so it needs a chain without cycles,
     * which validateLoaderChain breaks when it finds one.
     */
    public int getLoaderCount() {

        int count = 0;
        AdLoader current = firstLoader;

        while (current != null) {
            current = current.getNext();
            ++count;
        }

        return count;

    }

    public int getAdType() {

        return adType;

    }

    public AdWaterfall2 getParent() {

        return parent;

    }

    /**
     * Delegates to pickLoader with needQuery set to false, so the loader comes from the position
     * manager.
     */
    public AdLoader pollLoader(boolean isBidding) {

        return pickLoader(isBidding, false);

    }

    public int getPriority() {

        return priority;

    }

    public String getPositionId() {

        return positionId;

    }

    public long getLastRequestTime() {

        return lastRequestTime;

    }

    public void setLastRequestTime(long lastRequestTime) {

        this.lastRequestTime = lastRequestTime;

    }

    public boolean isRequestSent() {

        return isRequestSent;

    }

    public boolean isInitialized() {

        return initialized;

    }

    public boolean isRunning() {

        return running;

    }

    /**
     * A null parent fails on getClass, and a parent of a different concrete class is rejected, so
     * parent chains never mix waterfall types.
     */
    public void setParent(AdWaterfall2 parent) {

        if (parent.getClass() != this.getClass())
            throw new IllegalArgumentException(StringCrypto.decrypt(""));

        this.parent = parent;

    }

    public AdPositionManager getConfig() {

        return config;

    }

    /**
     * Returns -1 only for an empty chain; a loader that is not in a non-empty chain gets the chain
     * length. For a chain A to B to C, B gives 1 and an absent loader gives 3.
     */
    public int indexOfLoader(AdLoader loader) {

        AdLoader current = firstLoader;
        if (current == null) return -1;

        int index = 0;
        while (current != null && current != loader) {
            current = current.getNext();
            index++;
        }

        return index;

    }

    public String getAdSlotIdValue() {

        return adSlotId;

    }

    public boolean isEmpty() {

        return firstLoader == null;

    }

    public boolean isLoaderRequestSent(AdLoader loader) {

        return loader.isRequestSent();

    }

    /**
     * Returns the first loader whose loadFinished is still false, or null when every loader has
     * finished or the chain is empty.
     */
    public AdLoader getFirstReadyLoader() {

        AdLoader current = firstLoader;
        while (current != null && current.loadFinished) {
            current = current.getNext();
        }

        return current;

    }

    /**
     * Compares against the subclass's findLoader(false) result rather than the head of the chain.
     */
    public boolean isFirstLoader(AdLoader loader) {

        boolean isFirst = false;
        AdLoader current = findLoader(false);
        if (current != null && current == loader) {
            isFirst = true;
        }

        return isFirst;

    }

    public boolean isLoadStarted() {

        return loadStarted;

    }

    /**
     * Returns false as soon as any loader has not sent its request. If the walk comes back to a
     * loader it has already seen, it logs the names from the head up to that loader, clears the
     * next link of that loader's previous node, reports the cycle and returns true.
     */
    public boolean validateLoaderChain() {

        AdLoader current = firstLoader;
        Set<AdLoader> loadersSet = new HashSet<>();

        while (current != null) {
            boolean ready = isLoaderRequestSent(current);
            if (!ready) return false;

            // 链表出现环时记录日志并从此处断开
            if (loadersSet.contains(current)) {
                logBuffer.append(StringCrypto.decrypt(""));
                appendLoaderNames(firstLoader, current);
                logBuffer.append(StringCrypto.decrypt(""));

                AdLoader previous = current.getPrevious();
                if (previous != null) {
                    previous.setNext(null);
                }

                EventReporter2.reportCodeMessage(1, logBuffer.toString());
                break;
            }

            loadersSet.add(current);
            current = current.getNext();
        }

        return true;

    }

    /**
     * The code does not depend on the message. Flag 8, which checkAdAvailable sets, gives 605
     * whatever status and retry are. Without it, status false with retry false gives -500, and any
     * other combination gives 503.
     */
    public AdError3 buildError(AdLoader loader, boolean status, boolean retry) {

        String desc;
        if (status) {
            if (loader.hasFlag(8)) {
                desc = StringCrypto.decrypt("");
            } else {
                desc = StringCrypto.decrypt("");
            }
        } else {
            desc = StringCrypto.decrypt("");
        }

        int code = 503;
        if (loader.hasFlag(8)) {
            code = 605;
        } else if (!status && !retry) {
            code = -500;
        }

        return new AdError3(code, desc);

    }

    /**
     * Only a root waterfall, one with no parent, sends a request, and only after the chain passes
     * validateLoaderChain.
     */
    public void tryRequest() {

        if (parent == null && validateLoaderChain()) {
            Logger3.debugChunked(logPrefix, logTag + StringCrypto.decrypt(""));
            requestAd();
        }

    }

    /**
     * Marks this waterfall destroyed and drops the reporter, then destroys each ancestor in turn,
     * and finally cancels all callbacks and messages posted to mainHandler.
     */
    public void destroy() {

        destroyed = true;
        reporter = null;

        if (parent != null) {
            parent.destroy();
        }

        mainHandler.removeCallbacksAndMessages(null);

    }

    public boolean isReleased() {

        return released;

    }

    /**
     * Tries to replace the current loader with one from the shared loader configs. It returns
     * false when there is no position manager or preload is off.
     */
    public boolean tryLoadNext(AdLoader loader) {

        if (config == null) return false;

        if (!config.isPreloadEnabled()) {
            Logger3.info(logPrefix, logTag + StringCrypto.decrypt(""));
            return false;
        }

        AdLoader newLoader = null;
        // Looks for an existing loader matching this position's flags, slot placement and custom
        // id; it counts only when it belongs to a different position manager.
        AdLoader matchedLoader = LoaderManager.ConfigHolder.getFirstConfig().buildLoaderWithFlag(
                config.describeFlags(), config.getSlotPlacementId(), config.getCustomId(), false
        );

        if (matchedLoader != null) {
            if (matchedLoader.getPositionManager() != config) {
                Logger3.info(logPrefix, logTag + StringCrypto.decrypt(""));

                // With no current loader, a freshly built loader becomes the whole chain and marks
                // the load as started.
                if (loader == null) {
                    newLoader = LoaderManager.ConfigHolder.getFirstConfig().buildLoaderSimple(
                            config.describeFlags(), config.getSlotPlacementId(), config.getCustomId()
                    );
                    if (newLoader != null) {
                        Logger3.info(logPrefix, logTag + StringCrypto.decrypt(""));
                        logBuffer.append(StringCrypto.decrypt(""));
                        resetLoaderList(newLoader);
                        loadStarted = true;
                        return true;
                    }
                } else if (loader.getEcpm() < matchedLoader.getEcpm()) {
                    Logger3.info(logPrefix, logTag + StringCrypto.decrypt(""));
                    newLoader = LoaderManager.ConfigHolder.getFirstConfig().buildLoaderSimple(
                            config.describeFlags(), config.getSlotPlacementId(), config.getCustomId()
                    );
                    if (newLoader != null) {
                        logBuffer.append(StringCrypto.decrypt(""));
                        appendLoader(loader);
                        reportEvent(adVendorName, loader);
                        if (loader.getPositionManager() != null) {
                            loader.getPositionManager().removeLoader(loader.getAdSlotId(), loader);
                        }
                        logBuffer.append(StringCrypto.decrypt(""));
                        resetLoaderList(newLoader);
                        return true;
                    }
                }
            } else {
                Logger3.info(logPrefix, logTag + StringCrypto.decrypt(""));
            }
        } else {
            Logger3.info(logPrefix, logTag + StringCrypto.decrypt(""));

            // With no matching loader, the bottom ad pool decides whether this slot may show an
            // ad. A loader from the fourth config is taken only when no current loader exists and
            // showing is allowed.
            boolean canShow = BottomAdPoolManager.getInstance().canShowAd(
                    config.getSlotPlacementId(), AdConfigCache.getPositionConfig(config.getSlotPlacementId())
            );
            if (loader == null && canShow) {
                Logger3.info(logPrefix, logTag + StringCrypto.decrypt(""));
                newLoader = LoaderManager.ConfigHolder.getFourthConfig().obtainLoader(config.getFlagsString());
                if (newLoader != null) {
                    Logger3.info(logPrefix, logTag + StringCrypto.decrypt("") + newLoader.getSourceName() + StringCrypto.decrypt("") + newLoader.getCodeId());
                    logBuffer.append(StringCrypto.decrypt(""));
                    resetLoaderList(newLoader);
                    loadStarted = true;
                    return true;
                }
            } else if (!canShow) {
                Logger3.debugChunked(logPrefix, StringCrypto.decrypt("") + config.getSlotPlacementId() + StringCrypto.decrypt(""));
            }
        }

        return false;
    }

    /**
     * Logs the loader and then detaches it through removeLoader; isHead is passed on as the
     * release flag, so true also destroys a loader owned by this waterfall.
     */
    public void insertLoader(AdLoader loader, boolean isHead) {

        logBuffer.append(StringCrypto.decrypt(""))
                .append(loader.getSourceName())
                .append(StringCrypto.decrypt(""))
                .append(loader.getPriority())
                .append(StringCrypto.decrypt(""));

        removeLoader(loader, isHead);

    }

    /**
     * Despite the name, this detaches the loader and releases it, because insertLoader passes true
     * as removeLoader's release flag.
     */
    public void appendLoader(AdLoader loader) {

        insertLoader(loader, true);

    }

    /**
     * Appends source names from startLoader through endLoader, following next links; if endLoader
     * is never reached, it stops at the end of the chain.
     */
    public void appendLoaderNames(AdLoader startLoader, AdLoader endLoader) {

        AdLoader current = startLoader;
        while (current != null) {
            logBuffer.append(current.getSourceName());
            logBuffer.append(StringCrypto.decrypt(""));
            if (current == endLoader) {
                current = null;
            } else {
                current = current.getNext();
            }
        }

    }

    public void sendResult(AdError3 result) {

        if (reporter == null) return;
        reporter.onResult(result);

    }

    /**
     * Posts the failure path to the main thread; reportLoadSuccess ends in onLoadFailed.
     */
    public void postLoaderAction(AdLoader loader) {

        MainThreadRunner.postToMain(() -> reportLoadSuccess(loader), false);

    }

    /**
     * Posts the success path to the main thread; handleLoadSuccess ignores a loader whose result
     * was already handled.
     */
    public void postLoadSuccess(AdLoader loader) {

        MainThreadRunner.postToMain(() -> handleLoadSuccess(loader), false);

    }

    /**
     * Returns at once if the loader is already the head. Otherwise it first detaches the loader
     * from its current chain without destroying it, so the loader is never linked twice, then
     * links it in front of the old head.
     */
    public void addLoaderToHead(AdLoader newLoader) {

        logBuffer.append(StringCrypto.decrypt(""))
                .append(newLoader.getSourceName())
                .append(StringCrypto.decrypt(""))
                .append(newLoader.getPriority())
                .append(StringCrypto.decrypt(""));

        if (newLoader == firstLoader) return;

        logBuffer.append(StringCrypto.decrypt(""));
        insertLoader(newLoader, false);
        if (firstLoader != null) {
            firstLoader.setPrevious(newLoader);
            newLoader.setNext(firstLoader);
            // When the old head was the only loader, it becomes the tail.
            if (firstLoader.getNext() == null) {
                lastLoader = firstLoader;
            }
        } else {
            newLoader.setPrevious(null);
            newLoader.setNext(null);
            lastLoader = newLoader;
        }

        firstLoader = newLoader;
        loadStarted = true;
        newLoader.setWaterfall(this);
        // indexOfLoader gives 0 here because the loader is now the head.
        newLoader.setIndex(indexOfLoader(newLoader));

    }

    /**
     * Makes the loader the only entry by pointing both head and tail at it; the old loaders are
     * not unlinked or destroyed here.
     */
    public void resetLoaderList(AdLoader loader) {

        logBuffer.append(StringCrypto.decrypt(""));
        firstLoader = loader;
        lastLoader = loader;

        // A loader with no owning waterfall goes through appendLoader, which only logs since
        // removeLoader has no owner to act on, then the head and tail are set again and the loader
        // is claimed by this waterfall. A loader that already has an owner keeps it.
        if (loader.getWaterfall() == null) {
            logBuffer.append(StringCrypto.decrypt(""));
            appendLoader(loader);
            firstLoader = loader;
            lastLoader = loader;
            loader.setWaterfall(this);
        }

    }

    /**
     * resultHandled makes sure each loader reaches a success or failure callback only once, even
     * if both paths are posted, and stopLoading runs before the subclass sees the result.
     */
    private void handleLoadSuccess(AdLoader loader) {

        if (loader.resultHandled) return;

        loader.stopLoading();
        loader.resultHandled = true;

        onLoadSuccess(loader);

    }

    /**
     * Same once-only guard as handleLoadSuccess, but it ends in onLoadFailed.
     */
    private void reportLoadSuccess(AdLoader loader) {

        if (loader.resultHandled) return;

        loader.stopLoading();
        loader.resultHandled = true;

        onLoadFailed(loader);

        // Only once the request has been sent is a bid record written, with both boolean arguments
        // false and the current time as timestamp.
        if (isRequestSent) {
            // 记下这次未竞得的请求（BidRecordCache 按广告位缓存竞价记录）
            BidRecordCache.getInstance().putRecord(false,
                    loader.getPlayId(),
                    loader.getSessionId(),
                    loader.getPlatform(),
                    loader.getSourceId(),
                    loader.getAdType(),
                    loader.getEcpm(),
                    loader.getSourceName(),
                    false,
                    System.currentTimeMillis());
        }

    }

    /**
     * Turns a platform-to-price map into price configs. The first pass skips negative prices and
     * finds the highest price, its key and the mean of the rest. For example, {a: 2.0, b: -1.0, c:
     * 4.0} gives validCount 2, total 6.0, average 3.0, maximum 4.0 and topKey c.
     */
    public void applyBidPrices(Map<String, Double> priceMap, AdWaterfall2 parent) {

        String topKey = StringCrypto.decrypt("");
        AdPositionManager.AdFacade facade = new AdPositionManager.AdFacade(this.config);

        double maxPrice = 0.0d;
        double avgPrice = 0.0d;
        Map<String, PriceCalculator.PlatformConfig> resultMap = null;
        PriceCalculator.PlatformConfig mainConfig = null;

        if (priceMap.size() > 0) {
            resultMap = new HashMap<>();
            int validCount = 0;
            double totalPrice = 0.0d;

            Iterator<Map.Entry<String, Double>> iterator = priceMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Double> entry = iterator.next();
                double price = entry.getValue();
                String key = entry.getKey();

                if (price < 0.0) continue;

                validCount++;
                if (maxPrice < price) {
                    topKey = key;
                    maxPrice = price;
                }
                totalPrice += price;
            }

            // totalPrice is above zero only after at least one valid price, so validCount is never
            // zero in the division; with no positive prices the average stays 0.0.
            if (totalPrice > 0.0) {
                avgPrice = totalPrice / validCount;
            }

            // The caller's map is changed here: an extra entry holding the average is added before
            // the second pass, so that pass also builds a config for it.
            priceMap.put(StringCrypto.decrypt(""), avgPrice);

            Iterator<Map.Entry<String, Double>> iterator2 = priceMap.entrySet().iterator();
            while (iterator2.hasNext()) {
                Map.Entry<String, Double> entry = iterator2.next();
                String rawKey = entry.getKey();
                String displayKey = StringCrypto.decrypt("").equals(rawKey) ? StringCrypto.decrypt("") : rawKey;
                PriceCalculator.PlatformConfig config = null;

                // Configs are built only when a parent is given; with no parent every key maps to
                // null, and mainConfig later falls back to the default.
                if (parent != null) {
                    double price = entry.getValue();
                    boolean fallback = false;

                    // 无效出价按最高价处理
                    if (price < 0.0) {
                        // In the example, b's -1.0 becomes 4.0 and its config gets fallbackKey c.
                        price = maxPrice;
                        fallback = true;
                    }

                    Logger3.info(this.logPrefix, this.logTag + StringCrypto.decrypt("") + this.unitId + StringCrypto.decrypt("") + displayKey + StringCrypto.decrypt("") + price + StringCrypto.decrypt(""));

                    config = PriceCalculator.createConfig(this.floorPrice, this.unitId, this.priority, price, rawKey);
                    // mainConfig is the first config built unless the topKey entry comes along,
                    // which then replaces it.
                    if (mainConfig == null || rawKey.equals(topKey)) {
                        mainConfig = config;
                    }

                    // A null config removes the parent's position from ConfigManager but still
                    // goes into resultMap as null.
                    if (config == null) {
                        Logger3.warn(this.logPrefix, this.logTag + StringCrypto.decrypt("") + this.unitId + StringCrypto.decrypt("") + displayKey + StringCrypto.decrypt("") + price + StringCrypto.decrypt(""));
                        ConfigManager.getInstance().removePosition(parent.getPositionId());
                    } else {
                        config.maxPrice = maxPrice;
                        config.avgPrice = avgPrice;
                        config.topKey = topKey;
                        if (fallback) {
                            config.fallbackKey = topKey;
                        }
                        Logger3.info(this.logPrefix, this.logTag + StringCrypto.decrypt("") + this.unitId + StringCrypto.decrypt("") + displayKey + StringCrypto.decrypt("") + price + StringCrypto.decrypt("") + config.describe());
                        facade.applyParams(config);
                    }
                }

                resultMap.put(rawKey, config);
            }

            // Only for ad type 0 does each loader get its platform's config, or a default built
            // from the unit id, maximum, average and topKey when its platform has none.
            if (this.adType == 0) {
                AdLoader current = firstLoader;
                while (current != null) {
                    PriceCalculator.PlatformConfig cfg = resultMap.get(current.getAdInfo().getPlatformKey());
                    if (cfg == null) {
                        cfg = PriceCalculator.PlatformConfig.defaultConfig(this.unitId, maxPrice, avgPrice, topKey);
                    }
                    current.applyPriceConfig(cfg, null);
                    current = current.getNext();
                }
            }
        }

        this.bidResults = resultMap;

        if (mainConfig == null) {
            mainConfig = PriceCalculator.PlatformConfig.defaultConfig(this.unitId, maxPrice, avgPrice, topKey);
        }

        if (getConfig() != null) {
            getConfig().applyConfig(this.adSlotId, mainConfig);
        }

        // Every ancestor gets the same resultMap. The skipPreload check runs after stepping up one
        // level, so the direct parent is never given mainConfig; only AbstractPositionAd ancestors
        // above it are.
        AdWaterfall2 current = parent;
        while (current != null) {
            current.bidResults = resultMap;
            current = current.parent;
            if (current instanceof AbstractPositionAd) {
                AbstractPositionAd bidAd = (AbstractPositionAd) current;
                bidAd.skipPreload = mainConfig;
            }
        }

    }

    /**
     * Starts preloading only for a loader of this ad slot in load state 0, and only when the
     * position manager has preload enabled.
     */
    public void updateLoaderStatus(@Nullable AdLoader loader) {

        if (loader == null) return;
        if (getAdSlotIdValue().equals(loader.getAdSlotId()) && loader.getLoadState() == 0) {
            if (config != null && config.isPreloadEnabled()) {
                loader.startPreload();
            }
        }

    }

    /**
     * Walks from the head toward the given loader and returns false if an earlier loader is still
     * loading or holds a successful ad that has not been consumed. The walk stops early at the end
     * of the chain or at the first loader whose priority is higher than the given loader's.
     */
    public boolean canPreempt(AdLoader loader) {

        AdLoader current = firstLoader;
        while (current != loader) {
            if (!current.loadFinished) return false;
            if (current.loadSucceeded && !current.consumed) return false;
            current = current.getNext();
            if (current == null) break;
            if (current.getPriority() > loader.getPriority()) break;
        }
        return true;

    }

    public AdLoader[] getLoaderChain(AdLoader loader, boolean b) {

        return AdLoaderSelector.selectLoaders(positionId, config, loader, b, false);

    }

    public void reportEvent(String s, AdLoader loader) {

        config.cacheLoader(s, loader);

    }

    public AdLoader getTopLoader() {

        return findLoader(true);

    }

    public AdLoader createLoader(String vendor, int adType) {

        return config.createLoader(vendor, adSlotId, adType);

    }

    /**
     * True when no loader is still loading and none succeeded, which includes an empty chain; a
     * single succeeded loader makes it false.
     */
    public boolean isAllLoadersReady() {

        AdLoader current = firstLoader;
        while (current != null) {
            if (!current.loadFinished) return false;
            if (current.loadSucceeded) return false;
            current = current.getNext();
        }
        return true;

    }

    /**
     * The 515 error is sent to the reporter even when the loader is null; the event report needs a
     * loader and includes the position manager's record when there is one.
     */
    public void reportLoaderFailure(AdLoader loader) {

        AdError3 result = new AdError3();
        result.setCode(515);
        result.setMessage(StringCrypto.decrypt(""));
        sendResult(result);

        if (loader == null) return;

        EventReporter2.reportAdResult(loader.getRecord(),
                config != null ? config.getRecord() : null,
                515, StringCrypto.decrypt(""));

    }

    /**
     * In test mode, a non-empty AdPreloader2.placementId replaces the loader's test source. An
     * empty source returns false without a check. An available ad marks the loader with flag 8 and
     * blocks it, which makes buildError produce code 605.
     */
    public boolean checkAdAvailable(AdLoader loader) {

        String source = loader.sourceOptions.getTestSource();
        if (DebugConfig.isTestMode() && !TextUtils.isEmpty(AdPreloader2.placementId)) {
            loader.sourceOptions.setTestSource(AdPreloader2.placementId);
            source = AdPreloader2.placementId;
        }

        if (TextUtils.isEmpty(source)) return false;

        Logger3.debugChunked(StringCrypto.decrypt(""),
                StringCrypto.decrypt("") + loader.getDisplayName() + StringCrypto.decrypt("") + loader.getSourceName() + StringCrypto.decrypt(""));

        if (AdPreloader2.isAdAvailable(loader.getSourceName(), source)) {
            Logger3.warn(logPrefix, StringCrypto.decrypt("") + loader.getSourceName() + StringCrypto.decrypt("") + source + StringCrypto.decrypt(""));
            loader.addFlag(8);
            loader.setBlocked(true);
            return true;
        }

        Logger3.debugChunked(StringCrypto.decrypt(""),
                StringCrypto.decrypt("") + source + StringCrypto.decrypt(""));
        return false;

    }

    /**
     * Orders by eCPM, then weight, then priority, and treats a non-null loader as greater than
     * null. Two non-null loaders that tie on all three give -1, never 0, so swapping the arguments
     * gives -1 again.
     */
    public int compareLoaders(AdLoader loader1, AdLoader loader2) {

        if (loader1 == null || loader2 == null) {
            return loader1 != null && loader2 == null ? 1 : (loader1 == null && loader2 != null ? -1 : 0);
        }
        if (loader1.getEcpm() != loader2.getEcpm()) {
            return loader1.getEcpm() > loader2.getEcpm() ? 1 : -1;
        }
        if (loader1.getWeight() != loader2.getWeight()) {
            return loader1.getWeight() > loader2.getWeight() ? 1 : -1;
        }
        return loader1.getPriority() > loader2.getPriority() ? 1 : -1;

    }

    /**
     * Destroys the whole chain from its head only when asked; either way only firstLoader is
     * cleared, and lastLoader keeps its old value.
     */
    public void clearLoaders(boolean b) {

        AdLoader current = firstLoader;
        if (current == null) return;

        if (b) {
            current.destroyChain();
        }

        firstLoader = null;

    }

    /**
     * Considers only loaders whose loadSucceeded is set and keeps the highest eCPM, then weight,
     * then priority. Because the checks use strict comparisons, the earlier loader wins a full
     * tie. Null, empty or all-failed input gives null.
     */
    public AdLoader selectBestLoader(List<AdLoader> loaders) {

        AdLoader bestLoader = null;
        if (loaders == null || loaders.size() == 0) {
            return null;
        }

        for (AdLoader loader : loaders) {
            if (loader.loadSucceeded && (bestLoader == null
                    || bestLoader.getEcpm() < loader.getEcpm()
                    || (bestLoader.getEcpm() == loader.getEcpm()
                    && (bestLoader.getWeight() < loader.getWeight()
                    || (bestLoader.getWeight() == loader.getWeight()
                    && bestLoader.getPriority() < loader.getPriority()))))) {
                bestLoader = loader;
            }
        }

        return bestLoader;

    }

    public AdLoader pickLoader(boolean isBidLoader, boolean needQuery) {

        return config.createLoader(isBidLoader, needQuery);

    }

    public boolean isConfigMatched() {

        return getConfig() != null && getConfig().isPositionReady(adSlotId);

    }

    public AdLoader selectLoader(AdLoader loader, boolean checkNext) {

        return AdLoaderSelector.chooseLoader(positionId, config, loader, checkNext);

    }

    public LoaderPair getAdResponse() {

        return null;

    }

    /**
     * Detaches a loader this waterfall owns and, when release is set, destroys it. A loader owned
     * elsewhere is passed to its owner, and a loader with no owner but with links is only logged.
     */
    public void removeLoader(AdLoader loader, boolean release) {

        if (loader == null) return;

        AdWaterfall2 parent = loader.getWaterfall();
        if (parent == this) {
            AdLoader current = loader;
            // When the loader is not the head, it is searched for from the head. After the loop,
            // current equals firstLoader only when both are null, so current is non-null only when
            // the loader was found.
            if (loader != firstLoader) {
                current = firstLoader;
                while (true) {
                    if (current == null) break;
                    if (current == loader) break;
                    current = current.getNext();
                }
                if (current == firstLoader) {
                    current = null;
                }
            }

            if (current != null) {
                if (current != firstLoader) {
                    // A middle node is bypassed from both sides. The tail moves lastLoader back
                    // one node, and the head moves firstLoader forward without clearing the new
                    // head's previous link.
                    if (current != lastLoader) {
                        if (current.getPrevious() != null) {
                            current.getPrevious().setNext(current.getNext());
                        }
                        if (current.getNext() != null) {
                            current.getNext().setPrevious(current.getPrevious());
                        }
                    } else {
                        lastLoader = current.getPrevious();
                        if (current.getPrevious() != null) {
                            current.getPrevious().setNext(null);
                        }
                    }
                } else {
                    firstLoader = current.getNext();
                }

                current.setPrevious(null);
                current.setNext(null);
            }

            if (release) {
                loader.destroy();
            }
        } else if (parent != null) {
            // 不属于本瀑布流时交给所属对象处理
            parent.removeLoader(loader, release);
        } else if (loader.getPrevious() != null || loader.getNext() != null) {
            logBuffer.append(StringCrypto.decrypt(""));
            logBuffer.append(StringCrypto.decrypt(""));
        }

    }

    /**
     * Links the loader after the tail, or makes it the head of an empty chain, then claims it and
     * stores its position. It does not detach the loader from any chain it is already in.
     */
    public void appendLoaderWithLog(AdLoader loader) {

        logBuffer.append(StringCrypto.decrypt(""))
                .append(loader.getSourceName())
                .append(StringCrypto.decrypt(""))
                .append(loader.getPriority())
                .append(StringCrypto.decrypt(""));

        if (firstLoader == null) {
            firstLoader = loader;
        } else {
            lastLoader.setNext(loader);
            loader.setPrevious(lastLoader);
        }

        lastLoader = loader;
        loader.setWaterfall(this);
        loader.setIndex(indexOfLoader(loader));

    }

    public void notifyLoaded(AdLoader loader) {

        getConfig().notifyLoaded(adSlotId);

    }

    public boolean isPreloadEnabled() {

        return config != null && config.isPreloadEnabled();

    }

    public void setLevelWeight(int levelWeight) {

        this.levelWeight = levelWeight;

    }

    public int getLevel() {

        return levelWeight;

    }

}
