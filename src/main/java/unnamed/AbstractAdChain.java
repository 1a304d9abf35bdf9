/*
 * An abstract ad-loading chain that hands its retry, preemption, priority and load-result
 * decisions to an AdLoadScheduler built in the constructor. doLoad first refreshes the scheduler.
 * It then stops if isReady4 is true, or resets and releases if hasCachedAd is true. Otherwise it
 * asks parentManager for positions, and the callback stores the candidate list, passes it to the
 * scheduler and runs requestLoad2. parentManager must be set before doLoad or clearAndReload runs,
 * since both call it without a null check.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.List;

public abstract class AbstractAdChain extends AdLoaderChain {

    public final AdLoaderManager2 adSource;
    public String isShowing;
    /**
     * Candidate list from the latest position request. It is null before the first callback and
     * again after destroy, and isEmpty treats null as empty.
     */
    public List<AdCandidate> hasPendingSource;
    public static final String logTag2 = StringCrypto.decrypt("");
    public AdPositionService parentManager;

    public AbstractAdChain(AdConfig5 params, PositionConfigBean positionConfig) {
        super(params);
        useChainSelection = true;
        adSource = new AdLoadScheduler(this);
    }

    /**
     * Stores the list before calling requestLoad2, so the isEmpty check inside requestLoad2 sees
     * the new candidates.
     */
    private void onLoadersLoaded(List<AdCandidate> resultList) {
        this.hasPendingSource = resultList;
        adSource.updateLoaders(resultList);
        requestLoad2();
    }

    @Override
    public boolean isRetryAllowed() {
        // With loadTimeout at 1 or below this is always false, whatever state the scheduler is in.
        return adSource.isLoading() && loadTimeout > 1;
    }

    @Override
    public void onIdle() {
        adSource.reset();
    }

    @Override
    public boolean isEmpty() {
        return super.isEmpty() || hasPendingSource == null || hasPendingSource.size() == 0;
    }

    @Override
    public boolean canPreempt(AdLoader adLoader) {
        return adSource.isExpired(adLoader);
    }

    @Override
    public boolean isHigherPriority(AdLoader currentLoader, AdLoader otherLoader) {
        return adSource.isBetter(currentLoader, otherLoader);
    }

    @Override
    public void maybeRetry(AdLoader adLoader) {
        // Only the first branch passes the failure to the scheduler. For example, with loadTimeout
        // 3 a count of 2 calls onLoadFailed(adLoader, 2), while a count of 3 only logs. With
        // loadTimeout 1 a count of 0 still takes the first branch, and a count of 1 falls to the
        // last branch.
        if (loadCounter.getCount() < loadTimeout && isRetryEnabled()) {
            Logger3.infoBanner(logPrefix,
                    logTag + StringCrypto.decrypt("") + loadCounter.getCount() + StringCrypto.decrypt("") + loadTimeout + StringCrypto.decrypt(""));
            adSource.onLoadFailed(adLoader, loadCounter.getCount());
        } else if (isRetryEnabled() && loadTimeout > 1 && loadCounter.getCount() >= loadTimeout) {
            Logger3.infoBanner(logPrefix,
                    logTag + StringCrypto.decrypt("") + loadCounter.getCount() + StringCrypto.decrypt("") + loadTimeout + StringCrypto.decrypt(""));
        } else if (isRetryEnabled() && loadTimeout <= 1) {
            Logger3.info(logPrefix, logTag + StringCrypto.decrypt(""));
        }
    }

    public abstract boolean hasCachedAd();

    @Override
    public void clearLoaders(boolean force) {

    }

    public abstract boolean needsRefresh();

    @Override
    public void doLoad() {
        Logger3.debugChunked(logPrefix, logTag + StringCrypto.decrypt("") + this.isShowing + StringCrypto.decrypt("") );

        // Runs before the ready and cache checks, so the scheduler is refreshed even when no
        // positions are requested.
        clearAndReload();
        if (isReady4()) {
            return;
        }
        // When a cached ad exists, the chain resets and releases its resources instead of
        // requesting positions.
        if (hasCachedAd()) {
            Logger3.warn(logPrefix, this.isShowing + StringCrypto.decrypt(""));
            reset();
            releaseResources();
            return;
        }
        parentManager.requestPositions(this::onLoadersLoaded);
    }

    public void reset() {

    }

    public boolean isReady4() {
        return false;
    }
    @Override
    public void scheduleRetry() {
    }
    @Override
    public void destroy() {
        super.destroy();
        adSource.destroy();
        this.hasPendingSource = null;
    }

    public String getTag() {
        return logTag2;
    }

    /**
     * Returns Logger3.isEnabled(), so the state dump in requestAd runs only when that logger is
     * enabled.
     */
    public boolean isNetworkAvailable() {
        return Logger3.isEnabled();
    }

    @Override
    public void requestAd() {
    if (isNetworkAvailable()) {
    // Dump the loader chain state before requesting
    Logger3.debugChunked(getTag(), logTag + StringCrypto.decrypt(""));
        // Walks the singly linked loader list from firstLoader through getNextLoader until it
        // reaches null.
        for (AdLoader current = super.firstLoader; current != null; current = current.getNextLoader()) {
            String loadLog = adSource.describeLoader(current);
            Logger3.debugChunked(getTag(), logTag + StringCrypto.decrypt("") + current.getPositionId() + StringCrypto.decrypt("") + current.getSourceName() + StringCrypto.decrypt("") + loadLog);
        }
        if (preferredLoader != null) {
            Logger3.info(getTag(), logTag + StringCrypto.decrypt("") + preferredLoader.getPositionId() + StringCrypto.decrypt("") + preferredLoader.getSourceName() + StringCrypto.decrypt("") + preferredLoader.getLoaderInfo() + StringCrypto.decrypt(""));
        }
        Logger3.debugChunked(getTag(), logTag + StringCrypto.decrypt(""));
    }

    // Runs whether or not the state dump was logged.
    super.requestAd();
    }

    @Override
    public boolean isLoaderRequestSent(AdLoader adLoader) {
        // A loader counts as sent if either the superclass records it or the loader itself reports
        // a request.
        return super.isLoaderRequestSent(adLoader) ||adLoader.hasRequested();
    }

    @Override
    public void onLoadFailed(AdLoader adLoader) {
        // The scheduler is told before and after the superclass handles the result. The flag is
        // true for failure and false for success.
        adSource.notifyLoaded(adLoader, true);
        super.onLoadFailed(adLoader);
        adSource.setLoaded(adLoader, true);
    }

    @Override
    public void onLoadSuccess(AdLoader theLoader) {
        adSource.notifyLoaded(theLoader, false);
        super.onLoadSuccess(theLoader);
        adSource.setLoaded(theLoader, false);
    }

    public void requestLoad2() {
        // Once the chain is released, later position callbacks do nothing.
        if (released) {
            return;
        }

        // Cleared before the emptiness check, so no stale loaders remain even when the chain is
        // released for lack of candidates.
        loaderList.clear();
        if (isEmpty()) {
            Logger3.debugChunked(logPrefix, logTag +  StringCrypto.decrypt(""));
            releaseResources();
            return;
        }
        String uuid = isShowing;
        logBuffer.append(uuid).append(StringCrypto.decrypt(""));

        adSource.clearLoaders();

        // Points the current ad's secondary loader at the head of the chain.
        this.currentAd.secondaryLoader = super.firstLoader;
    }
    public void clearAndReload() {
        adSource.refresh();
        adSource.report(logPrefix, logTag, getTag());
        parentManager.logMessage(getTag(), logTag);
    }
}
