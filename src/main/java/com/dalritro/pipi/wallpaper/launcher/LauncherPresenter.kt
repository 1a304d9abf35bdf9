/*
 * Drives the launch screen through a fixed chain of startup steps, each posted as a message to a
 * main-looper Handler so that every step runs on the main thread whatever thread a network
 * callback arrives on. Initialization registers a login callback, and then, after agreement
 * acceptance and privacy consent, the presenter fetches the A/B code, tab configuration, ad
 * switch, app configuration and user material in turn. Each request posts the next step on both
 * success and failure, so a failed request does not stop the chain. The chain ends by showing a
 * splash ad, unless the user is VIP, and then opening the main screen once. Call start to begin
 * and release to drop pending steps.
 */
package com.dalritro.pipi.wallpaper.launcher

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.GsonUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.base.ad.bean.AdBean
import com.brimelor.base.ad.bean.AppConfigBean
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.launcher.usermaterial.UserMaterialBean
import com.dalritro.pipi.wallpaper.main.MainTabHelper
import com.dalritro.pipi.wallpaper.main.TabConfigBean
import com.dalritro.pipi.wallpaper.widget.helper.WidgetPopHelper
import org.json.JSONObject
import unnamed.AbTestManager
import unnamed.AccountManager
import unnamed.AdConfig3
import unnamed.AdController
import unnamed.AdListener
import unnamed.AdReporter2
import unnamed.AdShowManager
import unnamed.AnalyticsBootstrap
import unnamed.AppCore
import unnamed.AppLogger
import unnamed.Callback2
import unnamed.ExposureListener
import unnamed.EventTracker2
import unnamed.JsonRequestClient
import unnamed.JPushManager
import unnamed.LaunchRouter
import unnamed.ListChecker
import unnamed.MemberManager
import unnamed.ProcessInitializer
import unnamed.RequestSender2
import unnamed.RequestSender3
import unnamed.UserConfigManager
import unnamed.UserMaterialRequester
import unnamed.StringDecoder

/**
 * 启动页Presenter
 */
class LauncherPresenter(var activity: MyLauncherActivity) {

    /**
     * Set by finishLaunch so that the main screen is opened and the activity finished at most
     * once, even when several ad callbacks report the end.
     */
    private var finished = false

    /**
     * Bound to the main looper, so sendMessage from any thread moves the next launch step onto the
     * UI thread, where findViewById and activity calls are allowed.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // Dispatches on the message code alone; a code that matches no LaunchMessage entry is
            // ignored.
            when {
                msg.what == LaunchMessage.INIT.code -> initApp()
                msg.what == LaunchMessage.REQUEST_AB_CODE.code -> {
                    waitForPrivacyConsent()
                    SpecialEffectsModuleHelper.registerConfigListener()
                    AbTestManager.fetchAbCode()
                }
                msg.what == LaunchMessage.REQUEST_MAIN_TAB.code -> loadTabConfig()
                msg.what == LaunchMessage.REQUEST_AD_SWITCH.code -> fetchAdSwitch()
                msg.what == LaunchMessage.REQUEST_APP_CONFIG.code -> fetchAppConfig()
                msg.what == LaunchMessage.REQUEST_USER_INFO.code -> fetchUserInfo()
                msg.what == LaunchMessage.EXECUTE_AD_AND_GO.code -> executeAdAndGo()
            }
        }
    }

    /**
     * Picks the splash ad slot: AD_99991 only when the user is in the primary list and VIP is
     * enabled. Otherwise AD_11001 is used on first open and AD_11002 on later opens.
     */
    private fun resolveAdTag(): AdTag {
        return if (
            ListChecker.isInPrimaryList()
            && UserConfigManager.isVipEnabled
        ) {
            AdTag.AD_99991
        } else {
            if (UserConfigManager.isFirstOpen) AdTag.AD_11001 else AdTag.AD_11002
        }
    }

    /**
     * Entry point; only posts INIT, so initApp runs on a later main-loop pass, not inside this
     * call.
     */
    fun start() {
        sendMessage(LaunchMessage.INIT)
    }

    /**
     * Does not advance the chain itself; REQUEST_MAIN_TAB is posted only when MemberManager
     * invokes the registered callback, and its Int argument is ignored.
     */
    private fun waitForPrivacyConsent() {
        MemberManager.registerCallback(object : Callback2<Int> {
            override fun call(i: Int) {
                sendMessage(LaunchMessage.REQUEST_MAIN_TAB)
            }
        })
    }

