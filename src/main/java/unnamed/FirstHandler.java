package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * AdHandlerChain 的第一个处理器：按广告位记下报告的错误，一个广告位在时间窗内的错误数达到阈值时拦下它（返回 4），
 * 直到窗口内的错误数回落。阈值（错误数、窗口秒数）由 {@link #setThresholds} 设置，任一不大于 0 时不拦。
 */
public class FirstHandler implements AdReportCallback {
    private static final int BLOCKED = 4;

    private int maxErrors;
    private int windowSeconds;
    private final Map<String, LinkedList<Long>> errorTimes = new HashMap<>();

    public synchronized void setThresholds(int maxErrors, int windowSeconds) {
        this.maxErrors = maxErrors;
        this.windowSeconds = windowSeconds;
    }

    private boolean isEnabled() {
        return maxErrors > 0 && windowSeconds > 0;
    }

    /** Drops the times of a position that have left the window; returns what is left (null when nothing). */
    private LinkedList<Long> pruneErrors(String position, long now) {
        LinkedList<Long> times = errorTimes.get(position);
        if (times == null) {
            return null;
        }
        long windowStart = now - windowSeconds * 1000L;
        while (!times.isEmpty() && times.getFirst() < windowStart) {
            times.removeFirst();
        }
        if (times.isEmpty()) {
            errorTimes.remove(position);
            return null;
        }
        return times;
    }

    @Override
    public synchronized void reportError(String position, String level, String error) {
        if (!isEnabled() || TextUtils.isEmpty(position)) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        LinkedList<Long> times = pruneErrors(position, now);
        if (times == null) {
            times = new LinkedList<>();
            errorTimes.put(position, times);
        }
        times.addLast(now);
    }

    @Override
    public synchronized int checkStatus(String position, String level, String error, boolean hasAd, boolean hasAid) {
        if (!isEnabled() || TextUtils.isEmpty(position)) {
            return 0;
        }
        LinkedList<Long> times = pruneErrors(position, SystemClock.elapsedRealtime());
        if (times != null && times.size() >= maxErrors) {
            return BLOCKED;
        }
        return 0;
    }

    @Override
    public void recordEvent(String position, String level, String error, int eventType, String platform) {
    }
}
