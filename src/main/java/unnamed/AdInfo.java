package unnamed;

/**
 * The id of an ad (pool) and when it was loaded, as AppCore keeps the last one and BottomAdPoolManager records it.
 */
public class AdInfo {

    private final String id;
    private final long loadedAt;

    public AdInfo(String id) {
        this(id, System.currentTimeMillis());
    }

    public AdInfo(String id, long loadedAt) {
        this.id = id;
        this.loadedAt = loadedAt;
    }

    public String getId() {
        return id;
    }
}
