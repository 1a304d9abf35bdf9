package com.talratra.guang.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import unnamed.AdCallback3;
import unnamed.AdConfig3;
import unnamed.AdError2;
import unnamed.AdError3;
import unnamed.AppCore;
import unnamed.ConfigManager;
import unnamed.EventReporter2;
import unnamed.ShowCountStore;
import unnamed.AdInfo2;
import unnamed.AdRequest2;
import unnamed.AdPositionManager;
import unnamed.AdWaterfall2;
import unnamed.AuthView;
import unnamed.Catalog;
import unnamed.NativeAdLayout;
import unnamed.PriceCalculator;
import unnamed.ProductRecord;

/**
 * Abstract base of the ad loaders: one ad unit of one ad source, linked into a chain
 * (waterfall) through {@link #getNext()}. Subclasses fill the fields when they load.
 */
public abstract class AdLoader {

    // ad unit id of this loader at its ad source
    protected String positionId;
    // key of the ad source this loader belongs to
    protected String sourceKey;
    // id of the play (one show) this loader was loaded for
    protected String playId;
    // price of the loaded ad
    protected double ecpm;
    // load state: 4 and 6 count as loaded, 5 as shown-for-bid
    protected int state;
    // suffix of the log tag of this loader
    protected String tagSuffix;
    // next loader of the chain
    protected AdLoader nextLoader;
    // name of this loader (shown in the logs)
    protected String name;
    // id of this loader in the position config
    protected String loaderId;
    // priority of this loader in its waterfall level
    protected int priority;
    // weight of this loader among loaders of the same priority
    protected double weight;
    // token of the request this loader was made for
    protected String token;
    // the chain has handled this loader
    public boolean done;
    // the loader has a result (an ad, or a price below the bid limit)
    public boolean loaded;
    // price this loader bid, null when it did not bid
    public Double bidPrice;

    // ---- what every loader is made with (the six arguments of the loader constructors) ----

    // context the loader was made with
    public Context context;
    // the position config item (one ad unit of one ad source) this loader loads
    public PositionConfigBean.PositionConfigItem positionItem;
    // the callback of the position: load, show, click, close and reward events of this loader
    public AdCallback3 callback;
    // the show config of the position (container view, extras)
    public AdConfig3 adConfig;
    // id of the app's ad position this loader was made for (the last constructor argument)
    public String adPositionId;
    // tag of this loader in the logs
    public String logTag;
    // id of the ad source (adapter) this loader loads from
    public String sourceId;

    protected AdLoader() {
    }

    protected AdLoader(Context context, AdRequest2 adSource, PositionConfigBean.PositionConfigItem positionItem,
                       AdCallback3 callback, AdConfig3 adConfig, String adPositionId) {
        this.context = context;
        this.adSource = adSource;
        this.positionItem = positionItem;
        this.callback = callback;
        this.adConfig = adConfig;
        this.adPositionId = adPositionId;
        this.logTag = adPositionId;
        if (adSource != null) {
            this.sourceId = adSource.getSourceId();
            this.sourceKey = adSource.getAdSource();
        }
        if (positionItem != null) {
            this.positionId = positionItem.getAdId();
            this.name = positionItem.getAdName();
            this.platform = positionItem.getAdPlatform();
            this.adType = positionItem.getAdType();
            this.ecpm = positionItem.getEcpmPrice();
            this.positionType = positionItem.getAdPositionType();
        }
    }

    public Context getContext() {
        return context;
    }

    public PositionConfigBean.PositionConfigItem getPositionItem() {
        return positionItem;
    }

    public AdCallback3 getCallback() {
        return callback;
    }

    // the show config (AdConfig3); getAdConfig() is the position config (PositionConfigBean)
    public AdConfig3 getConfig() {
        return adConfig;
    }

    public String getAdPositionId() {
        return adPositionId;
    }

    public String getLogTag() {
        return logTag;
    }

    // the ad source under the name the loaders use
    public AdRequest2 getAdParams() {
        return adSource;
    }

    public String getPositionId() {
        return positionId;
    }

    // the ad unit id under the names the callers use
    public String getAdId() {
        return positionId;
    }

