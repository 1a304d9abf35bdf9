package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Iterator;
import java.util.List;

public class AdWaterfallHandler extends AdChainHeadNode {

    public AdWaterfallHandler(AdConfig5 config) {
        super(config);
        this.logTag = StringCrypto.decrypt("") + placementId + StringCrypto.decrypt("") + config.getLabel() + StringCrypto.decrypt("") + suffix + StringCrypto.decrypt("");
    }

    // Returns the first cached loader that is still usable, dropping unusable ones on the way.
    private AdLoader pollLoader() {
        long jCurrentTimeMillis = System.currentTimeMillis();
        List<AdLoader> list = loaders;
        if (list == null) {
            long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
            if (jCurrentTimeMillis2 > 1744881075980L) {
                System.out.println(jCurrentTimeMillis2 + "");
            }
            return null;
        }
        if (list.size() == 0) {
            long jCurrentTimeMillis3 = System.currentTimeMillis() - jCurrentTimeMillis;
            if (jCurrentTimeMillis3 > 1744881075980L) {
                System.out.println(jCurrentTimeMillis3 + "");
            }
            return null;
        }
        Iterator<AdLoader> it = loaders.iterator();
        AdLoader candidate = null;
        try {
            while (it.hasNext()) {
                AdLoader next = it.next();
                if (!next.isExpired() && !AdLoaderEntry.isInvalid(next)) {
                    candidate = next;
                    break;
                }
                it.remove();
            }
        } catch (Exception unused) {
            candidate = null;
        }
        if (System.currentTimeMillis() - jCurrentTimeMillis > 1744881075980L) {
            System.out.println((System.currentTimeMillis() - jCurrentTimeMillis) + "");
        }
        return candidate;
    }

    @Override // unnamed.AdChainHeadNode
    public boolean isReady() {
        long jCurrentTimeMillis = System.currentTimeMillis();
        AdLoader topLoader = getTopLoader();
        if (topLoader == null) {
            if (System.currentTimeMillis() - jCurrentTimeMillis > 1744881075980L) {
                System.out.println((System.currentTimeMillis() - jCurrentTimeMillis) + "");
            }
            return false;
        }
        if ((!topLoader.isCached() && !topLoader.isLoading() && !topLoader.isBackup())
                || (!topLoader.isExpired() && !AdLoaderEntry.isInvalid(topLoader))) {
            if (System.currentTimeMillis() - jCurrentTimeMillis > 1744881075980L) {
                System.out.println((System.currentTimeMillis() - jCurrentTimeMillis) + "");
            }
            return true;
        }
        AdLoader loader = findLoader(topLoader.isBackup());
        if (loader == null) {
            if (System.currentTimeMillis() - jCurrentTimeMillis > 1744881075980L) {
                System.out.println((System.currentTimeMillis() - jCurrentTimeMillis) + "");
            }
            return false;
        }
        Logger3.infoWithFile(logger, this.logTag + StringCrypto.decrypt("") + loader.getSourceInfo(), logConfig);
        StringBuilder sb = this.traceBuilder;
        sb.append(StringCrypto.decrypt(""));
        appendLoader(topLoader);
        addLoaderToHead(loader);
        boolean zIsReady = isReady();
        if (System.currentTimeMillis() - jCurrentTimeMillis > 1744881075980L) {
            System.out.println((System.currentTimeMillis() - jCurrentTimeMillis) + "");
        }
        return zIsReady;
    }

