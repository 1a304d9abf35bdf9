/*
 * Runs one node of an ad waterfall: it starts its ad loaders, collects their load callbacks, keeps
 * the best loaded ad as preferredLoader, and reports the outcome. When observers are registered
 * through the notifier, the outcome goes out as AdEvent2 events. Otherwise the reporter callback
 * is called on the main thread. doLoad starts the loaders and, when the load counter is outside
 * the fill target, schedules fetchAd after retryDelayMs on mainHandler2. onLoadSuccess and
 * onLoadFailed both pass through handleLoaderEvent, which shares preferredLoader, loadStarted,
 * loadFinished, isRequestSent, loadCounter and the currentAd cursor with the other methods.
 * releaseResources passes control up to the parent's doLoad, or at the root ends the round through
 * requestLoad.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Observer;

/**
 * Chain of ad loaders that reports its results either to registered
 * observers or to the listener.
 */
public abstract class AdLoaderChain extends AdWaterfall2 {
    /**
     * Cursor pair read by findCursor and getAdResponse. refreshCursor moves primaryLoader and
     * picks secondaryLoader, and doLoad resets secondaryLoader to firstLoader at the end of each
     * round.
     */
    public final LoaderPair currentAd = new LoaderPair();
    /**
     * Separate main-looper handler used only for the delayed fetchAd. Calling
     * removeCallbacksAndMessages(null) on it cancels a pending retry without touching the loader
     * starts posted on the inherited mainHandler.
     */
    public final Handler mainHandler2 = new Handler(Looper.getMainLooper());
    /**
     * -1 means no floor price is recorded yet. It is set from the last loader in the chain when
     * that loader starts, and releaseResources sends the price event only when the value is 0 or
     * more.
     */
    public double floorPrice2 = -1.0d;
    public volatile boolean isLoading = false;
    /**
     * Created lazily by addObserver, so null means no observer was ever added. hasObservers checks
     * for null before counting.
     */
    public AdNotifier notifier;
    /**
     * Best loaded loader of this round. handleLoaderEvent sets it, and onLoaded, requestLoad,
     * tryRequest, refreshCursor and onLoaderFailed read it to decide between success and failure.
     */
    public AdLoader preferredLoader;
    /**
     * Once true, neither handleLoaderEvent nor onLoaderFailed takes the preempt path again. It is
     * set after a preempting onLoaded and by the root's releaseResources.
     */
    public boolean loadFinished;
    /**
     * Two different measures are read from it: size() is compared against fillAdTargetNum, and
     * getCount() is compared against loadTimeout.
     */
    public final AdLoadCounter loadCounter = new AdLoadCounter();
    // 节点开始加载后等多久再取已加载好的广告
    public final long retryDelayMs;
    /**
     * Set only by requestLoad, and only when a preferred loader exists at that moment.
     */
    public boolean hasResult;

    public AdLoaderChain(AdConfig5 config) {
        super(config);
        AdConfig5.ConfigItem item = config.getConfigItem();
        // With no config item the delay is 0, so scheduleRetry posts fetchAd to run on the next
        // main-loop turn.
        this.retryDelayMs = item != null ? item.getTimeout() : 0L;
    }

    // 当前还可以再发起一轮加载
    public boolean isRetryEnabled() {
        // Both flags come from the base class, so once destroy has set destroyed, every retry,
        // release and notify branch that checks this returns false.
        return allowFallback && !destroyed;
    }

    // 节点的加载项为空时重新取加载项；普通链没有可重取的，由 AbstractAdChain 覆盖
    public void requestLoad2() {
    }

    @Override
    public void requestAd() {
        // Outside callers therefore get the same result as the end of a root round: an observer
        // event, or a loaded or failed callback.
        requestLoad();
    }

    /**
     * Picks a loader for this chain. When none is found and this node has no
     * parent, the loader lists of the other nodes are searched.
     */
    private void fetchAd() {
        long f_begin_time = System.currentTimeMillis();
        // Setting isRequestSent here changes later handling. From now on handleLoaderEvent sends
        // loaded results to addToCache instead of competing for preferredLoader, and onLoadSuccess
        // and onLoadFailed skip tryRequest. loadStarted is cleared so the release check at the end
        // fires unless a loader is found below.
        isRequestSent = true;
        loadStarted = false;

        AdLoader target = pollLoader(false);

        // prefer the position manager's loader when it belongs to this slot
        AdLoader externalLoader = config.getLoader2();
        // A loader from the config replaces the polled one, even when polling found something, but
        // only if its key equals this node's adSlotId.
        if (externalLoader != null && externalLoader.getKey().equals(adSlotId)) {
            Logger3.infoWithFile(logPrefix, logTag + StringCrypto.decrypt(""), debugEnabled);
            target = externalLoader;
        }

        if (target != null) {
            Logger3.infoWithFile(logPrefix, logTag + StringCrypto.decrypt("") + target.getName(), debugEnabled);
            // The chosen loader is put at the head and loadStarted is set before onLoaded. This
            // way findLoaderFromList, which returns null while loadStarted is false, can see it
            // during the dispatch.
            addLoaderToHead(target);
            loadStarted = true;
            onLoaded(target);
            Logger3.debugChunked(logPrefix, logTag + StringCrypto.decrypt(""));
            tryRequest();
        } else {
            Logger3.infoWithFile(logPrefix, logTag + StringCrypto.decrypt(""), debugEnabled);
            // Only the root node searches other nodes. A child that found nothing skips both the
            // search and tryRequest and goes straight to the release check.
            if (parent == null) {
                AdWaterfall2 parentNode = config.currentHandler();
                // The walk starts at config.currentHandler() and climbs through getParent(). It
                // takes the first node whose list is non-empty and for which selectBestLoader
                // returns a loader, then stops. This node's own loaderList is cleared before
                // dispatch.
                while (parentNode != null) {
                    if (parentNode.loaderList.size() > 0) {
                        AdLoader idleLoader = selectBestLoader(parentNode.loaderList);
                        if (idleLoader != null) {
                            Logger3.infoWithFile(logPrefix, logTag + StringCrypto.decrypt("") + idleLoader.getName(), debugEnabled);
                            addLoaderToHead(idleLoader);
                            loadStarted = true;
                            loaderList.clear();
                            onLoaded(idleLoader);
                            break;
                        }
                    }
                    parentNode = parentNode.getParent();
                }
                Logger3.debugChunked(logPrefix, logTag + StringCrypto.decrypt(""));
                tryRequest();
            }
        }

        // The release runs when no loader was started, or when the count is still below
        // loadTimeout. For example, with loadTimeout 3 and a count of 1, it runs even after a
        // successful dispatch.
        if (!loadStarted || loadCounter.getCount() < loadTimeout) {
            releaseResources();
        }

        long f_finish_time = System.currentTimeMillis();
        long f_duration = f_finish_time - f_begin_time;
        if (f_duration > 1744881075954L) {
            System.out.println(f_duration + "");
        }
    }

