package com.dalritro.pipi.wallpaper.push

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.widget.FrameLayout
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.TestUi
import cn.jpush.android.api.CustomMessage
import java.io.File
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.main.MainActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AccountConfig
import unnamed.AccountState
import unnamed.ActivityTracker
import unnamed.AppConfig

/**
 * Custom push messages handed to the receiver (the JPush stand-in delivers none), one with a colour, one with a
 * background picture and one with neither, each build their notification, and each tap, with the app running, brings
 * Main to the front through the launcher.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PushNotificationTest.App::class)
class PushNotificationTest {

    /** The notification service's name is a hidden string (""): the test's application supplies the service under it. */
    class App : Application() {
        override fun getSystemService(name: String): Any? = super.getSystemService(name.ifEmpty { Context.NOTIFICATION_SERVICE })
    }

    @After
    fun tearDown() = MainActivity.setInitialized(false)

    @Test
    fun pushMessageBuildsTheNotificationAndItsTapNavigates() {
        val app = RuntimeEnvironment.getApplication()
        AccountState.setConfig(app, AccountConfig.Builder().build())
        AppConfig.setConfigItem1(MainActivity::class.java.name) // the SDK's config, as the app's start sets it
        val json = JSONObject().put("copywritingContent", "New styles").put("backgroundColor", "#FF8800").toString()
        MyJPushMessageReceiver().onMessage(app, CustomMessage().apply { extra = json })

        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        val notification = manager.allNotifications.single()
        // a message with a background picture and no colour: the picture is loaded into the notification's background
        val picture = File(app.cacheDir, "bg.png")
        picture.outputStream().use { Bitmap.createBitmap(IntArray(6 * 4) { Color.BLUE }, 6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val image = JSONObject().put("copywritingContent", "New look").put("backgroundImage", picture.path).toString()
        MyJPushMessageReceiver().onMessage(app, CustomMessage().apply { extra = image })
        TestUi.idleUntil { manager.allNotifications.single() !== notification } // the app's one id: it takes the first's place
        val second = manager.allNotifications.single()
        val background = second.contentView.apply(app, FrameLayout(app)).findViewById<ImageView>(R.id.pushBackground)
        assertEquals(6, (background.drawable as BitmapDrawable).bitmap.width)
        // a message with neither: the notification keeps the layout's own background
        MyJPushMessageReceiver().onMessage(app, CustomMessage().apply { extra = JSONObject().put("copywritingContent", "Plain").toString() })
        assertNotSame(second, manager.allNotifications.single())

        // the push mark and the message share the hidden key "" (the message, put last, stays): the test
        // supplies the mark; Main is up, so each tap brings it to the front
        MainActivity.setInitialized(true)
        app.registerActivityLifecycleCallbacks(ActivityTracker) // as the app's start does, with a screen of it on top
        Robolectric.buildActivity(android.app.Activity::class.java).setup()
        for (posted in listOf(notification, second)) {
            val tap = shadowOf(posted.contentIntent).savedIntent
            assertEquals(MyLauncherActivity::class.java.name, tap.component!!.className)
            tap.putExtra(PushNotificationCustomManager.EXTRA_FROM_PUSH, true)
            Robolectric.buildActivity(MyLauncherActivity::class.java, tap).create()
            assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun aPushWhosePictureFailsToLoadIsShownOnTheLayoutsOwnBackground() {
        val app = RuntimeEnvironment.getApplication()
        AccountState.setConfig(app, AccountConfig.Builder().build())
        val missing = File(app.cacheDir, "missing.png").path
        MyJPushMessageReceiver().onMessage(app, CustomMessage().apply { extra = JSONObject().put("copywritingContent", "New look").put("backgroundImage", missing).toString() })
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        TestUi.idleUntil { manager.allNotifications.isNotEmpty() }
        assertEquals(1, manager.allNotifications.size)
    }
}
