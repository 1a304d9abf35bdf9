/*
 * Shows a full-screen splash advertisement and reports back once it is over. Launch.show builds
 * the popup; onCreate hides a progress bar and starts the ad request through loadAd. The ad
 * listener routes failure, close and skip into a single onFinish action, and the adShown flag
 * guards that action. That action records an event and dismisses the popup, and onDismiss then
 * calls the caller's Callback2.onComplete. Ad display and rendering use the mActivity reference
 * captured at construction.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.launcher.elment.LaunchProgressBar
import unnamed.AdConfig3
import unnamed.AdController
import unnamed.AdListener
import unnamed.EventTracker2
import unnamed.PopupBuilder
import unnamed.StringCrypto

/**
 * The constructor is private, so instances come only from Launch.show, which applies the
 * no-animation and non-dismissable popup settings.
 */
class OpenScreenAdDialog private constructor(activity: Activity, private val adTag: AdTag, var callback: Callback2) :
    BaseFullScreenPopupView(activity) {
    var mActivity = activity
    /**
     * Despite its name, this is set when the finish action first runs, so later ad callbacks (for
     * example onAdSkipped followed by onAdClosed) do not track or dismiss a second time.
     */
    private var adShown = false
    interface Callback2 {
        fun onComplete()
    }

    companion object Launch {
        /**
         * Back presses and outside touches cannot close the popup, so in this file it closes only
         * through dismiss() in the finish action started by onCreate.
         */
        fun show(mActivity: Activity, adTag: AdTag, callback: Callback2) {
            PopupBuilder.Builder(mActivity)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnBackPressed(false).dismissOnTouchOutside(false)
                .asCustom(OpenScreenAdDialog(mActivity, adTag, callback))
                .show()
        }
    }

    /**
     * 加载广告
     * @param onFinish 广告失败、关闭或跳过时回调
     */
    private fun loadAd(onFinish: () -> Unit) {
        val tag = adTag
        // Failed, closed and skipped all call the same onFinish, so whichever arrives first ends
        // the flow and the adShown guard absorbs the rest.
        val builder: AdController.Builder = AdController.Builder(tag).setAdListener(object : AdListener() {
            var shouldInvoke = true
            override fun onAdFailed(ad: AdController) {
                onFinish.invoke()
            }

            override fun onAdClosed(ad: AdController) {
                onFinish.invoke()
            }

            override fun onAdLoaded(ad: AdController) {
                val adConfig = AdConfig3()
                // Before ad.loadAd is called, the ad is given the flLaunch4Ad frame as its
                // container and the llLaunchAd layout is made visible.
                adConfig.setContainer(findViewById<FrameLayout>(R.id.flLaunch4Ad))
                findViewById<ConstraintLayout>(R.id.llLaunchAd).visibility = View.VISIBLE

                ad.loadAd(mActivity, adConfig)
            }

            override fun onAdShown(ad: AdController) {
                super.onAdShown(ad)
                EventTracker2.track(
                    StringCrypto.decrypt(""),
                    EventTracker2.buildProperties(
                        category = StringCrypto.decrypt(""),
                        page = StringCrypto.decrypt(""),
                        action = StringCrypto.decrypt(""),
                        result = StringCrypto.decrypt("")
                    )
                )
            }

            override fun onAdClicked(ad: AdController) {
            }

            override fun onAdSkipped(ad: AdController) {
                onFinish.invoke()
            }

        })
        val controller = builder.build()
        controller.showAd(mActivity)
    }

    /**
     * The caller's onComplete runs only after the popup has finished dismissing, not when the ad
     * callback fires.
     */
    override fun onDismiss() {
        super.onDismiss()
        callback.onComplete()
    }

    override fun unregisterEvents() {
        super.unregisterEvents()
        EventTracker2.track(
            StringCrypto.decrypt(""),
            EventTracker2.buildProperties(
                category = StringCrypto.decrypt(""),
                page = StringCrypto.decrypt(""),
                action = StringCrypto.decrypt(""),
                result = StringCrypto.decrypt("")
            )
        )
    }

    override fun onCreate() {
        super.onCreate()
        // The bar's id is looked up by name at runtime, and the safe call skips hiding it when no
        // matching view is found.
        contentView.findViewById<LaunchProgressBar>(
            context.resources.getIdentifier(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""), context.packageName)
        )
            ?.visibility = View.GONE
        loadAd(onFinish = {
            if (!adShown) {
                EventTracker2.track(
                    StringCrypto.decrypt(""),
                    EventTracker2.buildProperties(
                        category = StringCrypto.decrypt(""),
                        page = StringCrypto.decrypt(""),
                        element = StringCrypto.decrypt(""),
                        action = StringCrypto.decrypt(""),
                        result = StringCrypto.decrypt("")
                    )
                )
                adShown = true
                dismiss()
            }
        }
        )
    }

    override fun getImplLayoutId(): Int {
        return R.layout.activity_launcher
    }
}
