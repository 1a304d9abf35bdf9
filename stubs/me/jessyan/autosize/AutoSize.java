// Stand-in for AndroidAutoSize's me.jessyan.autosize.AutoSize (JitPack/JCenter-only library), with
// the member the app calls: cancelAdapt puts the system's density back into the activity's resources.
// The stand-in never adapts the density, so that is the density the activity already has.
package me.jessyan.autosize;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class AutoSize {

    private AutoSize() {
    }

    public static void cancelAdapt(Activity activity) {
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        metrics.density = system.density;
        metrics.densityDpi = system.densityDpi;
        metrics.scaledDensity = system.scaledDensity;
    }
}
