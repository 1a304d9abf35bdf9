package com.brimelor.wallpaper.base

import unnamed.StringCrypto

/**
 * A how-to video (CourseVideoDialog plays [url]), per feature and phone maker. The video addresses
 * are hidden strings, like the app's other strings.
 */
enum class CourseType(val url: String) {
    THEME(StringCrypto.decrypt("")),
    PUSH_WIDGET_FOR_VIVO(StringCrypto.decrypt("")),
    PUSH_WIDGET_FOR_XM(StringCrypto.decrypt("")),
    NEW_SUPER_WIDGET_FOR_HW(StringCrypto.decrypt("")),
    NEW_SUPER_WIDGET_FOR_OPPO(StringCrypto.decrypt("")),
    NEW_SUPER_WIDGET_FOR_VIVO(StringCrypto.decrypt("")),
    NEW_SUPER_WIDGET_FOR_XM(StringCrypto.decrypt("")),
    NEW_WIDGET_FOR_HW(StringCrypto.decrypt("")),
    NEW_WIDGET_FOR_OPPO(StringCrypto.decrypt("")),
    NEW_WIDGET_FOR_VIVO(StringCrypto.decrypt("")),
    NEW_WIDGET_FOR_XM(StringCrypto.decrypt("")),
    NEW_BLUETOOTH_FOR_HW(StringCrypto.decrypt("")),
    NEW_BLUETOOTH_FOR_OPPO(StringCrypto.decrypt("")),
    NEW_BLUETOOTH_FOR_VIVO(StringCrypto.decrypt("")),
    NEW_BLUETOOTH_FOR_XM(StringCrypto.decrypt("")),
    ACCESSIBLE_FOR_HW(StringCrypto.decrypt("")),
    ACCESSIBLE_FOR_HONOR(StringCrypto.decrypt("")),
    ACCESSIBLE_FOR_OPPO(StringCrypto.decrypt("")),
    ACCESSIBLE_FOR_VIVO(StringCrypto.decrypt("")),
    ACCESSIBLE_FOR_XM(StringCrypto.decrypt("")),
    WIDGET(StringCrypto.decrypt("")),
    WIDGET_FOR_VIVO(StringCrypto.decrypt("")),
    CUSTOM_ICON(StringCrypto.decrypt("")),
    PERMISSION_FOR_DECORATE_HW(StringCrypto.decrypt("")),
    PERMISSION_FOR_DECORATE_HONOR(StringCrypto.decrypt("")),
    PERMISSION_FOR_DECORATE_OPPO(StringCrypto.decrypt("")),
    PERMISSION_FOR_DECORATE_VIVO(StringCrypto.decrypt("")),
    PERMISSION_FOR_DECORATE_XM(StringCrypto.decrypt("")),
    MULTICLASS_WALLPAPER(StringCrypto.decrypt("")),
    TEXT_LOCK(StringCrypto.decrypt("")),
    FLOAT_FOR_HW(StringCrypto.decrypt("")),
    FLOAT_FOR_HONOR(StringCrypto.decrypt("")),
    FLOAT_FOR_OPPO(StringCrypto.decrypt("")),
    FLOAT_FOR_VIVO(StringCrypto.decrypt("")),
    FLOAT_FOR_XM(StringCrypto.decrypt("")),
    ASSORTED(StringCrypto.decrypt("")),
}
