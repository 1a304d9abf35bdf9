package com.dalritro.pipi.wallpaper.widget

/** Request code of each kind of widget, sent back by the pin-widget broadcast (AddWidgetReceiver). */
enum class AddWidgetRequestCode(val code: Int) {
    QUICK_ENTRY(1001),
}
