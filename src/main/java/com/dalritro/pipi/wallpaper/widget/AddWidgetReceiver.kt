/*
 * Receives the broadcast sent by the PendingIntent that WidgetManager.requestPinWidget attaches to
 * a pin request, reads the request code from its extra, and sends one tracking event when that
 * code matches the quick-entry widget.
 */
package com.dalritro.pipi.wallpaper.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.brimelor.wallpaper.base.constants.Tag
import unnamed.EventTracker2 as EventTracker
import unnamed.StringCrypto

/**
 * desc   : 用于监听pinAppWidget
 */
class AddWidgetReceiver  : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent gives null, which never equals a code; a missing extra gives the default
        // 0.
        val requestCode = intent?.getIntExtra(extraRequestCode, 0)
        Tag.logWithTag(StringCrypto.decrypt("") + requestCode)

        val quickEntry = AddWidgetRequestCode.QUICK_ENTRY
        if (requestCode == quickEntry.code) {
            // 快捷入口小组件
            reportQuickEntry(quickEntry)
        }
    }

    /**
     * 上报快捷入口添加结果
     *
     * @param type 快捷入口组件类型
     */
    private fun reportQuickEntry(
        type: AddWidgetRequestCode
    ) {
        val reportKey = StringCrypto.decrypt("")
        val reportPage = StringCrypto.decrypt("")
        // The type argument is not read; every property of the event is a fixed decrypted string.
        EventTracker.track2(
            reportKey, EventTracker.buildProperties(
                reportPage,
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
            )
        )
    }

    companion object {
        @JvmField
        val extraRequestCode: String = StringCrypto.decrypt("")
        @JvmField
        val actionName: String = StringCrypto.decrypt("")
    }
}
