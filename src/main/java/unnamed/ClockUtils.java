package unnamed;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's clock: the device clock set right by the server's time when a response brings it, plus the
 * period checks that decide when cached data is fetched again (a period is a day).
 */
public final class ClockUtils {

    private static final long PERIOD_MILLIS = TimeUnit.DAYS.toMillis(1);

    private static volatile long offsetMillis;

    private ClockUtils() {
    }

    /** Takes the server's current time (ms) so that {@link #now()} follows the server's clock. */
    public static void saveCurrentTime(long serverTimeMillis) {
        if (serverTimeMillis > 0) {
            offsetMillis = serverTimeMillis - System.currentTimeMillis();
        }
    }

    public static long now() {
        return System.currentTimeMillis() + offsetMillis;
    }

    /** Whether both times fall on the same calendar day. */
    public static boolean isSamePeriod(long firstMillis, long secondMillis) {
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(firstMillis);
        Calendar second = Calendar.getInstance();
        second.setTimeInMillis(secondMillis);
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    /** Whether {@code lastMillis} lies less than a period before {@code nowMillis}. */
    public static boolean isWithinInterval(long nowMillis, long lastMillis) {
        return nowMillis >= lastMillis && nowMillis - lastMillis < PERIOD_MILLIS;
    }
}
