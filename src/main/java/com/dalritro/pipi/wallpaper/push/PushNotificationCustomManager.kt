/*
 * Turns a push message's extra JSON into a custom RemoteViews notification and handles the tap
 * that comes back from it. showCustomNotification parses the JSON and sets the text, then
 * applyBackground sets a colour or loads an image with Glide before calling showNotification, so
 * posting waits until the image load succeeds or fails. showNotification posts under a fixed id,
 * on a high-importance channel from Android O on. buildContentIntent attaches a PendingIntent to
 * MyLauncherActivity that carries a from-push flag and the raw JSON, and handleNotificationIntent
 * reads that JSON back to choose whether to navigate.
 */
package com.dalritro.pipi.wallpaper.push

import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.blankj.utilcode.util.GsonUtils
import com.brimelor.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.main.MainActivity
import unnamed.AccountState
import com.bumptech.glide.request.target.CustomTarget
import unnamed.EventTracker2
import com.bumptech.glide.Glide
import unnamed.NavigationHelper
import unnamed.StringCrypto
import com.bumptech.glide.request.transition.Transition

object PushNotificationCustomManager {

    /**
     * Boolean extra key that is set true on every tap intent; isFromPush reads it with false as
     * the default.
     */
    @JvmField
    val EXTRA_FROM_PUSH = StringCrypto.makeStringBuilder("").toString()
    /**
     * Request code counter; it wraps back to 1 once past 10000, so the codes handed out run from 2
     * to 10001.
     */
    private var requestCode = 1
    /**
     * The same id both creates the channel and is set on the builder, so the notification lands on
     * that channel.
     */
    private val channelId = StringCrypto.makeStringBuilder("").toString()

    @SuppressLint("RemoteViewLayout")
    fun showCustomNotification(context: Context, extraJson: String) {
        // Fields missing from the JSON keep the defaults set in the bean classes.
        val custom = GsonUtils.fromJson(extraJson, NotificationCustomBean::class.java)

        val remoteViews = RemoteViews(context.packageName, R.layout.custom_push_layout_1)
        remoteViews.setTextViewText(R.id.copywritingContent, custom.copywritingContent)

        // The notification is posted only from this callback, after the background step finishes.
        applyBackground(custom, remoteViews) {

            if (custom.imageArrList.size > 0) {
            }
            showNotification(remoteViews, extraJson)
        }
    }

    /**
     * 处理推送点击意图
     */
    fun handleNotificationIntent(activity: Activity, intent: Intent) {
        val extra = intent.getStringExtra(StringCrypto.makeStringBuilder(""))
        // Malformed JSON is caught here and leaves custom null, so the fallback tag below is used.
        val custom = try {
            GsonUtils.fromJson(extra, NotificationCustomBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        val target = custom?.getTargetPage2() ?: PageTag("")

        custom?.extra

        // 跳转目标页
        if (target.info == PageTag("").info && MainActivity.isInitialized()) {
            NavigationHelper.navigate()
        }
    }

    fun isFromPush(intent: Intent): Boolean = intent.getBooleanExtra(EXTRA_FROM_PUSH, false)


    private fun showNotification(views: RemoteViews, extraJson: String?) {
        val manager = AccountState.appContext().getSystemService(StringCrypto.makeStringBuilder(""))
                as NotificationManager
        val builder = NotificationCompat.Builder(AccountState.appContext())
        with(builder) {
            setSmallIcon(R.mipmap.icon)
            setAutoCancel(true)
            // Priority applies below Android O; from O on, the channel importance set below
            // decides instead.
            priority = NotificationCompat.PRIORITY_MAX
            setCategory(StringCrypto.makeStringBuilder(""))
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            setDefaults(NotificationCompat.DEFAULT_VIBRATE)
            setCategory(StringCrypto.makeStringBuilder(""))

            // Re-creating a channel that already exists does not reset its settings, so this can
            // run on every notification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(
                    channelId,
                    StringCrypto.makeStringBuilder(""), NotificationManager.IMPORTANCE_HIGH
                )
                manager.createNotificationChannel(channel)
                builder.setChannelId(channelId)
            }

            // 设置自定义 RemoteViews
            setContent(views)
            // The same views serve as both the collapsed and the expanded layout.
            setCustomBigContentView(views)

            // 构造点击意图
            buildContentIntent(this, extraJson)


        }
        // The fixed id 101 makes each new push replace the previous notification instead of
        // stacking.
        manager.notify(101, builder.build())

        // The show event is tracked only after the notification has been posted.
        EventTracker2.trackShow(
            StringCrypto.makeStringBuilder(""),
            EventTracker2.buildParams(
                StringCrypto.makeStringBuilder(""),
                StringCrypto.makeStringBuilder(""),
                action = StringCrypto.makeStringBuilder("")
            )
        )
    }

    private fun buildContentIntent(
        builder: NotificationCompat.Builder,
        extraJson: String?
    ) {
        // 构造跳转的 Intent
        val intent = Intent().apply {
            // 设置跳转到的 Activity 或者 Activity 所在的包名
            putExtra(EXTRA_FROM_PUSH, true)
            // The raw JSON travels with the tap so that handleNotificationIntent can parse it
            // again.
            putExtra(StringCrypto.makeStringBuilder(""), extraJson)

            setClass(
                AccountState.currentContext(),
                MyLauncherActivity::class.java
            )
        }
        // 构造 PendingIntent
        if (requestCode > 10000) requestCode = 1
        // For example, 10000 becomes 10001, and the next call resets to 1 and then gives 2.
        requestCode += 1
        // FLAG_UPDATE_CURRENT puts this intent's extras into any existing PendingIntent that has
        // the same request code.
        val pendingIntent = PendingIntent.getActivity(
            AccountState.currentContext(),
            requestCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        // 设置通知点击事件
        builder.setContentIntent(pendingIntent)
    }


    /**
     * Uses the colour if it is set, otherwise the image, otherwise nothing. next runs once in each
     * case, and for an image only when the load succeeds or fails.
     */
    private fun applyBackground(
        custom: NotificationCustomBean,
        views: RemoteViews,
        next: () -> Unit
    ) {
        if (!TextUtils.isEmpty(custom.backgroundColor)) {
            // A colour such as "#FF0000" is parsed to an int; an unparsable string makes
            // Color.parseColor throw, so next is never reached.
            views.setInt(R.id.pusRooView, StringCrypto.makeStringBuilder(""), Color.parseColor(custom.backgroundColor))
            next()
        } else if (!TextUtils.isEmpty(custom.backgroundImage)) {
            // The load runs asynchronously, so the notification is posted later, from one of the
            // callbacks below.
            Glide.with(AccountState.appContext()).asBitmap().load(custom.backgroundImage)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        views.setImageViewBitmap(R.id.pushBackground, resource)
                        next()
                    }

                    // A failed load still shows the notification, only without the image.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        next()
                    }

                    // Clearing leaves the views as they are.
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        } else next()
    }
}
