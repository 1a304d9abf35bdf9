/*
 * Wraps java.util.Timer to run a callback every period milliseconds after an initial delay,
 * optionally stopping itself after a set number of ticks. A Builder collects delay, period, limit
 * and tag, and build() hands them to the private constructor. The callback and Handler are
 * attached afterwards through setters. start() passes this instance to TimerTaskHooks.onDestroy,
 * then scheduleTimer() replaces any earlier Timer and resets the tick count. On each tick the
 * count is incremented and checked against the limit, the timer stops itself once the limit is
 * reached, and the callback runs on the timer thread or is posted to the Handler.
 */
package unnamed;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class RepeatingTimer {
   /**
    * Ticks since the last start(); atomic because the timer thread increments it while getters may
    * read it from other threads.
    */
   private final AtomicInteger executionCount = new AtomicInteger();
   private final String tag;
   /**
    * Random per instance and fixed for its lifetime; being a hash, two instances can share the
    * same value.
    */
   private final int taskId = UUID.randomUUID().hashCode();
   private final long delay;
   private final long period;
   /**
    * Negative means unlimited; with limit 3, ticks 1 and 2 run normally and tick 3 gives count 3
    * >= 3, so it is delivered with didExpire true and the timer stops.
    */
   private final int limit;
   private Callback callback;
   /**
    * When set, ticks are posted to this Handler's thread; when null, the callback runs directly on
    * the Timer's background thread.
    */
   private Handler handler;
   private boolean running;
   private boolean stopped;
   private Timer timer;
   private TimerTask timerTask;

    public boolean isStopped() {
        return stopped;
    }

    public boolean isUnlimited() {
        return limit <= -1;
    }

    public RepeatingTimer start() {
        stopped = false;
        TimerTaskHooks.onDestroy(this);
        return scheduleTimer();
    }

    /**
     * Unlike start(), this leaves executionCount alone, so getExecutionCount() still reports how
     * many ticks ran.
     */
    public RepeatingTimer stop() {
        stopped = true;
        return cancelTimer();
    }

    public RepeatingTimer setHandler(final Handler handler) {
        this.handler = handler;
        return this;
    }

    public long getDelay() {
        return delay;
    }

    public String getTag() {
        return tag;
    }

    public int getTaskId() {
        return taskId;
    }

    public int getExecutionCount() {
        return executionCount.get();
    }

    public RepeatingTimer setCallback(final Callback callback) {
        this.callback = callback;
        return this;
    }

    public long getPeriod() {
        return period;
    }

    public int getLimit() {
        return limit;
    }

    public boolean isLimitReached() {
        return limit >= 0 && executionCount.get() >= limit;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * A cancelled Timer cannot be scheduled again, so both references are cleared and
     * scheduleTimer() always builds fresh ones; any exception from cancelling is ignored.
     */
    private RepeatingTimer cancelTimer() {
        running = false;
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
        } catch (Exception ignored) {
        }
        return this;
    }

    private RepeatingTimer scheduleTimer() {
        // Cancelling first keeps a repeated start() from leaving an earlier Timer still firing
        // alongside the new one.
        cancelTimer();
        running = true;
        executionCount.set(0);
        timer = new Timer();
        timerTask = new TimerTask() {
            public void run() {
                running = true;
                // The tick number is captured here so a posted callback reports this tick even if
                // later ticks have incremented the counter by the time it runs.
                final int executions = executionCount.incrementAndGet();
                final boolean didExpire = isLimitReached();
                final boolean unlimited = isUnlimited();

                // Stopping from inside run() lets this run finish, so the final tick is still
                // delivered after the timer is cancelled.
                if (didExpire)
                    stop();

                if (callback != null) {
                    if (handler != null)
                        handler.post(() -> dispatchTick(executions, didExpire, unlimited));
                    else
                        callback.onTick(RepeatingTimer.this, executions, didExpire, unlimited);
                }
            }

            // Reads the callback field when the Handler processes the message, not when the tick
            // was posted.
            private void dispatchTick(int executions, boolean didExpire, boolean unlimited) {
                callback.onTick(RepeatingTimer.this, executions, didExpire, unlimited);
            }
        };


        try {
            // Timer.schedule with a period uses fixed-delay execution and throws for a negative
            // delay or a period of zero or less; that failure leaves the timer stopped.
            timer.schedule(timerTask, delay, period);

        } catch (Exception e) {
            running = false;
            stop();
        }

        return this;
    }

    /**
     * Only the Builder's values are copied; callback and handler start null until their setters
     * are called.
     */
    private RepeatingTimer(final Builder builder) {
        this.tag = builder.getTag();
        this.delay = builder.getDelay();
        this.period = builder.getPeriod();
        this.limit = builder.getLimit();
    }


    public interface Callback {
        /**
         * tickNumber starts at 1 for each start().
         */
        void onTick(RepeatingTimer repeatingTimer, int tickNumber, boolean didExpire, boolean unlimited);
    }

    public static class Builder {

        private String tag;
        private long period;
        private long delay;

        /**
         * Default -1 makes the timer unlimited unless a limit is given.
         */
        private int limit = -1;

        /**
         * Delay stays 0, so the first tick fires as soon as start() is called.
         */
        public Builder(long period) {
            this.period = period;
        }

        public Builder(long delay, long period) {
            this.delay = delay;
            this.period = period;
        }

        public Builder(long delay, long period, int limit) {
            this.delay = delay;
            this.period = period;
            this.limit = limit;
        }

        public Builder(long delay, long period, int limit, String tag) {
            this.delay = delay;
            this.period = period;
            this.limit = limit;
            this.tag = tag;
        }

        /**
         * A null source leaves the defaults: delay 0, period 0 and limit -1, and a period of 0
         * makes start() fail to schedule.
         */
        public Builder(Builder builder) {
            if (builder != null) {
                this.tag = builder.getTag();
                this.delay = builder.getDelay();
                this.period = builder.getPeriod();
                this.limit = builder.getLimit();
            }
        }

        public String getTag() {
            return tag;
        }

        public Builder withTag(final String tag) {
            this.tag = tag;
            return this;
        }

        public long getPeriod() {
            return period;
        }

        public Builder withPeriod(final long milliseconds) {
            this.period = milliseconds;
            return this;
        }

        public long getDelay() {
            return delay;
        }

        public Builder withDelay(final long milliseconds) {
            delay = milliseconds;
            return this;
        }

        public int getLimit() {
            return limit;
        }

        public Builder withLimit(final int limit) {
            this.limit = limit;
            return this;
        }

        public RepeatingTimer build() {
            return new RepeatingTimer(this);
        }
    }
}
