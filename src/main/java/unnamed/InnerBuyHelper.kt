package unnamed

import com.talratra.guang.base.services.function.FunctionInnerBuy

/** Where the app asks for the purchase module: [AppCore.getInnerBuy] (null before the SDK starts). */
object InnerBuyHelper {
    fun getInnerBuy(): FunctionInnerBuy? = AppCore.getInnerBuy()
}
