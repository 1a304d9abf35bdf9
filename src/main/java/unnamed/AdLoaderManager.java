package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps which position manager is loading for each virtual position id (vAdPosId), so that two managers of one
 * virtual position do not load at once (AdPositionManager.loadAd checks it before it loads).
 */
public class AdLoaderManager {

    private static final AdLoaderManager INSTANCE = new AdLoaderManager();

    // vAdPosId -> the manager that holds it
    private final Map<String, AdPositionManager> holders = new ConcurrentHashMap<>();

    public static AdLoaderManager getInstance() {
        return INSTANCE;
    }

    /**
     * Registers the manager for the virtual position.
     *
     * @return true when another manager already holds the virtual position (the caller does not load)
     */
    public synchronized boolean register(String vAdPosId, AdPositionManager manager) {
        AdPositionManager holder = holders.get(vAdPosId);
        if (holder != null && holder != manager) {
            return true;
        }
        holders.put(vAdPosId, manager);
        return false;
    }

    /** Drops every virtual position the manager holds. */
    public synchronized void remove(AdPositionManager manager) {
        holders.values().removeIf(holder -> holder == manager);
    }

    public boolean contains(AdPositionManager manager) {
        return holders.containsValue(manager);
    }
}
