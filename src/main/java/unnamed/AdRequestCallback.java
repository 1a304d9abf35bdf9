package unnamed;

/**
 * Answer to a request for a cached ad of one source (AdPoolManager.requestAd, AppCore.addAdCache):
 * the ad found, or null when the cache holds none.
 */
public interface AdRequestCallback {
    void onResult(AdResult result);
}
