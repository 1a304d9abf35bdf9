/*
 * Runs one step of an ad waterfall over the inherited AdLoaderChain state. showAd hands the chain
 * to the static loadAndShow, which takes the candidate from findLoader(true), or else the first
 * loader AdLoaderSelector returns. It then does one of four things: swaps in a replacement and
 * calls showAd again, passes the request to a parent chain, reports an error to the reporter, or
 * builds a fresh loader and shows it. isReady walks the same state: it moves a spent candidate
 * behind a polled loader and asks again, and otherwise defers to the parent. Every decision reads
 * loaderList, loadStarted, logBuffer, reporter and parent, so the order of appendLoader,
 * insertLoader and addLoaderToHead calls decides which loader the next pass finds first.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.List;

public class AdChainController extends AdLoaderChain {
    public AdChainController(AdConfig5 adConfig) {
        super(adConfig);
        // logTag is built once, from positionId, the config's slot key and adType joined with
        // decrypted literals. positionId and adType are read after super(adConfig), so they hold
        // whatever the parent constructor left in them.
        logTag = StringCrypto.decrypt("")
                + positionId +
                StringCrypto.decrypt("")
                + adConfig.getSlotKey() +
                StringCrypto.decrypt("")
                + adType +
                StringCrypto.decrypt("");
    }

    // Picks the loader with the highest priority, then retry count, then rank.
    private static AdLoader selectBestLoader2(List<AdLoader> list) {
        long t = System.currentTimeMillis();
        AdLoader res = null;
        // res starts as the first element, so an empty list returns null and a one-element list
        // returns that element without any comparison.
        for (AdLoader loader : list) {
            if (res == null) {
                res = loader;
            } else {
                // Every comparison is strict, so on a full tie of priority, retry count and rank
                // the earlier loader stays. Example: A(priority 2, retry 0, rank 5) against
                // B(priority 2, retry 0, rank 7) goes to B, since rank is compared only after
                // priority and retry count match.
                boolean isBest = false;
                if (res.getPriority() == loader.getPriority()) {
                    if (res.getRetryCount() == loader.getRetryCount()) {
                        isBest = res.getRank() < loader.getRank();
                    } else {
                        isBest = res.getRetryCount() < loader.getRetryCount();
                    }
                } else {
                    isBest = res.getPriority() < loader.getPriority();
                }
                if (isBest) {
                    res = loader;
                }
            }
        }
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1744881075986L) {
            System.out.println(elapsed + "");
        }
        return res;
    }

    public static void loadAndShow(AdLoaderChain instance, Activity activity, int direction) {
        long t = System.currentTimeMillis();
        Logger3.info(instance.logPrefix, instance.logTag
                + StringCrypto.decrypt(""));
        // The candidate and bestLoader are both taken before any list change below, so bestLoader
        // reflects loaderList as it stood on entry.
        AdLoader loaderWithCache = instance.findLoader(true);
        AdLoader bestLoader = selectBestLoader2(instance.loaderList);
        // A load request goes to the vendor whenever the list is non-empty, before the candidate
        // is examined at all.
        if (instance.loaderList.size() > 0) {
            instance.getConfig().sendLoadRequest(instance.adVendorName);
        }
        if (loaderWithCache == null) {
            // Only the first element of the selector's array is used. When one exists, loadStarted
            // is set and it is placed at the head so later lookups find it.
            AdLoader[] loaders = AdLoaderSelector.selectLoaders(
                    instance.positionId, instance.config,
                    null, true, false);
            if (loaders.length > 0) {
                loaderWithCache = loaders[0];
            }
            if (loaderWithCache != null) {
                instance.loadStarted = true;
                instance.addLoaderToHead(loaderWithCache);
            } else {
                Logger3.info(instance.logPrefix, instance.logTag
                        + StringCrypto.decrypt(""));
            }
        }
        if (loaderWithCache != null) {
            loaderWithCache.setWaterfall(instance);
            Logger3.info(instance.logPrefix, instance.logTag
                    + StringCrypto.decrypt(""));
            // isLoaded starts as isInvalid(). It is also forced true for a loader that is neither
            // invalid nor timed out but whose placement is enabled for its source and index and
            // which checkAdAvailable accepts. The last placement argument is whether the loader
            // has never been retried. Either flag sends the loader down the replace-or-fail path.
            boolean isLoaded = loaderWithCache.isInvalid();
            boolean isTimeout = AdLoaderEntry.isLoaderTimedOut(loaderWithCache);
            if (!isLoaded && !isTimeout
                    && AdPreloader2.isPlacementEnabled(loaderWithCache.getAdSource().getSourceId(),
                    loaderWithCache.getIndex(),
                    loaderWithCache.getRetryCount() == 0)
                    && instance.checkAdAvailable(loaderWithCache)) {
                isLoaded = true;
            }
            if (isLoaded || isTimeout) {
                // buildError gets both flags. The error is used only when no replacement is found;
                // otherwise it is logged and dropped.
                AdError3 error = instance.buildError(loaderWithCache, isLoaded, isTimeout);
                Logger3.info(instance.logPrefix, instance.logTag
                        + error.getMessage() +
                        StringCrypto.decrypt("")
                        + loaderWithCache.getName());
                // A bestLoader from the entry-time scan is removed from loaderList so it cannot be
                // chosen again. Without one, the candidate is appended and pickLoader is asked. A
                // result identical to the candidate is discarded, so the chain never swaps a
                // loader for itself.
                if (bestLoader != null) {
                    instance.loaderList.remove(bestLoader);
                    Logger3.infoWithFile(instance.logPrefix,
                            instance.logTag
                                    + StringCrypto.decrypt("")
                                    + bestLoader.getName(), instance.debugEnabled);
                } else {
                    instance.appendLoader(loaderWithCache);
                    bestLoader = instance.pickLoader(loaderWithCache.isPrimary(), true);
                    if (bestLoader == loaderWithCache) {
                        bestLoader = null;
                    }
                    if (bestLoader != null) {
                        Logger3.infoWithFile(instance.logPrefix,
                                instance.logTag
                                        + StringCrypto.decrypt("")
                                        + bestLoader.getName(), instance.debugEnabled);
                    }
                }
                if (bestLoader != null) {
                    Logger3.info(instance.logPrefix, instance.logTag
                            + StringCrypto.decrypt("")
                            + bestLoader.getName());
                    instance.logBuffer.append(StringCrypto.decrypt(""));
                    // The candidate is reinserted with a false flag before the replacement goes to
                    // the head. showAd then restarts with the replacement as candidate, which for
                    // this class re-enters loadAndShow.
                    instance.insertLoader(loaderWithCache, false);
                    instance.addLoaderToHead(bestLoader);
                    instance.showAd(activity, direction);
                } else {
                    Logger3.info(instance.logPrefix, instance.logTag
                            + StringCrypto.decrypt(""));
                    // With no replacement, the failure text is the error code and message joined
                    // by a decrypted literal. The loader is marked failed against the chain's
                    // config and the reporter, if set, receives the same error.
                    String message = error.getCode() + StringCrypto.decrypt("") + error.getMessage();
                    loaderWithCache.markFailed(instance.getConfig(), message);
                    if (instance.reporter != null) {
                        instance.reporter.onError(error);
                    }
                }
                long elapsed = System.currentTimeMillis() - t;
                if (elapsed > 1744881075986L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
            Logger3.debugChunked(instance.logPrefix, instance.logTag
                    + StringCrypto.decrypt("")
                    + loaderWithCache.getName());
            // isPlayable comes from AdLoaderUtil.isSkippable and is passed to whichever selector
            // runs next. isIdleProfitable ends up holding the loader to build and show: either an
            // alternative or the candidate itself.
            boolean isPlayable = AdLoaderUtil.isSkippable(loaderWithCache);
            AdLoader isIdleProfitable;
            // Without chain selection a single alternative is requested. When one exists, the
            // candidate goes to the tail and the alternative to the head, and a non-reusable
            // candidate is reported and triggers another load request.
            if (!instance.useChainSelection) {
                AdLoader loaderWithFallback = instance.selectLoader(loaderWithCache, isPlayable);
                if (loaderWithFallback != null) {
                    instance.logBuffer.append(StringCrypto.decrypt(""));
                    instance.appendLoader(loaderWithCache);
                    instance.addLoaderToHead(loaderWithFallback);
                    if (!loaderWithCache.isReusable()) {
                        instance.reportEvent(instance.adVendorName, loaderWithCache);
                        instance.getConfig().sendLoadRequest(instance.adVendorName);
                    }
                    Logger3.debugChunked(instance.logPrefix, instance.logTag
                            + StringCrypto.decrypt("")
                            + loaderWithFallback.getPriority() +
                            StringCrypto.decrypt("")
                            + loaderWithCache.getPriority() +
                            StringCrypto.decrypt(""));
                    isIdleProfitable = loaderWithFallback;
                } else if (AdLoaderUtil.isReportable(loaderWithCache)) {
                    StringCrypto.decrypt("");
                    Logger3.warn(instance.logPrefix, instance.logTag
                            + StringCrypto.decrypt(""));
                    EventReporter2.reportResultCode(loaderWithCache.getRecord(), 1);
                    if (!loaderWithCache.isReusable()) {
                        instance.logBuffer.append(StringCrypto.decrypt(""));
                        instance.appendLoader(loaderWithCache);
                        instance.reportEvent(instance.adVendorName, loaderWithCache);
                        instance.getConfig().sendLoadRequest(instance.adVendorName);
                    } else {
                        Logger3.debugChunked(instance.logPrefix, instance.logTag
                                + StringCrypto.decrypt(""));
                        loaderWithCache.release();
                    }
                    instance.loadStarted = false;
                    if (instance.reporter != null) {
                        instance.reporter.onError(new AdError3(-500,
                                StringCrypto.decrypt("")));
                    }
                    long elapsed = System.currentTimeMillis() - t;
                    if (elapsed > 1744881075986L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                } else {
                    Logger3.debugChunked(instance.logPrefix, instance.logTag
                            + StringCrypto.decrypt(""));
                    isIdleProfitable = loaderWithCache;
                }
            } else {
                // getLoaderChain returns two slots. Slot 0 is the loader to show and may be null;
                // slot 1 is a fallback used only by AdLoaderMerger.
                AdLoader[] loaderChain = instance.getLoaderChain(loaderWithCache, isPlayable);
                isIdleProfitable = loaderChain[0];
                AdLoader fallbackLoader = loaderChain[1];
                if (isIdleProfitable != null) {
                    // In this branch a reusable candidate is released before being appended, while
                    // a non-reusable one is reported and followed by a new load request.
                    if (loaderWithCache.isReusable()) {
                        loaderWithCache.release();
                    }
                    instance.logBuffer.append(StringCrypto.decrypt(""));
                    instance.appendLoader(loaderWithCache);
                    instance.addLoaderToHead(isIdleProfitable);
                    if (!loaderWithCache.isReusable()) {
                        instance.reportEvent(instance.adVendorName, loaderWithCache);
                        instance.getConfig().sendLoadRequest(instance.adVendorName);
                    }
                    if (AdLoaderUtil.isReportable(loaderWithCache)) {
                        EventReporter2.reportResultCode(loaderWithCache.getRecord(), 1);
                    }
                    Logger3.debugChunked(instance.logPrefix, instance.logTag
                            + StringCrypto.decrypt("")
                            + isIdleProfitable.getPriority() +
                            StringCrypto.decrypt("")
                            + loaderWithCache.getPriority() +
                            StringCrypto.decrypt(""));
                } else if (AdLoaderUtil.isReportable(loaderWithCache)) {
                    StringCrypto.decrypt("");
                    Logger3.warn(instance.logPrefix, instance.logTag
                            + StringCrypto.decrypt(""));
                    EventReporter2.reportResultCode(loaderWithCache.getRecord(), 1);
                    if (!loaderWithCache.isReusable()) {
                        instance.logBuffer.append(StringCrypto.decrypt(""));
                        instance.appendLoader(loaderWithCache);
                        instance.reportEvent(instance.adVendorName, loaderWithCache);
                        instance.getConfig().sendLoadRequest(instance.adVendorName);
                    } else {
                        Logger3.debugChunked(instance.logPrefix, instance.logTag
                                + StringCrypto.decrypt(""));
                        loaderWithCache.release();
                    }
                    instance.loadStarted = false;
                    if (instance.reporter != null) {
                        instance.reporter.onError(new AdError3(-500,
                                StringCrypto.decrypt("")));
                    }
                    long elapsed = System.currentTimeMillis() - t;
                    if (elapsed > 1744881075986L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                } else {
                    Logger3.debugChunked(instance.logPrefix, instance.logTag
                            + StringCrypto.decrypt(""));
                    isIdleProfitable = loaderWithCache;
                }
                // Merging runs only when the config exists and the chosen loader is not below the
                // eCPM limit. The same test is repeated below to decide whether anything is shown.
                if (instance.getConfig() != null && !instance.getConfig().isBelowEcpmLimit(null, isIdleProfitable)) {
                    AdLoaderMerger.merge(isIdleProfitable, loaderWithCache, fallbackLoader);
                }
            }
            // Both selection modes meet here. A new loader is built from isIdleProfitable with the
            // chain's context, config, holder, slot id and reporter, bound to this chain with
            // setWaterfall, and shown. A null config or a loader below the limit is reported
            // through reportLoaderFailure instead.
            if (instance.getConfig() != null && !instance.getConfig().isBelowEcpmLimit(null, isIdleProfitable)) {
                AdLoader newLoader = isIdleProfitable
                        .createLoader(instance.appContext, instance.getConfig(),
                                instance.adHolder, instance.adSlotId, instance.reporter);
                newLoader.setWaterfall(instance);
                newLoader.show(activity, direction);
            } else {
                instance.reportLoaderFailure(isIdleProfitable);
            }
        } else if (instance.parent != null) {
            Logger3.info(instance.logPrefix, instance.logTag +
                    StringCrypto.decrypt(""));
            instance.parent.showAd(activity, direction);
        } else {
            Logger3.info(instance.logPrefix, instance.logTag +
                    StringCrypto.decrypt(""));
            instance.loadStarted = false;
            int errorCode;
            String message;
            // With neither candidate nor parent the load ends: code 509 goes to the reporter when
            // the config says the slot's position is ready, and 500 otherwise.
            if (instance.getConfig().isPositionReady(instance.adSlotId)) {
                errorCode = 509;
                message = StringCrypto.decrypt("");
            } else {
                errorCode = 500;
                message = StringCrypto.decrypt("");
            }
            if (instance.reporter != null) {
                instance.reporter.onError(new AdError3(errorCode, message));
            }
        }
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1744881075986L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public boolean isReady() {
        long t = System.currentTimeMillis();
        // A candidate that is reusable, running or primary, and also loaded or timed out, counts
        // as spent. Example: a primary loader with isLoaded() true is spent, while a loader that
        // is none of reusable, running or primary counts as ready whatever its load state.
        AdLoader loaderWithZToken = findLoader(true);
        if (loaderWithZToken != null) {
            boolean shouldReplace = (loaderWithZToken.isReusable() || loaderWithZToken.isRunning() || loaderWithZToken.isPrimary()) &&
                    (loaderWithZToken.isLoaded() || AdLoaderEntry.isLoaderTimedOut(loaderWithZToken));
            if (shouldReplace) {
                // pollLoader is asked for a loader of the same primary kind. When it returns null
                // for a spent candidate, control falls through to the final false.
                AdLoader loader = pollLoader(loaderWithZToken.isPrimary());
                if (loader != null) {
                    Logger3.infoWithFile(logPrefix, logTag
                            + StringCrypto.decrypt("")
                            + loader.getName(), debugEnabled);
                    logBuffer.append(StringCrypto.decrypt(""));
                    appendLoader(loaderWithZToken);
                    addLoaderToHead(loader);
                    // Each recursive pass moves one spent loader behind a polled one. It stops at
                    // the first candidate that is not spent (true) or when pollLoader has nothing
                    // left (false).
                    boolean isReady = isReady();
                    long elapsed = System.currentTimeMillis() - t;
                    if (elapsed > 1744881075986L) {
                        System.out.println(elapsed + "");
                    }
                    return isReady;
                }
            } else {
                long elapsed = System.currentTimeMillis() - t;
                if (elapsed > 1744881075986L) {
                    System.out.println(elapsed + "");
                }
                return true;
            }
        } else if (parent != null) {
            // With no candidate, readiness is the parent chain's answer; with neither candidate
            // nor parent it is false.
            boolean isTokenValid = parent.isReady();
            long elapsed = System.currentTimeMillis() - t;
            if (elapsed > 1744881075986L) {
                System.out.println(elapsed + "");
            }
            return isTokenValid;
        }
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1744881075986L) {
            System.out.println(elapsed + "");
        }
        return false;
    }

    @Override
    public void showAd(Activity activity, int index) {
        long t = System.currentTimeMillis();
        // Every show request on this chain goes through loadAndShow, with index forwarded as the
        // direction argument.
        loadAndShow(this, activity, index);
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1744881075986L) {
            System.out.println(elapsed + "");
        }
    }
}
