/*
 * Reads the status bar height and changes status bar flags and colours for an Activity or Window,
 * branching on API level (below 19, 19–20, 21–22, and 23 and up). The height is kept in the static
 * cachedStatusBarHeight, which every caller shares. getStatusBarHeight tries a reflected resource
 * id, then Resources.getIdentifier, then a dp fallback, and caches the first positive result.
 * setStatusBarLightMode goes through setStatusBarColor, which calls setLightStatusBar on API 23
 * and up.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;

/**
 * 状态栏工具类
 * 支持不同版本Android系统状态栏相关操作
 */
public class StatusBarUtils {

    // 静态变量：缓存状态栏高度，初始为0
    private static int cachedStatusBarHeight;
    // 常量：默认状态栏高度(dp)，用于无法获取时的兜底值
    private static final int FALLBACK_STATUS_BAR_DP = 36;

    /**
     * @param r 资源对象，传入null时返回默认高度
     * @return int 状态栏高度（px）
     */
    public static int getStatusBarHeight(Resources r) {
        // A null Resources returns the dp fallback without writing the cache, so a later call with
        // real Resources still runs the full lookup.
        long onCreate = System.currentTimeMillis();
        // 情况1：资源对象为空 → 直接返回默认值
        if (r == null) {
            int defaultHeight = getDefaultStatusBarHeight();
            long duration = System.currentTimeMillis() - onCreate;
            if (duration > 1744881069030L) {
                System.out.println(duration + "");
            }
            return defaultHeight;
        }

        // 情况2：缓存无值 → 通过反射读取资源ID
        if (cachedStatusBarHeight <= 0) {
            try {
                // The class name and field name come from StringCrypto.decrypt. The class needs a
                // public no-argument constructor and a public field, because getField and
                // newInstance are used. A value that is not a decimal integer throws
                // NumberFormatException. That is caught below and leaves the cache unchanged,
                // because the assignment comes last.
                Class<?> clazz = Class.forName(StringCrypto.decrypt(""));
                Object instance = clazz.newInstance();
                // 反射获取保存资源ID的字段
                Field idField = clazz.getField(StringCrypto.decrypt(""));
                Object idValue = idField.get(instance);
                // 获取字段值的字符串形式，再转为整数（资源ID）
                String ids = idValue.toString();
                int tempStatusBarHeight = Integer.parseInt(ids);
                // 将资源ID转为像素值，并缓存到cachedStatusBarHeight
                cachedStatusBarHeight = r.getDimensionPixelSize(tempStatusBarHeight);
            } catch (Exception e) {
                // 反射过程中任何异常 → 打印错误栈
                e.printStackTrace();
            }
        }

        // 情况3：仍无有效高度 → 尝试通过资源标识获取
        if (cachedStatusBarHeight <= 0) {
            // getSystemStatusBarHeight returns -1 when the resource is missing. That keeps the
            // cache non-positive, and control falls through to the fallback check.
            cachedStatusBarHeight = getSystemStatusBarHeight(r);
        }

        // 情况4：所有方式失败 → 使用默认值
        if (cachedStatusBarHeight <= 0) {
            // After this runs, the fallback stays cached for the life of the process (as long as
            // dpToPx gave a positive value), so later calls skip both lookups even if Resources
            // could now resolve them.
            cachedStatusBarHeight = getDefaultStatusBarHeight();
        }

        int i = cachedStatusBarHeight;
        long duration = System.currentTimeMillis() - onCreate;
        if (duration > 1744881069030L) {
            System.out.println(duration + "");
        }
        return i;
    }