    /**
     * Logs the preferred loader and tells the listener that loading finished.
     */
    private void dispatchLoaded() {
        // Called on the main thread from onLoaded. It writes the preferred loader's details to the
        // config log, then calls notifyLoaded and reporter.onAdLoaded. preferredLoader is read
        // when this runs, not when it was posted.
        long f_begin_time = System.currentTimeMillis();
        if (config != null) {
            AdLoader loaderTmp = preferredLoader;
            if (loaderTmp != null) {
                config.appendLog(StringCrypto.decrypt("") + loaderTmp.getSourceInfo().getName());
                config.appendLog(StringCrypto.decrypt("") + fillAdTargetNum);
                config.appendLog(StringCrypto.decrypt("") + loaderTmp.getEcpm());
                config.appendLog(StringCrypto.decrypt("") + config.getElapsedMillis());
                config.appendLog(StringCrypto.decrypt("") + loaderTmp.getName());
            }
        }
        AdLoader loaderTmp2 = preferredLoader;
        // An empty name is logged when no preferred loader exists, but notifyLoaded and onAdLoaded
        // are still called.
        String name = loaderTmp2 != null ? loaderTmp2.getName() : "";
        Logger3.infoWithFile(logPrefix, logTag + StringCrypto.decrypt("") + name + StringCrypto.decrypt(""), debugEnabled);
        notifyLoaded(loaderTmp2);
        AdCallback3 callback = reporter;
        if (callback != null) {
            callback.onAdLoaded();
        }
        long f_finish_time = System.currentTimeMillis();
        long f_duration = f_finish_time - f_begin_time;
        if (f_duration > 1744881075954L) {
            System.out.println(f_duration + "");
        }
    }

    /**
     * Marks the supplied loader as started and schedules the following node.
     */
    private void runLoad(AdLoader loader) {
        // Wrapper so that handleLoaded can be posted. Each step posts the next one, so loaders
        // start one per main-loop message instead of all in one pass.
        long f_begin_time = System.currentTimeMillis();
        handleLoaded(loader);
        long f_finish_time = System.currentTimeMillis();
        long f_duration = f_finish_time - f_begin_time;
        if (f_duration > 1744881075954L) {
            System.out.println(f_duration + "");
        }
    }

    private void handleLoaded(AdLoader loader) {
        long f_begin_time = System.currentTimeMillis();
        Logger3.infoWithFile(logPrefix, logTag + StringCrypto.decrypt("") + loader.getId() + StringCrypto.decrypt("") + loader.getName() + StringCrypto.decrypt("") + loader.getSourceInfo().getName() + StringCrypto.decrypt(""), debugEnabled);
        logBuffer.append(StringCrypto.decrypt(""));
        logBuffer.append(logTag);
        logBuffer.append(StringCrypto.decrypt(""));
        loader.markStarted();
        config.incrementCounter(adSlotId);
        AdLoader nextLoader = loader.getNext();
        // The chain of posts stops once the node is destroyed. In that case floorPrice2 is not
        // updated, because that only happens when there is no next loader.
        if (nextLoader != null && !destroyed) {
            mainHandler.post(() -> runLoad(nextLoader));
        } else if (nextLoader == null) {
            // Only the loader with no successor sets floorPrice2, so the last loader in the chain
            // decides the price sent by releaseResources.
            floorPrice2 = loader.getFloorPrice();
        }
        long f_finish_time = System.currentTimeMillis();
        long f_duration = f_finish_time - f_begin_time;
        if (f_duration > 1744881075954L) {
            System.out.println(f_duration + "");
        }
    }

    private boolean isWithinLimit() {
        long f_begin_time = System.currentTimeMillis();
        // True only for sizes 1 to fillAdTargetNum. For example, with a target of 2, a size of 0
        // or 3 gives false and doLoad schedules a retry.
        boolean b = loadCounter.size() > 0 && loadCounter.size() <= fillAdTargetNum;
        long f_finish_time = System.currentTimeMillis();
        long f_duration = f_finish_time - f_begin_time;
        if (f_duration > 1744881075954L) {
            System.out.println(f_duration + "");
        }
        return b;
    }

