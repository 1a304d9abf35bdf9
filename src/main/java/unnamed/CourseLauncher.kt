/*
 * Picks a tutorial video type that suits the device's ROM and shows it in a modal popup. Each
 * public show method resolves a CourseType, either a fixed one or by checking RomUtils in order,
 * and hands it to showCourse, which builds and shows a CourseVideoDialog through PopupBuilder. The
 * ROM checks run top to bottom, so the first match wins. Most methods fall back to a Huawei type
 * when no check matches, while showRomCourse shows nothing in that case.
 */
package unnamed

import android.content.Context
import com.blankj.utilcode.util.RomUtils
import com.brimelor.wallpaper.base.CourseType
import com.brimelor.wallpaper.base.CourseVideoDialog
import com.brimelor.wallpaper.base.constants.Tag

object CourseLauncher {
    /**
     * Returns null rather than a default when no ROM check matches, so showRomCourse can skip the
     * popup. The ROM-name comparison that leads to the HONOR type runs after isHuawei, so a device
     * that passes isHuawei never reaches it.
     */
    private fun getRomCourseType(): CourseType? = when {
        RomUtils.isHuawei() -> CourseType.PERMISSION_FOR_DECORATE_HW
        StringCrypto.decrypt("") == RomUtils.getRomInfo().name -> CourseType.PERMISSION_FOR_DECORATE_HONOR
        RomUtils.isOppo() -> CourseType.PERMISSION_FOR_DECORATE_OPPO
        RomUtils.isVivo() -> CourseType.PERMISSION_FOR_DECORATE_VIVO
        RomUtils.isXiaomi() -> CourseType.PERMISSION_FOR_DECORATE_XM
        else -> null
    }

    /**
     * Touching outside the popup never closes it. The cancelable flag only decides whether the
     * back button closes it.
     */
    private fun showCourse(context: Context, type: CourseType, cancelable: Boolean) {
        PopupBuilder.Builder(context)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(cancelable)
            .asCustom(CourseVideoDialog(context, type))
            .show()
    }

    fun showThemeCourse(context: Context, cancelable: Boolean = false) {
        showCourse(context, CourseType.THEME, cancelable)
    }

    fun showPushWidgetCourse(context: Context, cancelable: Boolean = false) {
        // Any ROM that is not Vivo, including Huawei or Oppo, gets the XM push-widget type.
        val type = if (RomUtils.isVivo()) CourseType.PUSH_WIDGET_FOR_VIVO else CourseType.PUSH_WIDGET_FOR_XM
        showCourse(context, type, cancelable)
    }

    fun showNewSuperWidgetCourse(context: Context, cancelable: Boolean = false) {
        // The else branch reuses the Huawei type, so a ROM that matches none of the checks sees
        // the Huawei course.
        val type = when {
            RomUtils.isHuawei() -> CourseType.NEW_SUPER_WIDGET_FOR_HW
            RomUtils.isOppo() -> CourseType.NEW_SUPER_WIDGET_FOR_OPPO
            RomUtils.isVivo() -> CourseType.NEW_SUPER_WIDGET_FOR_VIVO
            RomUtils.isXiaomi() -> CourseType.NEW_SUPER_WIDGET_FOR_XM
            else -> CourseType.NEW_SUPER_WIDGET_FOR_HW
        }
        showCourse(context, type, cancelable)
    }

    fun showNewWidgetCourse(context: Context, cancelable: Boolean = false) {
        // The order of checks and the Huawei fallback are the same as in showNewSuperWidgetCourse.
        val type = when {
            RomUtils.isHuawei() -> CourseType.NEW_WIDGET_FOR_HW
            RomUtils.isOppo() -> CourseType.NEW_WIDGET_FOR_OPPO
            RomUtils.isVivo() -> CourseType.NEW_WIDGET_FOR_VIVO
            RomUtils.isXiaomi() -> CourseType.NEW_WIDGET_FOR_XM
            else -> CourseType.NEW_WIDGET_FOR_HW
        }
        showCourse(context, type, cancelable)
    }

