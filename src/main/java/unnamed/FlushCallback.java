package unnamed;

/**
 * Told by StatisticsWorker that cached events wait for upload, with the mode of the flush to schedule
 * (3: flush now was asked, 2: a threshold flush).
 */
public interface FlushCallback {
    void schedule(int mode);

    default void onFlush(int mode) {
        schedule(mode);
    }
}
