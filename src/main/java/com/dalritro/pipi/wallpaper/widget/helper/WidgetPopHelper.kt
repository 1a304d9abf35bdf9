package com.dalritro.pipi.wallpaper.widget.helper

import android.app.Activity
import com.dalritro.pipi.wallpaper.widget.AddWidgetRequestCode
import com.dalritro.pipi.wallpaper.widget.WidgetManager
import com.dalritro.pipi.wallpaper.widget.elments.quick_entry.QuickEntryAppWidget

/** Offers the quick-entry widget: the system's add-widget prompt (WidgetManager.requestPinWidget). */
object WidgetPopHelper {
    fun showWidgetPop(activity: Activity) {
        WidgetManager.requestPinWidget(activity, QuickEntryAppWidget::class.java, AddWidgetRequestCode.QUICK_ENTRY)
    }
}
