package unnamed;

import android.content.res.Resources;

/**
 * px to dp with the system's display metrics (no Context needed).
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static int pxToDp(float px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
