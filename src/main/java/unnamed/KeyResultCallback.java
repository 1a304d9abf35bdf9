package unnamed;

/**
 * The answer to AppCore.requestConfigByKey: the keyed config fetch of ConfigSyncManager
 * (fetchWithCallback), which answers through {@link ResultCallback3}.
 */
public interface KeyResultCallback extends ResultCallback3 {
}