    fun showNewBluetoothCourse(context: Context, cancelable: Boolean = false) {
        val type = when {
            RomUtils.isHuawei() -> CourseType.NEW_BLUETOOTH_FOR_HW
            RomUtils.isOppo() -> CourseType.NEW_BLUETOOTH_FOR_OPPO
            RomUtils.isVivo() -> CourseType.NEW_BLUETOOTH_FOR_VIVO
            RomUtils.isXiaomi() -> CourseType.NEW_BLUETOOTH_FOR_XM
            else -> CourseType.NEW_BLUETOOTH_FOR_HW
        }
        showCourse(context, type, cancelable)
    }

    fun showAccessibleCourse(context: Context, cancelable: Boolean = false) {
        val type = when {
            RomUtils.isHuawei() -> CourseType.ACCESSIBLE_FOR_HW
            // Adds the ROM-name branch for the HONOR type after the Huawei check, as in
            // getRomCourseType.
            StringCrypto.decrypt("") == RomUtils.getRomInfo().name -> CourseType.ACCESSIBLE_FOR_HONOR
            RomUtils.isOppo() -> CourseType.ACCESSIBLE_FOR_OPPO
            RomUtils.isVivo() -> CourseType.ACCESSIBLE_FOR_VIVO
            RomUtils.isXiaomi() -> CourseType.ACCESSIBLE_FOR_XM
            else -> CourseType.ACCESSIBLE_FOR_HW
        }
        showCourse(context, type, cancelable)
    }

    fun showWidgetCourse(context: Context, cancelable: Boolean = false) {
        // Only Vivo gets a ROM-specific type. Every other ROM gets the generic WIDGET course.
        val type = if (RomUtils.isVivo()) CourseType.WIDGET_FOR_VIVO else CourseType.WIDGET
        showCourse(context, type, cancelable)
    }

    fun showCustomIconCourse(context: Context, cancelable: Boolean = false) {
        showCourse(context, CourseType.CUSTOM_ICON, cancelable)
    }

    fun showRomCourse(context: Context, cancelable: Boolean = false) {
        val type = getRomCourseType()
        // With no matching ROM, only an info log is written and no popup appears.
        if (type == null) {
            Tag.infoTag(StringCrypto.decrypt(""))
        } else {
            // Logs the chosen type's url after a decrypted prefix, before the popup is shown.
            Tag.infoTag(StringCrypto.decrypt("") + type.url)
            showCourse(context, type, cancelable)
        }
    }

    fun showMulticlassWallpaperCourse(context: Context, cancelable: Boolean = false) {
        showCourse(context, CourseType.MULTICLASS_WALLPAPER, cancelable)
    }

    fun showTextLockCourse(context: Context, cancelable: Boolean = false) {
        showCourse(context, CourseType.TEXT_LOCK, cancelable)
    }

    fun showFloatCourse(context: Context, cancelable: Boolean = false) {
        val type = when {
            RomUtils.isHuawei() -> CourseType.FLOAT_FOR_HW
            // Same five-way ROM check as showAccessibleCourse, with the Huawei type as the
            // fallback.
            StringCrypto.decrypt("") == RomUtils.getRomInfo().name -> CourseType.FLOAT_FOR_HONOR
            RomUtils.isOppo() -> CourseType.FLOAT_FOR_OPPO
            RomUtils.isVivo() -> CourseType.FLOAT_FOR_VIVO
            RomUtils.isXiaomi() -> CourseType.FLOAT_FOR_XM
            else -> CourseType.FLOAT_FOR_HW
        }
        showCourse(context, type, cancelable)
    }

    fun showAssortedCourse(context: Context, cancelable: Boolean = false) {
        showCourse(context, CourseType.ASSORTED, cancelable)
    }
}
