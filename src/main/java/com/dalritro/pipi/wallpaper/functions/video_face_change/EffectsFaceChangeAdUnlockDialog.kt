/*
 * Shows a full-screen popup that previews a chosen media file and unlocks a face-change effect by
 * playing a rewarded ad. The companion show builds the popup, and bindViews loads the preview and
 * wires the play and close buttons. A countdown timer updates a label each second and, when it
 * runs out, plays the ad on its own. The private rewarded flag is set by the ad listener callbacks
 * and read once in onDismiss to decide whether the caller's AdCallback gets onSuccess or close.
 * Each user action and ad outcome is also sent to EventTracker2, tagged with the scene name.
 */
package com.dalritro.pipi.wallpaper.functions.video_face_change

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
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import kotlin.math.ceil
import unnamed.AdController
import unnamed.AdListener
import unnamed.AdReporter3
import unnamed.AdShowManager
import unnamed.EventTracker2
import unnamed.FunctionSceneUtil
import com.bumptech.glide.Glide
import unnamed.PopupBuilder
import unnamed.StringCrypto
import unnamed.UserConfigManager

class EffectsFaceChangeAdUnlockDialog(
    activity: Activity,
    var params: Params,
    var callback: AdCallback,
) :
    BaseFullScreenPopupView(activity) {
    /**
     * Held for the Glide and AdController calls, which take the Activity.
     */
    private val activity = activity
    /**
     * Starts false and is set true only inside the ad listener; onDismiss reads it to choose
     * between callback.onSuccess and callback.close, so dismissing through the close button before
     * any ad callback reports close.
     */
    private var rewarded = false
    /**
     * Picks the ad slot from the scene: IMG_FACE_CHANGE gets AD_44011, while VIDEO_FACE_CHANGE and
     * every other scene get AD_44003. Both preloadAd and showRewardAd use it.
     */
    private fun getAd(): AdTag = when (params.scene) {
        FunctionScene.VIDEO_FACE_CHANGE -> AdTag.AD_44003
        FunctionScene.IMG_FACE_CHANGE -> AdTag.AD_44011
        else -> AdTag.AD_44003
    }

    companion object {
        /**
         * Touching outside and the back key are both disabled, so the popup goes away only through
         * the dismiss calls in the close button or the ad listener.
         */
        fun show(activity: Activity, params: Params, callback: AdCallback) {
            PopupBuilder.Builder(activity)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(
                    EffectsFaceChangeAdUnlockDialog(
                        activity,
                        params,
                        callback
                    )
                ).show()
        }
    }

    /**
     * The duration is the app config's timeForAdVideoFaceChange in seconds, or 5 when the config
     * is null. With 5 it runs 5000 ms and ticks every 1000 ms. The timer is built with the dialog
     * but only started in unregisterEvents.
     */
    private val countDownTimer =
        object :
            CountDownTimer(
                (UserConfigManager.getAppConfig()?.timeForAdVideoFaceChange ?: 5) * 1000L,
                1000
            ) {
            /**
             * Callback fired on regular interval.
             * @param millisUntilFinished The amount of time until finished.
             */
            override fun onTick(millisUntilFinished: Long) {
                // Rounds the remaining time up to whole seconds, so 4300 ms shows 5 and 100 ms
                // shows 1, then appends a decrypted suffix.
                val timeStr =
                    "${ceil(millisUntilFinished / 1000.toDouble()).toInt()}${StringCrypto.decrypt("")}"
                this@EffectsFaceChangeAdUnlockDialog.findViewById<TextView>(R.id.tvTimeInfo).text =
                    timeStr
            }

            /**
             * Callback fired when the time is up.
             */
            override fun onFinish() {
                // Hides the countdown label and, after logging, starts the reward ad without any
                // tap from the user.
                this@EffectsFaceChangeAdUnlockDialog.findViewById<TextView>(R.id.tvTimeInfo).visibility =
                    View.GONE
                EventTracker2.track(
                    StringCrypto.decrypt(""),
                    EventTracker2.buildProperties(
                        StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                        params.categoryName, params.bean.unlockType().des,
                        UserConfigManager.getGender().code, params.bean.materialId ?: "",
                        FunctionSceneUtil.getSceneName(params.scene)
                    )
                )
                showRewardAd()
            }

        }

    @Keep
    data class Params(
        var bean: MaterialBean,
        var localMedia: LocalMedia,
        var categoryName: String,
        val scene: FunctionScene
    )

    /**
     * onDismiss calls exactly one of these per dismiss: onSuccess when rewarded was flagged, close
     * otherwise.
     */
    interface AdCallback {
        fun onSuccess()
        fun close()
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_video_face_change_ad_unlock

    override fun bindViews() {
        super.bindViews()
        Glide.with(activity).load(params.localMedia.path)
            .into(findViewById<ImageView>(R.id.imgPreView))
        // Cancelling the timer first keeps onFinish from starting a second ad request after the
        // tap has already started one.
        findViewById<ConstraintLayout>(R.id.clPlayAd).setOnClickListener { playAd ->
            EventTracker2.track(
                StringCrypto.decrypt(""),
                EventTracker2.buildProperties(
                    StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                    params.categoryName, params.bean.unlockType().des, UserConfigManager.getGender().code, params.bean.materialId
                        ?: "", FunctionSceneUtil.getSceneName(params.scene)
                )
            )
            countDownTimer.cancel()
            showRewardAd()
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { close ->
            EventTracker2.track(
                StringCrypto.decrypt(""),
                EventTracker2.buildProperties(
                    StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                    params.categoryName, params.bean.unlockType().des, UserConfigManager.getGender().code, params.bean.materialId
                        ?: "", FunctionSceneUtil.getSceneName(params.scene)
                )
            )
            // Leaves rewarded as it is, so unless an ad callback already set it, the caller gets
            // close.
            dismiss()
        }
    }

    /**
     * Cancels the timer so it cannot fire after the dialog is gone, then reports the outcome once.
     */
    override fun onDismiss() {
        super.onDismiss()
        countDownTimer.cancel()
        if (rewarded) {
            callback.onSuccess()
        } else {
            callback.close()
        }
    }

    override fun unregisterEvents() {
        super.unregisterEvents()
        EventTracker2.track(
            StringCrypto.decrypt(""),
            EventTracker2.buildProperties(
                StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                actionName = StringCrypto.decrypt(""),
                categoryName = params.categoryName,
                unlockType = params.bean.unlockType().des,
                genderCode = UserConfigManager.getGender().code,
                materialId = params.bean.materialId ?: "",
                sceneName = FunctionSceneUtil.getSceneName(params.scene),
                materialName = params.bean.name ?: ""
            )
        )
        preloadAd()
        countDownTimer.start()
    }

    private fun preloadAd() {
        AdController.Builder(getAd())
            .build()
            .showAd(activity)
    }

    /**
     * Shared log entry for ad outcomes. Unlike the dialog-action events, it carries only the scene
     * name.
     */
    private fun trackAdEvent() {
        EventTracker2.track(
            StringCrypto.decrypt(""),
            EventTracker2.buildProperties(
                StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                sceneName = FunctionSceneUtil.getSceneName(params.scene)
            )
        )
    }

    /**
     * Reports to AdReporter3 before requesting. It then builds an auto-showing controller for the
     * scene's slot with a decrypted toast message, and the listener below decides whether the
     * dialog closes.
     */
    private fun showRewardAd() {
        AdReporter3.report()
        AdController.Builder(getAd())
            .enableAutoShow()
            .setToastMessage(StringCrypto.decrypt(""))
            .setAdListener(object : AdListener() {
                override fun onAdRewarded(adController: AdController) {
                    super.onAdRewarded(adController)
                    rewarded = true
                    AdReporter3.reportReward()
                    trackAdEvent()
                    dismiss()
                }

                override fun onAdClosed(adController: AdController) {
                    super.onAdClosed(adController)
                    rewarded = true
                    AdReporter3.reportReward()
                    trackAdEvent()
                    dismiss()
                }

                // Keeps the dialog open and leaves rewarded unchanged, so the user can tap play
                // again, or close, which then reports close.
                override fun onAdFailed(adController: AdController) {
                    super.onAdFailed(adController)
                    trackAdEvent()
                    AdShowManager.showToast()
                }

                override fun onAdError(adController: AdController) {
                    super.onAdError(adController)
                    AdReporter3.reportReward()
                    EventTracker2.track(
                        StringCrypto.decrypt(""),
                        EventTracker2.buildProperties(
                            StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                            StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                            sceneName = FunctionSceneUtil.getSceneName(params.scene)
                        )
                    )
                }

                override fun onAdShown(adController: AdController) {
                    super.onAdShown(adController)
                    rewarded = true
                    dismiss()
                    trackAdEvent()
                }
            })
            .build()
            .showAd(activity)
    }
}
