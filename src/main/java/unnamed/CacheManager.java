package unnamed;

/**
 * The SDK's ad cache. clearCache (ConfigSyncManager, when the server moves the device to debug mode
 * before the privacy agreement) drops the cached ad configs: the store AdConfigCache keeps them in.
 */
public class CacheManager {

    private static final CacheManager INSTANCE = new CacheManager();

    protected CacheManager() {
    }

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public void clearCache() {
        KeyValueStore.getStore(AdConfigCache.defaultStoreName).clearAll();
    }
}
