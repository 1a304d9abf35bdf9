/*
 * Shows a centered exit-confirmation popup that lets the user cancel or quit the app, and can load
 * an ad into its flAd slot. Button clicks and teardown each report an event through trackEvent,
 * which wraps EventTracker2 with a fixed action value and default t1/t2 arguments. The ad request
 * is made while listeners are being bound, not when the popup is built.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.AdConfig3
import unnamed.AdController
import unnamed.EventTracker2
import unnamed.StringCrypto

class ExitDialog(var activity: Activity, var isShowAd: Boolean = true) : BaseCenterPopupView(activity) {
    /**
     * Width cap leaves 32dp on each side: on a 1080px-wide screen at density 3, 1080 - 192 =
     * 888px.
     */
    override fun getMaxWidth() = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)

    override fun unregisterEvents() {
        super.unregisterEvents()
        // Teardown overrides only the t2 parameter, which trackEvent sends as property t3.
        trackEvent("", t2 = StringCrypto.decrypt(""))
    }

    override fun bindListeners() {
        super.bindListeners()
        popupContainer.findViewById<ImageView>(R.id.imgClose).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            trackEvent(StringCrypto.decrypt(""))
            dismiss()
        }
        findViewById<TextView>(R.id.tvExit).setOnClickListener {
            trackEvent(StringCrypto.decrypt(""))
            // Quits the whole app through AppUtils without calling dismiss first.
            AppUtils.exitApp()
        }
        // Runs only when isShowAd is true (the default), requesting ad 33001 with auto-show into
        // the flAd container each time listeners are bound.
        if (isShowAd) {
            AdController.Builder(
                AdTag.AD_33001
            ).enableAutoShow().setAdContainer(AdConfig3().apply {
                setContainer(findViewById<FrameLayout>(R.id.flAd))
            }).build().showAd(activity)
        }
    }

    override fun getImplLayoutId() = R.layout.layout_exit_dialog

    /**
     * Parameter names and property slots differ: result goes to t2 and the t2 argument to t3, so a
     * caller passing a named t2 is setting property t3.
     */
    private fun trackEvent(
        result: String,
        t1: String = StringCrypto.decrypt(""),
        t2: String = StringCrypto.decrypt("")
    ) {
        EventTracker2.track2(
            StringCrypto.decrypt(""),
            EventTracker2.buildProperties(
                ac = StringCrypto.decrypt(""),
                t1 = t1,
                t2 = result,
                t3 = t2
            )
        )
    }
}