    /**
     * Entry point of the posted, one-at-a-time start sequence that doLoad uses when the
     * loader-chain flag is on.
     */
    private void runFirstLoader() {
        long f_begin_time = System.currentTimeMillis();
        handleLoaded(firstLoader);
        long f_finish_time = System.currentTimeMillis();
        long f_duration = f_finish_time - f_begin_time;
        if (f_duration > 1744881075954L) {
            System.out.println(f_duration + "");
        }
    }

    /**
     * Runs on the main thread from requestLoad when no preferred loader exists. It logs to the
     * config log and calls reporter.onAdFailed.
     */
    private void dispatchFailure() {
        long f_begin_time = System.currentTimeMillis();
        if (config != null) {
            config.appendLog(StringCrypto.decrypt(""));
        }
        Logger3.infoWithFile(logPrefix, logTag + StringCrypto.decrypt(""), debugEnabled);
        AdCallback3 callback = reporter;
        if (callback != null) {
            callback.onAdFailed(StringCrypto.decrypt(""));
        }
        long f_finish_time = System.currentTimeMillis();
        long f_duration = f_finish_time - f_begin_time;
        if (f_duration > 1744881075954L) {
            System.out.println(f_duration + "");
        }
    }

    /**
     * Unlike dispatchLoaded, this only logs and calls reporter.onAdLoaded. It does not call
     * notifyLoaded or write the config log.
     */
    private void dispatchLoadedAd(AdLoader loader) {
        long f_begin_time = System.currentTimeMillis();
        Logger3.infoWithFile(logPrefix, logTag + StringCrypto.decrypt("") + loader.getName() + StringCrypto.decrypt(""), debugEnabled);
        AdCallback3 callback = reporter;
        if (callback != null) {
            callback.onAdLoaded();
        }
        long f_finish_time = System.currentTimeMillis();
        long f_duration = f_finish_time - f_begin_time;
        if (f_duration > 1744881075954L) {
            System.out.println(f_duration + "");
        }
    }

    @Override
    public void doLoad() {
        long f_begin_time = System.currentTimeMillis();
        // Clears results cached by addToCache in an earlier round before new loaders start.
        loaderList.clear();
        // An empty node hands control on at once: to the parent's doLoad or, at the root, to
        // requestLoad. Nothing is started.
        if (isEmpty()) {
            releaseResources();
            long f_finish_time = System.currentTimeMillis();
            long f_duration = f_finish_time - f_begin_time;
            if (f_duration > 1744881075954L) {
                System.out.println(f_duration + "");
                return;
            }
            return;
        }
        if (AppCore.getConfig().isLoaderChainEnabled()) {
            // Handler.post always queues, so with the flag on, no loader has started yet when
            // isWithinLimit runs below.
            mainHandler.post(() -> runFirstLoader());
        } else {
            // Without the flag, every loader is started synchronously in this loop. This path does
            // not check destroyed and posts nothing.
            AdLoader current = firstLoader;
            while (current != null) {
                Logger3.infoWithFile(logPrefix, logTag + StringCrypto.decrypt("") + current.getId() + StringCrypto.decrypt("") + current.getName() + StringCrypto.decrypt("") + current.getSourceInfo().getName() + StringCrypto.decrypt(""), debugEnabled);
                logBuffer.append(StringCrypto.decrypt(""));
                logBuffer.append(logTag);
                logBuffer.append(StringCrypto.decrypt(""));
                current.markStarted();
                config.incrementCounter(adSlotId);
                AdLoader nextLoader = current.getNext();
                if (nextLoader == null) {
                    floorPrice2 = current.getFloorPrice();
                }
                current = nextLoader;
            }
        }
        boolean withinLimit = isWithinLimit();
        // When the counter is outside the fill target, fetchAd runs after retryDelayMs unless a
        // winning result cancels it first.
        if (!withinLimit) {
            scheduleRetry();
        } else {
            Logger3.debugChunked(logPrefix, logTag + StringCrypto.decrypt(""));
        }
        currentAd.secondaryLoader = firstLoader;
        long f_finish_time2 = System.currentTimeMillis();
        long f_duration2 = f_finish_time2 - f_begin_time;
        if (f_duration2 > 1744881075954L) {
            System.out.println(f_duration2 + "");
        }
    }

    /**
     * Empty hook. It is public and not final, and onLoaderFailed calls it before requestLoad2.
     */
    public void onIdle() {
        long f_begin_time = System.currentTimeMillis();
        long f_finish_time = System.currentTimeMillis();
        long f_duration = f_finish_time - f_begin_time;
        if (f_duration > 1744881075954L) {
            System.out.println(f_duration + "");
        }
    }

    @Override
    public AdLoader findLoader(boolean autoPoll) {
        long f_begin_time = System.currentTimeMillis();
        AdLoader selected = findLoaderFromList(autoPoll);
        if (selected != null) {
            long f_finish_time = System.currentTimeMillis();
            long f_duration = f_finish_time - f_begin_time;
            if (f_duration > 1744881075954L) {
                System.out.println(f_duration + "");
            }
            return selected;
        }
        if (this.parent != null) {
            AdLoader parentResult = parent.findLoader(autoPoll);
            long f_finish_time = System.currentTimeMillis();
            long f_duration = f_finish_time - f_begin_time;
            if (f_duration > 1744881075954L) {
                System.out.println(f_duration + "");
            }
            return parentResult;
        }
        long f_finish_time = System.currentTimeMillis();
        long f_duration = f_finish_time - f_begin_time;
        if (f_duration > 1744881075954L) {
            System.out.println(f_duration + "");
        }
        return null;
    }

