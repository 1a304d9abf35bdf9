/*
 * Shows a centered popup that counts down and then plays an ad, and tells the caller how it ended.
 * The countdown starts in unregisterEvents, right after a first showAd call. When the countdown
 * finishes, or when the user taps the play area first, loadAd builds an auto-showing ad. Its
 * listener records whether the ad reached a rewarded, closed or skipped state, and that flag is
 * the state shared with onDismiss. onDismiss cancels the timer, then calls onAdComplete if the
 * flag is set or close otherwise, while tracking events carry the material, category and scene
 * from Params.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.AdController
import unnamed.AdListener
import unnamed.AdReporter3
import unnamed.AdShowManager
import unnamed.EventTracker2
import unnamed.FunctionSceneUtil
import unnamed.PopupBuilder
import unnamed.StringCrypto
import unnamed.UserConfigManager

/**
 * 看广告的弹框，倒计时结束后自动加载并播放广告
 */
class Ad4CloseVipDialog(
    private val activity: Activity,
    var params: Params,
    var callback: AdCallback
) : BaseCenterPopupView(activity) {

    /**
     * Built once in init with the configured duration; cancelled on dismiss and on a play tap so
     * that its onFinish cannot start a second ad load.
     */
    private val countDownTimer: CountDownTimer
    /**
     * Set true only by the rewarded, closed and skipped listener callbacks; a failed ad leaves it
     * false, so a later dismissal reports close.
     */
    private var adRewarded = false

    /**
     * Kept from shrinking and renaming, so its property names stay as declared at runtime.
     */
    @Keep
    data class Params(
        var bean: MaterialBean,
        var localMedia: LocalMedia,
        var categoryName: String,
        val scene: FunctionScene
    )

    init {
        /**
         * Seconds to wait before the ad loads; falls back to 5 when the config lookup yields null.
         */
        val time = UserConfigManager.instance.getAppConfig()?.timeForAdVideoFaceChange ?: 5
        /**
         * Total length in milliseconds with one-second ticks, e.g. a configured 5 gives 5000 ms.
         */
        countDownTimer = object : CountDownTimer(time * 1000L, 1000L) {
            override fun onFinish() {
                // INVISIBLE rather than GONE keeps the label's space in the layout once the count
                // ends.
                findViewById<TextView>(R.id.tvTimeInfo).visibility = View.INVISIBLE
                EventTracker2.track2(
                    StringCrypto.decrypt(""),
                    properties = EventTracker2.buildProperties(
                        action = StringCrypto.decrypt(""),
                        position = StringCrypto.decrypt(""),
                        keyword = StringCrypto.decrypt(""),
                        source = StringCrypto.decrypt(""),
                        classification = params.categoryName,
                        vip = UserConfigManager.instance.getGender().code,
                        pictureId = params.bean.materialId ?: "",
                        functionScene = FunctionSceneUtil.instance.getSceneName(params.scene)
                    )
                )
                // Reaching zero without a tap starts the ad automatically.
                loadAd()
            }

            override fun onTick(millisUntilFinished: Long) {
                // Rounds up so the label never shows 0 while time remains, e.g. 4300 ms left gives
                // ceil(4.3) = 5 and 200 ms gives 1.
                val second = kotlin.math.ceil(millisUntilFinished / 1000.toDouble()).toInt()
                findViewById<TextView>(R.id.tvTimeInfo).text = "$second${StringCrypto.decrypt("")}"
            }
        }
    }

    private fun trackShowEvent() {
        EventTracker2.track2(
            StringCrypto.decrypt(""),
            properties = EventTracker2.buildProperties(
                action = StringCrypto.decrypt(""),
                position = StringCrypto.decrypt(""),
                keyword = StringCrypto.decrypt(""),
                source = StringCrypto.decrypt(""),
                functionScene = FunctionSceneUtil.instance.getSceneName(params.scene)
            )
        )
    }

    /**
     * Reports a load, then builds an ad for the same tag with auto-show and a toast message set,
     * and shows it on the activity; the listener below decides the outcome.
     */
    private fun loadAd() {
        AdReporter3.instance.reportLoad()
        AdController.Builder(ad)
            .enableAutoShow()
            .setToastMessage(StringCrypto.decrypt(""))
            .setAdListener(object : AdListener() {
                // Rewarded, closed and skipped all count as completion: each sets the flag and
                // calls registerEvents.
                override fun onAdRewarded(adController: AdController) {
                    super.onAdRewarded(adController)
                    adRewarded = true
                    AdReporter3.instance.reportShow()
                    trackShowEvent()
                    registerEvents()
                }

                override fun onAdClosed(adController: AdController) {
                    super.onAdClosed(adController)
                    adRewarded = true
                    AdReporter3.instance.reportShow()
                    trackShowEvent()
                    registerEvents()
                }

                // A failure records the show event and shows a toast but leaves adRewarded
                // unchanged and does not call registerEvents.
                override fun onAdFailed(adController: AdController) {
                    super.onAdFailed(adController)
                    trackShowEvent()
                    AdShowManager.instance.showToast()
                }

                // Only reports and tracks the impression; it does not change adRewarded.
                override fun onAdShown(adController: AdController) {
                    super.onAdShown(adController)
                    AdReporter3.instance.reportShow()
                    EventTracker2.track2(
                        StringCrypto.decrypt(""),
                        properties = EventTracker2.buildProperties(
                            action = StringCrypto.decrypt(""),
                            position = StringCrypto.decrypt(""),
                            keyword = StringCrypto.decrypt(""),
                            source = StringCrypto.decrypt(""),
                            functionScene = FunctionSceneUtil.instance.getSceneName(params.scene)
                        )
                    )
                }

                // Unlike rewarded and closed, skipping sends no reportShow, only the flag,
                // registerEvents and the tracking event.
                override fun onAdSkipped(adController: AdController) {
                    super.onAdSkipped(adController)
                    adRewarded = true
                    registerEvents()
                    trackShowEvent()
                }
            })
            .build()
            .showAd(activity)
    }

    /**
     * Every load and show in this dialog uses this one ad tag.
     */
    private val ad: AdTag get() = AdTag.AD_44016

    /**
     * Shows the same ad tag with default builder settings and no listener, so its result never
     * touches adRewarded.
     */
    private fun showAd() {
        AdController.Builder(ad)
            .build()
            .showAd(activity)
    }

    /**
     * Single exit point to the caller: exactly one of the two callbacks runs per dismissal, chosen
     * by adRewarded.
     */
    override fun onDismiss() {
        super.onDismiss()
        countDownTimer.cancel()
        if (adRewarded) {
            callback.onAdComplete()
        } else {
            callback.close()
        }
    }

    /**
     * Besides calling the base hook, sends a tracking event, calls showAd, then starts the
     * countdown; this is the only place the timer is started.
     */
    override fun unregisterEvents() {
        super.unregisterEvents()
        EventTracker2.track2(
            StringCrypto.decrypt(""),
            properties = EventTracker2.buildProperties(
                action = StringCrypto.decrypt(""),
                position = StringCrypto.decrypt(""),
                keyword = "",
                source = StringCrypto.decrypt(""),
                classification = params.categoryName,
                vip = UserConfigManager.instance.getGender().code,
                pictureId = params.bean.materialId ?: "",
                functionScene = FunctionSceneUtil.instance.getSceneName(params.scene)
            )
        )
        showAd()
        countDownTimer.start()
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ConstraintLayout>(R.id.clPlayAd).setOnClickListener {
            EventTracker2.track2(
                StringCrypto.decrypt(""),
                properties = EventTracker2.buildProperties(
                    action = StringCrypto.decrypt(""),
                    position = StringCrypto.decrypt(""),
                    keyword = StringCrypto.decrypt(""),
                    source = StringCrypto.decrypt(""),
                    classification = params.categoryName,
                    vip = UserConfigManager.instance.getGender().code,
                    pictureId = params.bean.materialId ?: "",
                    functionScene = FunctionSceneUtil.instance.getSceneName(params.scene)
                )
            )
            // Cancel first so the pending countdown cannot call loadAd a second time.
            countDownTimer.cancel()
            loadAd()
        }
        // The close icon only tracks and calls registerEvents; adRewarded stays as it is, so a
        // following dismissal reports close unless an ad already completed.
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            EventTracker2.track2(
                StringCrypto.decrypt(""),
                properties = EventTracker2.buildProperties(
                    action = StringCrypto.decrypt(""),
                    position = StringCrypto.decrypt(""),
                    keyword = StringCrypto.decrypt(""),
                    source = StringCrypto.decrypt(""),
                    classification = params.categoryName,
                    vip = UserConfigManager.instance.getGender().code,
                    pictureId = params.bean.materialId ?: "",
                    functionScene = FunctionSceneUtil.instance.getSceneName(params.scene)
                )
            )
            registerEvents()
        }
    }

    /**
     * Layout holding the tvTimeInfo, clPlayAd and ivClose views that the code looks up by id.
     */
    override fun getImplLayoutId() = R.layout.dialog_ad_for_close_vip

    /**
     * Implemented by the caller: onAdComplete runs after a rewarded, closed or skipped ad, and
     * close runs for any other dismissal.
     */
    interface AdCallback {
        fun onAdComplete()
        fun close()
    }

    companion object {
        fun show(
            activity: Activity,
            params: Params,
            callback: AdCallback
        ) {
            // No animation, and neither outside touches nor back presses dismiss it, so closing
            // depends on code rather than those gestures.
            PopupBuilder.Builder(activity)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(Ad4CloseVipDialog(activity, params, callback))
                .show()
        }
    }
}
