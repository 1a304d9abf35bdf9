/*
 * Measures screen, status bar and navigation bar sizes in pixels from an Android Context.
 * hasNavigationBar inspects the activity's decor view children and system UI flags and gates each
 * navigation bar lookup; the height helpers read named system dimension resources and rescale them
 * when the app's density differs from the system's. getAvailableHeight subtracts the status bar,
 * and the navigation bar when reported, from the real screen height. isTablet compares the smaller
 * screen side in dp against 600.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * 屏幕尺寸/导航栏/状态栏工具类
 */
public class ScreenUtils2 {
    /**
     * Non-Activity contexts always get false, since there is no window to inspect.
     */
    public static boolean hasNavigationBar(Context context) {
        if (!(context instanceof Activity))
            return false;

        Activity activity = (Activity) context;
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        boolean hasNavigationBar = false;
        int childCount = decorView.getChildCount();

        for (int i = 0; i < childCount; i++) {

            View childView = decorView.getChildAt(i);
            int id = childView.getId();

            // Children without an id are skipped; the first visible child whose entry name equals
            // the expected name counts as a bar and ends the loop.
            if (id != View.NO_ID) {
                String resourceName;
                resourceName = getResourceName(activity, id);
                if (StringCrypto.decrypt("").equals(resourceName)) {
                    int visibility = childView.getVisibility();
                    if (visibility == View.VISIBLE) {
                        hasNavigationBar = true;
                        break;
                    }
                }
            }
        }
        if (hasNavigationBar) {
            // On ROMs DeviceUtils flags as custom, API 17 to 28 reads a global setting and reports
            // a bar only when it is 0; if that read throws, the flag check below decides.
            if (DeviceUtils.isCustomRom()) {
                if (Build.VERSION.SDK_INT >= 17 && Build.VERSION.SDK_INT < 29) {
                    try {
                        Context c = activity;
                        boolean hasNav = Settings.Global.getInt(c.getContentResolver(), StringCrypto.decrypt("")) == 0;
                        return hasNav;
                    } catch (Exception e) {
                    }
                }
            }
            // A bar found in the view tree still counts as absent when the decor view's flags
            // request it hidden.
            hasNavigationBar = (decorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
        }
        return hasNavigationBar;
    }

    private static int getNavigationBarHeightIfPresent(Context context) {
        int navigationBarHeight = 0;
        if (hasNavigationBar(context)) {
            // The result always includes the status bar height and adds the navigation bar height
            // only when hasNavigationBar is true.
            navigationBarHeight = getStatusBarHeight(context) + getNavigationBarHeight(context);
        } else {
            navigationBarHeight = getStatusBarHeight(context);
        }

        return navigationBarHeight;
    }

    @TargetApi(14)
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int orientation = resources.getConfiguration().orientation;
        boolean isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT;
        int dimension = 0;
        if (hasNavigationBar(context)) {
            // Portrait and landscape look up different dimension names; the value stays 0 when no
            // bar is reported.
            dimension = getSystemDimen(context, isPortrait ? StringCrypto.decrypt("") : StringCrypto.decrypt(""));
        }
        return dimension;
    }

    public static int getScreenWidth(Context context) {
        Context appCtx = context.getApplicationContext();
        WindowManager wm = (WindowManager) appCtx.getSystemService(StringCrypto.decrypt(""));
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        return point.x;
    }

    public static int getScreenHeight(Context context) {
        Context appCtx = context.getApplicationContext();
        WindowManager wm = (WindowManager) appCtx.getSystemService(StringCrypto.decrypt(""));
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        return point.y;
    }

    @TargetApi(14)
    public static int getNavigationBarHeightIfNeeded(Context context) {
        int navigationBarHeight = 0;
        if (Build.VERSION.SDK_INT >= 14) {
            if (hasNavigationBar(context))
                navigationBarHeight = getSystemDimen(context, StringCrypto.decrypt(""));
        }
        return navigationBarHeight;
    }

