package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Counts how often the algorithm strategies were used since the app started; the global config
 * request reports the count.
 */
public final class AlgStrategyManager {

    private static final AlgStrategyManager INSTANCE = new AlgStrategyManager();

    private final AtomicLong operationCount = new AtomicLong();

    private AlgStrategyManager() {
    }

    public static AlgStrategyManager getInstance() {
        return INSTANCE;
    }

    public void recordUsage() {
        operationCount.incrementAndGet();
    }

    public long getOperationCount() {
        return operationCount.get();
    }
}
