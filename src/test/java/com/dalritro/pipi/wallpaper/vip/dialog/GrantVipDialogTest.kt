package com.dalritro.pipi.wallpaper.vip.dialog

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.TestUi
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.ui.StyledPlayerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.StandInServer
import org.robolectric.RuntimeEnvironment
import unnamed.AccountConfig
import unnamed.AccountState
import unnamed.DialogCallback
import unnamed.UserConfigManager

/**
 * The full-screen VIP dialog wires its buttons at creation and lists the server's products by pay channel (WeChat
 * counts as not installed, so only the Alipay row shows); granting a renewing product without ticking the
 * agreement asks for it first (MakeSureAgree4PayDialog), and agreeing pays through PayManager; the purchase
 * ends unpaid (the pay stand-ins pay nothing) and VIP stays off. The member's VIP state dialog releases its background
 * video's player when its close button closes it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GrantVipDialogTest {

    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandInServer.start()
        // the account side's start, as the app's (the product list asks whether the user is signed in)
        AccountState.setConfig(RuntimeEnvironment.getApplication(), AccountConfig.Builder().build())
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun payRequests() = server.requests.count { it.element == "AccountInfo" }

    /**
     * Runs the main looper until [done]. A product row binds with hidden colours (Color.parseColor("")
     * throws), so each layout of the list stops there: stepped over, the stops are returned.
     */
    private fun idleOverRowStops(done: () -> Boolean): List<Throwable> {
        val stops = ArrayList<Throwable>()
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) runCatching { TestUi.idleUntil(200, done) }.onFailure { stops += it }
        return stops
    }

    @Test
    fun grantAsksForTheAgreementThenPaysAndStaysUnpaid() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Hidden keys: on show the dialog stores today's date (a String) under the key "" that the
        // gender is read from as an Int right after, so show() stops there, the dialog created and on
        // screen; the test steps over that stop and clears the key before the click reads it again.
        val stop = runCatching { GrantVipDialog.show(activity, VipViewCommon.Params(), object : DialogCallback {}) }
        assertTrue(stop.exceptionOrNull() is ClassCastException)
        SPUtils.getInstance().remove("")
        val list = activity.window.decorView.findViewById<RecyclerView>(R.id.vipList)
        val stops = idleOverRowStops { list.adapter!!.itemCount > 0 }
        assertTrue(stops.all { it is StringIndexOutOfBoundsException })
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, activity.window.decorView.findViewById<View>(R.id.llAliPay).visibility)
        assertEquals(View.GONE, activity.window.decorView.findViewById<View>(R.id.llWxPay).visibility)
        assertEquals(0, payRequests())

        activity.window.decorView.findViewById<View>(R.id.rlGrantVip).performClick()
        val agree = { activity.window.decorView.findViewById<View>(R.id.tvAgree) }
        idleOverRowStops { agree() != null }
        assertEquals(0, payRequests())
        agree()!!.performClick()
        idleOverRowStops { payRequests() > 0 }
        assertEquals(1, payRequests())
        assertTrue(activity.window.decorView.findViewById<CheckBox>(R.id.cbAgree).isChecked)
        assertFalse(UserConfigManager.isVip())
    }

    @Test
    fun theVipStateDialogsCloseButtonReleasesItsVideoPlayer() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Hidden keys, as the grant dialog's: its show stops where it reads the gender from the key "" that then holds
        // today's date (a String), and the device login it asks for saves the user (a String) there; the test steps over
        // the stop and clears the key before the close button's tracking reads the gender again
        val stop = runCatching { VipStateDialog.show(activity, VipViewCommon.Params()) }
        assertTrue(stop.exceptionOrNull() is ClassCastException)
        val decor = activity.window.decorView
        val playerView = decor.findViewById<StyledPlayerView>(R.id.playerView)
        TestUi.idleUntil { playerView.player != null }
        var released = false
        (playerView.player as ExoPlayer).addAnalyticsListener(object : AnalyticsListener {
            override fun onPlayerReleased(eventTime: AnalyticsListener.EventTime) { released = true }
        })

        SPUtils.getInstance().remove("")
        decor.findViewById<View>(R.id.imgBack).performClick()
        TestUi.idleUntil { released }
        assertTrue(released)
    }
}
