/*
 * Shows a full-screen VIP state popup that plays a background video, sends analytics events and
 * displays the VIP expiry date. Instances come only from the companion show(), which wraps the
 * popup in PopupBuilder. onInit works out a scene label from the grant scene, and both tracked
 * events carry that label. unregisterEvents calls VipManager.saveToday and markVipDialogShown, and
 * onDestroy clears the shown mark again.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.video_player.MyVideoPlayer
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import unnamed.EventTracker2 as EventTracker
import unnamed.PopupBuilder
import unnamed.StringCrypto
import unnamed.Task
import unnamed.UserConfigManager
import unnamed.VipManager

/**
 * VIP 会员状态弹窗
 */
@SuppressLint("ViewConstructor")
class VipStateDialog private constructor(
    activity: Activity,
    var params: VipViewCommon.Params
) : BaseFullScreenPopupView(activity), Task {

    /**
     * One player instance serves both setupBackgroundVideo and showVideoPlayer, and registerEvents
     * releases it.
     */
    private var player = MyVideoPlayer(activity)
    var mActivity = activity
    /** 动态场景统计字段 */
    private var sceneName: String = ""

    /**
     * This getter reads params on every access, so reassigning params changes the video used by
     * the next setupBackgroundVideo call.
     */
    private val bgVideoResId: Int
        get() = params.videoResId

    public override fun onInit() {
        super.onInit()
        // execute() runs before sceneName is assigned below, so code that reads sceneName during
        // this call still sees the empty default.
        execute()
        // 动态设置统计字段
        sceneName = when (params.grantScene) {
            VipViewCommon.GrantScene.FIRST_LAUNCH -> StringCrypto.decrypt("")
            VipViewCommon.GrantScene.OTHER_LAUNCH -> StringCrypto.decrypt("")
            VipViewCommon.GrantScene.HOME_ENTRY -> StringCrypto.decrypt("")
            VipViewCommon.GrantScene.MINE_ENTRY -> StringCrypto.decrypt("")
            VipViewCommon.GrantScene.PORTRAIT_DRIVER_ENTRY -> StringCrypto.decrypt("")
            // Only FUNCTION_UNLOCK branches further on functionScene. Any function scene other
            // than these three, and any grant scene not listed, leaves the label empty.
            VipViewCommon.GrantScene.FUNCTION_UNLOCK -> when (params.functionScene) {
                FunctionScene.IMG_FACE_CHANGE -> StringCrypto.decrypt("")
                FunctionScene.VIDEO_FACE_CHANGE -> StringCrypto.decrypt("")
                FunctionScene.PORTRAIT_DRIVER -> StringCrypto.decrypt("")
                else -> ""
            }
            else -> ""
        }
    }

    /** 在播放器视图中播放背景视频资源 */
    override fun setupBackgroundVideo() {
        // The raw resource is played straight into the playerView, with no cover swap.
        player.playRawResource(findViewById(R.id.playerView), bgVideoResId)
    }

    public override fun onDestroy() {
        super.onDestroy()
        // This undoes the mark that unregisterEvents set, so VipManager no longer counts the
        // dialog as shown.
        VipManager.clearVipDialogShown()
    }

    companion object {
        /**
         * The constructor is private, so this is the only entry point, and each call builds a new
         * popup.
         */
        fun show(activity: Activity, params: VipViewCommon.Params) {
            PopupBuilder.Builder(activity).asCustom(
                VipStateDialog(activity, params)
            ).show()
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_vip_state

    override fun registerEvents() {
        super.registerEvents()
        // Release happens after the base registration. The close button also reaches this method.
        player.release()
    }

    override fun bindClickListeners() {
        // 关闭按钮
        findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            // The close event carries the gender code and sceneName. extName falls back to an
            // empty string when params.bean is null.
            EventTracker.track(
                StringCrypto.decrypt(""),
                EventTracker.buildParams(
                    pageName = StringCrypto.decrypt(""),
                    eventZone = StringCrypto.decrypt(""),
                    actionCode = StringCrypto.decrypt(""),
                    actionName = StringCrypto.decrypt(""),
                    userInfo = UserConfigManager.getGender().code,
                    eventMember = sceneName,
                    extName = params.bean?.extName ?: ""
                )
            )
            registerEvents()
        }
    }

    override fun unregisterEvents() {
        super.unregisterEvents()
        // These two VipManager calls run before the event is tracked.
        VipManager.saveToday()
        VipManager.markVipDialogShown()
        // actionId uses execId when a bean is present and an empty string otherwise.
        EventTracker.track(
            StringCrypto.decrypt(""),
            EventTracker.buildParams(
                pageName = StringCrypto.decrypt(""),
                eventZone = StringCrypto.decrypt(""),
                actionName = StringCrypto.decrypt(""),
                userInfo = UserConfigManager.getGender().code,
                actionId = params.bean?.execId ?: "",
                eventMember = sceneName,
                extName = params.bean?.extName ?: ""
            )
        )
    }

    override fun showPlayerDelayed() {
        // A zero delay still queues the swap behind the work already pending on the view's message
        // queue.
        findViewById<FrameLayout>(R.id.flCover).postDelayed({
            showVideoPlayer()
        }, 0L)
    }

    /** 隐藏封面并切换到播放器 */
    private fun showVideoPlayer() {
        findViewById<FrameLayout>(R.id.flCover).visibility = View.GONE
        findViewById<StyledPlayerView>(R.id.playerView).visibility = View.VISIBLE
        // The player is made visible before playback starts, once the cover is gone.
        player.playFileOrDefault(mActivity, findViewById(R.id.playerView))
    }

    override fun refreshVipDate() {
        UserConfigManager.fetchDeviceLogin(object : UserConfigManager.ResultCallback {
            // The success value is ignored, so the text is set on every callback. It falls back to
            // the decrypted default when savedUserInfo or vipDate is null.
            override fun onResult(success: Int) {
                findViewById<TextView>(R.id.tvVipDate).text =
                    UserConfigManager.savedUserInfo?.vipDate ?: StringCrypto.decrypt("")
            }
        })
    }
}
