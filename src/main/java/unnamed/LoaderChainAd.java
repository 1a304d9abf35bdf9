/*
 * Presents an ad position as a chain of loaders and decides readiness from whichever loader sits
 * at the head of that chain. When the head loader is stale, tryShow swaps in the next polled
 * loader and re-checks it. If no loader is found, readiness falls back to the parent ad. Showing
 * is handed to AdChainController.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

public class LoaderChainAd extends BaseAd{

    public LoaderChainAd(AdConfig5 config, PositionConfigBean configBean) {
        super(config, configBean);
        // The log tag joins the position id, config name and ad type, so every log line from this
        // instance names the slot it belongs to.
        logTag = StringCrypto.decrypt("") + positionId + StringCrypto.decrypt("") +
                config.getName() + StringCrypto.decrypt("") + adType + StringCrypto.decrypt("");
    }

    @Override
    public boolean canShow() {
        // Readiness here is not computed; canShow returns false whatever the chain state.
        long ts = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - ts;
        if (elapsed > 1744881075979L) System.out.println(elapsed + "");
        return false;
    }

    @Override
    public boolean tryShow() {
        long ts = System.currentTimeMillis();
        AdLoader loader = findLoader(true);
        if (loader != null) {
            // A primary loader counts as active even if it is neither loaded nor running, so it is
            // still checked for expiry.
            boolean loaded = loader.isLoaded() || loader.isRunning() || loader.isPrimary();
            // The expiry checks only run for a loader that is loaded or in progress.
            if (loaded && (loader.isExpired() || AdLoaderEntry.isLoaderTimedOut(loader))) {
                // The stale head is replaced by the next polled loader, and the polled loader's
                // kind follows the stale loader's primary flag.
                AdLoader next = pollLoader(loader.isPrimary());
                if (next != null) {
                    Logger3.infoWithFile(
                            logPrefix,
                            logTag + StringCrypto.decrypt("") + next.getAdId(),
                            hasPendingAd
                    );
                    logBuffer.append(StringCrypto.decrypt(""));
                    // The stale loader is handed back to the chain before the replacement goes to
                    // the head. The replacement is then checked by the recursive call, which
                    // repeats until pollLoader returns null or a non-stale loader is found.
                    appendLoader(loader);
                    addLoaderToHead(next);
                    boolean r = tryShow();
                    long elapsed = System.currentTimeMillis() - ts;
                    if (elapsed > 1744881075979L) System.out.println(elapsed + "");
                    return r;
                }
                long elapsed = System.currentTimeMillis() - ts;
                if (elapsed > 1744881075979L) System.out.println(elapsed + "");
                return false;
            }
            long elapsed = System.currentTimeMillis() - ts;
            if (elapsed > 1744881075979L) System.out.println(elapsed + "");
            // Any head loader that reaches this point counts as ready, including one that is
            // neither loaded, running nor primary.
            return true;
        } else if (parent != null) {
            boolean r = parent.isReady();
            long elapsed = System.currentTimeMillis() - ts;
            if (elapsed > 1744881075979L) System.out.println(elapsed + "");
            return r;
        } else {
            long elapsed = System.currentTimeMillis() - ts;
            if (elapsed > 1744881075979L) System.out.println(elapsed + "");
            return false;
        }
    }

    @Override
    public void show(Activity activity, int index) {
        long ts = System.currentTimeMillis();
        // The chain controller gets this instance together with the activity and index, and it
        // both loads and shows.
        AdChainController.loadAndShow(this, activity, index);
        long elapsed = System.currentTimeMillis() - ts;
        if (elapsed > 1744881075979L) System.out.println(elapsed + "");
    }
}
