package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF

/**
 * A picture on ImageMattingView: [bitmap] placed with its centre at [centerXPercent] / [centerYPercent] of the
 * view (50 = the middle), then moved, scaled and turned by the user. A [locked] element is drawn but never picked up.
 */
class StickerBitmapElement(
    context: Context,
    var bitmap: Bitmap,
    private val centerXPercent: Float,
    private val centerYPercent: Float,
    val locked: Boolean,
) {
    /** Bitmap coordinates to view coordinates. */
    val matrix = Matrix()

    /** The smallest side (px) scaling leaves on screen. */
    private val minSide = MIN_SIDE_DP * context.resources.displayMetrics.density

    /**
     * Puts the element into a [viewWidth] x [viewHeight] view: its centre at the given percentages, at its own size,
     * or shrunk to fit the view when [centreInside].
     */
    fun place(viewWidth: Int, viewHeight: Int, centreInside: Boolean) {
        val scale = if (centreInside) {
            minOf(1f, viewWidth.toFloat() / bitmap.width, viewHeight.toFloat() / bitmap.height)
        } else 1f
        matrix.reset()
        matrix.postScale(scale, scale)
        matrix.postTranslate(
            viewWidth * centerXPercent / 100f - bitmap.width * scale / 2f,
            viewHeight * centerYPercent / 100f - bitmap.height * scale / 2f,
        )
    }

    /** The four corners on screen: top left, top right, bottom right, bottom left (x, y pairs). */
    fun corners(): FloatArray {
        val w = bitmap.width.toFloat()
        val h = bitmap.height.toFloat()
        val points = floatArrayOf(0f, 0f, w, 0f, w, h, 0f, h)
        matrix.mapPoints(points)
        return points
    }

    fun center(): FloatArray {
        val point = floatArrayOf(bitmap.width / 2f, bitmap.height / 2f)
        matrix.mapPoints(point)
        return point
    }

    /** The on-screen scale of the bitmap. */
    private fun currentScale(): Float {
        val values = FloatArray(9)
        matrix.getValues(values)
        return Math.hypot(values[Matrix.MSCALE_X].toDouble(), values[Matrix.MSKEW_Y].toDouble()).toFloat()
    }

    fun contains(x: Float, y: Float): Boolean {
        val inverse = Matrix()
        if (!matrix.invert(inverse)) return false
        val point = floatArrayOf(x, y)
        inverse.mapPoints(point)
        return RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()).contains(point[0], point[1])
    }

    fun translate(dx: Float, dy: Float) {
        matrix.postTranslate(dx, dy)
    }

    /** Scales by [factor] and turns by [degrees] about the element's centre; it never gets smaller than [minSide]. */
    fun scaleAndRotate(factor: Float, degrees: Float) {
        val c = center()
        val side = minOf(bitmap.width, bitmap.height) * currentScale()
        val f = if (side * factor < minSide && factor < 1f) 1f else factor
        matrix.postScale(f, f, c[0], c[1])
        matrix.postRotate(degrees, c[0], c[1])
    }

    /** Swaps the picture, fitting the new one into the old one's box, same centre and turn. */
    fun replaceBitmap(newBitmap: Bitmap) {
        val oldScale = currentScale()
        val fit = minOf(
            bitmap.width * oldScale / newBitmap.width,
            bitmap.height * oldScale / newBitmap.height,
        ) / oldScale
        val c = floatArrayOf(bitmap.width / 2f, bitmap.height / 2f)
        // Keep the old centre: new bitmap coordinates scaled by fit, centred where the old centre was
        val m = Matrix()
        m.postTranslate(-newBitmap.width / 2f, -newBitmap.height / 2f)
        m.postScale(fit, fit)
        m.postTranslate(c[0], c[1])
        m.postConcat(matrix)
        matrix.set(m)
        bitmap = newBitmap
    }

    fun draw(canvas: Canvas, paint: Paint) {
        canvas.drawBitmap(bitmap, matrix, paint)
    }

    private companion object {
        const val MIN_SIDE_DP = 24f
    }
}
