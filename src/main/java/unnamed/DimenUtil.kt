package unnamed

import android.content.Context

/** dp to whole pixels, as the sticker decoration calls it (`DimenUtil.dp(context, 50f)`). */
object DimenUtil {
    fun dp(context: Context, dp: Float): Int = floatDpToPx(dp, context)
}
