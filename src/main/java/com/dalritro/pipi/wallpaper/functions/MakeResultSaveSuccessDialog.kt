/*
 * Shows a centered popup after a result is saved: it inflates its layout, wires the tvKnow button
 * and loads an ad into the flAd container while the popup is created. The caller learns what
 * happened through callback: code 1 when tvKnow is tapped, and code 0 whenever the popup
 * unregisters its events.
 */
package com.dalritro.pipi.wallpaper.functions

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.AdConfig3
import unnamed.AdController
import unnamed.Callback2

/**
 * 制作结果页—— 保存成功弹窗
 */
@SuppressLint("ViewConstructor")
class MakeResultSaveSuccessDialog(
    context: Context,
    private val callback: Callback2<Int>
): BaseCenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_make_result_save_success
    }

    override fun unregisterEvents() {
        super.unregisterEvents()
        // Sends 0 every time unregistering runs, whether or not the button was tapped first, so a
        // caller can get both 1 and 0.
        callback.call(0)
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvKnow).setOnClickListener {
            callback.call(1)
            dismiss()
        }
        loadAd()
    }

    private fun loadAd() {
        // The ad needs an Activity, so when the popup's context is not one, no ad is requested and
        // the popup still works.
        val act = context as? Activity ?:return
        AdController.Builder(AdTag.AD_33004)
            .enableAutoShow()
            .setAdContainer(
                AdConfig3().apply {
                    setContainer(findViewById<FrameLayout>(R.id.flAd))
                }
            )
            .build().showAd(act)
    }
}
