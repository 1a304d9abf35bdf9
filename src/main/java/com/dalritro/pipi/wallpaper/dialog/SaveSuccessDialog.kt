/*
 * Shows a centred confirmation popup after a save, with three share icons and an acknowledge
 * button. onCreate binds each view to a companion handler. Each share handler opens one external
 * app through AppLinkHelper and leaves the popup open. Only the acknowledge handler closes it.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.dalritro.pipi.wallpaper.R
import unnamed.PopupBuilder

class SaveSuccessDialog(context: Context) : BaseCenterPopupView(context) {
    override fun unregisterEvents() {
        super.unregisterEvents()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_save_success
    }

    override fun onCreate() {
        super.onCreate()
        bindClicks()

    }


    /**
     * Each lambda passes this dialog into the companion handlers, which cannot reach instance
     * members on their own. All four views must exist in dialog_save_success, or findViewById
     * returns null and the call fails.
     */
    private fun bindClicks() {
        findViewById<ImageView>(R.id.ivWxShared).setOnClickListener { onWechatClick(this, it) }
        findViewById<ImageView>(R.id.ivDyShared).setOnClickListener { onDouyinClick(this, it) }
        findViewById<ImageView>(R.id.ivKsShared).setOnClickListener { onKuaishouClick(this, it) }
        findViewById<TextView>(R.id.tvKnow).setOnClickListener { onKnowClick(this, it) }
    }

    companion object Launcher {
        /**
         * No popup options are set here, so back-press and outside-touch behaviour follow the
         * builder's defaults.
         */
        fun show(context: Context) {
            val builder = PopupBuilder.Builder(context)
            builder.asCustom(SaveSuccessDialog(context)).show()
        }
        private fun onWechatClick(dialog: SaveSuccessDialog, view: View) {
            AppLinkHelper.openApp(dialog.context,AppLinkHelper.AppInfo.Wechat)
        }
        private  fun onDouyinClick(dialog: SaveSuccessDialog, view: View) {
            AppLinkHelper.openApp(dialog.context,AppLinkHelper.AppInfo.DouYin)
        }
        private  fun onKuaishouClick(dialog: SaveSuccessDialog, view: View) {
            AppLinkHelper.openApp(dialog.context,AppLinkHelper.AppInfo.KS)
        }
        /**
         * This is the only handler here that closes the popup.
         */
        private  fun onKnowClick(dialog: SaveSuccessDialog, view: View) {
            dialog.dismiss()
        }
    }


}
