/*
 * Stand-in for AndroidAutoSize's me.jessyan.autosize.utils.AutoSizeUtils (JitPack-only, not on Maven
 * Central): the one member the project calls, dp to px with the context's display metrics.
 */
package me.jessyan.autosize.utils;

import android.content.Context;
import android.util.TypedValue;

public class AutoSizeUtils {

    private AutoSizeUtils() {
    }

    public static int dp2px(Context context, float value) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }
}
