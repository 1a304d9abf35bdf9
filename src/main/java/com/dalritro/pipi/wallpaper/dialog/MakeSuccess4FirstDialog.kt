/*
 * Shows a full-screen popup that counts down and then plays an ad for the scene in Params. Callers
 * use show(), which builds the popup through PopupBuilder. The countdown timer is started from
 * unregisterEvents() and cancelled from registerEvents() or by tapping clPlayAd. Either the timer
 * finishing or the tap calls showAd(). Its listener dismisses the popup and tracks completion once
 * the ad closes, fails or times out.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import androidx.annotation.Keep
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import kotlinx.android.synthetic.main.dialog_make_success_for_first.view.*
import kotlin.math.ceil
import unnamed.AdController
import unnamed.AdListener
import unnamed.AdReporter3
import unnamed.EventTracker2
import unnamed.FunctionSceneUtil
import unnamed.PopupBuilder
import unnamed.StringCrypto
import unnamed.UserConfigManager

class MakeSuccess4FirstDialog(
    private val activity: Activity,
    var params: Params
) : BaseFullScreenPopupView(activity) {

    private val timer: CountDownTimer

    init {
        // The length comes from the app config in whole seconds and falls back to 5 when the
        // config or the field is null.
        val countDownTimer = UserConfigManager.instance.appConfig?.timeForAdFirstMakeSuccess ?: 5
        timer = object : CountDownTimer(countDownTimer * 1000L, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                // Rounds up, so with 5 seconds a tick at 4999 ms shows 5 rather than 4.
                val countDownTime =
                    ceil(millisUntilFinished.toDouble() / 1000).toInt().toString() + StringCrypto.decrypt("")
                tvTimeInfo.text = countDownTime
            }

            override fun onFinish() {
                EventTracker2.track(
                    StringCrypto.decrypt(""),
                    EventTracker2.buildParams(
                        page = StringCrypto.decrypt(""),
                        module = StringCrypto.decrypt(""),
                        element = StringCrypto.decrypt(""),
                        action = StringCrypto.decrypt(""),
                        sceneName = FunctionSceneUtil.getSceneName(params.scene),
                        sceneType = FunctionSceneUtil.getSceneType(params.scene)
                    )
                )
                // Hides the countdown label before the ad is requested, so it does not stay on
                // screen behind the ad.
                tvTimeInfo.visibility = View.GONE
                showAd()
            }
        }
    }

    private fun loadAd() {
        // Builds a controller with no listener and no auto-show, so nothing here dismisses the
        // popup or reports a result.
        val adController = AdController.Builder(AdTag.AD_44010).build()
        adController.showAd(activity)
    }

    private fun showAd() {
        // The request is reported before building; a result is reported only from the failed,
        // timeout and shown callbacks.
        AdReporter3.reportRequest()
        val adController = AdController.Builder(AdTag.AD_44010)
            .enableAutoShow()
            .setAdListener(object : AdListener() {
                override fun onAdClosed(ad: AdController) {
                    super.onAdClosed(ad)
                    // Closing, failing and timing out all end the same way: the popup is
                    // dismissed, then the completion event is tracked.
                    dismiss()
                    onAdFinished()
                }

                override fun onAdFailed(ad: AdController) {
                    super.onAdFailed(ad)
                    AdReporter3.reportResult()
                    dismiss()
                    onAdFinished()
                }

                override fun onAdTimeout(ad: AdController) {
                    super.onAdTimeout(ad)
                    AdReporter3.reportResult()
                    dismiss()
                    onAdFinished()
                }

                override fun onAdShown(ad: AdController) {
                    super.onAdShown(ad)
                    AdReporter3.reportResult()
                    EventTracker2.track(
                        StringCrypto.decrypt(""),
                        EventTracker2.buildParams(
                            page = StringCrypto.decrypt(""),
                            module = StringCrypto.decrypt(""),
                            element = StringCrypto.decrypt(""),
                            action = StringCrypto.decrypt(""),
                            sceneName = FunctionSceneUtil.getSceneName(params.scene),
                            sceneType = FunctionSceneUtil.getSceneType(params.scene)
                        )
                    )
                }
            })
            .build()
        adController.showAd(activity)
    }

    /**
     * Sends the tracking event for the end of the ad step, tagged with the scene's name and type.
     */
    private fun onAdFinished() {
        EventTracker2.track(
            StringCrypto.decrypt(""),
            EventTracker2.buildParams(
                page = StringCrypto.decrypt(""),
                module = StringCrypto.decrypt(""),
                element = StringCrypto.decrypt(""),
                action = StringCrypto.decrypt(""),
                sceneName = FunctionSceneUtil.getSceneName(params.scene),
                sceneType = FunctionSceneUtil.getSceneType(params.scene)
            )
        )
    }

    override fun unregisterEvents() {
        super.unregisterEvents()
        // loadAd() is called before the countdown starts, so the ad controller is already asked to
        // show before onFinish runs.
        loadAd()
        timer.start()
        EventTracker2.track(
            StringCrypto.decrypt(""),
            EventTracker2.buildParams(
                page = StringCrypto.decrypt(""),
                module = StringCrypto.decrypt(""),
                action = StringCrypto.decrypt(""),
                sceneName = FunctionSceneUtil.getSceneName(params.scene),
                sceneType = FunctionSceneUtil.getSceneType(params.scene)
            )
        )
    }

    override fun registerEvents() {
        super.registerEvents()
        // Cancelling here stops onFinish, so showAd() does not run after this point.
        timer.cancel()
    }
    override fun onCreate() {
        super.onCreate()
        clPlayAd.setOnClickListener {
            EventTracker2.track(
                StringCrypto.decrypt(""),
                EventTracker2.buildParams(
                    page = StringCrypto.decrypt(""),
                    module = StringCrypto.decrypt(""),
                    element = StringCrypto.decrypt(""),
                    action = StringCrypto.decrypt(""),
                    sceneName = FunctionSceneUtil.getSceneName(params.scene),
                    sceneType = FunctionSceneUtil.getSceneType(params.scene)
                )
            )
            // The timer is cancelled before showAd() so its onFinish cannot request the ad a
            // second time.
            timer.cancel()
            showAd()
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_make_success_for_first

    @Keep
    data class Params(
        var scene: FunctionScene
    )

    companion object {
        fun show(activity: Activity, params: Params) {
            PopupBuilder
                .Builder(activity)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(MakeSuccess4FirstDialog(activity, params))
                .show()
        }
    }
}