    /**
     * 拉取主Tab配置
     */
    private fun loadTabConfig() {
        // Parses a JSON field as a TabConfigBean list. Tabs are updated only when a non-null list
        // comes back.
        RequestSender2().requestLoadV(object : JsonRequestClient.ResultListener {
            override fun onSuccess(json: JSONObject?) {
                val beans: ArrayList<TabConfigBean>? = json?.let<JSONObject, ArrayList<TabConfigBean>> {
                    GsonUtils.fromJson(
                        it.optString(StringDecoder.decrypt("")),
                        GsonUtils.getListType(TabConfigBean::class.java)
                    )
                }
                Tag.logWithTag(StringDecoder.decrypt(""))
                beans?.let {
                    MainTabHelper.updateTabs(it)
                }
                // The next step is posted whether or not tabs were parsed.
                sendMessage(LaunchMessage.REQUEST_AD_SWITCH)
            }

            override fun onFailure2(json: JSONObject?) {
                Tag.logWithTag(StringDecoder.decrypt(""))
                sendMessage(LaunchMessage.REQUEST_AD_SWITCH)
            }
        })
    }

    /**
     * 拉取广告开关
     */
    private fun fetchAdSwitch() {
        // Reads adOpenState from the response into an AdBean to switch splash ads on or off.
        RequestSender3().requestAdSwitch(object : JsonRequestClient.ResultListener {
            override fun onSuccess(json: JSONObject?) {
                val bean = json?.let {
                    GsonUtils.fromJson(it.optString(StringDecoder.decrypt(""))
                        , AdBean::class.java
                    )
                }
                Tag.logInfo(StringDecoder.decrypt("") + bean?.adOpenState)

                // A null response, a missing bean or a null state all fall back to 1, so ads are
                // enabled by default. A value other than 0 or 1, such as 2, leaves AdShowManager
                // unchanged.
                when (bean?.adOpenState ?: 1) {
                    0 -> AdShowManager.disable()
                    1 -> AdShowManager.enable()
                }
                sendMessage(LaunchMessage.REQUEST_APP_CONFIG)
            }

            override fun onFailure2(json: JSONObject?) {
                Tag.logInfo(StringDecoder.decrypt(""))
                sendMessage(LaunchMessage.REQUEST_APP_CONFIG)
            }
        })
        // Runs as soon as the request is sent, before either callback, so the timer restarts
        // without waiting for the switch result.
        AdShowManager.restartTimer()
    }

    /**
     * 拉取应用配置
     */
    fun fetchAppConfig() {
        // Public, unlike its neighbours, but in the chain it runs only from the REQUEST_APP_CONFIG
        // message.
        RequestSender3().requestAppConfig(
            object : JsonRequestClient.ResultListener {
                override fun onSuccess(json: JSONObject?) {
                    Tag.logWithTag(StringDecoder.decrypt("") + json)
                    val configData = json?.let {
                        GsonUtils.fromJson(
                            it.optString(StringDecoder.decrypt("")), AppConfigBean::class.java
                        )
                    }
                    // Called even when json is null, in which case configData is null as well.
                    UserConfigManager.setAppConfig(configData)
                    sendMessage(LaunchMessage.REQUEST_USER_INFO)
                }

                // A failed config request still moves on to the user info step.
                override fun onFailure2(json: JSONObject?) {
                    Tag.logWithTag(StringDecoder.decrypt("") + json)
                    sendMessage(LaunchMessage.REQUEST_USER_INFO)
                }
            }
        )
    }

    /**
     * 拉取用户信息 - 材质
     */
    private fun fetchUserInfo() {
        // The material request is made after device login reports back, whatever result code it
        // passes.
        UserConfigManager.fetchDeviceLogin(object : UserConfigManager.ResultCallback {
            override fun onResult(i: Int) {
                UserMaterialRequester().requestMaterial(object : JsonRequestClient.ResultListener {
                    override fun onSuccess(json: JSONObject?) {
                        json?.let {
                            GsonUtils.fromJson(
                                it.optString(StringDecoder.decrypt("")),
                                UserMaterialBean::class.java
                            )?.let { materialBean ->
                                AppLogger.info(
                                    StringDecoder.decrypt(""), StringDecoder.decrypt("") +
                                            UserConfigManager.channelId
                                )
                                // A null materialName is stored as an empty channel id; the log
                                // line just above records the channel id from before this update.
                                UserConfigManager.setChannelId(materialBean.materialName ?: "")
                            }
                        }
                        // Posted on success even when the payload has no parsable material, so the
                        // ad step always follows.
                        sendMessage(LaunchMessage.EXECUTE_AD_AND_GO)
                    }

                    override fun onFailure2(json: JSONObject?) {
                        sendMessage(LaunchMessage.EXECUTE_AD_AND_GO)
                    }
                })
            }
        })
    }