    /**
     * Moves `primaryLoader` along the active loaders, then picks the secondary
     * loader: the preferred loader if known, else the loader after the primary
     * one, else the parent's first loader.
     */
    public void refreshCursor() {
        long f_begin_time = System.currentTimeMillis();
        AdLoader current = firstLoader;
        // The walk stops at the first inactive loader. A primary left from an earlier call is kept
        // as the start point. Example: if A and B are both active and unblocked and the primary is
        // null, A becomes primary, then B replaces it if A is not loaded. Once a loaded loader is
        // primary, it stays.
        while (current != null && current.active) {
            AdLoader top = currentAd.primaryLoader;
            if (top != null) {
                if (!top.loaded && !current.isBlocked()) {
                    currentAd.primaryLoader = current;
                }
            } else {
                currentAd.primaryLoader = current;
            }
            current = current.getNext();
        }
        AdLoader top = currentAd.primaryLoader;
        if (top != null) {
            // Secondary choice, in order: the preferred loader, then the loader after the primary,
            // then the parent's first loader. If none applies, the old secondary stays. Nothing
            // changes when there is no primary.
            if (preferredLoader != null) {
                currentAd.secondaryLoader = preferredLoader;
            } else {
                AdLoader nextAvailable = top.getNext();
                if (nextAvailable != null) {
                    currentAd.secondaryLoader = nextAvailable;
                } else if (parent != null && parent.firstLoader != null) {
                    currentAd.secondaryLoader = parent.firstLoader;
                }
            }
        }
        long f_finish_time = System.currentTimeMillis();
        long f_duration = f_finish_time - f_begin_time;
        if (f_duration > 1744881075954L) {
            System.out.println(f_duration + "");
        }
    }

    public boolean isHigherPriority(AdLoader current, AdLoader candidate) {
        long f_begin_time = System.currentTimeMillis();
        // Strictly greater eCPM, so a tie returns false. In handleLoaderEvent, a new loader with
        // the same eCPM does not replace the preferred one.
        boolean b = current.getEcpm() > candidate.getEcpm();
        long f_finish_time = System.currentTimeMillis();
        long f_duration = f_finish_time - f_begin_time;
        if (f_duration > 1744881075954L) {
            System.out.println(f_duration + "");
        }
        return b;
    }

    public void scheduleRetry() {
        long f_begin_time = System.currentTimeMillis();
        // Cancelled by removeCallbacksAndMessages(null) on mainHandler2 when a loader wins in
        // handleLoaderEvent or onLoaderFailed, and by destroy.
        mainHandler2.postDelayed(() -> fetchAd(), retryDelayMs);
        long f_finish_time = System.currentTimeMillis();
        long f_duration = f_finish_time - f_begin_time;
        if (f_duration > 1744881075954L) {
            System.out.println(f_duration + "");
        }
    }

    public boolean hasObservers() {
        long f_begin_time = System.currentTimeMillis();
        // countObservers is inherited from java.util.Observable, which AdNotifier must extend to
        // be stored and used this way.
        boolean b = notifier != null && notifier.countObservers() > 0;
        long f_finish_time = System.currentTimeMillis();
        long f_duration = f_finish_time - f_begin_time;
        if (f_duration > 1744881075954L) {
            System.out.println(f_duration + "");
        }
        return b;
    }

    @Override
    public void destroy() {
        long f_begin_time = System.currentTimeMillis();
        // The pending fetchAd is cancelled and observers are removed before the base class tears
        // down, so neither can fire afterwards.
        mainHandler2.removeCallbacksAndMessages(null);
        if (notifier != null) {
            notifier.deleteObservers();
        }
        super.destroy();
        long f_finish_time = System.currentTimeMillis();
        long f_duration = f_finish_time - f_begin_time;
        if (f_duration > 1744881075954L) {
            System.out.println(f_duration + "");
        }
    }

    /**
     * The body acts on preferredLoader, not on the argument. With observers, it sends an event
     * whose source is this node. Otherwise it marks the preferred ad shown, moves on with
     * tryLoadNext and posts dispatchLoaded.
     */
    public void onLoaded(AdLoader loader) {
        long f_begin_time = System.currentTimeMillis();
        if (hasObservers()) {
            if (loadTimeout > 1) {
                Logger3.debugChunked(logPrefix, logTag + StringCrypto.decrypt("") + loadTimeout + StringCrypto.decrypt("") + loadCounter.getCount());
            }
            AdEvent2 event = new AdEvent2(StringCrypto.decrypt(""));
            event.source = this;
            notifier.notifyObservers(event);
        } else {
            AdLoader preferred = preferredLoader;
            if (preferred != null) {
                preferred.reportShown();
            }
            tryLoadNext(preferred);
            Logger3.infoWithFile(logPrefix, logTag + StringCrypto.decrypt(""), debugEnabled);
            ThreadUtils2.runOnMain(() -> dispatchLoaded());
            if (config != null) {
                config.reportPosition(adType);
            }
        }
        releaseResources2();
        long f_finish_time = System.currentTimeMillis();
        long f_duration = f_finish_time - f_begin_time;
        if (f_duration > 1744881075954L) {
            System.out.println(f_duration + "");
        }
    }

