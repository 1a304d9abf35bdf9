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
    public final LoaderPair currentAd = new LoaderPair();
    public final Handler mainHandler2 = new Handler(Looper.getMainLooper());
    public double floorPrice2 = -1.0d;
    public volatile boolean isLoading = false;
    public AdNotifier notifier;
    public AdLoader preferredLoader;
    public boolean loadFinished;

    public AdLoaderChain(AdConfig5 config) {
        super(config);
    }

    /**
     * Picks a loader for this chain. When none is found and this node has no
     * parent, the loader lists of the other nodes are searched.
     */
    private void fetchAd() {
        long f_begin_time = System.currentTimeMillis();
        isRequestSent = true;
        loadStarted = false;

        AdLoader target = obtainLoader(adType, 0);

        // prefer the position manager's loader when it belongs to this slot
        AdLoader externalLoader = positionManager.getLoader2();
        if (externalLoader != null && externalLoader.getKey().equals(adSlotId)) {
            Logger3.infoWithFile(logPrefix, logTag + StringCrypto.decrypt(""), verbose);
            target = externalLoader;
        }

        if (target != null) {
            Logger3.infoWithFile(logPrefix, logTag + StringCrypto.decrypt("") + target.getName(), verbose);
            addLoaderToHead(target);
            loadStarted = true;
            onLoaded(target);
            Logger3.debugChunked(logPrefix, logTag + StringCrypto.decrypt(""));
            tryRequest();
        } else {
            Logger3.infoWithFile(logPrefix, logTag + StringCrypto.decrypt(""), verbose);
            if (parent == null) {
                AdWaterfall2 parentNode = getAdStats().getFirstNode();
                while (parentNode != null) {
                    if (parentNode.loaderList.size() > 0) {
                        AdLoader idleLoader = pollLoader(parentNode.loaderList);
                        if (idleLoader != null) {
                            Logger3.infoWithFile(logPrefix, logTag + StringCrypto.decrypt("") + idleLoader.getName(), verbose);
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

        if (!loadStarted || loadCounter.getCount() < retryLimit) {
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
        long f_begin_time = System.currentTimeMillis();
        if (positionManager != null) {
            AdLoader loaderTmp = getPreferred();
            if (loaderTmp != null) {
                positionManager.appendLog(StringCrypto.decrypt("") + loaderTmp.getSourceInfo().getSourceName());
                positionManager.appendLog(StringCrypto.decrypt("") + retryLimit2);
                positionManager.appendLog(StringCrypto.decrypt("") + loaderTmp.getEcpm());
                positionManager.appendLog(StringCrypto.decrypt("") + positionManager.getLogBuffer2());
                positionManager.appendLog(StringCrypto.decrypt("") + loaderTmp.getName());
            }
        }
        AdLoader loaderTmp2 = getPreferred();
        String name = loaderTmp2 != null ? loaderTmp2.getName() : "";
        Logger3.infoWithFile(logPrefix, logTag + StringCrypto.decrypt("") + name + StringCrypto.decrypt(""), verbose);
        onChainLoaded(loaderTmp2);
        AdCallback3 callback = listener;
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
        Logger3.infoWithFile(logPrefix, logTag + StringCrypto.decrypt("") + loader.getId() + StringCrypto.decrypt("") + loader.getName() + StringCrypto.decrypt("") + loader.getSourceInfo().getSourceName() + StringCrypto.decrypt(""), verbose);
        logBuffer.append(StringCrypto.decrypt(""));
        logBuffer.append(getLogText());
        logBuffer.append(StringCrypto.decrypt(""));
        loader.markStarted();
        getAdStats().incrementCounter(adSlotId);
        AdLoader nextLoader = loader.getNext();
        if (nextLoader != null && !loadCancelled) {
            mainHandler.post(() -> runLoad(nextLoader));
        } else if (nextLoader == null) {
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
        boolean b = loadCounter.size() > 0 && loadCounter.size() <= retryLimit2;
        long f_finish_time = System.currentTimeMillis();
        long f_duration = f_finish_time - f_begin_time;
        if (f_duration > 1744881075954L) {
            System.out.println(f_duration + "");
        }
        return b;
    }

    private void runFirstLoader() {
        long f_begin_time = System.currentTimeMillis();
        handleLoaded(firstLoader);
        long f_finish_time = System.currentTimeMillis();
        long f_duration = f_finish_time - f_begin_time;
        if (f_duration > 1744881075954L) {
            System.out.println(f_duration + "");
        }
    }

    private void dispatchFailure() {
        long f_begin_time = System.currentTimeMillis();
        if (positionManager != null) {
            positionManager.appendLog(StringCrypto.decrypt(""));
        }
        Logger3.infoWithFile(logPrefix, logTag + StringCrypto.decrypt(""), verbose);
        AdCallback3 callback = listener;
        if (callback != null) {
            callback.onAdFailed(StringCrypto.decrypt(""));
        }
        long f_finish_time = System.currentTimeMillis();
        long f_duration = f_finish_time - f_begin_time;
        if (f_duration > 1744881075954L) {
            System.out.println(f_duration + "");
        }
    }

    private void dispatchLoadedAd(AdLoader loader) {
        long f_begin_time = System.currentTimeMillis();
        Logger3.infoWithFile(logPrefix, logTag + StringCrypto.decrypt("") + loader.getName() + StringCrypto.decrypt(""), verbose);
        AdCallback3 callback = listener;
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
        loaderList.clear();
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
            mainHandler.post(() -> runFirstLoader());
        } else {
            AdLoader current = firstLoader;
            while (current != null) {
                Logger3.infoWithFile(logPrefix, logTag + StringCrypto.decrypt("") + current.getId() + StringCrypto.decrypt("") + current.getName() + StringCrypto.decrypt("") + current.getSourceInfo().getSourceName() + StringCrypto.decrypt(""), verbose);
                logBuffer.append(StringCrypto.decrypt(""));
                logBuffer.append(getLogText());
                logBuffer.append(StringCrypto.decrypt(""));
                current.markStarted();
                getAdStats().incrementCounter(adSlotId);
                AdLoader nextLoader = current.getNext();
                if (nextLoader == null) {
                    floorPrice2 = current.getFloorPrice();
                }
                current = nextLoader;
            }
        }
        boolean withinLimit = isWithinLimit();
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
        mainHandler2.postDelayed(() -> fetchAd(), retryDelayMs);
        long f_finish_time = System.currentTimeMillis();
        long f_duration = f_finish_time - f_begin_time;
        if (f_duration > 1744881075954L) {
            System.out.println(f_duration + "");
        }
    }

    public boolean hasObservers() {
        long f_begin_time = System.currentTimeMillis();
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

    public void onLoaded(AdLoader loader) {
        long f_begin_time = System.currentTimeMillis();
        if (hasObservers()) {
            if (retryLimit > 1) {
                Logger3.debugChunked(logPrefix, logTag + StringCrypto.decrypt("") + retryLimit + StringCrypto.decrypt("") + loadCounter.getCount());
            }
            AdEvent2 event = new AdEvent2(StringCrypto.decrypt(""));
            event.source = this;
            notifier.notifyObservers(event);
        } else {
            AdLoader preferred = getPreferred();
            if (preferred != null) {
                preferred.reportShown();
            }
            tryLoadNext(preferred);
            Logger3.infoWithFile(logPrefix, logTag + StringCrypto.decrypt(""), verbose);
            ThreadUtils2.runOnMain(() -> dispatchLoaded());
            if (positionManager != null) {
                positionManager.reportPosition(adType);
            }
        }
        releaseResources2();
        long f_finish_time = System.currentTimeMillis();
        long f_duration = f_finish_time - f_begin_time;
        if (f_duration > 1744881075954L) {
            System.out.println(f_duration + "");
        }
    }

    public void requestLoad() {
        long f_begin_time = System.currentTimeMillis();
        if (hasObservers()) {
            AdEvent2 event = new AdEvent2(StringCrypto.decrypt(""));
            notifier.notifyObservers(event);
        } else {
            boolean moved = tryLoadNext(null);
            if (moved) {
                loadStarted = true;
            }
            AdLoader preferred = getPreferred();
            if (preferred != null) {
                hasResult = true;
                loadStarted = true;
                Logger3.infoWithFile(logPrefix, logTag + StringCrypto.decrypt(""), verbose);
                ThreadUtils2.runOnMain(() -> dispatchLoadedAd(preferred));
            } else {
                Logger3.infoWithFile(logPrefix, logTag + StringCrypto.decrypt(""), verbose);
                ThreadUtils2.runOnMain(() -> dispatchFailure());
            }
            if (positionManager != null) {
                positionManager.reportPosition(adType);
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
        long f_begin_time = System.currentTimeMillis();
        if (loader != null) {
            Logger3.infoWithFile(logPrefix, logTag + StringCrypto.decrypt("") + loader.getId() + StringCrypto.decrypt("") + loader.getName() + StringCrypto.decrypt("") + loader.getName(), verbose);
            logBuffer.append(StringCrypto.decrypt(""));
            appendLoader(loader);
            reportEvent(adType, loader);
            logBuffer.append(StringCrypto.decrypt(""));
            appendLoaderWithLog(loader);
            this.initialized = true;
            loaderList.add(loader);
            if (isPreloadEnabled()) {
                positionManager.reportPosition(adType);
            }
        } else {
            Logger3.infoWithFile(logPrefix, logTag + StringCrypto.decrypt(""), verbose);
        }
        updateLoadState();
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
        if (hasObservers() && floorPrice2 >= 0.0) {
            AdEvent2 event = new AdEvent2(StringCrypto.decrypt(""));
            event.floorPrice = floorPrice2;
            notifier.notifyObservers(event);
        }
        if (parent != null) {
            Logger3.infoWithFile(logPrefix, logTag + StringCrypto.decrypt(""), verbose);
            logBuffer.setLength(0);
            parent.doLoad();
        } else {
            Logger3.infoWithFile(logPrefix, logTag + StringCrypto.decrypt(""), verbose);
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
        if (loadCounter.getCount() < retryLimit && isRetryEnabled()) {
            Logger3.warn(logPrefix, logTag + StringCrypto.decrypt("") + loadCounter.getCount() + StringCrypto.decrypt("") + retryLimit + StringCrypto.decrypt(""));
            releaseResources();
        } else if (isRetryEnabled() && retryLimit > 1 && loadCounter.getCount() >= retryLimit) {
            Logger3.warn(logPrefix, logTag + StringCrypto.decrypt("") + loadCounter.getCount() + StringCrypto.decrypt("") + retryLimit + StringCrypto.decrypt(""));
        } else if (isRetryEnabled() && retryLimit <= 1) {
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
        if (!autoPoll) {
            long f_finish_time3 = System.currentTimeMillis();
            long f_duration3 = f_finish_time3 - f_begin_time;
            if (f_duration3 > 1744881075954L) {
                System.out.println(f_duration3 + "");
            }
            return null;
        }
        AdLoader f_polled_loader = pollCachedLoader(false);
        if (f_polled_loader != null) {
            Logger3.infoWithFile(logPrefix, logTag + StringCrypto.decrypt("") + f_polled_loader.getName(), verbose);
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
        if (isEmptyChain()) {
            if (parent == null) {
                getAdStats().logSlot(adSlotId);
            }
        } else {
            if (isRetryEnabled() && !loadStarted) {
                if (parent == null) {
                    getAdStats().logSlot(adSlotId);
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
                if (getPreferred() != null) {
                    getAdStats().logSlot(adSlotId);
                    long f_finish_time3 = System.currentTimeMillis();
                    long f_duration3 = f_finish_time3 - f_begin_time;
                    if (f_duration3 > 1744881075954L) {
                        System.out.println(f_duration3 + "");
                        return;
                    }
                    return;
                } else if (parent == null) {
                    getAdStats().logSlot(adSlotId);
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
                getAdStats().logSlot(adSlotId);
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

    public void onLoadSuccess(AdLoader loader) {
        long f_begin_time = System.currentTimeMillis();
        if (preferredLoader != null && !loadFinished && canPreempt(preferredLoader)) {
            mainHandler2.removeCallbacksAndMessages(null);
            this.loadStarted = true;

            Logger3.infoWithFile(logPrefix, logTag + StringCrypto.decrypt("") + preferredLoader.getId() + StringCrypto.decrypt("") + preferredLoader.getName() + StringCrypto.decrypt("") + preferredLoader.getName(), verbose);
            addLoaderToHead(preferredLoader);
            onLoaded(preferredLoader);
            loadFinished = true;
            loadCounter.reset2(retryLimit2);
            maybeRetry(loader);
            long f_finish_time = System.currentTimeMillis();
            long f_duration = f_finish_time - f_begin_time;
            if (f_duration > 1744881075954L) {
                System.out.println(f_duration + "");
                return;
            }
            return;
        }
        if (isEmptyChain() && preferredLoader == null) {
            mainHandler2.removeCallbacksAndMessages(null);
            this.loadStarted = false;
            onIdle();
            requestLoad2(true);
            if (!isRequestSent) {
                Logger3.infoWithFile(logPrefix, logTag + StringCrypto.decrypt(""), verbose);
                releaseResources();
            }
        }
        updateLoadState();
        long f_finish_time2 = System.currentTimeMillis();
        long f_duration2 = f_finish_time2 - f_begin_time;
        if (f_duration2 > 1744881075954L) {
            System.out.println(f_duration2 + "");
        }
    }

    @Override
    public void onLoadSuccess2(AdLoader loader) {
        long f_begin_time = System.currentTimeMillis();
        Logger3.infoWithFile(logPrefix, logTag + StringCrypto.decrypt("") + loader.getId() + StringCrypto.decrypt("") + loader.getName() + StringCrypto.decrypt(""), verbose);
        logBuffer.append(StringCrypto.decrypt(""));
        logBuffer.append(loader.getSourceTag());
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
        Logger3.infoWithFile(logPrefix, logTag + StringCrypto.decrypt("") + loader.getId() + StringCrypto.decrypt("") + loader.getName() + StringCrypto.decrypt("") + loader.getFloorPrice(), verbose);
        logBuffer.append(StringCrypto.decrypt(""));
        logBuffer.append(loader.getSourceTag());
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
        if (isEmpty()) {
            Logger3.infoWithFile(logPrefix, logTag + StringCrypto.decrypt(""), verbose);
            if (loader.loaded && !loader.isExpired()) {
                appendLoader(loader);
                reportEvent(adType, loader);
                if (isPreloadEnabled()) {
                    positionManager.reportPosition(adType);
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
            onLoaderSuccess(loader);
            loadCounter.clearCounts();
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
            if (isRetryAllowed()) {
                Logger3.info(logPrefix, logTag + StringCrypto.decrypt("") + retryLimit + StringCrypto.decrypt("") + loadCounter.getCount());
                mainHandler2.removeCallbacksAndMessages(null);
                this.loadStarted = true;
                appendLoader(loader);
                reportEvent(adType, loader);
                addLoaderToHead(loader);
                preferredLoader = loader;
                if (isPreloadEnabled()) {
                    positionManager.reportPosition(adType);
                }
            } else if (!loadFinished && canPreempt(loader)) {
                mainHandler2.removeCallbacksAndMessages(null);
                this.loadStarted = true;
                logBuffer.append(StringCrypto.decrypt(""));
                appendLoader(loader);
                reportEvent(adType, loader);
                addLoaderToHead(loader);
                Logger3.infoWithFile(logPrefix, logTag + StringCrypto.decrypt("") + loader.getId() + StringCrypto.decrypt("") + loader.getName() + StringCrypto.decrypt("") + loader.getName(), verbose);
                preferredLoader = loader;
                onLoaded(loader);
                loadFinished = true;
                loadCounter.reset2(retryLimit2);
            } else {
                if (preferredLoader == null || isHigherPriority(preferredLoader, loader)) {
                    preferredLoader = loader;
                }

                Logger3.infoWithFile(logPrefix, logTag + StringCrypto.decrypt("") + loader.getId() + StringCrypto.decrypt("") + loader.getName() + StringCrypto.decrypt("") + loader.getName(), verbose);
                logBuffer.append(StringCrypto.decrypt(""));
                appendLoader(loader);
                reportEvent(adType, loader);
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
        Logger3.infoWithFile(logPrefix, logTag + StringCrypto.decrypt("") + loader.getId() + StringCrypto.decrypt("") + loader.getName() + StringCrypto.decrypt("") + loader.getName(), verbose);
        Logger3.info(logPrefix, logTag + StringCrypto.decrypt("") + retryLimit + StringCrypto.decrypt("") + loader.getName() + StringCrypto.decrypt("") + loadCounter.getCount());
        if (this.isRequestSent) {
            Logger3.infoWithFile(logPrefix, logTag + StringCrypto.decrypt(""), verbose);
            long f_finish_time3 = System.currentTimeMillis();
            long f_duration3 = f_finish_time3 - f_begin_time;
            if (f_duration3 > 1744881075954L) {
                System.out.println(f_duration3 + "");
                return;
            }
            return;
        }
        onLoadSuccess(loader);
        long f_finish_time4 = System.currentTimeMillis();
        long f_duration4 = f_finish_time4 - f_begin_time;
        if (f_duration4 > 1744881075954L) {
            System.out.println(f_duration4 + "");
        }
    }

    public boolean isRetryAllowed() {
        long f_begin_time = System.currentTimeMillis();
        boolean b = loadCounter.size() > 0 && loadCounter.size() != retryLimit2;
        long f_finish_time = System.currentTimeMillis();
        long f_duration = f_finish_time - f_begin_time;
        if (f_duration > 1744881075954L) {
            System.out.println(f_duration + "");
        }
        return b;
    }
}
