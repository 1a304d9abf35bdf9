/*
 * Popup shown after a converted image is saved, offering a dismiss button, shortcuts that open
 * sharing apps and an ad slot. The static show builds a new dialog each time. Each time the popup
 * appears, its click handlers are bound again and an ad is requested.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.dalritro.pipi.wallpaper.R
import unnamed.AdConfig3
import unnamed.AdController
import unnamed.PopupBuilder

/**
 * 保存成功弹窗
 */
class SaveSuccessDialog(mContext: Context) : BaseCenterPopupView(mContext) {
    /**
     * Constructor context kept for launching the sharing apps.
     */
    private var hostContext = mContext
    override fun unregisterEvents() {
        super.unregisterEvents()
    }

    /**
     * Clicks are bound here rather than at construction, after the layout views exist.
     */
    override fun onShow() {
        super.onShow()
        bindClicks()
        showAd()
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_save_success

    private fun showAd() {
        // Ads need an Activity; with any other context the popup shows without an ad.
        val currentActivity = context as? Activity ?: return
        // The ad is shown automatically inside the flAd frame of this layout.
        AdController.Builder(AdTag.AD_33005)
            .enableAutoShow()
            .setAdContainer(
                AdConfig3().apply {
                    setContainer(findViewById<FrameLayout>(R.id.flAd))
                }
            )
            .build()
            .showAd(currentActivity)
    }

    private fun bindClicks() {
        findViewById<TextView>(R.id.tvKnow).setOnClickListener {
            dismiss()
        }

        // Each share icon launches its matching app through AppLinkHelper.
        findViewById<ImageView>(R.id.ivWxShared).setOnClickListener {
            openApp(AppLinkHelper.AppInfo.Wechat)
        }
        findViewById<ImageView>(R.id.ivDyShared).setOnClickListener {
            openApp(AppLinkHelper.AppInfo.DouYin)
        }
        findViewById<ImageView>(R.id.ivKsShared).setOnClickListener {
            openApp(AppLinkHelper.AppInfo.KS)
        }
    }

    private fun openApp(appInfo: AppLinkHelper.AppInfo) {
        AppLinkHelper.launch(hostContext, appInfo)
    }

    companion object {
        /**
         * Wraps a fresh dialog in PopupBuilder, which handles displaying it.
         */
        fun show(context: Context) {
            PopupBuilder.Builder(context)
                .asCustom(SaveSuccessDialog(context))
                .show()
        }
    }
}
