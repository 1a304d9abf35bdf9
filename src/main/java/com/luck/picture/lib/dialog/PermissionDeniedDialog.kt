/*
 * Shows a centred popup saying a permission was denied, with its message chosen by DetainScene and
 * two buttons that report the choice through Callback. The companion show builds it through
 * PopupBuilder and displays it at once. Each button calls its callback method first and then
 * registerEvents.
 */
package com.luck.picture.lib.dialog

import android.content.Context
import android.widget.TextView
import com.luck.picture.lib.R
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import unnamed.PopupBuilder
import unnamed.StringCrypto

class PermissionDeniedDialog(context: Context,var scene:DetainScene,var callback: Callback) : BaseCenterPopupView(context) {
    companion object {
        fun show(context: Context, scene: DetainScene, callback: Callback){
            PopupBuilder.Builder(context)
            .asCustom(
                PermissionDeniedDialog(context, scene, callback)
             )
             .show()
        }
    }
    override fun initListeners() {
        super.initListeners()
        // This when is used as a value, so it must cover every DetainScene constant; adding a
        // constant needs a new branch here.
        val txt = when(scene){
            DetainScene.IMAGE->StringCrypto.decrypt("")
            DetainScene.CAMARE->StringCrypto.decrypt("")
        }
        findViewById<TextView>(R.id.tvInfo).text=txt
        findViewById<TextView>(R.id.tvSet).setOnClickListener {
            callback.onConfirm()
            registerEvents()
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            callback.onCancel()
            registerEvents()
        }
    }
    interface Callback{
        fun onConfirm()
        fun onCancel()
    }
    var mContext = context
}
