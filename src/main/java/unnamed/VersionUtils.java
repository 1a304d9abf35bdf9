package unnamed;

import android.os.Build;

public final class VersionUtils {

    private VersionUtils() {
    }

    public static boolean isAndroid13OrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }
}
