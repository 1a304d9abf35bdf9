package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * The border laid over a chosen haircut's picture (its foreground): a rounded stroke in the accent
 * colour, matching the pictures' 12 dp corners. [typeId] names the haircut list the picture is in;
 * every list draws the same border.
 */
class SelectedBorderDrawable(context: Context, val typeId: Int = 0) : Drawable() {

    private val stroke = intDpToPxFloat(2, context)
    private val radius = intDpToPxFloat(12, context)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = stroke
        color = ACCENT
    }
    private val rect = RectF()

    override fun draw(canvas: Canvas) {
        rect.set(bounds)
        rect.inset(stroke / 2, stroke / 2)
        canvas.drawRoundRect(rect, radius, radius, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    private companion object {
        const val ACCENT = 0xFFFF4D7D.toInt()
    }
}

/** The name the manual haircut list gives [SelectedBorderDrawable]. */
typealias SelectedForeground = SelectedBorderDrawable