    public String getAdUnitId() {
        return positionId;
    }

    public String getPlacementId() {
        return positionId;
    }

    public String getSourceKey() {
        return sourceKey;
    }

    public String getPlayId() {
        return playId;
    }

    public double getEcpm() {
        return ecpm;
    }

    // the revenue of one show is the price of the ad
    public double getAdRevenue() {
        return ecpm;
    }

    // the price of the loaded ad
    public double getPrice() {
        return ecpm;
    }

    public String getName() {
        return name;
    }

    public String getSourceName() {
        return sourceKey;
    }

    public String getLoaderId() {
        return loaderId;
    }

    public int getPriority() {
        return priority;
    }

    public double getWeight() {
        return weight;
    }

    public String getToken() {
        return token;
    }

    public int getState() {
        return state;
    }

    // states 4 and 6 count as loaded
    public boolean isLoaded() {
        return state == 4 || state == 6;
    }

    public int getStatus() {
        return state;
    }

    public String getTagSuffix() {
        return tagSuffix;
    }

    public AdLoader getNext() {
        return nextLoader;
    }

    // ---- members the mediation (positions, chains, waterfalls, pools) uses ----

    // the ad source (SDK adapter) this loader loads from
    protected AdRequest2 adSource;
    // the position config this loader was made for
    protected PositionConfigBean config;
    // stats record of this loader, reported with its load and show events
    protected ProductRecord record = new ProductRecord();
    // info of the loaded ad (landing url, reward state)
    protected AdError2 adInfo = new AdError2();
    // the loaded ad object of the SDK
    protected Object adObject;
    // bits of the loader state: 2 failed, 4 shown, 8 removed from its chain, 16 taken by a flow
    protected int flags;
    // id of the virtual position (vAdPosId) this loader belongs to
    protected String vAdPosId;
    // id of the strategy (stgId) that listed this loader
    protected String strategyId;
    // ad type of the ad unit (splash, feed, reward video ...)
    protected int adType;
    // position type of the position
    protected int positionType;
    // 0 for a waterfall loader, 1 for a bidding loader
    protected int loaderType;
    // index of the loader in its chain
    protected int index;
    // level of the loader in the position config
    protected int levelId;
    // platform name of the ad source
    protected String platform;
    // rank of the loader among the loaders of its level
    protected int rank;
    // times a load of this loader was retried
    protected int retryCount;
    // number of pools and positions that hold this loader
    protected int refCount;
    // elapsedRealtime when the ad was loaded; 0 while nothing is cached
    protected long cacheTime;
    // minutes a loaded ad stays valid
    protected int cacheMinutes = 30;
    // lowest price the ad source may bid
    protected double floorPrice;
    // timeout of one load in milliseconds
    protected long timeout;
    // error code of the last failed load
    protected int errorCode;
    // loader of the same chain before this one
    protected AdLoader previousLoader;
    // flags of the load
    protected boolean available = true;
    protected boolean cached;
    protected boolean blocked;
    protected boolean bidding;
    protected boolean showing;
    protected boolean displayed;
    protected boolean used;
    protected boolean started;
    protected boolean requestSent;
    protected boolean timedOut;
    protected boolean preload;
    protected boolean checkShowCount;
    // the load has finished (with an ad or an error)
    public boolean loadFinished;
    // the load finished with an ad
    public boolean loadSucceeded;
    // the chain has handled the result of this loader
    public boolean resultHandled;
    // the price of the loaded ad is below the bid limit of the position
    public boolean belowBidLimit;
    // the loaded ad has been taken for a show
    public boolean consumed;
    // the loader is still part of a running chain
    public boolean active = true;
    // the loaded ad is ready to show
    public boolean ready;
    // tag of this loader in the logs
    public String debugTag;
    // group of the loaders of one ad source type in a waterfall (AdLoaderBinder): id and sequence of the group
    public String groupId;
    public int groupSequence;

    public AdRequest2 getAdSource() {
        return adSource;
    }

    // the ad source under the names the callers use
    public AdRequest2 getSource() {
        return adSource;
    }

    public AdRequest2 getSourceInfo() {
        return adSource;
    }

