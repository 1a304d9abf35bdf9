package unnamed;

/**
 * The load-state source of a chain head node (AdChainHeadNode.setStateSource): decides when the node's loaders
 * start and what happens when the bid round ends. AdLoadController (server bid request), ActiveStateSource
 * (auto strategy) and DefaultStateSource (plain waterfall) implement it.
 */
public interface LoadListener {

    // doLoad asks first: false when the node has nothing to load (the source has then finished the node)
    boolean checkCanLoad();

    // posted by doLoad, runs after the node's load delay: starts the load
    Runnable getLoadRunnable();

    // all bids are in: load now
    void startLoad();

    // the node released its resources
    void refreshLoader();

    // every bid loader failed: go on with what the node has
    void completeLoad();

    // the node stops (its resources are released): a source that waits for bids sends what it has
    default void onStop() {
    }
}