    public static int getAvailableHeight(Context context) {
        return getScreenHeight(context) - getNavigationBarHeightIfPresent(context);
    }

    //获得状态栏的高度
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        Resources systemResource = Resources.getSystem();
        // An id of 0 means the resource is missing, which leaves result at 0 and triggers the 26
        // dp fallback below.
        int id = systemResource.getIdentifier(StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        //根据资源ID获取响应的尺寸值
        if (id > 0) {
            try {
                int targetSize = context.getResources().getDimensionPixelSize(id);
                int tempResult = systemResource.getDimensionPixelSize(id);
                // When the app resources give a larger size than the system's, the value is scaled
                // by the density ratio and rounded half away from zero; targetSize 66, system
                // density 2.0 and app density 2.75 give 2.0 * 66 / 2.75 = 48.
                if (tempResult < targetSize) {
                    float density = context.getResources().getDisplayMetrics().density;
                    result = systemResource.getDisplayMetrics().density * targetSize / density >= 0.0f ?
                            (int) (systemResource.getDisplayMetrics().density * targetSize / density + 0.5f) :
                            (int) (systemResource.getDisplayMetrics().density * targetSize / density - 0.5f);
                } else {
                    result = tempResult;
                }
            } catch (Exception e) {
                // Falls back to reading the size from the system resources alone.
                result = getDefaultStatusBarHeight();
            }
        }
        if (result == 0)
            result = dpToPx(context, 26);

        return result;
    }

    //修改dp值为px
    public static int dpToPx(Context context, float dpValue) {
        Context appCtx = context.getApplicationContext();
        float scale = appCtx.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; 26 dp at density 2.75 is 71.5
        // + 0.5 = 72 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getDefaultStatusBarHeight() {
        Resources systemResource = Resources.getSystem();
        int id = systemResource.getIdentifier(StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        //根据资源ID获取响应的尺寸值
        int statusBarHeight = systemResource.getDimensionPixelSize(id);
        return statusBarHeight;
    }

    private static String getResourceName(Context context, int resId) {
        String resName = "";
        // An id that cannot be resolved leaves the empty name, so the caller's comparison fails.
        try {
            Resources resources = context.getResources();
            resName = resources.getResourceEntryName(resId);
        } catch (Exception e) {
        }
        return resName;
    }

    @SuppressLint("NewApi")
    private static float getMinScreenDp(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getRealMetrics covers the whole display including bar areas; older versions use
        // getMetrics instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        } else {
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }
        // Pixels divided by density give dp; 1080 x 2340 px at density 2.75 is about 393 x 851 dp,
        // so the minimum 393 makes isTablet false.
        float widthDpi = displayMetrics.widthPixels / displayMetrics.density;
        float heightDpi = displayMetrics.heightPixels / displayMetrics.density;

        return Math.min(widthDpi, heightDpi);
    }

    public static boolean isTablet(Activity activity) {
        return getMinScreenDp(activity) >= 600;
    }

    private static int getSystemDimen(Context context, String dimenName) {
        int result = 0;
        try {
            Resources systemResource = Resources.getSystem();
            int id = systemResource.getIdentifier(dimenName, StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            //根据资源ID获取响应的尺寸值
            if (id > 0) {
                int targetSize = context.getResources().getDimensionPixelSize(id);
                int tempResult = systemResource.getDimensionPixelSize(id);
                // Same density correction as getStatusBarHeight, but only NotFoundException is
                // caught and any failure leaves 0.
                if (tempResult < targetSize) {
                    float density = context.getResources().getDisplayMetrics().density;
                    result = systemResource.getDisplayMetrics().density * targetSize / density >= 0.0f ?
                            (int) (systemResource.getDisplayMetrics().density * targetSize / density + 0.5f) :
                            (int) (systemResource.getDisplayMetrics().density * targetSize / density - 0.5f);
                } else {
                    result = tempResult;
                }
            }
        } catch (Resources.NotFoundException e) {
        }

        return result;
    }
}