    /**
     * Ends a root round. The preferred loader is copied to a local so the posted dispatch reports
     * the loader seen now, even if the field changes before the main thread runs it. With no
     * preferred loader, dispatchFailure is posted instead.
     */
    public void requestLoad() {
        long f_begin_time = System.currentTimeMillis();
        if (hasObservers()) {
            AdEvent2 event = new AdEvent2(StringCrypto.decrypt(""));
            notifier.notifyObservers(event);
        } else {
            // A true result from tryLoadNext marks the round as started, even when no preferred
            // loader follows.
            boolean moved = tryLoadNext(null);
            if (moved) {
                loadStarted = true;
            }
            AdLoader preferred = preferredLoader;
            if (preferred != null) {
                hasResult = true;
                loadStarted = true;
                Logger3.infoWithFile(logPrefix, logTag + StringCrypto.decrypt(""), debugEnabled);
                ThreadUtils2.runOnMain(() -> dispatchLoadedAd(preferred));
            } else {
                Logger3.infoWithFile(logPrefix, logTag + StringCrypto.decrypt(""), debugEnabled);
                ThreadUtils2.runOnMain(() -> dispatchFailure());
            }
            if (config != null) {
                config.reportPosition(adType);
            }
        }
        releaseResources2();
        long f_finish_time = System.currentTimeMillis();
        long f_duration = f_finish_time - f_begin_time;
        if (f_duration > 1744881075954L) {
            System.out.println(f_duration + "");
        }
    }

    /**
     * Adds the loader to this node's list and, when preloading is on, reports
     * the position.
     */
    public void addToCache(AdLoader loader) {
        // Used once a request was sent. The loader is recorded, added to loaderList and marks the
        // node initialized. A null loader is only logged, but the cursor is still refreshed.
        long f_begin_time = System.currentTimeMillis();
        if (loader != null) {
            Logger3.infoWithFile(logPrefix, logTag + StringCrypto.decrypt("") + loader.getId() + StringCrypto.decrypt("") + loader.getName() + StringCrypto.decrypt("") + loader.getName(), debugEnabled);
            logBuffer.append(StringCrypto.decrypt(""));
            appendLoader(loader);
            reportEvent(adVendorName, loader);
            logBuffer.append(StringCrypto.decrypt(""));
            appendLoaderWithLog(loader);
            this.initialized = true;
            loaderList.add(loader);
            if (isPreloadEnabled()) {
                config.reportPosition(adType);
            }
        } else {
            Logger3.infoWithFile(logPrefix, logTag + StringCrypto.decrypt(""), debugEnabled);
        }
        refreshCursor();
        long f_finish_time = System.currentTimeMillis();
        long f_duration = f_finish_time - f_begin_time;
        if (f_duration > 1744881075954L) {
            System.out.println(f_duration + "");
        }
    }

    @Override
    public LoaderPair getAdResponse() {
        long f_begin_time = System.currentTimeMillis();
        LoaderPair response = findCursor();
        long f_finish_time = System.currentTimeMillis();
        long f_duration = f_finish_time - f_begin_time;
        if (f_duration > 1744881075954L) {
            System.out.println(f_duration + "");
        }
        return response;
    }

    @Override
    public void releaseResources() {
        long f_begin_time = System.currentTimeMillis();
        // The price event is sent only after a last loader has set floorPrice2. While it is still
        // -1, observers receive nothing here.
        if (hasObservers() && floorPrice2 >= 0.0) {
            AdEvent2 event = new AdEvent2(StringCrypto.decrypt(""));
            event.price = floorPrice2;
            notifier.notifyObservers(event);
        }
        // A child clears its log and runs the parent's doLoad. If the parent is empty, it releases
        // in turn, so control climbs until a node starts loaders or the root calls requestLoad.
        if (parent != null) {
            Logger3.infoWithFile(logPrefix, logTag + StringCrypto.decrypt(""), debugEnabled);
            logBuffer.setLength(0);
            parent.doLoad();
        } else {
            Logger3.infoWithFile(logPrefix, logTag + StringCrypto.decrypt(""), debugEnabled);
            requestLoad();
            loadFinished = true;
        }
        long f_finish_time = System.currentTimeMillis();
        long f_duration = f_finish_time - f_begin_time;
        if (f_duration > 1744881075954L) {
            System.out.println(f_duration + "");
        }
    }

    public void maybeRetry(AdLoader loader) {
        long f_begin_time = System.currentTimeMillis();
        // Example with loadTimeout 3 and retry enabled: a count of 1 releases control to the
        // parent or root, and a count of 3 only logs a warning. With loadTimeout 1, a count of 0
        // still releases, and a count of 1 or more only logs.
        if (loadCounter.getCount() < loadTimeout && isRetryEnabled()) {
            Logger3.warn(logPrefix, logTag + StringCrypto.decrypt("") + loadCounter.getCount() + StringCrypto.decrypt("") + loadTimeout + StringCrypto.decrypt(""));
            releaseResources();
        } else if (isRetryEnabled() && loadTimeout > 1 && loadCounter.getCount() >= loadTimeout) {
            Logger3.warn(logPrefix, logTag + StringCrypto.decrypt("") + loadCounter.getCount() + StringCrypto.decrypt("") + loadTimeout + StringCrypto.decrypt(""));
        } else if (isRetryEnabled() && loadTimeout <= 1) {
            Logger3.info(logPrefix, logTag + StringCrypto.decrypt(""));
        }
        long f_finish_time = System.currentTimeMillis();
        long f_duration = f_finish_time - f_begin_time;
        if (f_duration > 1744881075954L) {
            System.out.println(f_duration + "");
        }
    }

    @Override
    public void addObserver(Observer obj) {
        long f_begin_time = System.currentTimeMillis();
        // The notifier exists only after the first observer arrives, which lets hasObservers treat
        // null as zero observers.
        if (notifier == null) {
            notifier = new AdNotifier();
        }
        notifier.addObserver(obj);
        long f_finish_time = System.currentTimeMillis();
        long f_duration = f_finish_time - f_begin_time;
        if (f_duration > 1744881075954L) {
            System.out.println(f_duration + "");
        }
    }

