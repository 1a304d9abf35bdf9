package unnamed

import android.content.Context
import me.jessyan.autosize.utils.AutoSizeUtils

fun dpToPxFloat(dp: Float, context: Context): Float {
    return AutoSizeUtils.dp2px(context, dp).toFloat()
}

fun intDpToPxFloat(dp: Int, context: Context): Float {
    return intDpToPx(dp, context).toFloat()
}

fun floatDpToPx(dp: Float, context: Context): Int {
    return AutoSizeUtils.dp2px(context, dp)
}

fun intDpToPx(dp: Int, context: Context): Int {
    return AutoSizeUtils.dp2px(context, dp.toFloat())
}
