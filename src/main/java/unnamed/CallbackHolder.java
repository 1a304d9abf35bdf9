package unnamed;

/**
 * Callbacks of the config sync: ApplyListener is told whether a synced config was applied
 * (ConfigSyncManager, ConfigApplyCallback, SyncApplyCallback).
 */
public final class CallbackHolder {

    private CallbackHolder() {
    }

    public interface ApplyListener {
        void onApplied(boolean applied);
    }
}
