/*
 * Widget provider built on BaseAppWidget. It records a tracking event when widgets are deleted. It
 * reacts to a broadcast whose operation extra is 1003 by reporting an event and then, from the
 * MaterialWidgetCache.fetch callback, registering a WidgetBean for the widget id carried in the
 * intent with WidgetManager. getWidgetBean supplies a bean holding a fixed code for any id.
 */
package com.dalritro.pipi.wallpaper.widget.elments.quick_entry

import android.content.Context
import android.content.Intent
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget.WidgetManager
import com.dalritro.pipi.wallpaper.widget.base.BaseAppWidget
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import unnamed.EventTracker2 as EventTracker
import unnamed.MaterialWidgetCache
import unnamed.StringCrypto

class QuickEntryAppWidget : BaseAppWidget() {

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)

        EventTracker.track2(
            StringCrypto.decrypt(""),
            EventTracker.buildProperties(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                actionName = StringCrypto.decrypt("")
            ))
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)

        // These null checks run after the base class has already handled the broadcast, so only
        // this class's own handling is skipped.
        if (context == null){
            return
        }

        if (intent == null){
            return
        }

        // When the extra is missing, the default of -1 never equals 1003, so nothing happens.
        val extraOper = intent.getIntExtra(StringCrypto.decrypt(""), -1)
        if (extraOper == 1003) {
            reportEvent()
            execChange(context, intent)
        }
    }

    private fun reportEvent() {
        EventTracker.track2(
            StringCrypto.decrypt(""),
            EventTracker.buildProperties(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                actionName = StringCrypto.decrypt(""),
                extraInfo = StringCrypto.decrypt("")
            )
        )
    }

    private fun execChange(context: Context, intent: Intent) {
        // The widget id is read only inside this callback, so addWidget runs only if fetch invokes
        // it. The fetched list goes unused.
        MaterialWidgetCache.fetch(true) { list ->


            val extraAppWidgetId = intent.getIntExtra(StringCrypto.decrypt(""), -1)
            Tag.instance.logToast(StringCrypto.decrypt("") + extraAppWidgetId)
            // A missing id extra gives -1, and in that case no widget is added.
            if (extraAppWidgetId != -1) {
                WidgetManager.instance.addWidget(
                    context,
                    extraAppWidgetId,
                    WidgetBean(extraAppWidgetId).apply {
                        code = StringCrypto.decrypt("")
                    })
            }

        }
    }


    /**
     * Each call returns a new bean holding the given id.
     */
    override fun getWidgetBean(appWidgetId: Int): WidgetBean {
        return WidgetBean(appWidgetId).apply {
            code = StringCrypto.decrypt("")

        }
    }
}
