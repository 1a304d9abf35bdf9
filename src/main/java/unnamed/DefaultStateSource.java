package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Load-state source of a plain waterfall node (no bid request): once the node's load delay has passed, or the
 * bids are in, the node's waterfall starts, once per load.
 */
public class DefaultStateSource implements LoadListener {

    protected final AdChainHeadNode host;
    private final AtomicBoolean started = new AtomicBoolean(false);

    public DefaultStateSource(AdChainHeadNode host) {
        this.host = host;
    }

    @Override
    public boolean checkCanLoad() {
        if (host.isEmpty()) {
            // nothing to load: the waterfall reports the failure
            completeLoad();
            return false;
        }
        return true;
    }

    @Override
    public Runnable getLoadRunnable() {
        return () -> {
            host.loadStarted = true;
            startLoad();
        };
    }

    @Override
    public void startLoad() {
        if (started.compareAndSet(false, true)) {
            host.startWaterfall();
        }
    }

    @Override
    public void refreshLoader() {
        started.set(false);
    }

    // the node released its resources: a later load of the node starts its waterfall again
    @Override
    public void onStop() {
        refreshLoader();
    }

    @Override
    public void completeLoad() {
        host.mainHandler.removeCallbacksAndMessages(null);
        startLoad();
    }
}
