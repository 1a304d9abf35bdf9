package unnamed;

/**
 * Brings the SDK's cached config up to date once the SDK has started (AppCore.init): one check and
 * sync of the config, off the main thread; later starts of the same process do nothing.
 */
public final class ConfigCacheManager {

    private static final ConfigCacheManager INSTANCE = new ConfigCacheManager();

    private boolean started;

    private ConfigCacheManager() {
    }

    public static ConfigCacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        ThreadUtils2.postToBackground(() -> ConfigSyncManager.getInstance().checkAndSync());
    }
}