    public LoaderPair findCursor() {
        long f_begin_time = System.currentTimeMillis();
        // The recursion goes up through AdLoaderChain parents only. An ancestor's pair wins if its
        // primaryLoader is set. Otherwise this node's own currentAd is returned, and its primary
        // may be null.
        if (parent != null && (parent instanceof AdLoaderChain)) {
            LoaderPair response = ((AdLoaderChain) parent).findCursor();
            if (response.primaryLoader != null) {
                long f_finish_time = System.currentTimeMillis();
                long f_duration = f_finish_time - f_begin_time;
                if (f_duration > 1744881075954L) {
                    System.out.println(f_duration + "");
                }
                return response;
            }
        }
        LoaderPair loaderPair = currentAd;
        long f_finish_time2 = System.currentTimeMillis();
        long f_duration2 = f_finish_time2 - f_begin_time;
        if (f_duration2 > 1744881075954L) {
            System.out.println(f_duration2 + "");
        }
        return loaderPair;
    }

    public AdLoader findLoaderFromList(boolean autoPoll) {
        long f_begin_time = System.currentTimeMillis();
        // Nothing is offered before this node has started loading, so findLoader moves on to the
        // parent.
        if (!loadStarted) {
            long f_finish_time = System.currentTimeMillis();
            long f_duration = f_finish_time - f_begin_time;
            if (f_duration > 1744881075954L) {
                System.out.println(f_duration + "");
            }
            return null;
        }
        if (this.firstLoader != null) {
            AdLoader result = this.firstLoader.getNextChained2();
            long f_finish_time2 = System.currentTimeMillis();
            long f_duration2 = f_finish_time2 - f_begin_time;
            if (f_duration2 > 1744881075954L) {
                System.out.println(f_duration2 + "");
            }
            return result;
        }
        // Without autoPoll and with no first loader, null is returned and no loader is taken from
        // the pool.
        if (!autoPoll) {
            long f_finish_time3 = System.currentTimeMillis();
            long f_duration3 = f_finish_time3 - f_begin_time;
            if (f_duration3 > 1744881075954L) {
                System.out.println(f_duration3 + "");
            }
            return null;
        }
        // The polled loader is put at the head and loadStarted is set. The lookup then runs again,
        // and this time it cannot stop at the loadStarted check.
        AdLoader f_polled_loader = pollLoader(false);
        if (f_polled_loader != null) {
            Logger3.infoWithFile(logPrefix, logTag + StringCrypto.decrypt("") + f_polled_loader.getName(), debugEnabled);
            loadStarted = true;
            addLoaderToHead(f_polled_loader);
            AdLoader result2 = findLoaderFromList(autoPoll);
            long f_finish_time4 = System.currentTimeMillis();
            long f_duration4 = f_finish_time4 - f_begin_time;
            if (f_duration4 > 1744881075954L) {
                System.out.println(f_duration4 + "");
            }
            return result2;
        }
        long f_finish_time5 = System.currentTimeMillis();
        long f_duration5 = f_finish_time5 - f_begin_time;
        if (f_duration5 > 1744881075954L) {
            System.out.println(f_duration5 + "");
        }
        return null;
    }

    @Override
    public void tryRequest() {
        long f_begin_time = System.currentTimeMillis();
        // With observers, the event replaces every config notification below.
        if (hasObservers()) {
            AdEvent2 event = new AdEvent2(StringCrypto.decrypt(""));
            notifier.notifyObservers(event);
            long f_finish_time = System.currentTimeMillis();
            long f_duration = f_finish_time - f_begin_time;
            if (f_duration > 1744881075954L) {
                System.out.println(f_duration + "");
                return;
            }
            return;
        }
        // Decides whether to call config.notifyLoaded. When all loaders are ready, only the root
        // notifies. Example: a child node with a request sent, no preferred loader and retry
        // enabled falls through to the final check and notifies.
        if (isAllLoadersReady()) {
            if (parent == null) {
                config.notifyLoaded(adSlotId);
            }
        } else {
            // A round that may still retry but has not started lets only the root notify, then
            // stops.
            if (isRetryEnabled() && !loadStarted) {
                if (parent == null) {
                    config.notifyLoaded(adSlotId);
                }
                long f_finish_time2 = System.currentTimeMillis();
                long f_duration2 = f_finish_time2 - f_begin_time;
                if (f_duration2 > 1744881075954L) {
                    System.out.println(f_duration2 + "");
                    return;
                }
                return;
            }
            if (isRequestSent) {
                // A preferred loader lets any node notify, child or root.
                if (preferredLoader != null) {
                    config.notifyLoaded(adSlotId);
                    long f_finish_time3 = System.currentTimeMillis();
                    long f_duration3 = f_finish_time3 - f_begin_time;
                    if (f_duration3 > 1744881075954L) {
                        System.out.println(f_duration3 + "");
                        return;
                    }
                    return;
                } else if (parent == null) {
                    config.notifyLoaded(adSlotId);
                    long f_finish_time4 = System.currentTimeMillis();
                    long f_duration4 = f_finish_time4 - f_begin_time;
                    if (f_duration4 > 1744881075954L) {
                        System.out.println(f_duration4 + "");
                        return;
                    }
                    return;
                }
            }
            if (isRetryEnabled()) {
                config.notifyLoaded(adSlotId);
                long f_finish_time6 = System.currentTimeMillis();
                long f_duration6 = f_finish_time6 - f_begin_time;
                if (f_duration6 > 1744881075954L) {
                    System.out.println(f_duration6 + "");
                    return;
                }
                return;
            }
        }
        long f_finish_time5 = System.currentTimeMillis();
        long f_duration5 = f_finish_time5 - f_begin_time;
        if (f_duration5 > 1744881075954L) {
            System.out.println(f_duration5 + "");
        }
    }

