package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 全量指标上报的序号：EventReporter2 每组装一条全量指标取一次，本进程内从 1 递增，
 * 服务端据此看出丢失或重复的上报。
 */
public final class AdStats {

    private static final AtomicLong SEQUENCE = new AtomicLong();

    private AdStats() {
    }

    public static long getCurrentValue() {
        return SEQUENCE.incrementAndGet();
    }
}
