/*
 * Shows a full-screen popup that can only be left through its close button or by finishing an ad.
 * onCreate reveals the close button, immediately for VIP users or after a configured delay, and
 * may schedule an automatic ad request on the shared main-thread handler. Tapping the play view
 * cancels that timer and requests the ad itself. When the ad completes, the dialog closes, the ad
 * count goes up by one and a follow-up hint dialog opens.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import unnamed.AdController
import unnamed.AdListener
import unnamed.AdReporter3
import unnamed.EventTracker2
import unnamed.PopupBuilder
import unnamed.StringCrypto
import unnamed.UserConfigManager

class NewUserGiftDialog(
    var mActivity: Activity,
    var params: Params
) : BaseFullScreenPopupView(mActivity) {

    /**
     * Holds only the automatic ad request posted by scheduleAdShow, so removing all of its
     * callbacks cancels that request.
     */
    private val handler = Handler(Looper.getMainLooper())

    companion object {
        // Touching outside and pressing back are both turned off, so the close button and a
        // completed ad are the only ways out.
        fun show(activity: Activity, params: Params) {
            PopupBuilder.Builder(activity)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(NewUserGiftDialog(activity, params))
                .show()
        }
    }

    override fun getImplLayoutId() = R.layout.dialog_new_user_gift

    override fun onCreate() {
        super.onCreate()

        // 根据配置决定关闭按钮的显示逻辑
        setupCloseButton()
        scheduleAdShow()

        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker2.track2(
                StringCrypto.decrypt(""),
                EventTracker2.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt("")
                )
            )
            dismissDialog()
        }

        findViewById<LottieAnimationView>(R.id.vPlayAd).setOnClickListener {
            EventTracker2.track2(
                StringCrypto.decrypt(""),
                EventTracker2.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt("")
                )
            )

            // Cancels a still-pending automatic request so that a manual tap does not lead to a
            // second ad request.
            handler.removeCallbacksAndMessages(null)
            requestAd()
        }
    }

    override fun registerEvents() {
        super.registerEvents()
        // Removes every pending callback on the shared handler, including any automatic ad request
        // already scheduled.
        handler.removeCallbacksAndMessages(null)
    }

    override fun unregisterEvents() {
        super.unregisterEvents()

        EventTracker2.track2(
            StringCrypto.decrypt(""),
            EventTracker2.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                actionType = StringCrypto.decrypt("")
            )
        )
    }

    /**
     * 根据配置时间调度广告展示
     * 如果配置了展示广告的时间，则在指定时间后自动展示广告
     */
    private fun scheduleAdShow() {
        // The configured value is in seconds, and a missing config gives 0; only positive values
        // schedule a request, for example 5 becomes a delay of 5000 ms.
        val showAdTime = UserConfigManager.getAppConfig()?.newUserGiftShowAdTime ?: 0
        if (showAdTime > 0) {
            handler.postDelayed({
                EventTracker2.track2(
                    StringCrypto.decrypt(""),
                    EventTracker2.buildParams(
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt("")
                    )
                )
                requestAd()
            }, showAdTime * 1000L)
        }
    }

    /**
     * 根据配置时间设置关闭按钮的显示逻辑
     * isVipEnabled 为真时立即显示，否则按配置时间（默认 4 秒）延迟显示关闭按钮
     */
    private fun setupCloseButton() {
        // When the config is missing the delay defaults to 4, which becomes 4000 ms. The callback
        // is posted on the view rather than on the handler, so clearing the handler does not
        // cancel it.
        val closeViewTime = UserConfigManager.getAppConfig()?.newUserGiftCloseViewTime ?: 4
        if (UserConfigManager.isVipEnabled()) {
            // 立即显示关闭按钮
            findViewById<ImageView>(R.id.imgClose)?.visibility = VISIBLE
        } else {
            // 延迟显示关闭按钮
            findViewById<ImageView>(R.id.imgClose)?.postDelayed({
                findViewById<ImageView>(R.id.imgClose)?.visibility = VISIBLE
            }, closeViewTime * 1000L)
        }
    }

    private fun requestAd() {
        // Each failure, timeout and click path calls AdReporter3.hide to balance this call. A
        // completed ad does not call it.
        AdReporter3.show()
        AdController.Builder(params.adTag)
            .enableAutoShow()
            .setAdListener(object : AdListener() {
                override fun onAdComplete(controller: AdController) {
                    super.onAdComplete(controller)
                    // Closes this dialog before the hint dialog opens on the same activity.
                    dismissDialog()
                    showFreeCountHint()
                }

                override fun onAdFailed(controller: AdController) {
                    super.onAdFailed(controller)
                    AdReporter3.hide()
                    // Only the reporter is hidden here; the dialog stays open so the user can
                    // retry or close it.
                    ToastUtils.showShort(StringCrypto.decrypt(""))
                }

                override fun onAdTimeout(controller: AdController) {
                    super.onAdTimeout(controller)
                    AdReporter3.hide()
                    ToastUtils.showShort(StringCrypto.decrypt(""))
                }

                override fun onAdClick(controller: AdController) {
                    super.onAdClick(controller)
                    AdReporter3.hide()
                }
            })
            .build()
            .showAd(mActivity)
    }

    private fun showFreeCountHint() {
        // Adds exactly one to the count for each completed ad before the hint is shown.
        SpecialEffectsModuleHelper.addAdCount(1)
        FreeCountHintDialog.show(mActivity)
    }

    /**
     * AD_44001 is used as the ad tag when the caller does not pass one.
     */
    data class Params(
        var adTag: AdTag = AdTag.AD_44001
    )

}
