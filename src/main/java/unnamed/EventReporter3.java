package unnamed;

import android.os.Handler;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class EventReporter3 implements EventSink, Runnable, FlushCallback {
    private static final int batchSize = 20;
    private static final long flushDelayMillis;

    static {

        flushDelayMillis = TimeUnit.SECONDS.toMillis(15L);

    }

    private final StatisticsWorker batcher;
    private Handler handler;
    private volatile boolean scheduled;

    public EventReporter3(JsonCallback requestJsonCallback) {
        this.batcher = new StatisticsWorker(requestJsonCallback, this);
        this.handler = Diagnostics.createHandler(StringCrypto.decrypt(""));

        this.batcher.requestInit();
        this.batcher.sendFlush(1);
        this.schedule(1);
    }

    @Override
    public void flush() {
        long start = System.currentTimeMillis();
        this.batcher.flushNow();
        long end = System.currentTimeMillis() - start;
        if (end > 1744881077012L) {
            System.out.println(end + "");
        }

    }

    @Override
    public void reset() {
        long start = System.currentTimeMillis();
        this.batcher.flush();
        long end = System.currentTimeMillis() - start;
        if (end > 1744881077012L) {
            System.out.println(end + "");
        }

    }

    public void cancelPending() {
        final long start = System.currentTimeMillis();
        if (this.scheduled) {
            Handler handler = this.handler;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                this.handler = null;
            }
        }
        long end = System.currentTimeMillis() - start;
        if (end > 1744881077012L) {
            System.out.println(end + "");
        }

    }

    @Override
    public void submitEvent(String eventName, JSONObject eventData) {
        long start = System.currentTimeMillis();
        this.batcher.addStat(eventName, eventData);
        this.batcher.sendFlush(20);
        this.schedule(4);
        long end = System.currentTimeMillis() - start;
        if (end > 1744881077012L) {
            System.out.println(end + "");
        }

    }

    public void addPayload(JSONObject payload) {
        final long start = System.currentTimeMillis();
        this.batcher.enqueueBatch(payload);
        long end = System.currentTimeMillis() - start;
        if (end > 1744881077012L) {
            System.out.println(end + "");
        }

    }

    @Override
    public void schedule(final int mode) {
        long start = System.currentTimeMillis();

        Diagnostics.log(StringCrypto.decrypt("") + mode);

        if (this.scheduled) {
            long end = System.currentTimeMillis() - start;
            if (end > 1744881077012L) {
                System.out.println(end + "");
            }

            return;
        }

        this.scheduled = true;

        Diagnostics.log(StringCrypto.decrypt("") + mode);

        // Mode 3 runs the worker's flush instead of flushNow when the delay expires
        if (mode == 3) {
            this.handler.postDelayed(() -> runScheduledFlush(), flushDelayMillis);
        } else {
            this.handler.postDelayed(this, flushDelayMillis);
        }

        long end = System.currentTimeMillis() - start;
        if (end > 1744881077012L) {
            System.out.println(end + "");
        }
    }

    @Override
    public void run() {
        long start = System.currentTimeMillis();
        this.scheduled = false;
        this.batcher.flushNow();
        long end = System.currentTimeMillis() - start;
        if (end > 1744881077012L) {
            System.out.println(end + "");
        }


    }

    private void runScheduledFlush() {
        long start = System.currentTimeMillis();
        this.scheduled = false;
        this.batcher.flush();
        long end = System.currentTimeMillis() - start;
        if (end > 1744881077012L) {
            System.out.println(end + "");
        }

    }
}