    /**
     * Reached from handleLoaderEvent when a loader reports without being loaded and no request was
     * sent. An earlier preferred loader that may preempt ends the round here with onLoaded, and
     * the counter is reset to fillAdTargetNum.
     */
    public void onLoaderFailed(AdLoader loader) {
        long f_begin_time = System.currentTimeMillis();
        if (preferredLoader != null && !loadFinished && canPreempt(preferredLoader)) {
            mainHandler2.removeCallbacksAndMessages(null);
            this.loadStarted = true;

            Logger3.infoWithFile(logPrefix, logTag + StringCrypto.decrypt("") + preferredLoader.getId() + StringCrypto.decrypt("") + preferredLoader.getName() + StringCrypto.decrypt("") + preferredLoader.getName(), debugEnabled);
            addLoaderToHead(preferredLoader);
            onLoaded(preferredLoader);
            loadFinished = true;
            loadCounter.reset2(fillAdTargetNum);
            maybeRetry(loader);
            long f_finish_time = System.currentTimeMillis();
            long f_duration = f_finish_time - f_begin_time;
            if (f_duration > 1744881075954L) {
                System.out.println(f_duration + "");
                return;
            }
            return;
        }
        // All loaders are ready but none loaded. The retry is cancelled, loadStarted is cleared
        // and the requestLoad2 hook runs. isRequestSent is checked after that hook to decide
        // whether to release to the parent or root.
        if (isAllLoadersReady() && preferredLoader == null) {
            mainHandler2.removeCallbacksAndMessages(null);
            this.loadStarted = false;
            onIdle();
            requestLoad2();
            if (!isRequestSent) {
                Logger3.infoWithFile(logPrefix, logTag + StringCrypto.decrypt(""), debugEnabled);
                releaseResources();
            }
        }
        refreshCursor();
        long f_finish_time2 = System.currentTimeMillis();
        long f_duration2 = f_finish_time2 - f_begin_time;
        if (f_duration2 > 1744881075954L) {
            System.out.println(f_duration2 + "");
        }
    }

    @Override
    public void onLoadSuccess(AdLoader loader) {
        long f_begin_time = System.currentTimeMillis();
        Logger3.infoWithFile(logPrefix, logTag + StringCrypto.decrypt("") + loader.getId() + StringCrypto.decrypt("") + loader.getName() + StringCrypto.decrypt(""), debugEnabled);
        logBuffer.append(StringCrypto.decrypt(""));
        logBuffer.append(loader.getSourceKey());
        logBuffer.append(StringCrypto.decrypt(""));
        logBuffer.append(StringCrypto.decrypt(""));
        logBuffer.append(loader.getName());
        logBuffer.append(StringCrypto.decrypt(""));
        logBuffer.append(loader.getEcpm());
        logBuffer.append(StringCrypto.decrypt(""));
        handleLoaderEvent(loader);
        if (!isRequestSent) {
            if (this.firstLoader == null) {
                if (hasObservers()) {
                    AdEvent2 event = new AdEvent2(StringCrypto.decrypt(""));
                    notifier.notifyObservers(event);
                }
            } else {
                tryRequest();
            }
        }
        long f_finish_time = System.currentTimeMillis();
        long f_duration = f_finish_time - f_begin_time;
        if (f_duration > 1744881075954L) {
            System.out.println(f_duration + "");
        }
    }

    /**
     * Returns the node's own buffer, so text appended by the caller shows up in this node's log.
     */
    public StringBuffer getLogBuffer() {
        long f_begin_time = System.currentTimeMillis();
        StringBuffer f_return_value = logBuffer;
        long f_finish_time = System.currentTimeMillis();
        long f_duration = f_finish_time - f_begin_time;
        if (f_duration > 1744881075954L) {
            System.out.println(f_duration + "");
        }
        return f_return_value;
    }

    @Override
    public void onLoadFailed(AdLoader loader) {
        long f_begin_time = System.currentTimeMillis();
        Logger3.infoWithFile(logPrefix, logTag + StringCrypto.decrypt("") + loader.getId() + StringCrypto.decrypt("") + loader.getName() + StringCrypto.decrypt("") + loader.getFloorPrice(), debugEnabled);
        logBuffer.append(StringCrypto.decrypt(""));
        logBuffer.append(loader.getSourceKey());
        logBuffer.append(StringCrypto.decrypt(""));
        logBuffer.append(StringCrypto.decrypt(""));
        logBuffer.append(loader.getName());
        logBuffer.append(StringCrypto.decrypt(""));
        logBuffer.append(loader.getEcpm());
        logBuffer.append(StringCrypto.decrypt(""));
        handleLoaderEvent(loader);
        if (!this.isRequestSent) {
            if (this.firstLoader == null) {
                if (hasObservers()) {
                    AdEvent2 event = new AdEvent2(StringCrypto.decrypt(""));
                    notifier.notifyObservers(event);
                }
            } else {
                tryRequest();
            }
        }
        long f_finish_time = System.currentTimeMillis();
        long f_duration = f_finish_time - f_begin_time;
        if (f_duration > 1744881075954L) {
            System.out.println(f_duration + "");
        }
    }

    /**
     * Empty hook, called at the end of both onLoaded and requestLoad.
     */
    public void releaseResources2() {
        long f_begin_time = System.currentTimeMillis();
        long f_finish_time = System.currentTimeMillis();
        long f_duration = f_finish_time - f_begin_time;
        if (f_duration > 1744881075954L) {
            System.out.println(f_duration + "");
        }
    }

