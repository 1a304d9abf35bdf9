package unnamed;

import android.os.Build;

/**
 * The system the app runs on as the reports send it: the build's fingerprint (ROM, version and build).
 */
public final class SystemInfo {

    private SystemInfo() {
    }

    public static String getValue() {
        return Build.FINGERPRINT;
    }

    /** EventReporter2's name for {@link #getValue()}. */
    public static String getInfo() {
        return getValue();
    }
}
