/*
 * Converts dp values to pixels through AutoSizeUtils.dp2px. The conversions are offered as
 * top-level functions, as members of the DimensionUtils object and as Int extensions. Every
 * variant ends in a dp2px call with a Float dp.
 */
package unnamed

import android.content.Context
import me.jessyan.autosize.utils.AutoSizeUtils

fun dpToPxFloat(dp: Float, context: Context): Float {
    return AutoSizeUtils.dp2px(context, dp).toFloat()
}

/**
 * Converts through the Int result first, so the Float returned is always a whole number of pixels.
 */
fun intDpToPxFloat(dp: Int, context: Context): Float {
    return intDpToPx(dp, context).toFloat()
}

fun floatDpToPx(dp: Float, context: Context): Int {
    return AutoSizeUtils.dp2px(context, dp)
}

fun intDpToPx(dp: Int, context: Context): Int {
    return AutoSizeUtils.dp2px(context, dp.toFloat())
}

/** The same conversions called as `DimensionUtils.intDpToPx(dp, context)`. */
object DimensionUtils {

    fun dpToPxFloat(dp: Float, context: Context): Float = unnamed.dpToPxFloat(dp, context)

    fun dpToPxFloat(dp: Int, context: Context): Float = unnamed.dpToPxFloat(dp.toFloat(), context)

    fun intDpToPxFloat(dp: Int, context: Context): Float = unnamed.intDpToPxFloat(dp, context)

    fun intDpToPx(dp: Int, context: Context): Int = unnamed.intDpToPx(dp, context)

    /**
     * dpToPx and dp2px are plain aliases of intDpToPx and give identical results.
     */
    fun dpToPx(dp: Int, context: Context): Int = unnamed.intDpToPx(dp, context)

    fun dp2px(dp: Int, context: Context): Int = unnamed.intDpToPx(dp, context)

    fun dp2pxF(dp: Int, context: Context): Float = unnamed.intDpToPxFloat(dp, context)
}

/** The same conversions called as `8.intDpToPx(context)`. */
@JvmName("intDpToPxOf")
fun Int.intDpToPx(context: Context): Int = intDpToPx(this, context)

/**
 * JvmName keeps these extensions from clashing on the JVM with the top-level functions that take
 * the same Int and Context parameters.
 */
@JvmName("intDpToPxFloatOf")
fun Int.intDpToPxFloat(context: Context): Float = intDpToPxFloat(this, context)
