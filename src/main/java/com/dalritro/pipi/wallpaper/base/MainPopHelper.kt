/*
 * Shows MainActivity's ads and dialogs at set points in the activity lifecycle and when bus
 * messages arrive. Construction registers the helper as a lifecycle observer and as an EventBus
 * subscriber, and ON_DESTROY removes the bus registration and tears down ForegroundAdManager.
 * ON_CREATE initializes the foreground ad manager and arms the shared skipNextCheck flag, so the
 * first ON_START is ignored and only later starts can show the AD_22003 ad. Bus messages show an
 * ad on the top activity, a probability-gated ad, or the new-user gift dialog, while
 * showEntryPopup runs an ad that leads into the exit dialog.
 */
package com.dalritro.pipi.wallpaper.base

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.ActivityUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.base.message.CloseImgSelectMessage
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.dialog.ExitDialog
import com.dalritro.pipi.wallpaper.dialog.NewUserGiftDialog
import com.dalritro.pipi.wallpaper.main.MainActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdConfig3
import unnamed.AdController
import unnamed.AdListener
import unnamed.AdReporter3
import unnamed.EventTracker2
import unnamed.ForegroundAdManager
import unnamed.NewUserGiftMessage
import unnamed.PopupBuilder
import unnamed.ShowTopActivityAdMessage
import unnamed.StringCrypto
import unnamed.UserConfigManager

