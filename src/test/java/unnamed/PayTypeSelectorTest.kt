package unnamed

import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.brimelor.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.vip.bean.PayChannel
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The pay channels a product offers decide which pay buttons show and which one is picked first. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PayTypeSelectorTest {

    private fun product(vararg codes: Int) = VipProductBean().apply {
        payChannel = ArrayList(codes.map { code -> PayChannel().apply { channelCode = code } })
    }

    @Test
    fun channelsOfTheProductDecideTheButtonsAndTheDefault() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val wx = View(context)
        val ali = View(context)
        val told = ArrayList<PayType>()
        val selector = PayTypeSelector()
        selector.bind(wx, ali, object : PayTypeSelector.PayTypeListener {
            override fun onPayTypeSelected(payType: PayType) {
                told.add(payType)
            }
        })

        selector.updatePayChannels(product(2))
        assertEquals(View.GONE, wx.visibility)
        assertEquals(View.VISIBLE, ali.visibility)
        assertEquals(PayType.ALI, selector.getSelectedPayType())

        selector.updatePayChannels(product(2, 1))
        assertEquals(View.VISIBLE, wx.visibility)
        assertEquals(PayType.WX, selector.getSelectedPayType())

        selector.updatePayChannels(product())
        assertEquals(PayType.NONE, selector.getSelectedPayType())
        assertEquals(listOf(PayType.WX, PayType.ALI, PayType.WX, PayType.NONE), told)

        ali.performClick()
        assertEquals(PayType.ALI, told.last())
    }
}
