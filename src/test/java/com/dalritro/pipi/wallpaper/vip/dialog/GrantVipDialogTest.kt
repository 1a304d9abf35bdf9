package com.dalritro.pipi.wallpaper.vip.dialog

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.TestUi
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.Handler
import standin.server.Handlers
import standin.server.Reply
import standin.server.ServerRequest
import standin.server.StandInServer
import unnamed.DialogCallback

/** The full-screen VIP dialog wires its buttons at creation: the grant button pays for the product on offer through PayManager. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GrantVipDialogTest {

    private lateinit var server: StandInServer

    /** The VIP products (issue 20 brings the stand-in server's own answer): one product, paid once. */
    private val products = object : Handler {
        override fun accepts(request: ServerRequest) = request.element == "VipProductBean"
        override fun handle(request: ServerRequest, server: StandInServer) =
            Reply.of(server, request, JSONArray().put(JSONObject().put("showGoodsName", "Month").put("commodityProperty", "once")))
    }

    @Before
    fun setUp() {
        server = StandInServer.start()
        Handlers.ALL.add(0, products)
    }

    @After
    fun tearDown() {
        Handlers.ALL.remove(products)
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
    fun grantButtonPaysForTheProductOnOffer() {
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
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals(0, payRequests())

        activity.window.decorView.findViewById<View>(R.id.rlGrantVip).performClick()
        idleOverRowStops { payRequests() > 0 }
        assertEquals(1, payRequests())
    }
}
