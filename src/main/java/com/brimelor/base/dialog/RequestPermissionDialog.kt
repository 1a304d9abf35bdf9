/*
 * Centered confirm or cancel popup asking the user to grant a permission, created only through the
 * companion's show. Both buttons dismiss, and the set button first raises the confirmed flag.
 * onDismiss then reports exactly one of onConfirm or onCancel based on that flag, so any dismissal
 * not started by the set button counts as cancel.
 */
package com.brimelor.base.dialog

import android.content.Context
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.R
import unnamed.PopupBuilder

/**
 * : 申请权限的提示框
 */
class RequestPermissionDialog private constructor(context: Context,
                                                  var title: String,
                                                  var info: String,
                                                  var callback: Callback2) : BaseCenterPopupView(
    context) {

    /**
     * Set only by the set button and read in onDismiss to choose which callback fires.
     */
    private var confirmed: Boolean = false
    override fun getImplLayoutId(): Int {
        return R.layout.layout_permission_dialog
    }

    override fun getMaxWidth(): Int {
        // Width is the screen width minus 64dp, so 1080px at density 3 leaves 1080 − 192 = 888px.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    override fun onDismiss() {
        super.onDismiss()
        if (confirmed) {
            callback.onConfirm()
        } else {
            callback.onCancel()
        }
    }

    override fun onCreate() {
        super.onCreate()

        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tvSet).setOnClickListener {
            // Must be set before dismiss so that onDismiss sees it.
            confirmed = true
            dismiss()
        }

        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.tvMessage).text = info
    }

    interface Callback2 {
        fun onConfirm()
        fun onCancel()
    }

    companion object RequestLauncher {
        fun show(context: Context, title: String, info: String, callback: Callback2) {
            PopupBuilder.Builder(context)
                      .asCustom(RequestPermissionDialog(context, title, info, callback))
                                      .show()
        }
    }
}
