/*
 * Full-screen popup explaining a permission; once created it only puts the given info text into
 * the message view.
 */
package com.brimelor.base.dialog

import android.content.Context
import android.widget.TextView
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.base.R

/**
 * : 权限说明提示框
 */
class PermissionHintDialog(var mContext: Context, var info : String) : BaseFullScreenPopupView(
    mContext) {

    override fun getImplLayoutId(): Int {
        return R.layout.layout_permission_warning_dialog
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvMessage).text = info
    }
}
