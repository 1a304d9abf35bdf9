/*
 * Coordinates the head of an ad loader chain: it takes loader results, decides which loader goes
 * to the head of the chain, and tells the position manager and the reporter when an ad is ready or
 * has failed. There are two flows, chosen by useAuction. The auction flow runs results through
 * dispatchAuctionResult and selects in notifyMainLater; the other flow uses dispatchLoaderState
 * and handleShowing. Both flows are entered from onLoadSuccess, onLoadFailed and onLoaderFinished,
 * and scheduleMainNotify or scheduleLoad posts the selection to the main thread. Running bids are
 * bounded by loadDelayMillis through loaderStates and delayed posts on mainHandler and
 * messageHandler, and several result paths and destroy cancel those posts. The best bid competes
 * with currentAd from the source chain and with the parent manager's loader pair, and
 * setStateSource must run before doLoad, releaseResources or the auction dispatch, which call
 * stateSource without a null check.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Abstract: subclasses supply bindLoader, which attaches the chosen head loader to currentAd
 * before that loader is started or delivered. As an Observer it receives AdEvent2 notifications
 * through update; any other payload is ignored.
 */
public abstract class AdChainHeadNode extends AdWaterfall2 implements Observer {

    public static final int INVALID_INDEX = -1;
    public static final int STATE_LOADED = 1;
    // Upper bound on the number of loaders walked in one pass over the chain.
    private static final int MAX_QUEUE_DEPTH = 25;

