/*
 * Receives JPush callbacks. Registration, command results and notification arrival, opening and
 * action clicks are only logged through Tag.log. A custom message is passed on to
 * PushNotificationCustomManager, which builds and shows a notification from the message's extra
 * JSON.
 */
package com.dalritro.pipi.wallpaper.push

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.brimelor.wallpaper.base.constants.Tag
import unnamed.StringCrypto

class MyJPushMessageReceiver : JPushMessageReceiver() {
    override fun onRegister(context: Context?, registrationId: String?) {
        // A null or empty registration id is not logged.
        if (!TextUtils.isEmpty(registrationId))
            Tag.log(StringCrypto.makeStringBuilder("") + registrationId)
    }

    override fun onCommandResult(context: Context?, message: CmdMessage?) {
        Tag.log(StringCrypto.makeStringBuilder("") + message?.cmd)
    }


    override fun onMessage(context: Context?, cumtomer: CustomMessage?) {
        // Without both a context and a message, nothing is logged or shown.
        if (context == null) return
        if (cumtomer == null) return
        Tag.log(StringCrypto.makeStringBuilder("") + cumtomer)
        // Only the extra string is passed on, and it must be JSON that maps onto
        // NotificationCustomBean.
        PushNotificationCustomManager.showCustomNotification(context, cumtomer.extra)
    }


    //推送点击的不同意图
    override fun onMultiActionClicked(context: Context?, intent: Intent?) {
        Tag.log(StringCrypto.makeStringBuilder(""))
    }

    //极光推送  获取信息时调用
    override fun onNotifyMessageArrived(context: Context?, message: NotificationMessage?) {
        Tag.log(StringCrypto.makeStringBuilder(""))
    }


    // 系统点开的时候
    override fun onNotifyMessageOpened(context: Context?, message: NotificationMessage?) {
        Tag.log(StringCrypto.makeStringBuilder(""))
    }

}