    @Override // unnamed.AdChainHeadNode
    public void showAd(Activity activity, int i) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        Logger3.infoWithFile(logger, this.logTag + StringCrypto.decrypt(""), logConfig);
        AdLoader topLoader = getTopLoader();
        if (topLoader == null) {
            AdLoader[] adLoaderArrSelectLoaders = AdLoaderSelector.selectLoaders(this.placementId, this.interceptor, null, true, false);
            if (adLoaderArrSelectLoaders.length > 0) {
                topLoader = adLoaderArrSelectLoaders[0];
            }
            if (topLoader != null) {
                this.loadPending = true;
                addLoaderToHead(topLoader);
            } else {
                Logger3.error(logger, this.logTag + StringCrypto.decrypt(""));
            }
        }
        AdLoader loaderPollLoader = pollLoader();
        if (topLoader != null) {
            topLoader.setOwner(this);
            Logger3.infoWithFile(logger, this.logTag + StringCrypto.decrypt(""), logConfig);
            boolean expired = topLoader.isExpired();
            boolean invalid = AdLoaderEntry.isInvalid(topLoader);
            if (!expired && !invalid
                    && AdRetryPolicy.isRetryAllowed(topLoader.getAdSource().getSourceId(), topLoader.getPositionType(), topLoader.getLoadMode() == 0)
                    && canRetryLoader(topLoader)) {
                expired = true;
            }
            if (expired || invalid) {
                AdError3 adError3BuildError = buildError(topLoader, expired, invalid);
                Logger3.infoWithFile(logger, this.logTag + adError3BuildError.getMessage() + StringCrypto.decrypt("") + topLoader.getSourceInfo(), logConfig);
                if (loaderPollLoader != null) {
                    Logger3.infoWithFile(logger, this.logTag + StringCrypto.decrypt("") + loaderPollLoader.getSourceInfo(), logConfig);
                } else {
                    appendLoader(topLoader);
                    loaderPollLoader = pickLoader(topLoader.isBackup(), true);
                    if (loaderPollLoader == topLoader) {
                        loaderPollLoader = null;
                    }
                    if (loaderPollLoader != null) {
                        Logger3.infoWithFile(logger, this.logTag + StringCrypto.decrypt("") + loaderPollLoader.getSourceInfo(), logConfig);
                    }
                }
                if (loaderPollLoader != null) {
                    this.traceBuilder.append(StringCrypto.decrypt(""));
                    insertLoader(topLoader, false);
                    addLoaderToHead(loaderPollLoader);
                    showAd(activity, i);
                } else {
                    Logger3.infoWithFile(logger, this.logTag + StringCrypto.decrypt(""), logConfig);
                    String str = adError3BuildError.getCode() + StringCrypto.decrypt("") + adError3BuildError.getMessage();
                    topLoader.reportShowFailed(getAdManager(), str);
                    sendResult(new AdError3(503, adError3BuildError.getMessage()));
                }
            } else {
                Logger3.debugChunked(logger, this.logTag + StringCrypto.decrypt("") + topLoader.getSourceInfo());
                boolean allowSubstitute = AdLoaderUtil.allowSubstitute(topLoader);
                AdLoader showLoader;
                if (this.sequentialMode) {
                    AdLoader[] loaderChain = getLoaderChain(topLoader, allowSubstitute);
                    showLoader = loaderChain[0];
                    AdLoader backupLoader = loaderChain[1];
                    if (showLoader != null) {
                        if (topLoader.isCached()) {
                            topLoader.destroy();
                        }
                        this.traceBuilder.append(StringCrypto.decrypt(""));
                        appendLoader(topLoader);
                        addLoaderToHead(showLoader);
                        if (!topLoader.isCached()) {
                            addToList(this.pendingLoaders, topLoader);
                            getAdManager().savePendingLoaders(this.pendingLoaders);
                        }
                        if (AdLoaderUtil.isStrict(topLoader)) {
                            EventReporter2.reportResultCode(topLoader.getReportParams(), 1);
                        }
                        Logger3.debugChunked(logger, this.logTag + StringCrypto.decrypt("") + showLoader.getEcpm() + StringCrypto.decrypt("") + topLoader.getEcpm() + StringCrypto.decrypt(""));
                    } else {
                        if (AdLoaderUtil.isStrict(topLoader)) {
                            StringCrypto.decrypt("");
                            Logger3.warn(logger, this.logTag + StringCrypto.decrypt(""));
                            this.loadPending = false;
                            EventReporter2.reportResultCode(topLoader.getReportParams(), 1);
                            if (!topLoader.isCached()) {
                                addToList(this.pendingLoaders, topLoader);
                                getAdManager().savePendingLoaders(this.pendingLoaders);
                            } else {
                                Logger3.debugChunked(logger, this.logTag + StringCrypto.decrypt(""));
                                topLoader.destroy();
                            }
                            if (this.callback != null) {
                                this.callback.onAdFailed(new AdError3(-500, StringCrypto.decrypt("")));
                            }
                            if (System.currentTimeMillis() - jCurrentTimeMillis > 1744881075980L) {
                                System.out.println((System.currentTimeMillis() - jCurrentTimeMillis) + "");
                            }
                            return;
                        }
                        Logger3.debugChunked(logger, this.logTag + StringCrypto.decrypt(""));
                        showLoader = topLoader;
                    }
                    if (this.interceptor != null && !this.interceptor.isBlocked(null, showLoader)) {
                        AdLoaderMerger.mergeLoaders(showLoader, topLoader, backupLoader);
                    }
                } else {
                    if (compareLoaders(topLoader, loaderPollLoader) < 0) {
                        this.traceBuilder.append(StringCrypto.decrypt(""));
                        appendLoader(loaderPollLoader);
                        addLoaderToHead(loaderPollLoader);
                        topLoader = loaderPollLoader;
                    }
                    showLoader = selectLoader(topLoader, allowSubstitute);
                    if (showLoader != null) {
                        this.traceBuilder.append(StringCrypto.decrypt(""));
                        appendLoader(topLoader);
                        addLoaderToHead(showLoader);
                        if (!topLoader.isCached()) {
                            addToList(this.pendingLoaders, topLoader);
                            getAdManager().savePendingLoaders(this.pendingLoaders);
                        }
                        Logger3.debugChunked(logger, this.logTag + StringCrypto.decrypt("") + showLoader.getEcpm() + StringCrypto.decrypt("") + topLoader.getEcpm() + StringCrypto.decrypt(""));
                    } else {
                        if (AdLoaderUtil.isStrict(topLoader)) {
                            StringCrypto.decrypt("");
                            Logger3.warn(logger, this.logTag + StringCrypto.decrypt(""));
                            this.loadPending = false;
                            EventReporter2.reportResultCode(topLoader.getReportParams(), 1);
                            if (!topLoader.isCached()) {
                                addToList(this.pendingLoaders, topLoader);
                                getAdManager().savePendingLoaders(this.pendingLoaders);
                            } else {
                                Logger3.debugChunked(logger, this.logTag + StringCrypto.decrypt(""));
                                topLoader.destroy();
                            }
                            if (this.callback != null) {
                                this.callback.onAdFailed(new AdError3(-500, StringCrypto.decrypt("")));
                            }
                            if (System.currentTimeMillis() - jCurrentTimeMillis > 1744881075980L) {
                                System.out.println((System.currentTimeMillis() - jCurrentTimeMillis) + "");
                            }
                            return;
                        }
                        Logger3.debugChunked(logger, this.logTag + StringCrypto.decrypt(""));
                        showLoader = topLoader;
                    }
                }
                if (this.interceptor == null || this.interceptor.isBlocked(null, showLoader)) {
                    reportLoaderFailure(showLoader);
                } else {
                    AdLoader preparedLoader = showLoader.prepareShow(this.preferLoaded, getAdManager(), this.adType, this.adSize, this.callback);
                    preparedLoader.setOwner(this);
                    preparedLoader.show(activity, i);
                }
            }
        } else {
            Logger3.infoWithFile(logger, this.logTag + StringCrypto.decrypt(""), logConfig);
            this.loadPending = false;
            AdError3 adError3;
            if (getAdManager().hasReachedLimit(this.adSize)) {
                adError3 = new AdError3(509, StringCrypto.decrypt(""));
            } else {
                adError3 = new AdError3(500, StringCrypto.decrypt(""));
            }
            sendResult(adError3);
        }
        if (System.currentTimeMillis() - jCurrentTimeMillis > 1744881075980L) {
            System.out.println((System.currentTimeMillis() - jCurrentTimeMillis) + "");
        }
    }

    @Override // unnamed.AdChainHeadNode
    public void onLoaderSwitched(AdLoader adLoader, AdLoader adLoader2) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        if (adLoader2 != null) {
            if (adLoader2.getOwner() != null) {
                StringBuilder sb = this.traceBuilder;
                sb.append(StringCrypto.decrypt(""));
                adLoader2.getOwner().appendLoader(adLoader2);
            }
            if (!adLoader2.isCached()) {
                addToList(this.pendingLoaders, adLoader2);
            }
        }
        if (!adLoader.isCached()) {
            StringBuilder sb2 = this.traceBuilder;
            sb2.append(StringCrypto.decrypt(""));
            appendLoader(adLoader);
            addToList(this.pendingLoaders, adLoader);
            addLoaderToHead(adLoader);
        }
        if (System.currentTimeMillis() - jCurrentTimeMillis > 1744881075980L) {
            System.out.println((System.currentTimeMillis() - jCurrentTimeMillis) + "");
        }
    }
}