    /**
     * Tracks a launch event once the ad step is done, then leaves the launch screen.
     */
    private fun executeAdAndGo() {
        showAdThen {
            val result = UserConfigManager.openCount
            EventTracker2.track(
                StringDecoder.decrypt(""),
                EventTracker2.buildProperties(
                    StringDecoder.decrypt(""),
                    StringDecoder.decrypt(""),
                    StringDecoder.decrypt(""),
                    StringDecoder.decrypt(""),
                    userState = StringDecoder.decrypt(if(result == 1) "" else "")
                )
            )
            finishLaunch()
        }
    }

    private fun showWidgetPop() {
        WidgetPopHelper.showWidgetPop(activity)
    }

    /**
     * VIP users skip the ad entirely and onFinish runs at once, synchronously.
     */
    private fun showAdThen(onFinish: () -> Unit) {
        if (UserConfigManager.isVip) {
            onFinish()
            return
        }

        var adTag = resolveAdTag()

        // Timeout, failure, close and dismiss each lead to onFinish, so several may fire for one
        // ad; finishLaunch's flag turns the repeats into no-ops.
        val adController = AdController.Builder(adTag)
            .enableTimeout()
            .setAdListener(object : AdListener() {

                var callbackEnabled = true

                override fun onAdClosed(controller: AdController) {
                    if (callbackEnabled) onFinish()
                }

                override fun onAdTimeout(controller: AdController) {
                    onFinish()
                }

                // Once loaded, the ad container is shown and the ad is rendered into flLaunch4Ad.
                override fun onAdLoaded(controller: AdController) {
                    val adConfig = AdConfig3()
                    adConfig.setContainer(activity.findViewById<FrameLayout>(R.id.flLaunch4Ad))
                    activity.findViewById<ConstraintLayout>(R.id.llLaunchAd).visibility =
                        View.VISIBLE
                    controller.loadAd(activity, adConfig)
                }

                override fun onAdFailed(controller: AdController) {
                    onFinish()
                }

                override fun onAdDismissed(controller: AdController) {
                    if (callbackEnabled) onFinish()
                }

                // Keeps the base behaviour through super before recording an ad-shown event tagged
                // with the open count.
                override fun onAdShown(controller: AdController) {
                    super.onAdShown(controller)
                    val openCount = UserConfigManager.openCount
                    EventTracker2.track(
                        StringDecoder.decrypt(""),
                        EventTracker2.buildProperties(
                            StringDecoder.decrypt(""),
                            StringDecoder.decrypt(""),
                            actionType = StringDecoder.decrypt(""),
                            userState = StringDecoder.decrypt(if (openCount == 1) "" else "")
                        )
                    )
                }
            })
            .build()

        adController.showAd(activity)
    }

    /**
     * Idempotent: the first call starts the main activity and finishes this one; later calls
     * return at once.
     */
    private fun finishLaunch() {
        if (finished) return

        finished = true

        LaunchRouter.startMainActivity(activity)
        activity.finish()
    }

    /**
     * Runs the callback when the agreement is exposed, and also whenever its visibility changes to
     * hidden, so it can run more than once.
     */
    fun requestStoragePermission(callback: () -> Unit) {
        AppCore.acceptAgreement(activity, object : ExposureListener {
            override fun onExposed() {
                callback.invoke()
            }

            override fun onVisibilityChanged(visible: Boolean) {
                if (!visible) {
                    callback.invoke()
                }
            }
        })
    }

    /**
     * Initializes reporting, analytics and process setup. Push setup is skipped for users in the
     * quaternary list.
     */
    private fun initApp() {
        AdReporter2.registerReporter()
        AnalyticsBootstrap.initialize(activity.application)
        ProcessInitializer.initProcess()
        if (!ListChecker.isInQuaternaryList()) {
            JPushManager.init(activity)
        }
        // The chain continues only when AccountManager invokes this callback, and then only after
        // the agreement step triggers REQUEST_AB_CODE.
        AccountManager.addLoginCallback(object : Callback2<Int> {
            override fun call(i: Int) {
                requestStoragePermission {
                    sendMessage(LaunchMessage.REQUEST_AB_CODE)
                }
            }
        })

        val result = UserConfigManager.openCount
        EventTracker2.track(
            StringDecoder.decrypt(""),
            EventTracker2.buildProperties(
                StringDecoder.decrypt(""),
                StringDecoder.decrypt(""),
                actionType = StringDecoder.decrypt(""),
                userState = StringDecoder.decrypt(if(result == 1) "" else ""))
        )
    }

    /**
     * Posts an empty message carrying only the step's code; steps carry no data of their own.
     */
    private fun sendMessage(message: LaunchMessage) {
        handler.sendEmptyMessage(message.code)
    }

    /**
     * Removes queued steps and callbacks for this handler; network callbacks already in flight can
     * still post new messages afterwards.
     */
    fun release() {
        handler.removeCallbacksAndMessages(null)
    }
}