    public AdRequest2 getAdSourceInfo() {
        return adSource;
    }

    public String getSourceId() {
        return adSource != null ? adSource.getSourceId() : sourceKey;
    }

    public String getAdSourceKey() {
        return sourceKey;
    }

    public String getVendorName() {
        return adSource != null ? adSource.getName() : sourceKey;
    }

    public String getPlatform() {
        return platform;
    }

    public PositionConfigBean getAdConfig() {
        return config;
    }

    public void setConfig(PositionConfigBean config) {
        this.config = config;
    }

    public ProductRecord getProductRecord() {
        return record;
    }

    // the stats record under the names the callers use
    public ProductRecord getRecord() {
        return record;
    }

    public ProductRecord getAdData() {
        return record;
    }

    public AdError2 getAdInfo() {
        return adInfo;
    }

    public AdError2 getInfo() {
        return adInfo;
    }

    public Object getAdObject() {
        return adObject;
    }

    public String getId() {
        return loaderId;
    }

    public String getLoaderName() {
        return name;
    }

    public String getDisplayName() {
        return name + "-" + positionId;
    }

    // the ad unit id under the names the callers use
    public String getSlotId() {
        return positionId;
    }

    public String getCodeId() {
        return positionId;
    }

    public String getKey() {
        return positionId;
    }

    public String getTargetKey() {
        return positionId;
    }

    public String getPositionKey() {
        return positionId;
    }

    // the request (play) this loader was loaded for, under the names the callers use
    public String getSessionId() {
        return playId;
    }

    public String getAdSlotId() {
        return playId;
    }

    public String getDclCode() {
        return playId;
    }

    public String getRequestTag() {
        return playId;
    }

    public void setPosId(String playId) {
        this.playId = playId;
    }

