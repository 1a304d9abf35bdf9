/*
 * Static helpers for ad code: debug-gated Logcat logging, dp-to-pixel conversion and two integer
 * helpers.
 */
package unnamed;

import android.content.res.Resources;
import android.util.Log;

public class AdUtils {

    /**
     * False until setDebugEnabled(true); both log methods write nothing while it is false.
     */
    private static boolean debugEnabled;

    private static final String TAG = "BVP";

    public static int safeModulo(int value, int divisor) {
        if (divisor == 0) {
            return 0;
        }
        // Wraps only values down to -divisor: 5 gives 2 for -3, but -2 for -7.
        return (value + divisor) % divisor;
    }

    public static void logError(String tag, String message) {
        if (isDebugEnabled()) {
            Log.e(tag, message);
        }
    }

    public static void logDebug(String message) {
        if (isDebugEnabled()) {
            logError(TAG, message);
        }
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static int dpToPx(float dpValue) {
        // Adding 0.5 rounds: 10dp at density 2.75 is 27.5 + 0.5 = 28 px.
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static void setDebugEnabled(boolean enabled) {
        AdUtils.debugEnabled = enabled;
    }

    // Largest multiple of value that does not exceed 500
    public static int remainingFor500(int value) {
        // 30 gives 500 - 20 = 480; value 0 throws ArithmeticException.
        return 500 - 500 % value;
    }

}