    public void handleLoaderEvent(AdLoader loader) {
        long f_begin_time = System.currentTimeMillis();
        // An empty node does not take part in selection. It only records a loaded, unexpired
        // result and returns, without touching the cursor or preferredLoader.
        if (isEmpty()) {
            Logger3.infoWithFile(logPrefix, logTag + StringCrypto.decrypt(""), debugEnabled);
            if (loader.loaded && !loader.isExpired()) {
                appendLoader(loader);
                reportEvent(adVendorName, loader);
                if (isPreloadEnabled()) {
                    config.reportPosition(adType);
                }
            }
            long f_finish_time5 = System.currentTimeMillis();
            long f_duration5 = f_finish_time5 - f_begin_time;
            if (f_duration5 > 1744881075954L) {
                System.out.println(f_duration5 + "");
            }
            return;
        }
        refreshCursor();
        logBuffer.append(StringCrypto.decrypt(""));
        logBuffer.append(loader.getName());
        logBuffer.append(StringCrypto.decrypt(""));
        logBuffer.append(loader.getEcpm());
        logBuffer.append(StringCrypto.decrypt(""));
        if (loader.loaded) {
            notifyLoaded(loader);
            // The counts are cleared before isRetryAllowed reads loadCounter.size() below.
            loadCounter.clearCounts();
            // After fetchAd has sent a request, late results are only cached through addToCache.
            // They never replace the preferred loader or dispatch again.
            if (isRequestSent) {
                addToCache(loader);
                long f_finish_time2 = System.currentTimeMillis();
                long f_duration2 = f_finish_time2 - f_begin_time;
                if (f_duration2 > 1744881075954L) {
                    System.out.println(f_duration2 + "");
                    return;
                }
                return;
            }
            // While the counter size differs from the fill target, the loader becomes preferred
            // and the retry is cancelled. Nothing is dispatched; maybeRetry below decides what
            // happens next.
            if (isRetryAllowed()) {
                Logger3.info(logPrefix, logTag + StringCrypto.decrypt("") + loadTimeout + StringCrypto.decrypt("") + loadCounter.getCount());
                mainHandler2.removeCallbacksAndMessages(null);
                this.loadStarted = true;
                appendLoader(loader);
                reportEvent(adVendorName, loader);
                addLoaderToHead(loader);
                preferredLoader = loader;
                if (isPreloadEnabled()) {
                    config.reportPosition(adType);
                }
            } else if (!loadFinished && canPreempt(loader)) {
                mainHandler2.removeCallbacksAndMessages(null);
                this.loadStarted = true;
                logBuffer.append(StringCrypto.decrypt(""));
                appendLoader(loader);
                reportEvent(adVendorName, loader);
                addLoaderToHead(loader);
                Logger3.infoWithFile(logPrefix, logTag + StringCrypto.decrypt("") + loader.getId() + StringCrypto.decrypt("") + loader.getName() + StringCrypto.decrypt("") + loader.getName(), debugEnabled);
                preferredLoader = loader;
                onLoaded(loader);
                loadFinished = true;
                loadCounter.reset2(fillAdTargetNum);
            } else {
                // keep the better of the two (isHigherPriority(a, b): a ranks above b); the arguments stood swapped,
                // so the cheaper ad was kept
                if (preferredLoader == null || isHigherPriority(loader, preferredLoader)) {
                    preferredLoader = loader;
                }

                Logger3.infoWithFile(logPrefix, logTag + StringCrypto.decrypt("") + loader.getId() + StringCrypto.decrypt("") + loader.getName() + StringCrypto.decrypt("") + loader.getName(), debugEnabled);
                logBuffer.append(StringCrypto.decrypt(""));
                appendLoader(loader);
                reportEvent(adVendorName, loader);
            }
            maybeRetry(loader);
            long f_finish_time = System.currentTimeMillis();
            long f_duration = f_finish_time - f_begin_time;
            if (f_duration > 1744881075954L) {
                System.out.println(f_duration + "");
                return;
            }
            return;
        }
        Logger3.infoWithFile(logPrefix, logTag + StringCrypto.decrypt("") + loader.getId() + StringCrypto.decrypt("") + loader.getName() + StringCrypto.decrypt("") + loader.getName(), debugEnabled);
        Logger3.info(logPrefix, logTag + StringCrypto.decrypt("") + loadTimeout + StringCrypto.decrypt("") + loader.getName() + StringCrypto.decrypt("") + loadCounter.getCount());
        // A loader that failed after the request was sent is only logged, so it cannot trigger
        // onLoaderFailed's release.
        if (this.isRequestSent) {
            Logger3.infoWithFile(logPrefix, logTag + StringCrypto.decrypt(""), debugEnabled);
            long f_finish_time3 = System.currentTimeMillis();
            long f_duration3 = f_finish_time3 - f_begin_time;
            if (f_duration3 > 1744881075954L) {
                System.out.println(f_duration3 + "");
                return;
            }
            return;
        }
        onLoaderFailed(loader);
        long f_finish_time4 = System.currentTimeMillis();
        long f_duration4 = f_finish_time4 - f_begin_time;
        if (f_duration4 > 1744881075954L) {
            System.out.println(f_duration4 + "");
        }
    }

    public boolean isRetryAllowed() {
        long f_begin_time = System.currentTimeMillis();
        // Example with a target of 3: a size of 2 or 4 gives true, while 0 or 3 gives false.
        boolean b = loadCounter.size() > 0 && loadCounter.size() != fillAdTargetNum;
        long f_finish_time = System.currentTimeMillis();
        long f_duration = f_finish_time - f_begin_time;
        if (f_duration > 1744881075954L) {
            System.out.println(f_duration + "");
        }
        return b;
    }
}