    /**
     * Set true by runDelayedLoad and loadPendingAd, and never cleared in this class. While it is
     * true, handleShowing skips its preload-enabled check. dispatchLoaderState then only collects
     * a finished pendingAd result in loaderList instead of delivering it.
     */
    public boolean isLoading;
    /**
     * True once onAdSourceChanged has run, even when the source was null. It switches
     * handleShowing and notifyMainLater from weighing the parent's loaders or the floor price to
     * weighing the best bid against currentAd.
     */
    public boolean hasPendingSource;
    /**
     * Set once a loader has been delivered or a bid timer has been started; in this class only
     * onLoaderSelected clears it. While it is true, handleShowing and notifyMainLater skip
     * selection and only resend the load request, and dispatchAuctionResult leaves the chain order
     * alone.
     */
    public boolean isShowing;
    /**
     * Top loader of the source chain as of the last onAdSourceChanged, or null when the source is
     * missing or empty. It is the competitor that is moved from its own waterfall to this chain's
     * head whenever no bid beats it.
     */
    public AdLoader currentAd;
    /**
     * Set by setStateSource. doLoad, releaseResources and parts of dispatchAuctionResult call it
     * without a null check, so it must be set before any of these run.
     */
    private LoadListener stateSource;
    /**
     * Unfinished auction loader whose bid is still running, with loadPendingAd scheduled after
     * loadDelayMillis. dispatchLoaderState delivers its result directly when the result arrives
     * before that timer fires.
     */
    private AdLoader pendingAd;
    public AdLoaderChain adSource;
    /**
     * Set when a valid, available loader is moved to the head. While it is set, requestAd waits
     * unless the node has stopped waiting for a bid, and handleShowing starts the head's fallback.
     * Only detachLoaders clears it.
     */
    private boolean shouldReload;
    /**
     * Set by onLoaderSelected when the node stops waiting for a bid. It is private and never
     * cleared, so from then on handleShowing skips the best-bid lookup and requestAd no longer
     * waits on shouldReload.
     */
    private boolean bidTimedOut;
    /**
     * Optional other waterfall. In handleShowing, the primary and secondary loaders from its
     * getAdResponse compete with the best bid. destroy also destroys it, and when it is null
     * checkLoadState notifies without looking at the source.
     */
    public AdWaterfall2 parentManager;
    /**
     * True when the source chain is null or has no top loader. In that case handleNoLoader starts
     * this node's own waterfall instead of falling back to currentAd.
     */
    public boolean isSourceEmpty;
    /**
     * When true, loader results are reported as request results instead of being selected, and
     * onLoaderFinished zeroes the loader's price. The preload-enabled gates in handleShowing,
     * notifyMainLater and requestAd are passed.
     */
    public boolean skipPreload;
    /**
     * Best bid that handleShowing keeps bidding on while the cheaper currentAd is placed at the
     * head; runDelayedLoad is scheduled for it. dispatchLoaderState clears this field once that
     * loader reports done.
     */
    private AdLoader pendingLoader;
    /**
     * Set after refreshLoaderChain has rewired the chain. The field is private and never cleared,
     * so the rewiring happens at most once per node.
     */
    private boolean isPaused = false;
    /**
     * Carries the bid timers (runDelayedLoad, loadPendingAd) and the state source's load runnable
     * posted by doLoad. A single removeCallbacksAndMessages(null) cancels all of them, which each
     * path that receives a result in time relies on.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Receives the per-loader timeout messages posted by postLoadMessage: what 1, with the loader
     * as obj.
     */
    public final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message message) {

            long startTime = System.currentTimeMillis();

            if (message.what == 1) {
                AdLoader loader = (AdLoader) message.obj;
                // TRUE means the wait for this loader's bid ran out. hasReadyLoaders then counts
                // the loader as ready if it is available, and dispatchAuctionResult treats a later
                // done and available result as finished and only reports it.
                getLoaderStates(AdChainHeadNode.this).put(loader, Boolean.TRUE);
                Logger3.infoWithFile(AdChainHeadNode.this.logPrefix,
                        AdChainHeadNode.this.logTag + StringDecoder.decode("")
                        + loader.getSourceInfo().getName()
                        + StringDecoder.decode("") + loader.getName()
                        + StringDecoder.decode(""),
                        AdChainHeadNode.this.hasPendingAd);
            }

            long endTime = System.currentTimeMillis();
            long delta = endTime - startTime;
            if (delta > 1744881075949L) {
                System.out.println(String.valueOf(delta));
            }
        }
    };
    /**
     * Bid timeout state per auction loader. A loader has no entry before bidding, FALSE while its
     * bid runs and TRUE after its timeout message fires. dispatchAuctionResult removes the entry
     * when it handles the loader's next result.
     */
    private final Map<AdLoader, Boolean> loaderStates = new HashMap<>();
    /**
     * Floor from the last price event. The initial -1.0 means no floor, because notifyMainLater
     * and onFloorPriceChanged only act on a floor of 0 or more.
     */
    private double floorPrice = -1.0;
    public boolean isCanceled = false;
    // The bid (auction) flow: set with the state source (AdLoadController or ActiveStateSource), see setStateSource.
    public boolean useAuction;
    // How long the node waits for the bids (and for a bid loader) before it goes on: the load timeout of the node's options.
    public final long loadDelayMillis;

    public AdChainHeadNode(AdConfig5 param) {
        super(param);
        AdConfig5.ConfigItem options = param.getConfigItem();
        // Example: an options timeout of 3000 gives every bid timer and timeout message a 3000 ms
        // delay. Without an options item the delay is 0, so those posts run on the next pass of
        // the main looper.
        this.loadDelayMillis = options != null ? options.getTimeout() : 0L;
    }

    /**
     * Timer callback for pendingLoader from handleShowing. When the bid has not finished within
     * loadDelayMillis, the node marks itself as loading and reruns selection through
     * onLoaderSelected, which skips further bid lookups.
     */
    private void runDelayedLoad(AdLoader loader) {

        long startTime = System.currentTimeMillis();

        isLoading = true;
        Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode(""), hasPendingAd);
        onLoaderSelected(loader);

        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744881075951L) {
            System.out.println(String.valueOf(delta));
        }
    }

    /**
     * Takes a new source chain from an event: it records the chain and uses the chain's top loader
     * as currentAd. If preloading is enabled or skipped, it then reruns selection in the active
     * flow; otherwise it only logs and waits for a later trigger.
     */
    private void onAdSourceChanged(AdLoaderChain source) {

        long startTime = System.currentTimeMillis();

        adSource = source;
        hasPendingSource = true;
        // A null source counts as empty, so a later handleNoLoader starts this node's own
        // waterfall rather than falling back to currentAd.
        if (source == null) {
            isSourceEmpty = true;
        } else {
            currentAd = source.getTopLoader();
            isSourceEmpty = currentAd == null;
        }

        if (!isPreloadEnabled() && !skipPreload) {
            Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode(""), hasPendingAd);
        } else if (useAuction) {
            scheduleMainNotify();
        } else {
            scheduleLoad();
        }

        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744881075951L) {
            System.out.println(String.valueOf(delta));
        }
    }

    private void setLoaderActive(AdLoader loader) {

        long startTime = System.currentTimeMillis();

        loader.setActive(true);

        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744881075950L) {
            System.out.println(String.valueOf(delta));
        }
    }

    /**
     * Timer callback for pendingAd, scheduled by handleShowing when the head's fallback is an
     * unfinished auction bid. It does the same reset as runDelayedLoad, and dispatchLoaderState
     * cancels it when the bid arrives first.
     */
    private void loadPendingAd() {

        long startTime = System.currentTimeMillis();

        isLoading = true;
        Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode(""), hasPendingAd);
        onLoaderSelected(pendingAd);

        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744881075951L) {
            System.out.println(String.valueOf(delta));
        }
    }

    /**
     * Auction-flow gate used by requestAd. It tells the position manager this position is loaded
     * only when loading may proceed and the source side does not hold it back.
     */
    private void checkLoadState() {

        long startTime = System.currentTimeMillis();

        Logger3.debugChunked(logPrefix, logTag + StringDecoder.decode(""));
        // canLoad holds when preloading is skipped or when no loader among the first 25 is still
        // waiting (see hasReadyLoaders).
        boolean canLoad = skipPreload || hasReadyLoaders();
        boolean noParent = parentManager == null;
        boolean sourceMissing = hasPendingSource && adSource == null;
        AdWaterfall2 source = adSource;
        boolean sourceReady = source != null && (source.isPreloadEnabled() || adSource.isAllLoadersReady());
        // shouldCheck holds when there is no parent manager, when a source event came with a null
        // source, or when the source chain is preload-enabled or fully ready. Example: with a
        // parent set and a source still loading, the node stays silent.
        boolean shouldCheck = noParent || sourceMissing || sourceReady;
        Logger3.debugChunked(logPrefix, logTag + StringDecoder.decode("") + canLoad + StringDecoder.decode("") + shouldCheck);
        if (canLoad && shouldCheck) {
            getConfig().notifyLoaded(positionId);
            Logger3.debugChunked(logPrefix, logTag + StringDecoder.decode(""));
        }

        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744881075951L) {
            System.out.println(String.valueOf(delta));
        }
    }

    /**
     * Auction success step that chooses the fallback of a loader whose priority is pending.
     * Example: for a loader at 2.0, a next loader (the head's fallback) priced 3.0 becomes the
     * fallback. A next loader priced 1.0, or none, makes the loader its own fallback.
     */
    private void updateLoaderPriority(AdLoader loader) {

        long startTime = System.currentTimeMillis();

        if (loader.isPriorityPending()) {
            AdLoader nextLoader = getNextLoader();
            if (nextLoader != null && nextLoader.getPrice() >= loader.getPrice()) {
                loader.setFallback(nextLoader);
            } else {
                loader.setFallback(loader);
            }
        }

        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744881075950L) {
            System.out.println(String.valueOf(delta));
        }
    }

    /**
     * Runs on the main thread after handleShowing has delivered. It writes the head loader's
     * source name, request tag, detail, elapsed time and name to the position manager's log, then
     * tells the reporter that the ad loaded.
     */
    private void notifyAdLoaded() {

        long startTime = System.currentTimeMillis();

        AdLoader currentLoader = getTopLoader();
        AdPositionManager manager = config;
        if (manager != null && currentLoader != null) {
            manager.appendLog(StringDecoder.decode("") + currentLoader.getSourceInfo().getName());
            config.appendLog(StringDecoder.decode("") + currentLoader.getRequestTag());
            config.appendLog(StringDecoder.decode("") + currentLoader.getDetail());
            config.appendLog(StringDecoder.decode("") + config.getElapsedMillis());
            config.appendLog(StringDecoder.decode("") + currentLoader.getName());
        }
        // With an empty chain the name is empty, and the reporter is still told that the ad
        // loaded.
        String loaderName = currentLoader != null ? currentLoader.getName() : "";
        Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode("") + loaderName + StringDecoder.decode(""), hasPendingAd);
        AdCallback3 callback = reporter;
        if (callback != null) {
            callback.onAdLoaded();
        }

        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744881075951L) {
            System.out.println(String.valueOf(delta));
        }
    }

    /**
     * Same log lines as notifyAdLoaded, used on the pendingAd path of dispatchLoaderState. Here
     * the load log line and onAdLoaded are both written only when a reporter is set.
     */
    private void updateAndNotifyLoaded() {

        long startTime = System.currentTimeMillis();

        if (config != null) {
            AdLoader topLoader = getTopLoader();
            if (topLoader != null) {
                config.appendLog(StringDecoder.decode("") + topLoader.getSourceInfo().getName());
                config.appendLog(StringDecoder.decode("") + topLoader.getRequestTag());
                config.appendLog(StringDecoder.decode("") + topLoader.getDetail());
                config.appendLog(StringDecoder.decode("") + config.getElapsedMillis());
                config.appendLog(StringDecoder.decode("") + topLoader.getName());
            }
        }
        if (reporter != null) {
            AdLoader topLoader = getTopLoader();
            String loaderName = topLoader != null ? topLoader.getName() : "";
            Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode("") + loaderName + StringDecoder.decode(""), hasPendingAd);
            reporter.onAdLoaded();
        }

        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744881075951L) {
            System.out.println(String.valueOf(delta));
        }
    }

    /**
     * Auction-flow end test: true when each of the first 25 loaders has loaded set and done clear.
     * The first loader that is not loaded, or is done, makes it false. An empty chain gives true,
     * and dispatchAuctionResult then lets the state source complete the round.
     */
    private boolean isLoaderChainValid() {

        long startTime = System.currentTimeMillis();

        AdLoader current = firstLoader;
        boolean isValid = true;
        int countdown = MAX_QUEUE_DEPTH;
        while (current != null) {
            if (countdown <= 0) {
                break;
            }
            if (!current.loaded) {
                isValid = false;
                break;
            } else if (current.done) {
                isValid = false;
                break;
            } else {
                countdown--;
                current = current.getNext();
            }
        }
        // countdown reaches 0 after 25 passing loaders, whether or not more follow. In that case a
        // throwable is logged so the call path of such a long chain can be traced.
        if (countdown == 0 && Logger3.isLoggingEnabled()) {
            Logger3.debugThrowable(logPrefix, logTag + StringDecoder.decode(""), new Throwable());
        }

        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744881075951L) {
            System.out.println(String.valueOf(delta));
        }
        return isValid;
    }

    /**
     * Returns the live map, not a copy, so writes through it change this node's bid timeout state
     * directly; messageHandler uses it to mark timeouts.
     */
    public static Map getLoaderStates(AdChainHeadNode manager) {

        long startTime = System.currentTimeMillis();

        Map<AdLoader, Boolean> states = manager.loaderStates;

        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744881075951L) {
            System.out.println(String.valueOf(delta));
        }
        return states;
    }

    /**
     * Non-auction end test: true only if every loader is loaded, not done, and not valid,
     * available and ready to show at once. The first loader that is showable, not loaded or done
     * makes it false. An empty chain counts as blocked.
     */
    private boolean isChainBlocked() {

        long startTime = System.currentTimeMillis();

        AdLoader current = firstLoader;
        boolean blocked = true;
        while (current != null) {
            if (current.isValid() && current.isAvailable() && current.isReadyToShow()) {
                blocked = false;
                break;
            } else if (!current.loaded) {
                blocked = false;
                break;
            } else if (current.done) {
                blocked = false;
                break;
            } else {
                current = current.getNext();
            }
        }

        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744881075951L) {
            System.out.println(String.valueOf(delta));
        }
        return blocked;
    }

    /**
     * Handles a price event on the main thread. It stores the floor and, unless the node is
     * already showing, is skipping preload or still has pending loaders, promotes the best done
     * loader if that loader meets the floor.
     */
    private void onFloorPriceChanged(double price) {

        long startTime = System.currentTimeMillis();

        floorPrice = price;
        if (isShowing) {
            Logger3.debugChunked(logPrefix, logTag + StringDecoder.decode("") + price + StringDecoder.decode(""));
        } else if (skipPreload) {
            Logger3.debugChunked(logPrefix, logTag + StringDecoder.decode("") + price + StringDecoder.decode(""));
        } else if (!hasReadyLoaders()) {
            Logger3.debugChunked(logPrefix, logTag + StringDecoder.decode("") + price + StringDecoder.decode(""));
        } else {
            AdLoader topLoader = getHighestPriorityLoader();
            if (topLoader != null) {
                // Example: a floor of 1.5 and a top bid of 2.0 move the loader to the head and
                // deliver it through reportAfterLoad. A floor of 2.5, or any negative floor, only
                // logs.
                if (topLoader.getPrice() >= price && price >= 0.0) {
                    Logger3.debugChunked(logPrefix, logTag + StringDecoder.decode("") + price + StringDecoder.decode("") + topLoader.getPrice() + StringDecoder.decode(""));
                    addLoaderToHead(topLoader);
                    reportAfterLoad();
                } else {
                    Logger3.debugChunked(logPrefix, logTag + StringDecoder.decode("") + price + StringDecoder.decode("") + topLoader.getPrice() + StringDecoder.decode(""));
                }
            } else {
                Logger3.debugChunked(logPrefix, logTag + StringDecoder.decode("") + price + StringDecoder.decode(""));
            }
        }

        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744881075951L) {
            System.out.println(String.valueOf(delta));
        }
    }

    /**
     * Main-thread success callback of startWaterfall for the loader that the waterfall put at the
     * head.
     */
    private void notifyTopLoaded(AdLoader loader) {

        long startTime = System.currentTimeMillis();

        Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode("") + loader.getName() + StringDecoder.decode(""), hasPendingAd);
        AdCallback3 callback = reporter;
        if (callback != null) {
            callback.onAdLoaded();
        }

        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744881075951L) {
            System.out.println(String.valueOf(delta));
        }
    }

    /**
     * Copies the source chain's log buffer into this node's log between two marker texts. Nothing
     * is appended when the source or its buffer is null.
     */
    private void appendSourceLog(AdLoaderChain source) {

        long startTime = System.currentTimeMillis();

        StringBuffer buffer = source != null ? source.getLogBuffer() : null;
        if (buffer != null) {
            logBuffer.append(StringDecoder.decode(""));
            logBuffer.append(buffer);
            logBuffer.append(StringDecoder.decode(""));
        }

        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744881075951L) {
            System.out.println(String.valueOf(delta));
        }
    }

    /**
     * Non-auction selection, posted by scheduleLoad. It decides whether the best bid, a parent
     * loader or currentAd takes the head, arms bid timers for bids still running, and otherwise
     * delivers the head loader. It returns early when already showing, when preloading is off and
     * nothing forces it, or when the parent pair wins.
     */
    private void handleShowing() {

        long startTime = System.currentTimeMillis();

        // Already delivered: if currentAd is not at the head, currentAd is reported to its own
        // waterfall and its position manager is asked to load again.
        if (isShowing) {
            if (currentAd != null) {
                AdLoader top = getTopLoader();
                if (top != null && top == currentAd) {
                    long endTime = System.currentTimeMillis();
                    long delta = endTime - startTime;
                    if (delta > 1744881075951L) {
                        System.out.println(String.valueOf(delta));
                    }

                    return;
                }
                if (currentAd.getWaterfall() != null) {
                    currentAd.getWaterfall().reportEvent(adVendorName, currentAd);
                    if (currentAd.getPositionManager() != null) {
                        currentAd.getPositionManager().sendLoadRequest(adVendorName);
                    }
                }
            }
            long endTime = System.currentTimeMillis();
            long delta = endTime - startTime;
            if (delta > 1744881075951L) {
                System.out.println(String.valueOf(delta));
            }

            return;
        }
        // A fired bid timer (isLoading) or skipPreload lets selection run even when preloading is
        // disabled.
        if (!skipPreload && !isLoading && !isPreloadEnabled()) {
            Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode(""), hasPendingAd);

            long endTime = System.currentTimeMillis();
            long delta = endTime - startTime;
            if (delta > 1744881075951L) {
                System.out.println(String.valueOf(delta));
            }

            return;
        }
        Logger3.infoWithFileTrace(logPrefix, logTag + StringDecoder.decode(""));
        // Once onLoaderSelected has run, bidTimedOut forces the no-bid path, so the node falls
        // back instead of waiting for a bid again.
        AdLoader bestLoader = bidTimedOut ? null : findBestPriceLoader();
        if (bestLoader == null) {
            Logger3.infoWithFileTrace(logPrefix, logTag + StringDecoder.decode(""));
        } else {
            Logger3.infoWithFileTrace(logPrefix, logTag + StringDecoder.decode("") + bestLoader.getName() + StringDecoder.decode("") + bestLoader.getPrice());
        }
        AdLoader dupLoader;
        boolean shouldInsert;
        // Without a source event, the best bid must match or beat the parent's pair by ecpm to
        // proceed. dupLoader ends up holding the parent loader to fall back to, or null.
        if (!hasPendingSource) {
            Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode(""), hasPendingAd);
            if (bestLoader != null && parentManager != null) {
                LoaderPair currentLoaders = parentManager.getAdResponse();
                AdLoader primaryLoader = currentLoaders.primaryLoader;
                dupLoader = currentLoaders.secondaryLoader;
                double bestPrice = bestLoader.getEcpm();

                if (primaryLoader != null) {
                    double primaryPrice = primaryLoader.getEcpm();
                    Logger3.infoWithFileTrace(logPrefix, logTag + StringDecoder.decode("") + primaryLoader.getName() + StringDecoder.decode("") + primaryPrice);
                    // Example: a best bid of 3.0 against a primary of 5.0 that is not done and a
                    // secondary of 2.0 proceeds with the secondary as fallback. With no secondary
                    // it proceeds with no fallback, and a done primary wins outright.
                    if (!(bestPrice >= primaryPrice)) {
                        if (!primaryLoader.done) {
                            if (dupLoader == null) {
                                Logger3.infoWithFileTrace(logPrefix, logTag + StringDecoder.decode(""));
                                primaryLoader = null;
                                shouldInsert = true;
                            } else {
                                double secondaryPrice = dupLoader.getEcpm();
                                Logger3.infoWithFileTrace(logPrefix, logTag + StringDecoder.decode("") + dupLoader.getName() + StringDecoder.decode("") + secondaryPrice);
                                if (bestPrice >= secondaryPrice) {
                                    Logger3.infoWithFileTrace(logPrefix, logTag + StringDecoder.decode(""));
                                    primaryLoader = dupLoader;
                                    shouldInsert = true;
                                } else {
                                    primaryLoader = null;
                                    shouldInsert = false;
                                }
                            }
                        } else {
                            primaryLoader = null;
                            shouldInsert = false;
                        }
                    } else {
                        Logger3.infoWithFileTrace(logPrefix, logTag + StringDecoder.decode(""));
                        shouldInsert = true;
                    }
                    // When the best bid matched or beat the primary, the primary itself becomes
                    // the fallback.
                    dupLoader = primaryLoader;
                } else if (dupLoader != null) {
                    double secondaryPrice = dupLoader.getEcpm();
                    Logger3.infoWithFileTrace(logPrefix, logTag + StringDecoder.decode("") + dupLoader.getName() + StringDecoder.decode("") + secondaryPrice);
                    if (bestPrice >= secondaryPrice) {
                        Logger3.infoWithFileTrace(logPrefix, logTag + StringDecoder.decode(""));
                        shouldInsert = true;
                    } else {
                        dupLoader = null;
                        shouldInsert = false;
                    }
                } else {
                    dupLoader = null;
                    shouldInsert = false;
                }
            } else {
                dupLoader = null;
                shouldInsert = false;
            }
            // The parent pair wins, so this run changes nothing.
            if (!shouldInsert) {
                long endTime = System.currentTimeMillis();
                long delta = endTime - startTime;
                if (delta > 1744881075951L) {
                    System.out.println(String.valueOf(delta));
                }

                return;
            }
        } else {
            // With a source event, currentAd is the competitor in place of the parent pair.
            shouldInsert = false;
            dupLoader = null;
        }
        if (bestLoader != null) {
            Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode(""), hasPendingAd);
            // reloadNeeded ends up false only when a first loader is available, a bid limit is set
            // and the best bid is below that limit.
            boolean reloadNeeded = !config.isFirstLoaderAvailable();
            boolean hasFirstLoader = config.isFirstLoaderAvailable();
            Double bidLimit = config.getBidLimitEcpm();
            if (hasFirstLoader) {
                // Below the bid limit: every qualifying loader from bestLoader on falls back to
                // bestLoader, the chain is cleared and currentAd goes to the head. If the source
                // is empty, the node's own waterfall starts instead and the method ends.
                if (bidLimit != null && bestLoader.getPrice() < bidLimit) {
                    Logger3.warn(logPrefix, logTag + StringDecoder.decode("") + bestLoader.debugTag + StringDecoder.decode("") + config.getBidLimitEcpm() + StringDecoder.decode(""));
                    detachLoaders(bestLoader, bestLoader, false);
                    if (handleNoLoader()) {
                        long endTime = System.currentTimeMillis();
                        long delta = endTime - startTime;
                        if (delta > 1744881075951L) {
                            System.out.println(String.valueOf(delta));
                        }

                        return;
                    }
                } else {
                    Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode("") + config.getBidLimitEcpm(), hasPendingAd);
                    reloadNeeded = true;
                }
            }
            if (reloadNeeded) {
                // This branch is reached only with a source event and a non-empty source, because
                // without a source event a false shouldInsert has already returned.
                if (!shouldInsert && (!hasPendingSource || !isSourceEmpty)) {
                    Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode("") + bestLoader.getPrice() + StringDecoder.decode("") + currentAd.getPrice(), hasPendingAd);
                    // The best bid at least matches currentAd and takes the head. It falls back to
                    // the best other bid only if that bid beats currentAd's price, else to
                    // currentAd. Example: best 4.0, currentAd 3.0 and alternate 3.5 give the
                    // alternate; an alternate at 2.0 gives currentAd.
                    if (bestLoader.getPrice() >= currentAd.getPrice()) {
                        Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode(""), hasPendingAd);
                        AdLoader replacement = findAlternateLoader(bestLoader);
                        AdLoader current = currentAd;
                        bestLoader.setFallback(replacement == null || !(replacement.getPrice() > currentAd.getPrice()) ? current : replacement);
                        if (bestLoader.isValid() && bestLoader.isAvailable()) {
                            shouldReload = true;
                        }
                        addLoaderToHead(bestLoader);
                    } else {
                        Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode(""), hasPendingAd);
                        // currentAd wins the head. loadStarted lets getNextLoader and findLoader
                        // return the head's fallback.
                        loadStarted = true;
                        // A cheaper bid that still clears the bid limit is taken out of the chain
                        // and keeps its own timer. If it finishes in time, dispatchLoaderState
                        // reports it; if not, runDelayedLoad reruns selection.
                        if (config.isFirstLoaderAvailable()
                                && config.getBidLimitEcpm() != null
                                && bestLoader.getEcpm() >= config.getBidLimitEcpm()) {
                            Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode("") + config.getBidLimitEcpm(), hasPendingAd);
                            logBuffer.append(StringDecoder.decode(""));
                            removeLoader(bestLoader, false);
                            bestLoader.setFallback(null);
                            // Available and not done: keep bidding with a timer. Done but not
                            // available: report it to the vendor and mark it loaded right away.
                            if (bestLoader.isAvailable()) {
                                if (!bestLoader.done) {
                                    isShowing = true;
                                    pendingLoader = bestLoader;
                                    AdLoader finalLoader = bestLoader;
                                    mainHandler.postDelayed(() -> runDelayedLoad(finalLoader), loadDelayMillis);
                                    ((AuctionAdLoader) bestLoader).startBidding();
                                }
                            } else if (bestLoader.done) {
                                Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode(""), hasPendingAd);
                                reportEvent(adVendorName, bestLoader);
                                notifyLoaded(bestLoader);
                            }
                        }
                        // currentAd is moved from its own waterfall to this chain's head.
                        AdLoader current = currentAd;
                        if (current != null) {
                            AdWaterfall2 parent = current.getWaterfall();
                            if (parent != null) {
                                logBuffer.append(StringDecoder.decode(""));
                                parent.removeLoader(currentAd, false);
                            }
                        }
                        addLoaderToHead(currentAd);
                    }
                } else {
                    if (shouldInsert) {
                        Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode(""), hasPendingAd);
                    }
                    if (hasPendingSource && isSourceEmpty) {
                        Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode(""), hasPendingAd);
                    }
                    AdLoader alternateLoader = findAlternateLoader(bestLoader);
                    // The fallback is the parent loader only if it is loaded, done and priced
                    // above the best other bid, or if there is no other bid. Otherwise the
                    // fallback is the best other bid, which may be null.
                    bestLoader.setFallback(dupLoader == null || !dupLoader.loaded
                            || !dupLoader.done || alternateLoader != null
                            && !(dupLoader.getPrice() > alternateLoader.getPrice())
                            ? alternateLoader : dupLoader);
                    if (bestLoader.isValid() && bestLoader.isAvailable()) {
                        shouldReload = true;
                    }
                    addLoaderToHead(bestLoader);
                }
            }
        } else if (handleNoLoader()) {
            long endTime = System.currentTimeMillis();
            long delta = endTime - startTime;
            if (delta > 1744881075951L) {
                System.out.println(String.valueOf(delta));
            }

            return;
        }
        // Takes effect only on the node's first successful call: every qualifying loader's
        // fallback is pointed at the head's fallback, and the chain is rebuilt around that
        // fallback.
        refreshLoaderChain();
        // A valid, available loader was put at the head, so its fallback is started. If that
        // fallback is an unfinished auction bid, the node waits for it with the loadPendingAd
        // timer instead of delivering now.
        if (shouldReload) {
            Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode(""), hasPendingAd);
            AdLoader nextLoader = getNextLoader();
            if (nextLoader == null) {
                if (!loadStarted) {
                    Logger3.warn(logPrefix, logTag + StringDecoder.decode(""));
                }
            } else {
                nextLoader.startLoading();
            }
            if (nextLoader instanceof AuctionAdLoader && nextLoader.isValid() && nextLoader.isAvailable() && !nextLoader.done) {
                Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode(""), hasPendingAd);
                pendingAd = nextLoader;
                isShowing = true;
                mainHandler.postDelayed(() -> loadPendingAd(), loadDelayMillis);
                ((AuctionAdLoader) pendingAd).startBidding();
                pendingAd.getAdData().markStart(SystemClock.uptimeMillis());

                long endTime = System.currentTimeMillis();
                long delta = endTime - startTime;
                if (delta > 1744881075951L) {
                    System.out.println(String.valueOf(delta));
                }

                return;
            }
        }
        // Delivery: bind the head to currentAd if it is valid or preloading, start it, run
        // requestAd, and advance with tryLoadNext. Then notify on the main thread and mark the
        // node as showing, so later selection runs stop early.
        AdLoader activeLoader = getTopLoader();
        if (activeLoader != null) {
            if (activeLoader.isValid() || activeLoader.isPreloading()) {
                bindLoader(activeLoader, currentAd);
            }
            activeLoader.startLoading();
        }
        requestAd();
        String activeState = activeLoader != null
                ? StringDecoder.decode("") + activeLoader.getSourceType()
                + StringDecoder.decode("") + activeLoader.getName() + StringDecoder.decode("")
                + activeLoader.getPrice() + StringDecoder.decode("") : "";
        Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode("") + activeState, hasPendingAd);
        Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode(""), hasPendingAd);
        tryLoadNext(activeLoader);
        AdLoader updatedLoader = getTopLoader();
        String updatedState = updatedLoader != null
                ? StringDecoder.decode("") + updatedLoader.getSourceType()
                + StringDecoder.decode("") + updatedLoader.getName() + StringDecoder.decode("")
                + updatedLoader.getPrice() + StringDecoder.decode("") : "";
        Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode("") + updatedState, hasPendingAd);
        ThreadUtils2.runOnMain(() -> notifyAdLoaded());
        isShowing = true;
        AdPositionManager manager = config;
        if (manager != null) {
            manager.sendLoadRequest(adVendorName);
        }

        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744881075951L) {
            System.out.println(String.valueOf(delta));
        }
    }

    /**
     * Delivery step shared by notifyMainLater and floor-price promotion. It follows the same
     * sequence as the end of handleShowing, except that notifyChainLoaded also passes the head
     * loader to notifyLoaded.
     */
    private void reportAfterLoad() {

        long startTime = System.currentTimeMillis();

        AdLoader activeLoader = getTopLoader();
        if (activeLoader != null) {
            if (activeLoader.isValid() || activeLoader.isPreloading()) {
                bindLoader(activeLoader, currentAd);
            }
            activeLoader.startLoading();
        }
        String loaderInfo = activeLoader != null
                ? StringDecoder.decode("") + activeLoader.getSourceType()
                + StringDecoder.decode("") + activeLoader.getName() + StringDecoder.decode("")
                + activeLoader.getPrice() + StringDecoder.decode("") : "";
        Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode("") + loaderInfo, hasPendingAd);
        Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode(""), hasPendingAd);
        requestAd();
        tryLoadNext(activeLoader);
        AdLoader updatedLoader = getTopLoader();
        String updatedInfo = updatedLoader != null
                ? StringDecoder.decode("") + updatedLoader.getSourceType()
                + StringDecoder.decode("") + updatedLoader.getName() + StringDecoder.decode("")
                + updatedLoader.getPrice() + StringDecoder.decode("") : "";
        Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode("") + updatedInfo, hasPendingAd);
        ThreadUtils2.runOnMain(() -> notifyChainLoaded());
        isShowing = true;
        AdPositionManager manager = config;
        if (manager != null) {
            manager.sendLoadRequest(adVendorName);
        }
        AdLoader finalLoader = getTopLoader();
        String finalName = finalLoader != null ? finalLoader.getName() : "";
        Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode("") + finalName + StringDecoder.decode(""), hasPendingAd);

        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744881075950L) {
            System.out.println(String.valueOf(delta));
        }
    }

    /**
     * Reset after the node stops waiting for a bid: it logs the loader names and clears showing
     * and loadStarted. It sets bidTimedOut, so handleShowing skips the best-bid lookup from now
     * on, and then reruns selection in the active flow.
     */
    private void onLoaderSelected(AdLoader loader) {

        long startTime = System.currentTimeMillis();

        if (loader != null) {
            logBuffer.append(StringDecoder.decode(""));
            appendLoaderNames(loader, loader);
        }
        isShowing = false;
        loadStarted = false;
        bidTimedOut = true;
        if (useAuction) {
            scheduleMainNotify();
        } else {
            scheduleLoad();
        }

        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744881075951L) {
            System.out.println(String.valueOf(delta));
        }
    }

    /**
     * Auction-flow selection, posted by scheduleMainNotify. It chooses between currentAd, the
     * highest done bid that reaches the floor, and the highest done bid weighed against currentAd.
     * The winner goes to the head and is delivered through reportAfterLoad.
     */
    private void notifyMainLater() {

        long startTime = System.currentTimeMillis();

        if (isShowing) {
            Logger3.infoWithFileTrace(logPrefix, logTag + StringDecoder.decode(""));
            if (getConfig() != null) {
                getConfig().sendLoadRequest(adVendorName);
            }

            long endTime = System.currentTimeMillis();
            long delta = endTime - startTime;
            if (delta > 1744881075951L) {
                System.out.println(String.valueOf(delta));
            }

            return;
        }
        if (!skipPreload && !isPreloadEnabled()) {
            Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode(""), hasPendingAd);

            long endTime = System.currentTimeMillis();
            long delta = endTime - startTime;
            if (delta > 1744881075951L) {
                System.out.println(String.valueOf(delta));
            }

            return;
        }
        Logger3.infoWithFileTrace(logPrefix, logTag + StringDecoder.decode(""));
        AdLoader bestLoader = findBestPriceLoader();
        AdLoader highestLoader = getHighestPriorityLoader();
        if (highestLoader == null) {
            Logger3.infoWithFileTrace(logPrefix, logTag + StringDecoder.decode(""));
        } else {
            Logger3.infoWithFileTrace(logPrefix, logTag + StringDecoder.decode("") + highestLoader.getName() + StringDecoder.decode("") + highestLoader.getPrice());
        }
        boolean aboveFloor;
        boolean currentWins;
        // Without a source event, a done bid must reach the floor price. The initial floor of -1.0
        // makes this return. Example: with a floor of 2.0, a top bid of 2.5 passes and 1.8
        // returns.
        if (!hasPendingSource) {
            Logger3.debugChunked(logPrefix, logTag + StringDecoder.decode(""));
            double price;
            if (floorPrice >= 0.0 && highestLoader != null
                    && (price = highestLoader.getPrice()) >= floorPrice) {
                Logger3.infoWithFileTrace(logPrefix, logTag + StringDecoder.decode("") + price + StringDecoder.decode("") + floorPrice + StringDecoder.decode(""));
                aboveFloor = true;
            } else {
                aboveFloor = false;
            }
            if (!aboveFloor) {
                Logger3.debugChunked(logPrefix, logTag + StringDecoder.decode(""));

                long endTime = System.currentTimeMillis();
                long delta = endTime - startTime;
                if (delta > 1744881075951L) {
                    System.out.println(String.valueOf(delta));
                }

                return;
            }
            currentWins = false;
        } else {
            boolean hasBest = bestLoader != null;
            // currentAd wins only when its ecpm is strictly above the best bid's price.
            // onAdSourceChanged sets isSourceEmpty false only together with a non-null currentAd,
            // which the calls on currentAd here rely on.
            currentWins = hasBest && !isSourceEmpty && currentAd.getEcpm() > bestLoader.getPrice();
            if (currentWins) {
                Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode("") + currentAd.getEcpm() + StringDecoder.decode("") + bestLoader.getPrice() + StringDecoder.decode(""), hasPendingAd);
            } else if (!hasBest) {
                Logger3.debugChunked(logPrefix, logTag + StringDecoder.decode(""));
            }
            aboveFloor = false;
        }
        if (currentWins) {
            Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode("") + currentAd.getEcpm() + StringDecoder.decode("") + bestLoader.getPrice() + StringDecoder.decode(""), hasPendingAd);
            loadStarted = true;
            AdWaterfall2 parent = currentAd.getWaterfall();
            if (parent != null) {
                logBuffer.append(StringDecoder.decode(""));
                parent.removeLoader(currentAd, false);
            }
            addLoaderToHead(currentAd);
        } else if (aboveFloor) {
            if (highestLoader.isValid() && highestLoader.isAvailable()) {
                shouldReload = true;
            }
            addLoaderToHead(highestLoader);
        } else {
            // Some loaders are still pending, so selection waits for more results.
            if (!hasReadyLoaders() && !skipPreload) {
                Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode(""), hasPendingAd);

                long endTime = System.currentTimeMillis();
                long delta = endTime - startTime;
                if (delta > 1744881075951L) {
                    System.out.println(String.valueOf(delta));
                }

                return;
            }
            if (highestLoader != null) {
                Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode(""), hasPendingAd);
                if (hasPendingSource && isSourceEmpty) {
                    Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode(""), hasPendingAd);
                    if (highestLoader.isValid() && highestLoader.isAvailable()) {
                        shouldReload = true;
                    }
                    addLoaderToHead(highestLoader);
                } else {
                    Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode("") + highestLoader.getPrice() + StringDecoder.decode("") + currentAd.getPrice(), hasPendingAd);
                    // Ties go to the bid: a highest bid of 3.0 against currentAd at 3.0 takes the
                    // head.
                    if (highestLoader.getPrice() >= currentAd.getPrice()) {
                        Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode(""), hasPendingAd);
                        if (highestLoader.isValid() && highestLoader.isAvailable()) {
                            shouldReload = true;
                        }
                        addLoaderToHead(highestLoader);
                    } else {
                        Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode(""), hasPendingAd);
                        loadStarted = true;
                        AdLoader current = currentAd;
                        if (current != null) {
                            AdWaterfall2 parent = current.getWaterfall();
                            if (parent != null) {
                                logBuffer.append(StringDecoder.decode(""));
                                parent.removeLoader(currentAd, false);
                            }
                        }
                        addLoaderToHead(currentAd);
                    }
                }
            } else if (handleNoLoader()) {
                long endTime = System.currentTimeMillis();
                long delta = endTime - startTime;
                if (delta > 1744881075951L) {
                    System.out.println(String.valueOf(delta));
                }

                return;
            }
        }
        // loadStarted is set only when a done bid exists, so that getNextLoader can return the
        // head's fallback. An unfinished auction fallback is remembered as pendingAd for
        // dispatchLoaderState.
        if (shouldReload) {
            loadStarted = getHighestPriorityLoader() != null;
            AdLoader nextLoader = getNextLoader();
            if (nextLoader instanceof AuctionAdLoader && nextLoader.isValid() && nextLoader.isAvailable()) {
                pendingAd = nextLoader;
            }
        }
        reportAfterLoad();

        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744881075951L) {
            System.out.println(String.valueOf(delta));
        }
    }

    /**
     * Arms the per-loader bid timeout: after loadDelayMillis, messageHandler marks the loader TRUE
     * in loaderStates, unless dispatchAuctionResult has removed the message first.
     */
    private void postLoadMessage(AdLoader loader) {

        long startTime = System.currentTimeMillis();

        Message msg = Message.obtain(messageHandler, 1, loader);
        messageHandler.sendMessageDelayed(msg, loadDelayMillis);

        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744881075951L) {
            System.out.println(String.valueOf(delta));
        }
    }

    /**
     * Gives every valid loader from startLoader on that is available, or loaded and done,
     * nextLoader as its fallback. It then clears the chain, puts currentAd at the head and clears
     * shouldReload. handleShowing passes the same loader twice, so those loaders fall back to the
     * first of them, itself included.
     */
    private void detachLoaders(AdLoader startLoader, AdLoader nextLoader, boolean loadStarted) {

        long startTime = System.currentTimeMillis();

        AdLoader current = startLoader;
        while (current != null) {
            if (current.isValid()) {
                if (current.isAvailable()) {
                    current.setFallback(nextLoader);
                } else if (current.loaded && current.done) {
                    current.setFallback(nextLoader);
                }
            }
            current = current.getNext();
        }
        clearLoaders(false);
        this.loadStarted = loadStarted;
        shouldReload = false;
        if (currentAd != null) {
            AdWaterfall2 parent = currentAd.getWaterfall();
            if (parent != null) {
                logBuffer.append(StringDecoder.decode(""));
                parent.removeLoader(currentAd, false);
            }
            addLoaderToHead(currentAd);
        }

        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744881075950L) {
            System.out.println(String.valueOf(delta));
        }
    }

    /**
     * Main-thread failure callback of startWaterfall for the case where no loader reached the
     * head.
     */
    private void notifyLoadFailed() {

        long startTime = System.currentTimeMillis();

        if (config != null) {
            config.appendLog(StringDecoder.decode(""));
        }
        Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode(""), hasPendingAd);
        AdCallback3 callback = reporter;
        if (callback != null) {
            callback.onAdFailed(StringDecoder.decode(""));
        }

        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744881075951L) {
            System.out.println(String.valueOf(delta));
        }
    }

    /**
     * Fallback when no bid can be used. If the source is empty, it starts this node's own
     * waterfall and returns true, which makes callers return. Otherwise it sets loadStarted, moves
     * currentAd to the head and returns false so the caller goes on to deliver.
     */
    private boolean handleNoLoader() {

        long startTime = System.currentTimeMillis();

        Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode(""), hasPendingAd);
        if (isSourceEmpty) {
            startWaterfall();

            long endTime = System.currentTimeMillis();
            long delta = endTime - startTime;
            if (delta > 1744881075950L) {
                System.out.println(String.valueOf(delta));
            }

            return true;
        } else {
            Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode("") + logBuffer, hasPendingAd);
            loadStarted = true;
            if (currentAd != null) {
                AdWaterfall2 parent = currentAd.getWaterfall();
                if (parent != null) {
                    logBuffer.append(StringDecoder.decode(""));
                    parent.removeLoader(currentAd, false);
                }
            }
            addLoaderToHead(currentAd);

            long endTime = System.currentTimeMillis();
            long delta = endTime - startTime;
            if (delta > 1744881075950L) {
                System.out.println(String.valueOf(delta));
            }

            return false;
        }
    }

    /**
     * Rewires the chain around the head's fallback once per node: qualifying loaders point their
     * fallback at it, then the chain is cleared and the fallback becomes the new head.
     */
    private void refreshLoaderChain() {

        long startTime = System.currentTimeMillis();

        if (isPaused) {
            long endTime = System.currentTimeMillis();
            long delta = endTime - startTime;
            if (delta > 1744881075951L) {
                System.out.println(String.valueOf(delta));
            }

            return;
        }
        Logger3.infoWithFileTrace(logPrefix, logTag + StringDecoder.decode(""));
        if (firstLoader == null) {
            long endTime = System.currentTimeMillis();
            long delta = endTime - startTime;
            if (delta > 1744881075951L) {
                System.out.println(String.valueOf(delta));
            }

            return;
        }
        // A fallback exists only after loadStarted is set and a head is present. Returning here
        // leaves isPaused unset, so a later call can still rewire.
        AdLoader nextLoader = getNextLoader();
        if (nextLoader == null) {
            long endTime = System.currentTimeMillis();
            long delta = endTime - startTime;
            if (delta > 1744881075951L) {
                System.out.println(String.valueOf(delta));
            }

            return;
        }
        AdLoader current = firstLoader;
        while (current != null) {
            // The new head is skipped so it never becomes its own fallback.
            if (current != nextLoader && current.isValid()) {
                if (current.isAvailable()) {
                    current.setFallback(nextLoader);
                } else if (current.loaded && current.done) {
                    current.setFallback(nextLoader);
                }
            }
            current = current.getNext();
        }
        clearLoaders(false);
        addLoaderToHead(nextLoader);
        Logger3.infoWithFileTrace(logPrefix, logTag + StringDecoder.decode(""));
        isPaused = true;

        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744881075951L) {
            System.out.println(String.valueOf(delta));
        }
    }

    /**
     * Finds the highest bidPrice among usable loaders. Loaders without a bid price are ignored, so
     * bestLoader always carries a non-null bidPrice, which the unboxed comparison relies on. Ties
     * keep the earlier loader; bids of 2.0, 3.0 and 3.0 give the second loader.
     */
    private AdLoader findBestPriceLoader() {

        long startTime = System.currentTimeMillis();

        if (firstLoader == null) {
            long endTime = System.currentTimeMillis();
            long delta = endTime - startTime;
            if (delta > 1744881075951L) {
                System.out.println(String.valueOf(delta));
            }

            return null;
        }
        AdLoader bestLoader = null;
        AdLoader current = firstLoader;
        while (current != null) {
            if (isLoaderUsable(current)) {
                if (bestLoader == null && current.bidPrice != null) {
                    bestLoader = current;
                } else {
                    Double bidPrice = current.bidPrice;
                    if (bidPrice != null && bidPrice > bestLoader.bidPrice) {
                        bestLoader = current;
                    }
                }
            }
            current = current.getNext();
        }

        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744881075951L) {
            System.out.println(String.valueOf(delta));
        }
        return bestLoader;
    }

    /**
     * Finds the best bid other than loader among loaders that are valid and available, or loaded
     * and done, using the same non-null bid rule and tie handling as findBestPriceLoader. Unlike
     * that method, it does not check readiness to show or the bid limit flag.
     */
    private AdLoader findAlternateLoader(AdLoader loader) {

        long startTime = System.currentTimeMillis();

        if (firstLoader == null) {
            long endTime = System.currentTimeMillis();
            long delta = endTime - startTime;
            if (delta > 1744881075951L) {
                System.out.println(String.valueOf(delta));
            }

            return null;
        }
        AdLoader best = null;
        AdLoader current = firstLoader;
        while (current != null) {
            if (current != loader) {
                if (current.isValid() && current.isAvailable()) {
                    if (best == null && current.bidPrice != null) {
                        best = current;
                    } else {
                        Double bidPrice = current.bidPrice;
                        if (bidPrice != null && bidPrice > best.bidPrice) {
                            best = current;
                        }
                    }
                }
                if (current.loaded && current.done) {
                    if (best == null && current.bidPrice != null) {
                        best = current;
                    } else {
                        Double bidPrice = current.bidPrice;
                        if (bidPrice != null) {
                            if (bidPrice > best.bidPrice) {
                                best = current;
                            }
                        }
                    }
                }
            }
            current = current.getNext();
        }

        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744881075951L) {
            System.out.println(String.valueOf(delta));
        }
        return best;
    }

    /**
     * Main-thread delivery for reportAfterLoad. It logs the head loader to the position manager,
     * passes the head (which may be null) to notifyLoaded, then calls onAdLoaded on the reporter.
     */
    private void notifyChainLoaded() {

        long startTime = System.currentTimeMillis();

        AdLoader topLoader = getTopLoader();
        AdPositionManager manager = config;
        if (manager != null && topLoader != null) {
            manager.appendLog(StringDecoder.decode("") + topLoader.getSourceInfo().getName());
            config.appendLog(StringDecoder.decode("") + topLoader.getRequestTag());
            config.appendLog(StringDecoder.decode("") + topLoader.getDetail());
            config.appendLog(StringDecoder.decode("") + config.getElapsedMillis());
            config.appendLog(StringDecoder.decode("") + topLoader.getName());
        }
        String loaderName = topLoader != null ? topLoader.getName() : "";
        Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode("") + loaderName + StringDecoder.decode(""), hasPendingAd);
        notifyLoaded(topLoader);
        AdCallback3 callback = reporter;
        if (callback != null) {
            callback.onAdLoaded();
        }

        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744881075951L) {
            System.out.println(String.valueOf(delta));
        }
    }

    private void onPriceEvent(AdEvent2 event) {

        long startTime = System.currentTimeMillis();

        onFloorPriceChanged(event.price);

        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744881075951L) {
            System.out.println(String.valueOf(delta));
        }
    }

    /**
     * Handles AdEvent2 notifications by event type. Three of the four types rerun selection in the
     * active flow, and one of them also calls requestAd. The price event type is handed to the
     * main thread, where the selection runs execute.
     */
    @Override
    public void update(Observable obs, Object data) {

        long startTime = System.currentTimeMillis();

        if (!(data instanceof AdEvent2)) {

            long endTime = System.currentTimeMillis();
            long delta = endTime - startTime;
            if (delta > 1744881075951L) {
                System.out.println(String.valueOf(delta));
            }

            return;
        }

        AdEvent2 event = (AdEvent2) data;

        String eventType = event.eventType;

        // This event type reruns selection and then calls requestAd.
        if (StringDecoder.decode("").equals(eventType)) {
            Logger3.debugChunked(logPrefix, logTag + StringDecoder.decode(""));
            if (useAuction) {
                scheduleMainNotify();
            } else {
                scheduleLoad();
            }
            requestAd();
        } else if (StringDecoder.decode("").equals(eventType)) {
            appendSourceLog(event.source);
            onAdSourceChanged(event.source);
        } else if (StringDecoder.decode("").equals(eventType)) {
            // Price event: the floor update is handed to the main thread.
            Logger3.debugChunked(logPrefix, logTag + StringDecoder.decode("") + event.price);
            ThreadUtils2.runOnMain(() -> onPriceEvent(event));
        } else if (StringDecoder.decode("").equals(eventType)) {
            // This event type reruns selection without calling requestAd.
            Logger3.debugChunked(logPrefix, logTag + StringDecoder.decode(""));
            if (useAuction) {
                scheduleMainNotify();
            } else {
                scheduleLoad();
            }
        }

        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744881075951L) {
            System.out.println(String.valueOf(delta));
        }
    }

    /**
     * Starts a load round. It clears the collected results and, if the state source allows
     * loading, releases every loader in the chain and counts each one on the position manager. It
     * then posts the state source's load runnable after loadDelayMillis and clears the stats.
     */
    @Override
    public void doLoad() {

        long startTime = System.currentTimeMillis();

        loaderList.clear();
        if (!stateSource.checkCanLoad()) {

            long endTime = System.currentTimeMillis();
            long delta = endTime - startTime;
            if (delta > 1744881075950L) {
                System.out.println(String.valueOf(delta));
            }

            return;
        }
        AdLoader currentLoader = firstLoader;
        Logger3.infoWithFileTrace(logPrefix, logTag + StringDecoder.decode("") + StringDecoder.decode(useAuction ? "" : ""));
        while (currentLoader != null) {
            String status = StringDecoder.decode(currentLoader.isPreloading() ? ""
                    : currentLoader.isAvailable() ? "" : currentLoader.isValid() ? "" : "");
            Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode("") + currentLoader.getLoaderId()
                    + StringDecoder.decode("") + currentLoader.getName() + StringDecoder.decode("")
                    + currentLoader.getSourceInfo().getName()
                    + StringDecoder.decode("") + status + StringDecoder.decode(""), hasPendingAd);
            currentLoader.release();
            getConfig().incrementCounter(positionId);
            currentLoader = currentLoader.getNext();
        }
        // This runnable is dropped by any later mainHandler.removeCallbacksAndMessages(null), for
        // example when a result arrives with preloading enabled.
        mainHandler.postDelayed(stateSource.getLoadRunnable(), loadDelayMillis);
        new AdPositionManager.AdFacade(config).clearStats();

        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744881075950L) {
            System.out.println(String.valueOf(delta));
        }
    }

    /**
     * Works only once loadStarted is set: it returns the head's fallback. With an empty chain and
     * fromNetwork true, it polls one loader, puts it at the head and returns the new head. In
     * every other case it returns null.
     */
    @Override
    public AdLoader findLoader(boolean fromNetwork) {

        long startTime = System.currentTimeMillis();

        if (loadStarted) {
            AdLoader head = firstLoader;
            if (head != null) {
                AdLoader result = head.getFallback();

                long endTime = System.currentTimeMillis();
                long delta = endTime - startTime;
                if (delta > 1744881075950L) {
                    System.out.println(String.valueOf(delta));
                }

                return result;
            }
            if (!fromNetwork) {
                long endTime = System.currentTimeMillis();
                long delta = endTime - startTime;
                if (delta > 1744881075950L) {
                    System.out.println(String.valueOf(delta));
                }

                return null;
            }
            AdLoader pending = pollLoader(false);
            if (pending != null) {
                Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode("") + pending.getName(), hasPendingAd);
                addLoaderToHead(pending);
                AdLoader topLoader = getTopLoader();

                long endTime = System.currentTimeMillis();
                long delta = endTime - startTime;
                if (delta > 1744881075950L) {
                    System.out.println(String.valueOf(delta));
                }

                return topLoader;
            }
        }

        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744881075950L) {
            System.out.println(String.valueOf(delta));
        }

        return null;
    }

    /**
     * True unless some loader among the first 25 is neither loaded nor an available loader whose
     * bid timer has run out; an empty chain counts as ready. Example: one loaded loader followed
     * by an available loader still marked FALSE gives false.
     */
    public boolean hasReadyLoaders() {

        long startTime = System.currentTimeMillis();

        AdLoader current = firstLoader;
        boolean allReady = true;
        int remaining = MAX_QUEUE_DEPTH;
        while (current != null && remaining > 0) {
            Boolean stateFlag = loaderStates.get(current);
            boolean isReady = current.isAvailable() && Boolean.TRUE.equals(stateFlag);
            if (!current.loaded && !isReady) {
                allReady = false;
                break;
            }
            remaining--;
            current = current.getNext();
        }
        // remaining is 0 only after 25 passing loaders; a throwable is then logged to trace the
        // call.
        if (allReady && remaining == 0 && Logger3.isLoggingEnabled()) {
            Logger3.debugThrowable(logPrefix, logTag + StringDecoder.decode(""), new Throwable());
        }

        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744881075950L) {
            System.out.println(String.valueOf(delta));
        }
        return allReady;
    }

    /**
     * Returns the head's fallback once loadStarted is set, else null. It reads the fallback link
     * only, not the order of the chain.
     */
    public AdLoader getNextLoader() {

        long startTime = System.currentTimeMillis();

        if (loadStarted) {
            AdLoader head = firstLoader;
            if (head != null) {
                AdLoader result = head.getFallback();

                long endTime = System.currentTimeMillis();
                long delta = endTime - startTime;
                if (delta > 1744881075950L) {
                    System.out.println(String.valueOf(delta));
                }

                return result;
            }
        }

        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744881075950L) {
            System.out.println(String.valueOf(delta));
        }

        return null;
    }

    /**
     * Posts handleShowing to the main thread. Every caller in this class uses it only when
     * useAuction is false.
     */
    public void scheduleLoad() {

        long startTime = System.currentTimeMillis();

        ThreadUtils2.postToMain(() -> handleShowing(), false);

        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744881075950L) {
            System.out.println(String.valueOf(delta));
        }
    }

    // A loader came back after the node finished loading: the node asks for the ad again once the main thread is free.
    private void requestLoadDelayed() {

        long startTime = System.currentTimeMillis();

        ThreadUtils2.postToMain(() -> requestAd(), false);

        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744881075950L) {
            System.out.println(String.valueOf(delta));
        }
    }

    /**
     * Also destroys the parent manager and drops every pending bid timer, load runnable and
     * timeout message, so none of them runs against a destroyed node.
     */
    @Override
    public void destroy() {

        long startTime = System.currentTimeMillis();

        super.destroy();
        AdWaterfall2 parent = parentManager;
        if (parent != null) {
            parent.destroy();
        }
        mainHandler.removeCallbacksAndMessages(null);
        messageHandler.removeCallbacksAndMessages(null);

        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744881075951L) {
            System.out.println(String.valueOf(delta));
        }
    }

    /**
     * Runs this node's own waterfall when the source is empty. It requests and advances from the
     * start, then reports success for the head loader or failure on the main thread. In both cases
     * the node is marked showing and the load request is sent.
     */
    public void startWaterfall() {

        long startTime = System.currentTimeMillis();

        requestAd();
        tryLoadNext(null);
        AdLoader topLoader = getTopLoader();
        if (topLoader != null) {
            running = true;
            Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode(""), hasPendingAd);
            ThreadUtils2.runOnMain(() -> notifyTopLoaded(topLoader));
        } else {
            Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode("") + logBuffer, hasPendingAd);
            Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode(""), hasPendingAd);
            ThreadUtils2.runOnMain(() -> notifyLoadFailed());
        }
        isShowing = true;
        AdPositionManager manager = config;
        if (manager != null) {
            manager.sendLoadRequest(adVendorName);
        }

        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744881075950L) {
            System.out.println(String.valueOf(delta));
        }
    }

    /**
     * Stops the state source. dispatchLoaderState calls this after clearing a blocked chain.
     */
    @Override
    public void releaseResources() {

        long startTime = System.currentTimeMillis();

        stateSource.onStop();

        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744881075950L) {
            System.out.println(String.valueOf(delta));
        }
    }

    public AdWaterfall2 getParentManager() {

        long startTime = System.currentTimeMillis();

        AdWaterfall2 delegate = parentManager;

        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744881075951L) {
            System.out.println(String.valueOf(delta));
        }
        return delegate;
    }

    /**
     * Posts notifyMainLater to the main thread. Callers in this class use it when useAuction is
     * true.
     */
    public void scheduleMainNotify() {

        long startTime = System.currentTimeMillis();

        ThreadUtils2.postToMain(() -> notifyMainLater(), false);

        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744881075950L) {
            System.out.println(String.valueOf(delta));
        }
    }

    /**
     * Non-auction result handling: it settles pendingAd and pendingLoader first, reports only when
     * preloading is skipped, reruns selection when a usable bid exists, and ends the round once
     * the chain is blocked. Nothing happens after release.
     */
    public void dispatchLoaderState(AdLoader loader) {

        long startTime = System.currentTimeMillis();

        if (isReleased()) {
            long endTime = System.currentTimeMillis();
            long delta = endTime - startTime;
            if (delta > 1744881075950L) {
                System.out.println(String.valueOf(delta));
            }

            return;
        }
        if (pendingAd != null && loader == pendingAd) {
            // loadPendingAd has already fired and rerun selection, so a finished result is only
            // collected in loaderList, which doLoad clears.
            if (isLoading) {
                Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode(""), hasPendingAd);
                if (loader.isValid() && loader.isAvailable() && loader.done) {
                    loaderList.add(loader);
                }

                long endTime = System.currentTimeMillis();
                long delta = endTime - startTime;
                if (delta > 1744881075950L) {
                    System.out.println(String.valueOf(delta));
                }

                return;
            }
            // The bid arrived before its timer: the timer is cancelled and a done loader is
            // delivered directly, without another selection.
            if (loader.isValid() && loader.isAvailable()) {
                mainHandler.removeCallbacksAndMessages(null);
                if (loader.done) {
                    notifyLoaded(loader);
                    bindLoader(loader, currentAd);
                    AdLoader topLoader = getTopLoader();
                    String selected = topLoader != null
                            ? StringDecoder.decode("") + topLoader.getSourceType()
                            + StringDecoder.decode("") + topLoader.getName() + StringDecoder.decode("")
                            + topLoader.getPrice() + StringDecoder.decode("") : "";
                    Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode("") + selected, hasPendingAd);
                    Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode(""), hasPendingAd);
                    tryLoadNext(topLoader);
                    AdLoader updatedLoader = getTopLoader();
                    String updated = updatedLoader != null
                            ? StringDecoder.decode("") + updatedLoader.getSourceType()
                            + StringDecoder.decode("") + updatedLoader.getName() + StringDecoder.decode("")
                            + updatedLoader.getPrice() + StringDecoder.decode("") : "";
                    Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode("") + updated, hasPendingAd);
                    ThreadUtils2.runOnMain(() -> updateAndNotifyLoaded());
                    isShowing = true;
                    AdPositionManager manager = config;
                    if (manager != null) {
                        manager.sendLoadRequest(adVendorName);
                    }

                    long endTime = System.currentTimeMillis();
                    long delta = endTime - startTime;
                    if (delta > 1744881075950L) {
                        System.out.println(String.valueOf(delta));
                    }

                    return;
                }
                // Available but not done: the node stops waiting and reruns selection now, then
                // the result falls through to the remaining checks.
                Logger3.infoWithFileTrace(logPrefix, logTag + StringDecoder.decode("") + pendingAd.getName());
                Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode("") + pendingAd.getName(), hasPendingAd);
                onLoaderSelected(pendingAd);
            }
        }
        // A bid kept running by handleShowing: once it is done, its timer is cancelled and it is
        // reported. A result that is not done is only logged, and the method returns either way.
        if (pendingLoader != null && loader == pendingLoader) {
            if (loader.done) {
                mainHandler.removeCallbacksAndMessages(null);
                reportEvent(adVendorName, loader);
                pendingLoader = null;
                Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode(""), hasPendingAd);
            } else {
                Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode(""), hasPendingAd);
            }

            long endTime = System.currentTimeMillis();
            long delta = endTime - startTime;
            if (delta > 1744881075950L) {
                System.out.println(String.valueOf(delta));
            }

            return;
        }
        if (skipPreload) {
            // Preloading is skipped, so the result is only reported. An available, showable loader
            // without the loaded flag gets start and end marks at the same instant and a result
            // with code 500.
            if (loader.isAvailable() && loader.isReadyToShow() && !loader.loaded) {
                long now = SystemClock.uptimeMillis();
                loader.getAdData().markStart(now);
                if (loader.isAvailable()) {
                    loader.getAdData().markEnd(now);
                }
                Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode(""), hasPendingAd);
                EventReporter2.reportRequestResult(loader.getAdData(), 500, StringDecoder.decode(""));
            } else {
                Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode(""), hasPendingAd);
            }
            if (hasPendingSource) {
                requestLoadDelayed();
            }

            long endTime = System.currentTimeMillis();
            long delta = endTime - startTime;
            if (delta > 1744881075950L) {
                System.out.println(String.valueOf(delta));
            }

            return;
        }
        // A usable result: a done loader is notified, the best bid moves to the head, and
        // selection reruns when preloading is enabled.
        if (isLoaderUsable(loader)) {
            if (loader.done) {
                notifyLoaded(loader);
            }
            AdLoader best = findBestPriceLoader();
            if (best != null) {
                Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode(""), hasPendingAd);
                logBuffer.append(StringDecoder.decode(""));
                removeLoader(best, false);
                addLoaderToHead(best);
            }
            if (isPreloadEnabled()) {
                mainHandler.removeCallbacksAndMessages(null);
                if (best != null) {
                    loadStarted = true;
                    Logger3.infoWithFile(logPrefix, logTag + best.getName() + StringDecoder.decode("") + best.getSourceInfo().getName(), hasPendingAd);
                }
                scheduleLoad();
            } else {
                Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode(""), hasPendingAd);
            }

            long endTime = System.currentTimeMillis();
            long delta = endTime - startTime;
            if (delta > 1744881075950L) {
                System.out.println(String.valueOf(delta));
            }

            return;
        }
        // The result itself is not usable, but another loader's bid is: with preloading enabled,
        // selection reruns anyway.
        if (isPreloadEnabled() && hasBestLoader()) {
            mainHandler.removeCallbacksAndMessages(null);
            loadStarted = true;
            scheduleLoad();

            long endTime = System.currentTimeMillis();
            long delta = endTime - startTime;
            if (delta > 1744881075950L) {
                System.out.println(String.valueOf(delta));
            }

            return;
        }
        // No loader in the chain can still produce a result, so the chain is cleared and the state
        // source stopped.
        if (isChainBlocked()) {
            mainHandler.removeCallbacksAndMessages(null);
            Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode(""), hasPendingAd);
            clearLoaders(true);
            releaseResources();
        }

        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744881075950L) {
            System.out.println(String.valueOf(delta));
        }
    }

    /**
     * Completion hook. finishLoading and setActive run before the dispatch reads the loader's
     * flags. With skipPreload, the price is zeroed before the dispatch and the status is set after
     * it.
     */
    public void onLoaderFinished(AdLoader loader) {

        long startTime = System.currentTimeMillis();

        if (skipPreload) {
            loader.setPrice(0.0);
        }
        loader.finishLoading();
        setLoaderActive(loader);
        if (useAuction) {
            dispatchAuctionResult(loader);
        } else {
            dispatchLoaderState(loader);
        }
        if (skipPreload) {
            loader.setStatus(2);
        }

        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744881075950L) {
            System.out.println(String.valueOf(delta));
        }
    }

    /**
     * Decides whether to tell the position manager that this position is loaded. The auction flow
     * defers to checkLoadState. Otherwise it needs a source event and a ready or preload-enabled
     * source, and while shouldReload is set it waits until the node stops waiting for a bid,
     * unless a head loader is already being shown.
     */
    @Override
    public void requestAd() {

        long startTime = System.currentTimeMillis();

        if (useAuction) {
            checkLoadState();

            long endTime = System.currentTimeMillis();
            long delta = endTime - startTime;
            if (delta > 1744881075951L) {
                System.out.println(String.valueOf(delta));
            }

            return;
        }
        AdWaterfall2 source = adSource;
        if (source != null) {
            if (!hasPendingSource) {
                Logger3.debugChunked(logPrefix, logTag + StringDecoder.decode(""));

                long endTime = System.currentTimeMillis();
                long delta = endTime - startTime;
                if (delta > 1744881075951L) {
                    System.out.println(String.valueOf(delta));
                }

                return;
            }
            if (!source.isAllLoadersReady() && !source.isPreloadEnabled()) {
                Logger3.debugChunked(logPrefix, logTag + StringDecoder.decode(""));

                long endTime = System.currentTimeMillis();
                long delta = endTime - startTime;
                if (delta > 1744881075951L) {
                    System.out.println(String.valueOf(delta));
                }

                return;
            }
        } else if (!hasPendingSource && !skipPreload) {
            Logger3.debugChunked(logPrefix, logTag + StringDecoder.decode(""));

            long endTime = System.currentTimeMillis();
            long delta = endTime - startTime;
            if (delta > 1744881075951L) {
                System.out.println(String.valueOf(delta));
            }

            return;
        }
        if (shouldReload) {
            // A head loader is already being shown, so it is reported at once even though a reload
            // is pending.
            if (isShowing && getTopLoader() != null) {
                Logger3.debugChunked(logPrefix, logTag + StringDecoder.decode(""));
                getConfig().notifyLoaded(positionId);

                long endTime = System.currentTimeMillis();
                long delta = endTime - startTime;
                if (delta > 1744881075951L) {
                    System.out.println(String.valueOf(delta));
                }

                return;
            }
            if (!bidTimedOut) {
                Logger3.debugChunked(logPrefix, logTag + StringDecoder.decode(""));

                long endTime = System.currentTimeMillis();
                long delta = endTime - startTime;
                if (delta > 1744881075951L) {
                    System.out.println(String.valueOf(delta));
                }

                return;
            }
        }
        if (!skipPreload && !isPreloadEnabled()) {
            Logger3.debugChunked(logPrefix, logTag + StringDecoder.decode(""));

            long endTime = System.currentTimeMillis();
            long delta = endTime - startTime;
            if (delta > 1744881075951L) {
                System.out.println(String.valueOf(delta));
            }

            return;
        }
        Logger3.debugChunked(logPrefix, logTag + StringDecoder.decode(""));
        getConfig().notifyLoaded(positionId);

        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744881075951L) {
            System.out.println(String.valueOf(delta));
        }
    }

    /**
     * Success hook: it logs the loader and dispatches by flow. In the auction flow the fallback is
     * chosen after the dispatch has run. requestAd follows unless preloading is skipped and no
     * source event has come.
     */
    @Override
    public void onLoadSuccess(AdLoader loader) {

        long startTime = System.currentTimeMillis();

        Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode("") + loader.getLoaderId()
                + StringDecoder.decode("") + loader.getName()
                + StringDecoder.decode(""), hasPendingAd);
        logBuffer.append(StringDecoder.decode(""))
                .append(loader.getName()).append(StringDecoder.decode(""))
                .append(loader.getDetail()).append(StringDecoder.decode(""));
        if (useAuction) {
            dispatchAuctionResult(loader);
            updateLoaderPriority(loader);
        } else {
            dispatchLoaderState(loader);
        }
        if (!skipPreload || hasPendingSource) {
            requestAd();
        }

        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744881075951L) {
            System.out.println(String.valueOf(delta));
        }
    }

    /**
     * Must be called before doLoad and the auction dispatch. Replacing the listener switches the
     * flow for later results only; timers already posted keep running.
     */
    public void setStateSource(LoadListener listener) {

        long startTime = System.currentTimeMillis();

        stateSource = listener;
        useAuction = listener instanceof AdLoadController || listener instanceof ActiveStateSource;

        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744881075950L) {
            System.out.println(String.valueOf(delta));
        }
    }

    /**
     * Whether any usable loader carries a bid price, as found by findBestPriceLoader.
     */
    public boolean hasBestLoader() {

        long startTime = System.currentTimeMillis();

        boolean found = findBestPriceLoader() != null;

        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744881075951L) {
            System.out.println(String.valueOf(delta));
        }
        return found;
    }

    public void setParentManager(AdWaterfall2 parent) {

        long startTime = System.currentTimeMillis();

        parentManager = parent;

        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744881075951L) {
            System.out.println(String.valueOf(delta));
        }
    }

    /**
     * Failure hook. It logs the bid price when logging is on and dispatches by flow, so a failure
     * can still end the round. It then calls requestAd under the same rule as onLoadSuccess, and
     * marks the loader active only after the dispatch.
     */
    @Override
    @SuppressLint("DefaultLocale")
    public void onLoadFailed(AdLoader loader) {

        long startTime = System.currentTimeMillis();

        if (Logger3.isLoggingEnabled()) {
            Logger3.infoWithFile(logPrefix, String.format(StringDecoder.decode(""), logTag,
                    loader.getLoaderId(), loader.bidPrice, loader.getName(),
                    loader.getSourceInfo().getName()), hasPendingAd);
        }
        logBuffer.append(StringDecoder.decode(""))
                .append(loader.getName()).append(StringDecoder.decode(""))
                .append(loader.getDetail()).append(StringDecoder.decode(""));
        if (useAuction) {
            dispatchAuctionResult(loader);
        } else {
            dispatchLoaderState(loader);
        }
        if (!skipPreload || hasPendingSource) {
            requestAd();
        }
        setLoaderActive(loader);

        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744881075950L) {
            System.out.println(String.valueOf(delta));
        }
    }

    /**
     * Finds the highest bidPrice among usable loaders that are also loaded and done, within the
     * first 25. Loaders without a bid price are skipped and ties keep the earlier loader. Example:
     * done bids of 1.0, null and 2.0 give the third.
     */
    public AdLoader getHighestPriorityLoader() {

        long startTime = System.currentTimeMillis();

        AdLoader current = firstLoader;
        AdLoader best = null;
        if (current == null) {
            long endTime = System.currentTimeMillis();
            long delta = endTime - startTime;
            if (delta > 1744881075951L) {
                System.out.println(String.valueOf(delta));
            }

            return null;
        }
        int remaining;
        for (remaining = MAX_QUEUE_DEPTH; current != null && remaining > 0; remaining--, current = current.getNext()) {
            if (isLoaderUsable(current) && current.loaded && current.done) {
                // The loader is taken only if it is the first priced candidate or its bid is
                // strictly above the current best.
                if (best != null || current.bidPrice == null) {
                    Double bidPrice = current.bidPrice;
                    if (bidPrice == null || !(bidPrice > best.bidPrice)) {
                        continue;
                    }
                }
                best = current;
            }
        }
        if (remaining == 0 && Logger3.isLoggingEnabled()) {
            Logger3.debugThrowable(logPrefix, logTag + StringDecoder.decode(""), new Throwable());
        }

        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744881075951L) {
            System.out.println(String.valueOf(delta));
        }
        return best;
    }

    /**
     * True when the loader can be shown now (valid, available, ready to show and not below the bid
     * limit), or else when it has both loaded and done set. dispatchAuctionResult gives a
     * below-limit loader loaded true and done false, so it fails both tests.
     */
    public boolean isLoaderUsable(AdLoader loader) {

        long startTime = System.currentTimeMillis();

        boolean valid = loader.isValid();
        boolean usable = true;
        if (valid && loader.isAvailable() && loader.isReadyToShow() && !loader.belowBidLimit) {
            long endTime = System.currentTimeMillis();
            long delta = endTime - startTime;
            if (delta > 1744881075950L) {
                System.out.println(String.valueOf(delta));
            }

            return true;
        }
        if (!loader.loaded || !loader.done) {
            usable = false;
        }

        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744881075950L) {
            System.out.println(String.valueOf(delta));
        }
        return usable;
    }

    /**
     * Auction-flow result handling. A done loader whose bid timed out is only reported. A first
     * unfinished auction bid gets a timeout and starts bidding, and later arrivals disarm that
     * timeout and drive selection through scheduleMainNotify. Nothing happens after release.
     */
    public void dispatchAuctionResult(AdLoader loader) {

        long startTime = System.currentTimeMillis();

        if (isReleased()) {
            long endTime = System.currentTimeMillis();
            long delta = endTime - startTime;
            if (delta > 1744881075950L) {
                System.out.println(String.valueOf(delta));
            }

            return;
        }
        Boolean stateFlag = loaderStates.get(loader);
        // A done loader finishes here if it is available and its bid timed out (its state entry is
        // then dropped), or if preloading is skipped and the loader is valid or preloading.
        if (loader.done) {
            boolean finished;
            if (loader.isAvailable() && Boolean.TRUE.equals(stateFlag)) {
                loaderStates.remove(loader);
                finished = true;
            } else if (!loader.isValid() && !loader.isPreloading() || !skipPreload) {
                finished = false;
            } else {
                finished = true;
            }
            // Finished results are reported to the vendor and, if the node is already showing,
            // trigger a new load request; no selection runs.
            if (finished) {
                Logger3.warn(logPrefix, logPrefix + StringDecoder.decode("") + loader.getName());
                logBuffer.append(StringDecoder.decode(""));
                appendLoaderNames(loader, loader);
                reportEvent(adVendorName, loader);
                if (isShowing) {
                    AdPositionManager manager = config;
                    if (manager != null) {
                        manager.sendLoadRequest(adVendorName);
                    }
                }

                long endTime = System.currentTimeMillis();
                long delta = endTime - startTime;
                if (delta > 1744881075950L) {
                    System.out.println(String.valueOf(delta));
                }

                return;
            }
        }
        if (skipPreload) {
            // Preloading is skipped, so the result is only reported, as in dispatchLoaderState.
            // Here the test is that no bid timer was ever armed for the loader, and a later
            // requestAd is always posted.
            if (loader.isAvailable() && loader.isReadyToShow() && !loaderStates.containsKey(loader)) {
                long now = SystemClock.uptimeMillis();
                loader.getAdData().markStart(now);
                if (loader.isAvailable()) {
                    loader.getAdData().markEnd(now);
                }
                Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode(""), hasPendingAd);
                EventReporter2.reportRequestResult(loader.getAdData(), 500, StringDecoder.decode(""));
            } else {
                Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode(""), hasPendingAd);
            }
            requestLoadDelayed();

            long endTime = System.currentTimeMillis();
            long delta = endTime - startTime;
            if (delta > 1744881075950L) {
                System.out.println(String.valueOf(delta));
            }

            return;
        }
        // Bid limit check. Example: with a limit of 1.0, a price of 0.8 marks the loader loaded,
        // not done and below the limit, so isLoaderUsable rejects it and no timer is armed for it.
        // A loader that is ready to show is also failed with code 515.
        if (config.isFirstLoaderAvailable() && loader.isValid()) {
            Double bidLimit = config.getBidLimitEcpm();
            double price = loader.getPrice();
            if (bidLimit != null && price < bidLimit) {
                loader.loaded = true;
                loader.done = false;
                loader.belowBidLimit = true;
                Logger3.warn(logPrefix, StringDecoder.decode("") + config.getPositionName(positionId)
                        + StringDecoder.decode("") + loader.getName()
                        + StringDecoder.decode("") + price
                        + StringDecoder.decode("") + bidLimit
                        + StringDecoder.decode(""));
                if (loader.isReadyToShow()) {
                    loader.onLoadFailed(515 + StringDecoder.decode("") + StringDecoder.decode(""));
                }
            }
        }
        // With preloading enabled, pending timers are dropped and the state source starts its
        // load.
        if (isPreloadEnabled()) {
            mainHandler.removeCallbacksAndMessages(null);
            stateSource.startLoad();
        }
        // First arrival of an unfinished auction bid: its timeout is armed and bidding starts. The
        // bid's result comes back through this method later.
        if (!loaderStates.containsKey(loader) && loader instanceof AuctionAdLoader && loader.isValid()
                && loader.isAvailable() && !loader.done && !loader.belowBidLimit) {
            loaderStates.put(loader, Boolean.FALSE);
            postLoadMessage(loader);
            Logger3.debugChunked(logPrefix, logTag + StringDecoder.decode("")
                    + loader.getSourceType() + StringDecoder.decode("")
                    + loader.getName() + StringDecoder.decode(""));
            ((AuctionAdLoader) loader).startBidding();
            loader.getAdData().markStart(SystemClock.uptimeMillis());

            long endTime = System.currentTimeMillis();
            long delta = endTime - startTime;
            if (delta > 1744881075951L) {
                System.out.println(String.valueOf(delta));
            }

            return;
        }
        Logger3.debugChunked(logPrefix, logTag + StringDecoder.decode("")
                + loader.getSourceType() + StringDecoder.decode("")
                + loader.getName()
                + StringDecoder.decode(""));
        // A later arrival disarms the timeout and forgets the state, so a timeout that has not yet
        // fired cannot mark this loader.
        messageHandler.removeMessages(1, loader);
        loaderStates.remove(loader);
        // A done, usable loader is notified, taken out of the chain and reported. The highest done
        // bid then moves to the head unless the node is showing, and selection runs once no loader
        // is still pending.
        if (isLoaderUsable(loader)) {
            if (loader.done) {
                notifyLoaded(loader);
                logBuffer.append(StringDecoder.decode(""));
                removeLoader(loader, false);
                reportEvent(adVendorName, loader);
                logBuffer.append(StringDecoder.decode(""));
                appendLoaderNames(loader, loader);
            }
            AdLoader highest = getHighestPriorityLoader();
            if (highest != null) {
                // This node becomes that loader's listener, so the loader's later results come
                // back through this node's hooks.
                highest.setListener(this);
                Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode("")
                        + highest.getName() + StringDecoder.decode("")
                        + highest.getPrice(), hasPendingAd);
                if (!isShowing) {
                    logBuffer.append(StringDecoder.decode(""));
                    removeLoader(highest, false);
                    addLoaderToHead(highest);
                }
            }
            if (hasReadyLoaders()) {
                mainHandler.removeCallbacksAndMessages(null);
                if (highest != null) {
                    loadStarted = true;
                    Logger3.infoWithFile(logPrefix, logTag + highest.getName() + StringDecoder.decode("")
                            + highest.getSourceInfo().getName()
                            + StringDecoder.decode("")
                            + highest.getWaterfall(), hasPendingAd);
                }
                scheduleMainNotify();
            } else {
                Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode(""), hasPendingAd);
            }

            long endTime = System.currentTimeMillis();
            long delta = endTime - startTime;
            if (delta > 1744881075951L) {
                System.out.println(String.valueOf(delta));
            }

            return;
        }
        // The result itself is not usable, but a done bid exists and nothing is pending, so
        // selection runs.
        if (hasReadyLoaders() && getHighestPriorityLoader() != null) {
            mainHandler.removeCallbacksAndMessages(null);
            loadStarted = true;
            scheduleMainNotify();

            long endTime = System.currentTimeMillis();
            long delta = endTime - startTime;
            if (delta > 1744881075951L) {
                System.out.println(String.valueOf(delta));
            }

            return;
        }
        // Every loader is loaded without a done result: timers stop and the state source completes
        // the round.
        if (isLoaderChainValid()) {
            mainHandler.removeCallbacksAndMessages(null);
            Logger3.infoWithFile(logPrefix, logTag + StringDecoder.decode(""), hasPendingAd);
            stateSource.completeLoad();
        }

        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744881075951L) {
            System.out.println(String.valueOf(delta));
        }
    }

    /**
     * Subclass hook that attaches loader to fallback (currentAd, which may be null). It is called
     * before the head loader is started, or before a pendingAd result is delivered.
     */
    public abstract void bindLoader(AdLoader loader, AdLoader fallback);
}
