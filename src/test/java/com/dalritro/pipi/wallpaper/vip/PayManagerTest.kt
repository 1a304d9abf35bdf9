package com.dalritro.pipi.wallpaper.vip

import com.dalritro.pipi.wallpaper.TestUi
import android.app.Activity
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.brimelor.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.vip.bean.CheckTask
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import com.talratra.guang.base.services.function.FunctionInnerBuy
import org.json.JSONObject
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
import unnamed.CommonCallBack
import unnamed.PayTask2
import unnamed.UserConfigManager
import unnamed.deviceLogin

/**
 * The order check after the pay app returns (PayManager.checkOrder4Ali): the answer comes (0), then an order the
 * backend does not know as paid fails and the device is no VIP; once the test (standing in for the pay app's notice
 * to the backend) marks it paid, the success dialog shows, closing it reports 200, and the reloaded user is VIP.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PayManagerTest {

    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandInServer.start()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun check(activity: Activity, results: MutableList<String>) {
        val order = FunctionInnerBuy.PayInfo().apply { payload = "order-1" }
        val task = CheckTask(PayTask2(activity, VipProductBean(), PayType.ALI), order)
        PayManager.checkOrder4Ali(activity, task, object : CommonCallBack<Int, Int> {
            override fun onSuccess(t: Int) { results.add("success $t") }
            override fun onFailure(msg: Int) { results.add("failure $msg") }
        })
    }

    @Test
    fun onlyAnOrderTheBackendKnowsPaidSucceeds() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val unpaid = ArrayList<String>()
        check(activity, unpaid)
        TestUi.idleUntil(10_000) { unpaid.size == 2 }
        assertEquals(listOf("success 0", "failure 0"), unpaid)

        assertEquals(1, deviceLogin())
        assertFalse(UserConfigManager.isVip())
        // the saved user's key is hidden (""), the key the success dialog reads the gender from: the test clears it
        SPUtils.getInstance().remove("")
        val device = server.state.last("devices")!!.getString("id")
        server.state.add("orders", JSONObject().put("order", "order-1").put("device", device).put("paid", true))
        val paid = ArrayList<String>()
        check(activity, paid)
        val finish = { activity.window.decorView.findViewById<TextView>(R.id.tvFinish) }
        TestUi.idleUntil(10_000) { paid.size > 1 || finish() != null }
        assertEquals(listOf("success 0"), paid)
        finish()!!.performClick()
        TestUi.idleUntil(10_000) { paid.size > 1 }
        assertEquals(listOf("success 0", "success 200"), paid)
        // the paid order's check reloads the user: the device is VIP now
        TestUi.idleUntil(10_000) { UserConfigManager.isVip() }
        assertTrue(UserConfigManager.isVip())
    }
}
