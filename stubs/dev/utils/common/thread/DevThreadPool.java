/*
 * Stand-in for DevUtils' dev.utils.common.thread.DevThreadPool (JitPack-only, not on Maven Central):
 * the members the project calls, a thread pool made with a thread count or a pool type.
 */
package dev.utils.common.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DevThreadPool {

    public enum DevThreadPoolType {
        /** As many threads as the machine has processors, for computing work. */
        CALC_CPU
    }

    private final ExecutorService executor;

    public DevThreadPool(int threadNumber) {
        executor = Executors.newFixedThreadPool(Math.max(1, threadNumber));
    }

    public DevThreadPool(DevThreadPoolType type) {
        this(Runtime.getRuntime().availableProcessors());
    }
}
