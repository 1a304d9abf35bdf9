package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the RepeatingTimers that have been started; each start drops the ones that have stopped since.
 */
final class TimerTaskHooks {

    private static final List<RepeatingTimer> timers = new ArrayList<>();

    private TimerTaskHooks() {
    }

    static synchronized void onDestroy(RepeatingTimer timer) {
        Iterator<RepeatingTimer> iterator = timers.iterator();
        while (iterator.hasNext()) {
            RepeatingTimer started = iterator.next();
            if (started != timer && started.isStopped()) {
                iterator.remove();
            }
        }
        if (!timers.contains(timer)) {
            timers.add(timer);
        }
    }
}
