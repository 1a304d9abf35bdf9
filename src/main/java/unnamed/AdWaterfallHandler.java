/*
 * Drives the showing of an ad from a chain of loaders held by the inherited head node. The head
 * loader is checked, replaced from the cached loaderList or from selector and picker calls when it
 * is stale, and finally copied and shown. isReady and showAd both rewrite the head through
 * addLoaderToHead and then call themselves again, so each retry works on the new head. pollLoader
 * prunes loaderList as a side effect, so later calls see a shorter list. Outcomes leave through
 * sendResult, reportLoaderFailure, the reporter's onError, or the shown loader, whose listener is
 * set to this handler.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Iterator;
import java.util.List;

public class AdWaterfallHandler extends AdChainHeadNode {

    public AdWaterfallHandler(AdConfig5 config) {
        super(config);
        // logTag is built once from positionId, the config label and adType, and the log calls
        // below prefix it.
        this.logTag = StringCrypto.decrypt("") + positionId + StringCrypto.decrypt("") + config.getLabel() + StringCrypto.decrypt("") + adType + StringCrypto.decrypt("");
    }

    // Returns the first cached loader that is still usable, dropping unusable ones on the way.
    private AdLoader pollLoader() {
        long jCurrentTimeMillis = System.currentTimeMillis();
        List<AdLoader> list = loaderList;
        // A missing or empty list means no cached alternative exists, and the null result lets
        // showAd fall back to other sources.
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
        // Expired or timed-out entries are removed through the iterator. The first usable entry
        // stops the loop and stays in the list, so the call peeks at it rather than taking it.
        Iterator<AdLoader> it = loaderList.iterator();
        AdLoader candidate = null;
        try {
            while (it.hasNext()) {
                AdLoader next = it.next();
                if (!next.isExpired() && !AdLoaderEntry.isLoaderTimedOut(next)) {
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
        // Readiness is judged on the head loader only, and with no head there is nothing to show.
        AdLoader topLoader = getTopLoader();
        if (topLoader == null) {
            if (System.currentTimeMillis() - jCurrentTimeMillis > 1744881075980L) {
                System.out.println((System.currentTimeMillis() - jCurrentTimeMillis) + "");
            }
            return false;
        }
        // The test is true when the head is idle (not cached, loading or bidding) or still fresh
        // (neither expired nor timed out), so only an active but stale head falls through to
        // replacement. For example, a cached head that has expired fails both tests and is
        // replaced.
        if ((!topLoader.isCached() && !topLoader.isLoading() && !topLoader.isBidding())
                || (!topLoader.isExpired() && !AdLoaderEntry.isLoaderTimedOut(topLoader))) {
            if (System.currentTimeMillis() - jCurrentTimeMillis > 1744881075980L) {
                System.out.println((System.currentTimeMillis() - jCurrentTimeMillis) + "");
            }
            return true;
        }
        // The replacement is searched with the head's bidding flag, and the stale head is recorded
        // via appendLoader before the new loader becomes head.
        AdLoader loader = findLoader(topLoader.isBidding());
        if (loader == null) {
            if (System.currentTimeMillis() - jCurrentTimeMillis > 1744881075980L) {
                System.out.println((System.currentTimeMillis() - jCurrentTimeMillis) + "");
            }
            return false;
        }
        Logger3.infoWithFile(logPrefix, this.logTag + StringCrypto.decrypt("") + loader.getSourceInfo(), debugEnabled);
        StringBuffer sb = this.logBuffer;
        sb.append(StringCrypto.decrypt(""));
        appendLoader(topLoader);
        addLoaderToHead(loader);
        // The recursion re-checks the new head. It ends when findLoader returns null or a head
        // passes the test above, so it depends on findLoader not handing back the same stale
        // loader.
        boolean zIsReady = isReady();
        if (System.currentTimeMillis() - jCurrentTimeMillis > 1744881075980L) {
            System.out.println((System.currentTimeMillis() - jCurrentTimeMillis) + "");
        }
        return zIsReady;
    }

    @Override // unnamed.AdChainHeadNode
    public void showAd(Activity activity, int i) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        Logger3.infoWithFile(logPrefix, this.logTag + StringCrypto.decrypt(""), debugEnabled);
        AdLoader topLoader = getTopLoader();
        // With no head yet, the first loader from AdLoaderSelector becomes head and loadStarted is
        // set. An empty selection leaves topLoader null and leads to the 500/509 result at the
        // end.
        if (topLoader == null) {
            AdLoader[] adLoaderArrSelectLoaders = AdLoaderSelector.selectLoaders(this.positionId, this.config, null, true, false);
            if (adLoaderArrSelectLoaders.length > 0) {
                topLoader = adLoaderArrSelectLoaders[0];
            }
            if (topLoader != null) {
                this.loadStarted = true;
                addLoaderToHead(topLoader);
            } else {
                Logger3.error(logPrefix, this.logTag + StringCrypto.decrypt(""));
            }
        }
        // The poll happens before any head change, so the expired path and the ranking below can
        // use a usable cached alternative. It also prunes stale entries from loaderList.
        AdLoader loaderPollLoader = pollLoader();
        if (topLoader != null) {
            topLoader.setListener(this);
            Logger3.infoWithFile(logPrefix, this.logTag + StringCrypto.decrypt(""), debugEnabled);
            boolean expired = topLoader.isExpired();
            boolean invalid = AdLoaderEntry.isLoaderTimedOut(topLoader);
            // A fresh head that passes both the placement check and checkAdAvailable is sent down
            // the replacement path with expired set, so buildError treats it as expired.
            if (!expired && !invalid
                    && AdPreloader2.isPlacementEnabled(topLoader.getAdSource().getSourceId(), topLoader.getPositionType(), topLoader.getLoadMode() == 0)
                    && checkAdAvailable(topLoader)) {
                expired = true;
            }
            if (expired || invalid) {
                AdError3 adError3BuildError = buildError(topLoader, expired, invalid);
                Logger3.infoWithFile(logPrefix, this.logTag + adError3BuildError.getMessage() + StringCrypto.decrypt("") + topLoader.getSourceInfo(), debugEnabled);
                // A polled cached loader is preferred. Otherwise the stale head is logged and
                // pickLoader is asked, and a result equal to the head is dropped so the head is
                // not retried against itself.
                if (loaderPollLoader != null) {
                    Logger3.infoWithFile(logPrefix, this.logTag + StringCrypto.decrypt("") + loaderPollLoader.getSourceInfo(), debugEnabled);
                } else {
                    appendLoader(topLoader);
                    loaderPollLoader = pickLoader(topLoader.isBidding(), true);
                    if (loaderPollLoader == topLoader) {
                        loaderPollLoader = null;
                    }
                    if (loaderPollLoader != null) {
                        Logger3.infoWithFile(logPrefix, this.logTag + StringCrypto.decrypt("") + loaderPollLoader.getSourceInfo(), debugEnabled);
                    }
                }
                // The stale head is inserted back with false and the replacement is made head
                // before showAd recurses on it. With no replacement, the head reports the show
                // error and the caller gets code 503 with the built message.
                if (loaderPollLoader != null) {
                    this.logBuffer.append(StringCrypto.decrypt(""));
                    insertLoader(topLoader, false);
                    addLoaderToHead(loaderPollLoader);
                    showAd(activity, i);
                } else {
                    Logger3.infoWithFile(logPrefix, this.logTag + StringCrypto.decrypt(""), debugEnabled);
                    String str = adError3BuildError.getCode() + StringCrypto.decrypt("") + adError3BuildError.getMessage();
                    topLoader.reportShowError(getConfig(), str);
                    sendResult(new AdError3(503, adError3BuildError.getMessage()));
                }
            } else {
                Logger3.debugChunked(logPrefix, this.logTag + StringCrypto.decrypt("") + topLoader.getSourceInfo());
                boolean allowSubstitute = AdLoaderUtil.allowSubstitute(topLoader);
                AdLoader showLoader;
                // With debugEnabled, the show and backup loaders come from getLoaderChain as a
                // two-element array. Otherwise, the polled loader may first replace the head, and
                // selectLoader picks the loader to show.
                if (this.debugEnabled) {
                    AdLoader[] loaderChain = getLoaderChain(topLoader, allowSubstitute);
                    showLoader = loaderChain[0];
                    AdLoader backupLoader = loaderChain[1];
                    if (showLoader != null) {
                        // A cached head is destroyed once a different loader will be shown, while
                        // an uncached head instead fires an event and a new load request.
                        if (topLoader.isCached()) {
                            topLoader.destroy();
                        }
                        this.logBuffer.append(StringCrypto.decrypt(""));
                        appendLoader(topLoader);
                        addLoaderToHead(showLoader);
                        if (!topLoader.isCached()) {
                            reportEvent(adVendorName, topLoader);
                            getConfig().sendLoadRequest(adVendorName);
                        }
                        // A strict head reports result code 1 even when a substitute was found.
                        if (AdLoaderUtil.isStrict(topLoader)) {
                            EventReporter2.reportResultCode(topLoader.getRecord(), 1);
                        }
                        Logger3.debugChunked(logPrefix, this.logTag + StringCrypto.decrypt("") + showLoader.getEcpm() + StringCrypto.decrypt("") + topLoader.getEcpm() + StringCrypto.decrypt(""));
                    } else {
                        // A strict head with no substitute aborts the show: loadStarted is
                        // cleared, code 1 is reported, the head is either requested again or
                        // destroyed if cached, and the reporter gets error -500. A non-strict head
                        // is shown itself.
                        if (AdLoaderUtil.isStrict(topLoader)) {
                            StringCrypto.decrypt("");
                            Logger3.warn(logPrefix, this.logTag + StringCrypto.decrypt(""));
                            this.loadStarted = false;
                            EventReporter2.reportResultCode(topLoader.getRecord(), 1);
                            if (!topLoader.isCached()) {
                                reportEvent(adVendorName, topLoader);
                                getConfig().sendLoadRequest(adVendorName);
                            } else {
                                Logger3.debugChunked(logPrefix, this.logTag + StringCrypto.decrypt(""));
                                topLoader.destroy();
                            }
                            if (this.reporter != null) {
                                this.reporter.onError(new AdError3(-500, StringCrypto.decrypt("")));
                            }
                            if (System.currentTimeMillis() - jCurrentTimeMillis > 1744881075980L) {
                                System.out.println((System.currentTimeMillis() - jCurrentTimeMillis) + "");
                            }
                            return;
                        }
                        Logger3.debugChunked(logPrefix, this.logTag + StringCrypto.decrypt(""));
                        showLoader = topLoader;
                    }
                    // The three loaders are merged only when config exists and showLoader is not
                    // below the eCPM limit, the same test that gates showing further down.
                    if (this.config != null && !this.config.isBelowEcpmLimit(null, showLoader)) {
                        AdLoaderMerger.merge(showLoader, topLoader, backupLoader);
                    }
                } else {
                    // A negative compareLoaders result swaps the polled cached loader in as head
                    // before selection. loaderPollLoader can be null at this point.
                    if (compareLoaders(topLoader, loaderPollLoader) < 0) {
                        this.logBuffer.append(StringCrypto.decrypt(""));
                        appendLoader(loaderPollLoader);
                        addLoaderToHead(loaderPollLoader);
                        topLoader = loaderPollLoader;
                    }
                    showLoader = selectLoader(topLoader, allowSubstitute);
                    if (showLoader != null) {
                        this.logBuffer.append(StringCrypto.decrypt(""));
                        appendLoader(topLoader);
                        addLoaderToHead(showLoader);
                        if (!topLoader.isCached()) {
                            reportEvent(adVendorName, topLoader);
                            getConfig().sendLoadRequest(adVendorName);
                        }
                        Logger3.debugChunked(logPrefix, this.logTag + StringCrypto.decrypt("") + showLoader.getEcpm() + StringCrypto.decrypt("") + topLoader.getEcpm() + StringCrypto.decrypt(""));
                    } else {
                        // Same strict abort as in the debugEnabled branch: the load state is
                        // cleared, code 1 is reported and the reporter gets -500.
                        if (AdLoaderUtil.isStrict(topLoader)) {
                            StringCrypto.decrypt("");
                            Logger3.warn(logPrefix, this.logTag + StringCrypto.decrypt(""));
                            this.loadStarted = false;
                            EventReporter2.reportResultCode(topLoader.getRecord(), 1);
                            if (!topLoader.isCached()) {
                                reportEvent(adVendorName, topLoader);
                                getConfig().sendLoadRequest(adVendorName);
                            } else {
                                Logger3.debugChunked(logPrefix, this.logTag + StringCrypto.decrypt(""));
                                topLoader.destroy();
                            }
                            if (this.reporter != null) {
                                this.reporter.onError(new AdError3(-500, StringCrypto.decrypt("")));
                            }
                            if (System.currentTimeMillis() - jCurrentTimeMillis > 1744881075980L) {
                                System.out.println((System.currentTimeMillis() - jCurrentTimeMillis) + "");
                            }
                            return;
                        }
                        Logger3.debugChunked(logPrefix, this.logTag + StringCrypto.decrypt(""));
                        showLoader = topLoader;
                    }
                }
                // A null config or an eCPM under the limit ends in reportLoaderFailure. Otherwise
                // a copy built for this slot, holder, context and reporter is shown, with this
                // handler as its listener so its callbacks return here.
                if (this.config == null || this.config.isBelowEcpmLimit(null, showLoader)) {
                    reportLoaderFailure(showLoader);
                } else {
                    AdLoader preparedLoader = showLoader.copyForShow(this.adSlotId, getConfig(), this.adHolder, this.appContext, this.reporter);
                    preparedLoader.setListener(this);
                    preparedLoader.show(activity, i);
                }
            }
        } else {
            Logger3.infoWithFile(logPrefix, this.logTag + StringCrypto.decrypt(""), debugEnabled);
            // No head means no loader could be selected, so loadStarted is cleared and the result
            // is 509 when the config still reports an ad ready, else 500.
            this.loadStarted = false;
            AdError3 adError3;
            if (getConfig().isAdReady()) {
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

    /**
     * Binds a loader pair to this chain. The second loader, when present, is logged on its own
     * listener's chain, and it fires an event if it is uncached. An uncached first loader is
     * logged, reported and moved to head, while a cached one is left untouched.
     */
    @Override // unnamed.AdChainHeadNode
    public void bindLoader(AdLoader adLoader, AdLoader adLoader2) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        if (adLoader2 != null) {
            if (adLoader2.getListener() != null) {
                StringBuffer sb = this.logBuffer;
                sb.append(StringCrypto.decrypt(""));
                adLoader2.getListener().appendLoader(adLoader2);
            }
            if (!adLoader2.isCached()) {
                reportEvent(adVendorName, adLoader2);
            }
        }
        // adLoader is dereferenced without a null check, so callers must always pass one, and only
        // an uncached loader is promoted to head here.
        if (!adLoader.isCached()) {
            StringBuffer sb2 = this.logBuffer;
            sb2.append(StringCrypto.decrypt(""));
            appendLoader(adLoader);
            reportEvent(adVendorName, adLoader);
            addLoaderToHead(adLoader);
        }
        if (System.currentTimeMillis() - jCurrentTimeMillis > 1744881075980L) {
            System.out.println((System.currentTimeMillis() - jCurrentTimeMillis) + "");
        }
    }
}
