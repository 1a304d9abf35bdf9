/*
 * Launcher screen that starts a progress bar, handles a push-notification intent if there is one,
 * then shows a dialog through AppCore and waits for the result. Agreeing maps to state 200, which
 * counts the open and starts the presenter. Event code 2 maps to state 500, which closes the
 * screen. The presenter is built lazily, on its first start() call.
 */
package com.dalritro.pipi.wallpaper.launcher

import com.brimelor.wallpaper.base.BaseOldActivity
import com.dalritro.pipi.wallpaper.launcher.elment.LaunchProgressBar
import com.dalritro.pipi.wallpaper.push.PushNotificationCustomManager
import unnamed.AdSlot2
import unnamed.AppCore
import unnamed.StringCrypto
import unnamed.UserConfigManager

class MyLauncherActivity : BaseOldActivity() {

    private val presenter by lazy { LauncherPresenter(this) }

    companion object {
        @JvmField
        val TAG = StringCrypto.decrypt("")
    }

    // 回调状态：200 进入主页，500 退出
    private fun observeLaunchState(callback: (Int) -> Unit) {
        AppCore.showDialog(this, object : AdSlot2 {
            override fun onEvent(code: Int) {
                // Only code 2 becomes a callback; any other event code is ignored here.
                if (code == 2) callback(500)
            }

            override fun onAgree() {
                callback(200)
            }
        })
    }

    private fun finishSelf() {
        finish()
    }

    override fun initData() {
        // opened from a push notification: its target page, when the app is already running
        if (PushNotificationCustomManager.isFromPush(intent)) {
            PushNotificationCustomManager.handleNotificationIntent(this, intent)
        }
        // The callback runs once the dialog reports a result; a state other than 200 or 500 does
        // nothing.
        observeLaunchState { state ->
            when (state) {
                200 -> enterMainScreen()
                500 -> finishSelf()
            }
        }
    }

    fun enterMainScreen() {
        // The open count rises before the presenter starts, once for each agreement.
        UserConfigManager.incrementOpenCount()
        presenter.start()
    }

    override fun initView() {
        super.initView()
        val progress = findViewById<LaunchProgressBar>(com.dalritro.pipi.wallpaper.R.id.progressLaunch)
        progress.startProgress()
    }

    override fun getLayoutId(): Int {
        return com.dalritro.pipi.wallpaper.R.layout.activity_launcher
    }

    override fun isTitleBarEnabled(): Boolean {
        return false
    }
}
