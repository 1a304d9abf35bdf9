package com.brimelor.wallpaper.utils

import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R

/**
 * Opens the app a user shares a saved work to (WeChat, Douyin, Kuaishou), or says it is not
 * installed. The callers name the same thing openApp, openClientApp, launchApp and launch.
 */
object AppLinkHelper {

    enum class AppInfo(val packageName: String) {
        Wechat("com.tencent.mm"),
        DouYin("com.ss.android.ugc.aweme"),
        KS("com.smile.gifmaker"),
        ;

        /** The platform's name in the share events. */
        val appName: String get() = name
    }

    /** Opens [app]; false (and a toast) when it is not installed. */
    fun openApp(context: Context, app: AppInfo): Boolean {
        val intent = context.packageManager.getLaunchIntentForPackage(app.packageName)
        if (intent == null) {
            ToastUtils.showShort(R.string.app_not_installed)
            return false
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        return true
    }

    fun openClientApp(context: Context, app: AppInfo): Boolean = openApp(context, app)

    fun launchApp(context: Context, app: AppInfo): Boolean = openApp(context, app)

    fun launch(context: Context, app: AppInfo): Boolean = openApp(context, app)
}