class MainPopHelper(
    var activity: MainActivity
) : LifecycleObserver {
    private val logTag = StringCrypto.decrypt("")

    /**
     * Registration happens here, and release is the only place that unregisters from EventBus, so
     * the bus keeps a reference to this helper and its activity until onDestroy runs.
     */
    init {
        activity.lifecycle.addObserver(this)

        EventBus.getDefault().register(this)
    }

    private fun handleStart() {
        if (activity.isFinishing) {
            return
        }
        // skipNextCheck is false only right after onCreate, so the first start after creation sets
        // it back to true and returns. Every later start goes on to the checks below.
        if (!skipNextCheck) {
            // 创建后的第一次 onStart 不弹广告
            Tag.logInfo(logTag + StringCrypto.decrypt(""))
            skipNextCheck = true
            return
        }

        beforeStartAd()

        // The VIP check comes after the flag handling, so VIP users also use up the skipped first
        // start.
        if (UserConfigManager.getIsVip()) {
            //会员不弹广告
            return
        }

        // The ad is attempted only when the foreground manager reports ready; if it is not ready,
        // nothing is shown on this start.
        if (ForegroundAdManager.isReady()) {
            Tag.logInfo(logTag + StringCrypto.decrypt(""))

            EventTracker2.track2(
                StringCrypto.decrypt(""),
                EventTracker2.buildProperties(
                    StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""), StringCrypto.decrypt("")
                )
            )

            AdController.Builder(AdTag.AD_22003)
                .enableAutoShow()
                .setAdContainer(AdConfig3())
                .setAdListener(object : AdListener() {
                    override fun onAdClicked(controller: AdController) {
                        EventTracker2.track2(
                            StringCrypto.decrypt(""),
                            EventTracker2.buildProperties(
                                StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                                StringCrypto.decrypt(""), StringCrypto.decrypt("")
                            )
                        )
                        // After a click the manager is asked to load again, so a later start can
                        // find it ready.
                        ForegroundAdManager.load()
                    }
                })
                .build()
                .showAd(activity)
        }
    }

    private fun beforeStartAd() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart(owner: LifecycleOwner) {
        Tag.logInfo(logTag + StringCrypto.decrypt(""))
        handleStart()
    }

    /**
     * ON_CREATE is dispatched before ON_START, so the manager init and the flag reset are in place
     * before handleStart reads them.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(owner: LifecycleOwner) {
        Tag.logInfo(logTag + StringCrypto.decrypt(""))

        ForegroundAdManager.init()

        skipNextCheck = false

        val openCount = UserConfigManager.getOpenCount()
        // For example, an openCount of 1 shows nothing here, while an openCount of 2 or more shows
        // AD_22001.
        if (openCount > 1) {
            showPrimaryAd()
        }
    }

    private fun showPrimaryAd() {
        Tag.logInfo(logTag + StringCrypto.decrypt(""))
        AdController.Builder(AdTag.AD_22001)
            .enableAutoShow()
            .build().showAd(activity)
    }

    /**
     * The ad is shown on whichever activity is currently on top, which may not be MainActivity.
     */
    private fun showTopActivityAd() {
        val lactity = ActivityUtils.getTopActivity()
        Tag.logInfo(StringCrypto.decrypt(""))
        AdController.Builder(AdTag.AD_22002)
            .enableAutoShow()
            .build().showAd(lactity)
    }

    private fun showCloseImgSelectAd(){
        // Skips when MainActivity itself is the top activity.
        if(ActivityUtils.getTopActivity() == activity){
            return
        }
        val appConfig = UserConfigManager.getAppConfig()
        // Falls back to 50 when there is no app config or the field is null.
        val sm = appConfig?.close4ImgSelectProbability_sm?:50
        val ranInt = (Math.random() * 100).toInt()
        Tag.logInfo(StringCrypto.decrypt("")+ranInt+StringCrypto.decrypt("")+sm)
        // ranInt ranges from 0 to 99, so an sm of 50 shows the ad for 50 of the 100 values (0 to
        // 49). An sm of 0 never shows it, and an sm of 100 or more always does.
        if(sm > ranInt){
            AdController.Builder(AdTag.AD_22005)
                .enableAutoShow()
                .build()
                .showAd(activity)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        Tag.logInfo(logTag + StringCrypto.decrypt(""))
        release()
    }

    public fun showEntryPopup(activity: Activity) {

        val userConfigManager = UserConfigManager
        // When getIsVipEnabled returns true, the exit dialog opens at once with no ad before it.
        if(userConfigManager.getIsVipEnabled()){
            // 退屏广告，总开关关闭，则有退屏弹框
            showExitDialog(activity)
        } else {
            //开启状态
            if(userConfigManager.getOpenCount() == 1
                && !SpecialEffectsModuleHelper.hasPictures()){
                // A first open with no pictures in SpecialEffectsModuleHelper gets AD_44012; every
                // other case gets AD_22009.
                showOpeningAd(activity)
            } else {
                showFallbackAd(activity)
            }
        }
    }

    private fun showConditionalAd(activity: Activity) {

        if(UserConfigManager.getOpenCount() == 1
            && !SpecialEffectsModuleHelper.hasPictures())
        {
            AdReporter3.show()
            AdController.Builder(AdTag.AD_22010)
                .enableAutoShow()
                .skipChecks()
                .setAdContainer(AdConfig3())
                .setAdListener(object : AdListener() {
                    override fun onAdShown(controller: AdController) {
                        // 广告显示
                    }

                    override fun onAdClosed(controller: AdController) {
                        AdReporter3.dismiss()
                        showExitDialog(activity)
                    }

                    override fun onAdFailed(controller: AdController) {
                        AdReporter3.dismiss()
                        showExitDialog(activity)
                    }

                    override fun onAdClicked(controller: AdController) {
                        AdReporter3.dismiss()
                    }
                })
                .build().showAd(activity)
        } else {
            showExitDialog(activity)
        }
    }

    /**
     * showFallbackAd follows the same pattern. AdReporter3 is shown before the ad and dismissed on
     * close, failure or click. The exit dialog follows only after close or failure, so a click
     * does not open it.
     */
    private fun showOpeningAd(activity: Activity) {
        AdReporter3.show()
        AdController.Builder(AdTag.AD_44012)
            .enableAutoShow()
            .skipChecks()
            .setAdListener(object : AdListener() {
                override fun onAdShown(controller: AdController) {
                    // 广告显示
                }

                override fun onAdClosed(controller: AdController) {
                    AdReporter3.dismiss()
                    showExitDialog(activity)
                }

                override fun onAdFailed(controller: AdController) {
                    AdReporter3.dismiss()
                    showExitDialog(activity)
                }

                override fun onAdClicked(controller: AdController) {
                    AdReporter3.dismiss()
                }
            })
            .build().showAd(activity)
    }

    private fun showFallbackAd(activity: Activity) {

        AdReporter3.show()
        AdController.Builder(AdTag.AD_22009)
            .enableAutoShow()
            .skipChecks()
            .setAdContainer(AdConfig3())
            .setAdListener(object : AdListener() {
                override fun onAdShown(controller: AdController) {
                    // 广告显示
                }

                override fun onAdClosed(controller: AdController) {
                    AdReporter3.dismiss()
                    showExitDialog(activity)
                }

                override fun onAdFailed(controller: AdController) {
                    AdReporter3.dismiss()
                    showExitDialog(activity)
                }

                override fun onAdClicked(controller: AdController) {
                    AdReporter3.dismiss()
                }
            })
            .build().showAd(activity)
    }

    private fun release() {
        // Undoes the registration made in init, so the bus stops holding this helper after
        // destroy.
        EventBus.getDefault().unregister(this)

        ForegroundAdManager.destroy()
    }

    fun showExitDialog(activity: Activity) {
        PopupBuilder.Builder(activity)
            .asCustom(ExitDialog(activity))
            .show()
    }

    /**
     * ThreadMode.MAIN delivers these handlers on the main thread, so they can show ads and dialogs
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: ShowTopActivityAdMessage) {
        Tag.logInfo(logTag + StringCrypto.decrypt(""))
        showTopActivityAd()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: CloseImgSelectMessage) {
        Tag.logInfo(logTag + StringCrypto.decrypt(""))
        showCloseImgSelectAd()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: NewUserGiftMessage) {
        Tag.logInfo(logTag + StringCrypto.decrypt(""))
        // A type of 1 selects AD_44015 and any other type selects AD_44001; the chosen tag is what
        // the gift dialog receives.
        val tag = if (message.type == 1) AdTag.AD_44015 else AdTag.AD_44001
        NewUserGiftDialog.show(activity, NewUserGiftDialog.Params(tag))
    }

    companion object {
        /**
         * Because this lives in the companion object, one value is shared by every MainPopHelper
         * instance and outlives any single activity. It starts as true, so a start before any
         * onCreate goes straight to the ad checks.
         */
        var skipNextCheck = true
    }
}
