package unnamed;

import android.content.res.Resources;

/**
 * dp to px with the system's display metrics (no Context needed).
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