    public String getVAdPosId() {
        return vAdPosId;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public int getAdType() {
        return adType;
    }

    public int getPositionType() {
        return positionType;
    }

    public int getAdPosType() {
        return positionType;
    }

    public int getLoaderType() {
        return loaderType;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getLoaderPosition() {
        return index;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public int getRank() {
        return rank;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getRefCount() {
        return refCount;
    }

    public double getFloorPrice() {
        return floorPrice;
    }

    public void setPrice(double price) {
        this.ecpm = price;
    }

    // caps the price of the loaded ad (a bid may not pay more than the cap)
    public void setEcpmCap(double cap) {
        if (ecpm > cap) {
            ecpm = cap;
        }
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStatus(int state) {
        this.state = state;
    }

    public int getLoadStatus() {
        return state;
    }

    public int getLoadState() {
        return state;
    }

    public String getDetail() {
        return name + " " + positionId + " " + ecpm + " " + state;
    }

    public String getDebugInfo() {
        return getDetail();
    }

    public boolean hasFlag(int flag) {
        return (flags & flag) != 0;
    }

    public void addFlag(int flag) {
        flags |= flag;
    }

    public boolean isFinished() {
        return loadFinished;
    }

    public boolean isFailed() {
        return loadFinished && !loadSucceeded;
    }

    public boolean isLoading() {
        return started && !loadFinished;
    }

    public boolean isStarted() {
        return started;
    }

    // the chain starts this loader (AdLoaderChain runs its loaders one after the other): the load starts once
    public void markStarted() {
        startLoading();
    }

    // starts the load of this loader once: the ad source's SDK is asked for the ad
    public void startLoading() {
        if (started) {
            return;
        }
        started = true;
        requestSent = true;
        if (canLoad()) {
            loadAd();
        }
    }

    public boolean isRequestSent() {
        return requestSent;
    }

    public boolean hasRequested() {
        return requestSent;
    }

    // stops a running load: the loader counts as finished without an ad
    public void stopLoading() {
        if (started && !loadFinished) {
            loadFinished = true;
            loadSucceeded = false;
        }
        active = false;
    }

    public void stopLoad() {
        stopLoading();
    }

    public void cancelLoad() {
        stopLoading();
    }

    public void markTimeout() {
        timedOut = true;
        stopLoading();
    }

    public boolean isTimedOut() {
        return timedOut;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public boolean isBidding() {
        return bidding;
    }

    public boolean isBidLoader() {
        return bidding;
    }

    // a loader is native when it is not a bidding loader of the source
    public boolean isNative() {
        return loaderType == 0;
    }

    public boolean isCached() {
        return cached;
    }

    public void markCached() {
        cached = true;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public long getLoadedTime() {
        return cacheTime;
    }

    public int getCacheMinutes() {
        return cacheMinutes;
    }

    // a cached ad expires cacheMinutes after it was loaded
    public boolean isExpired() {
        return cacheTime != 0L
                && SystemClock.elapsedRealtime() - cacheTime >= cacheMinutes * 60L * 1000L;
    }

    // loaded, not expired and not taken by a show
    public boolean isValid() {
        return isLoaded() && !isExpired() && !consumed;
    }

    public boolean isInvalid() {
        return !isValid();
    }

    public boolean isUnavailable() {
        return !available || isExpired();
    }

    public boolean isReady() {
        return ready || isLoaded();
    }

    // the ad may be shown: loaded, not shown yet, not blocked
    public boolean isReadyToShow() {
        return isValid() && !showing && !blocked;
    }

    public boolean isPreloading() {
        return preload && isLoading();
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public boolean isShowing() {
        return showing;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setEnabled(boolean enabled) {
        this.available = enabled;
    }

    public boolean isUsed() {
        return used;
    }

    public void markUsed() {
        used = true;
    }

    public void markConsumed() {
        consumed = true;
    }

    public void markDisplayed() {
        displayed = true;
        consumed = true;
        // an ad unit with a show limit counts its shows (PositionConfigItem.getMaxShowCount)
        if (checkShowCount && positionItem != null) {
            ShowCountStore.getInstance().increment(positionItem.getRecordShowCountKey());
        }
    }

    public boolean isReused() {
        return displayed;
    }

    public void setCheckShowCount(boolean checkShowCount) {
        this.checkShowCount = checkShowCount;
    }

    public AdLoader getPrevious() {
        return previousLoader;
    }

    public void setPrevious(AdLoader previous) {
        this.previousLoader = previous;
    }

    public void setNext(AdLoader next) {
        this.nextLoader = next;
    }

    public AdLoader getNextLoader() {
        return nextLoader;
    }

    public void setNextLoader(AdLoader next) {
        this.nextLoader = next;
    }

    // shows the loaded ad in the activity
    public void show(Activity activity, int container) {
        showing = true;
        markDisplayed();
        showAd(activity);
    }

    // drops the loaded ad; the loader can be loaded again
    public void clearCache() {
        cacheTime = 0L;
        cached = false;
        ready = false;
    }

    public void release() {
        refCount = Math.max(0, refCount - 1);
    }

    public void destroy() {
        destroyed = true;
        destroyAd();
        stopLoading();
        clearCache();
        nextLoader = null;
        previousLoader = null;
    }

    // called on the main thread when a pool takes this loader
    public void onAddToPool() {
    }

    // ---- the steps every loader implements, one name each (see /work/s4/decisions.md) ----

    // bid result: 0 none yet, 1 won, 2 lost
    protected int bidResult;

    // loads the ad from the ad source's SDK; the SDK's answer goes to the callback
    public abstract void loadAd();

    // shows the loaded ad in the activity (into the container of the show config)
    public void showAd(Activity activity) {
    }

    // the info of the loaded ad the SDK gives (a JSON object); null when the SDK gives none
    public Object getExtraData() throws Throwable {
        return null;
    }

    // fills the stats record with the fields of the loaded ad (app name, package, description ...)
    public void fillAdInfo() {
    }

    // the kind of ad, from the ad type of the position config item
    public AdSourceType getAdSourceType() {
        switch (adType) {
            case 8:
                return AdSourceType.SPLASH;
            case 6:
                return AdSourceType.REWARD_VIDEO;
            case 12:
                return AdSourceType.FULL_VIDEO;
            case 9:
            case 11:
                return AdSourceType.INTERACTION;
            case 10:
                return AdSourceType.BANNER;
            case 3:
            case 5:
            case 7:
                return AdSourceType.FEED;
            default:
                return AdSourceType.OTHER;
        }
    }

    public AdSourceType getSourceType() {
        return getAdSourceType();
    }

    // a loaded ad may stay cached for a later show
    public boolean isCacheable() {
        return false;
    }

    public boolean isVideoAd() {
        AdSourceType type = getAdSourceType();
        return type == AdSourceType.REWARD_VIDEO || type == AdSourceType.FULL_VIDEO;
    }

    // the loader may start a load
    public boolean canLoad() {
        return available && !blocked;
    }

    // the loaded ad may be shown
    public boolean canShow() {
        return isReadyToShow();
    }

    // this loader won the bid over loser (null when nobody competed)
    public void onWin(AdLoader loser) {
        bidResult = 1;
    }

    // this loader lost the bid to winner
    public void onLose(AdLoader winner) {
        bidResult = 2;
    }

    public boolean isBidWon() {
        return bidResult == 1;
    }

    // sends the notice urls of the bid result (the loaders with such urls do it)
    public void requestUrlList() {
    }

    // drops the SDK's ad object
    public void destroyAd() {
        adObject = null;
    }

    // lets the loader wrap the native ad view it renders into
    public NativeAdLayout bindAdView(NativeAdLayout adView) {
        return adView;
    }

    public AuthView wrapCallback(AuthView authView) {
        return authView;
    }

    // another loader of the chain started / failed its load
    public void onLoadStart(AdLoader loader) {
    }

    public void onLoadFail(AdLoader loader) {
    }

    // the foreground activity was resumed
    public void onActivityResumed(Activity activity) {
    }

    // the loader can show now (an activity is at hand)
    public boolean hasActivity() {
        return true;
    }

    // ---- the chain node, the position and the price config of this loader ----

    // the chain node (waterfall level) that holds this loader
    protected AdWaterfall2 waterfall;
    // the position (AdPositionManager) this loader loads for
    protected AdPositionManager positionManager;
    // the platform price config and the place in the waterfall the price gives this loader
    public PriceCalculator.PlatformConfig priceConfig;
    public Catalog.Reading priceReading;
    // options of the ad source of this loader (the test ad source in test mode)
    public final SourceOptions sourceOptions = new SourceOptions();
    // message of the last failed load
    protected String errorMessage;

    public static class SourceOptions {
        // ad source to load from in test mode; empty when the loader loads from its own source
        private String testSource;

        public String getTestSource() {
            return testSource;
        }

        public void setTestSource(String testSource) {
            this.testSource = testSource;
        }
    }

    public AdWaterfall2 getWaterfall() {
        return waterfall;
    }

    public void setWaterfall(AdWaterfall2 waterfall) {
        this.waterfall = waterfall;
    }

    // the chain node under the names AdWaterfall and AdChainHeadNode use
    public AdWaterfall2 getListener() {
        return waterfall;
    }

    public void setListener(AdWaterfall2 waterfall) {
        this.waterfall = waterfall;
    }

    public AdPositionManager getPositionManager() {
        return positionManager;
    }

    // the loader loads for the position manager, in the play posId
    public void attachManager(AdPositionManager manager, String posId) {
        this.positionManager = manager;
        this.playId = posId;
    }

    // the platform price config and the waterfall place computed from the price of this loader
    public void applyPriceConfig(PriceCalculator.PlatformConfig config, Catalog.Reading reading) {
        this.priceConfig = config;
        if (reading != null) {
            this.priceReading = reading;
            this.weight = reading.getWeight();
            this.priority = reading.getStartPage();
        }
    }

    // preloads the ad (the position allows preloading)
    public void startPreload() {
        preload = true;
        startLoading();
    }

    // destroys this loader and every loader chained after it
    public void destroyChain() {
        AdLoader current = this;
        while (current != null) {
            AdLoader next = current.nextLoader;
            current.destroy();
            current = next;
        }
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    // the load is over (with or without an ad)
    public void finishLoading() {
        loadFinished = true;
        started = false;
    }

    // the load failed with msg: the chain node is told, else the callback of the position
    public void onLoadFailed(String msg) {
        errorMessage = msg;
        flags |= 2;
        finishLoading();
        loadSucceeded = false;
        if (waterfall != null) {
            waterfall.onLoadFailed(this);
        } else if (callback != null) {
            callback.onAdFailed(msg);
        }
    }

    // the load got an ad: the loader counts as loaded (loaded, which the chain nodes read), its stats record gets the
    // fields of the ad, and the chain node is told (on the main thread); the loaders tell their callback themselves
    public void onLoadSuccess() {
        finishLoading();
        loadSucceeded = true;
        loaded = true;
        state = 4;
        cacheTime = SystemClock.elapsedRealtime();
        fillAdInfo();
        if (waterfall != null) {
            waterfall.postLoadSuccess(this);
        }
    }

    // goes on with the loader chained after this one
    public void loadNext() {
        if (nextLoader != null) {
            nextLoader.startLoading();
        }
    }

    // the load is running (started, no result yet)
    public boolean isRunning() {
        return isLoading();
    }

    // a primary loader is a bidding loader (the chains poll the bidding and the waterfall loaders apart)
    public boolean isPrimary() {
        return isBidLoader();
    }

    // the loaded ad is kept in the cache and may be shown later
    public boolean isReusable() {
        return cached && !consumed;
    }

    // a loader that a pool holds (markCached) was loaded for another request: AdPositionManager binds it to the
    // position that shows it (reload) before it shows
    public boolean needsReload() {
        return cached;
    }

    // binds this pooled loader to the position that shows it: its manager and play id, show config and callback;
    // returns the loader to show
    public AdLoader reload(Activity activity, AdPositionManager manager, AdConfig3 showConfig, String posId, AdCallback3 showCallback) {
        attachManager(manager, posId);
        if (showConfig != null) {
            this.adConfig = showConfig;
        }
        if (showCallback != null) {
            this.callback = showCallback;
        }
        return this;
    }

    // phase of the bid of this loader (AuctionAdLoader: 8 won, 4 lost, 0 a new bid)
    protected int phase;

    public int getPhase() {
        return phase;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    // the stats record of this loader under the name the loaders and the position read it (label, name ...)
    public ProductRecord getLoaderInfo() {
        return record;
    }

    // the position manager that took this loader over (a pool or a shared cache); null while it only belongs to its own
    protected AdPositionManager overridePositionManager;

    public AdPositionManager getOverridePositionManager() {
        return overridePositionManager;
    }

    public void setOverridePositionManager(AdPositionManager manager) {
        this.overridePositionManager = manager;
    }

    // the price of the loader comes from the bid of its SDK (a bidding loader of the position config)
    public boolean isPriceBidding() {
        return loaderType == 1;
    }

    // the loader bids through the server (S2S): the bidding loaders say so through isBidLoader()
    public boolean isServerBidding() {
        return isBidLoader() && !isPriceBidding();
    }

    // the price the position config gives the ad unit (before a bid changes the price of the loader)
    public double getBaseEcpm() {
        return positionItem != null ? positionItem.getEcpmPrice() : ecpm;
    }

    // the ad position (AdInfo2) this loader was created for (AdPositionLoader.createLoader)
    public AdInfo2 positionInfo;

    public void setPositionInfo(AdInfo2 positionInfo) {
        this.positionInfo = positionInfo;
    }

    // how the loader is loaded: 0 normally, 8 when AdPreloader2 preloads it again for display
    protected int loadMode;

    public int getLoadMode() {
        return loadMode;
    }

    public void setLoadMode(int loadMode) {
        this.loadMode = loadMode;
    }

    // ---- for the loaders of the ad sources (H7: Ks/Baidu; H6: Csj/Gdt) ----

    // destroy() ran: an SDK answer that comes later is dropped
    public boolean destroyed;

    // the user id the reward video SDKs pass on to the server-side reward check
    public String getUserId() {
        return AppCore.getCurrentUserId();
    }

    // the extra data the SDKs hand back with the server-side reward check: the play of this load
    public String getMediaExtra() {
        return getSessionId();
    }

    // the loader bids server-to-server before it loads: a bidding loader whose ad source the config lists for it
    public boolean isS2SBidding() {
        return isBidLoader() && ConfigManager.getInstance().isListed(sourceKey);
    }

    // showing the loaded ad failed with msg: the callback of the position is told
    public void onShowFailed(String msg) {
        errorMessage = msg;
        if (callback != null) {
            AdError3 error = new AdError3();
            error.setMessage(msg);
            callback.onAdShowError(error);
        }
    }

    // ---- AdLoadFlow's replacement path (added by H5) ----

    // the loader loads its ad material itself (a replacement takes this over from the loader it replaces)
    protected boolean materialLoading;

    public boolean isMaterialLoading() {
        return materialLoading;
    }

    public void enableMaterialLoading() {
        materialLoading = true;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Fills this loader from a server answer (packet: the request and the answer); false when this loader
     * cannot be filled that way. Loaders that can, override it.
     */
    public boolean parseResponse(org.json.JSONObject packet) {
        return false;
    }

    /** The answer parseResponse accepted is to be used now: starts the load. */
    public void handleResult(org.json.JSONObject packet) {
        startLoading();
    }

    // ---- for the chain nodes (H1/H2) ----

    // the loader to show in this one's stead (set by the head node and AdLoaderMerger); not the chain link
    protected AdLoader fallback;

    public AdLoader getFallback() {
        return fallback;
    }

    public void setFallback(AdLoader fallback) {
        this.fallback = fallback;
    }

    // a loaded bidding loader whose bid is not decided yet (it waits for the price compare)
    public boolean isPriorityPending() {
        return isBidLoader() && isLoaded() && bidResult == 0;
    }

    // this loader is the chosen one of a loaded chain: its result is handled and reported
    public void reportShown() {
        resultHandled = true;
        EventReporter2.reportEvent(record);
    }

    // this loader or the first loader chained after it that holds an ad, on screen or not (the chain's current loader:
    // the position reads the shown ad's info from it, and the chain's show checks it is still valid); null when none is
    public AdLoader getNextChained2() {
        AdLoader current = this;
        while (current != null) {
            if (current.isLoaded()) {
                return current;
            }
            current = current.nextLoader;
        }
        return null;
    }

    // showing the ad for the position of manager failed with msg: reported with the stats record
    public void reportShowError(AdPositionManager manager, String msg) {
        showing = false;
        errorMessage = msg;
        EventReporter2.reportAdFailure(record, msg, errorCode, null);
    }

    public void markFailed(AdPositionManager manager, String msg) {
        reportShowError(manager, msg);
    }

    public void reportShowFailed(AdPositionManager manager, String msg) {
        reportShowError(manager, msg);
    }

    // binds this loaded loader to the show of a position (a chain node shows a loader loaded elsewhere): the show
    // goes to that position's container and callback, and the manager of that position takes the loader over
    public AdLoader copyForShow(String slotId, AdPositionManager manager, AdConfig3 showConfig, Context ctx,
                                AdCallback3 reporter) {
        if (manager != null && manager != positionManager) {
            overridePositionManager = manager;
        }
        if (showConfig != null) {
            adConfig = showConfig;
        }
        if (ctx != null) {
            context = ctx;
        }
        if (reporter != null) {
            callback = reporter;
        }
        if (slotId != null) {
            adPositionId = slotId;
            record.setAdSlotId(slotId);
        }
        return this;
    }

    public AdLoader createLoader(Context ctx, AdPositionManager manager, AdConfig3 showConfig, String slotId,
                                 AdCallback3 reporter) {
        return copyForShow(slotId, manager, showConfig, ctx, reporter);
    }

    // ---- the pool a loaded loader is cached into (AdTaskFactory), from the kind of its position ----

    // the position is the high-eCPM pool: the registry (second) pool
    public boolean usesRegistryCache() {
        return positionManager != null && positionManager.isLoaded();
    }

    // the position is the global pool: the first pool
    public boolean usesFirstConfigCache() {
        return positionManager != null && positionManager.isFlag2048Set();
    }

    // the position is the bottom (standby) pool: the fourth pool
    public boolean usesFourthConfigCache() {
        return positionManager != null && positionManager.isCanceled();
    }
}
