package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

// a step that handles the events of a loader (load, show, click, close) and reports to a result sink
public interface AdHandler {

    interface AdRevenueCallback {
        void onRevenue(String revenue);

        void report(String value);

        void onArpuChanged(String arpu);

        void reportArpu(String arpu);
    }

    default int getPriority() {
        return 0;
    }

    default int getType() {
        return 0;
    }

    default int getProviderId() {
        return 0;
    }

    default void bindResultSink(AdRevenueCallback callback) {
    }

    default void loadBid(AdLoader loader, AdRevenueCallback callback) {
    }

    default void onLoaded(AdLoader loader, AdRevenueCallback callback) {
    }

    default void onAdRevenue(AdLoader loader, AdRevenueCallback callback) {
    }

    default void reportAdShow(AdLoader loader, AdRevenueCallback callback) {
    }

    default void reportAdClick(AdRevenueCallback callback) {
    }

    default void onAdClosed(AdRevenueCallback callback) {
    }

    default void reportResult(AdRevenueCallback callback) {
    }
}
