package unnamed;

/**
 * Told once the SDK's user config is loaded (ConfigSyncManager.loadConfig): the session it holds.
 * ConfigSyncManager calls onResult, its callers implement onConfigLoaded.
 */
public interface ConfigCallback {

    void onConfigLoaded(UserSession session);

    default void onResult(UserSession session) {
        onConfigLoaded(session);
    }
}