    /**
     * 将指定View的高度设为状态栏高度
     *
     * @param context 上下文（用于获取Resources）
     * @param fitView 需要调整高度的View
     */
    public static void fitViewToStatusBar(Context context, View fitView) {
        // Overwrites the view's height, not a margin or padding, so the view becomes a spacer
        // exactly as tall as the status bar. A view with no layout params yet, such as one not
        // added to a parent, is left unchanged.
        long onCreate = System.currentTimeMillis();
        // 仅在4.4及以上版本处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 获取View的布局参数
            ViewGroup.LayoutParams layoutParams = fitView.getLayoutParams();
            // 获取当前状态栏高度
            int status_bar_height = getStatusBarHeight(context.getResources());
            if (layoutParams != null) {
                // 将View的高度设置为状态栏高度
                layoutParams.height = status_bar_height;
                // 重新设置布局参数，使修改生效
                fitView.setLayoutParams(layoutParams);
            }
        }
        long duration = System.currentTimeMillis() - onCreate;
        if (duration > 1744881069030L) {
            System.out.println(duration + "");
        }
    }
    /**
     * 获取状态栏高度（仅适配4.4及以上版本，4.4以下版本返回0）
     *
     * @param r 资源对象
     * @return int 状态栏高度（px）
     */
    public static int getStatusBarHeightForKitKat(Resources r) {
        // Below API 19 this returns 0 without touching the cache. Otherwise it behaves like
        // getStatusBarHeight, including the fallback for null Resources.
        long onCreate = System.currentTimeMillis();
        int i;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 4.4+ → 调用getStatusBarHeight获取高度
            i = getStatusBarHeight(r);
        } else {
            // 4.4以下 → 返回0
            i =  0;
        }
        long duration = System.currentTimeMillis() - onCreate;
        if (duration > 1744881069030L) {
            System.out.println(duration + "");
        }
        return i;
    }

    /**
     * 通过资源标识获取状态栏高度
     *
     * @param r 资源对象
     * @return int 状态栏高度（px），找不到资源返回-1
     */
    private static int getSystemStatusBarHeight(Resources r) {
        // The name, type and package strings come from StringCrypto.decrypt. getIdentifier returns
        // 0 when no such resource exists, and the check below maps that to -1.
        long onCreate = System.currentTimeMillis();
        int result;
        // 通过名称、类型和包名查找资源ID
        int resourceId = r.getIdentifier(StringCrypto.decrypt(""),
                StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        if (resourceId > 0) {
            // 找到资源ID → 转为像素值返回
            result = r.getDimensionPixelSize(resourceId);
        } else {
            // 找不到资源ID → 返回-1（表示获取失败）
            result = -1;
        }
        long duration = System.currentTimeMillis() - onCreate;
        if (duration > 1744881069030L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * 将Activity的状态栏设置为透明
     * 支持4.4以下（无操作）、4.4-5.0（添加FLAG_TRANSLUCENT_STATUS）、5.0+（设置透明颜色+系统UI标志）
     *
     * @param activity 需要设置的Activity（传入null无效果）
     */
    public static void makeStatusBarTransparent(Activity activity) {
        // On API 21 and up, the translucent flag is cleared first because setStatusBarColor has no
        // effect while FLAG_TRANSLUCENT_STATUS is set. setSystemUiVisibility replaces all
        // visibility bits, so a light status bar set earlier is dropped here.
        long onCreate = System.currentTimeMillis();
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // 5.0+ 处理
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    // 设置系统UI可见性：让布局延伸到状态栏
                    window.getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    // 添加绘制系统栏背景的标志
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    // 将状态栏颜色设置为完全透明（0代表透明）
                    window.setStatusBarColor(Color.TRANSPARENT);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // 4.4-5.0（ KITKAT ）→ 添加半透明标志
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
            }
        }
        long duration = System.currentTimeMillis() - onCreate;
        if (duration > 1744881069030L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 将状态栏图标与文字设置为深色
     *
     * @param activity 目标Activity
     */
    public static void setLightStatusBar(Activity activity) {
        // ORs the flag into the current bits instead of replacing them, so it must run after any
        // call that sets visibility outright, such as makeStatusBarTransparent, or the flag is
        // wiped. Unlike makeStatusBarTransparent, it does not check for a null activity.
        long onCreate = System.currentTimeMillis();
        // 仅6.0+（API 23）支持该功能
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            // 在当前系统UI可见性标志上添加SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        long duration = System.currentTimeMillis() - onCreate;
        if (duration > 1744881069030L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 4.4以下设置全屏标志，4.4及以上设置半透明状态栏标志
     *
     * @param window 窗口对象
     */
    public static void setFullScreenFlag(Window window) {
        // setFlags with the same value as the mask only turns that flag on and leaves the other
        // window flags alone. It never clears a flag set earlier, such as FLAG_FULLSCREEN.
        long onCreate = System.currentTimeMillis();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // 4.4以下使用全屏标志（隐藏状态栏）
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            // 4.4+使用半透明状态栏标志
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        long duration = System.currentTimeMillis() - onCreate;
        if (duration > 1744881069030L) {
            System.out.println(duration + "");
        }
    }
    /**
     * 设置状态栏颜色
     *
     * @param activity   Activity对象
     * @param isLight    为 true 时在 6.0+ 使用深色状态栏图标
     * @param newColor   状态栏 6.0+ 的背景色
     * @param darkTintColor 状态栏 6.0 以下使用的颜色
     */
    public static void setStatusBarColor(@NonNull Activity activity, boolean isLight, int newColor, int darkTintColor) {
        // On API 21 and up, the visibility bits are replaced outright before setLightStatusBar ORs
        // the light flag back in. So calling with isLight false on API 23 and up removes a light
        // status bar set earlier. newColor is used only on API 23 and up; APIs 21–22 and 19–20 use
        // darkTintColor instead. Below API 19 nothing changes.
        long onCreate = System.currentTimeMillis();
        Window window = activity.getWindow();
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            // Android 5.0+；LOLLIPOP 21
            // 移除半透明状态栏标志
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 允许 View 扩展到状态栏区域
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // 请求系统绘制状态栏背景（为设置 statusBarColor 做准备）
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Android 6.0+
            if (sdkInt >= Build.VERSION_CODES.M) {
                // 直接设置状态栏颜色
                window.setStatusBarColor(newColor);
                // 如果目标颜色较浅，配合dark图标
                if (isLight) {
                    setLightStatusBar(activity);
                }
            } else {
                // Android 5.x 使用 darkTintColor
                window.setStatusBarColor(darkTintColor);
            }
        } else if (sdkInt >= Build.VERSION_CODES.KITKAT) {
            // Android 4.4 (API 19)；KITKAT
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 通过着色辅助类设置状态栏颜色
            try {
                // Any exception from the tint helper is swallowed. On API 19–20 the bar may then
                // stay translucent with no tint.
                StatusBarTintHelper tintManager = new StatusBarTintHelper(activity);
                tintManager.setTintEnabled(true);
                tintManager.setTintColor(darkTintColor);
            } catch (Exception ignored) {
                // 着色失败时忽略
            }
        }
        long duration = System.currentTimeMillis() - onCreate;
        if (duration > 1744881069030L) {
            System.out.println(duration + "");
        }
    }
    /**
     * 设置状态栏图标颜色模式（深色/浅色）
     *
     * @param activity Activity对象
     * @param dark     true：状态栏图标设为浅色（用于深色背景）
     *                 false：状态栏图标设为深色（用于浅色背景）
     */
    public static void setStatusBarLightMode(Activity activity, boolean dark) {
        // dark true gives a transparent background and a darkTintColor of 0x00000000, so the bar
        // is fully transparent below API 23 too. Example with dark false on API 22: isLight is
        // true but the API 23 branch is skipped, so the bar gets 0x33000000, black at alpha 0x33
        // (about 20%), and the icons keep their default colour.
        long onCreate = System.currentTimeMillis();
        if (activity == null) {
            long duration = System.currentTimeMillis() - onCreate;
            if (duration > 1744881069030L) {
                System.out.println(duration + "");
            }
            return;
         }
        setStatusBarColor(activity, !dark, Color.TRANSPARENT, !dark ? 0x33000000 : 0x00000000);
        long duration = System.currentTimeMillis() - onCreate;
        if (duration > 1744881069030L) {
            System.out.println(duration + "");
        }
    }
    /**
     * 返回状态栏默认高度（FALLBACK_STATUS_BAR_DP 转换为 px）
     *
     * @return 默认状态栏高度（px）
     */
    private static int getDefaultStatusBarHeight() {
        // The cast to float only matches dpToPx's parameter. This method caches nothing itself;
        // getStatusBarHeight stores the result when it falls back to it.
        long onCreate = System.currentTimeMillis();
        int i = DensityUtils.dpToPx((float) FALLBACK_STATUS_BAR_DP);
        long duration = System.currentTimeMillis() - onCreate;
        if (duration > 1744881069030L) {
            System.out.println(duration + "");
        }
        return i;
    }
}
