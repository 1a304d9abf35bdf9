/*
 * Handles a loader's bid result. When the loader's status is 5, its eCPM goes to ArpuTracker, and
 * the ARPU value that comes back is logged with the play id and passed as a string to the revenue
 * callback.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public class BidAdLoadStrategy implements AdHandler {

    private static final String TAG = StringCrypto.decrypt("");

    @Override
    public void loadBid(final AdLoader interstitialLoader, final AdRevenueCallback revenueCallback) {
        if (interstitialLoader == null) return;
        // Any other status does nothing, as does a null loader, and the callback is not invoked.
        if (interstitialLoader.getStatus() == 5) {
            // The play id is read now so the later callback logs the id that this call saw.
            final String playId = interstitialLoader.getPlayId();
            ArpuTracker.getInstance().notifyRevenue(interstitialLoader.getEcpm(),

                    arpu -> {
                        Logger3.debugChunked(TAG, StringCrypto.decrypt("") + playId);
                        Logger3.debugChunked(TAG, StringCrypto.decrypt("") + arpu.toString());

                        revenueCallback.onRevenue(arpu.toString());

                    });
        }
    }

    @Override
    public int getType() {
        return 6;
    }

    @Override
    public void reportResult(AdRevenueCallback callback) {
    }

}
