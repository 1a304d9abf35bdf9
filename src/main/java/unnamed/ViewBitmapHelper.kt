package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

object ViewBitmapHelper {

    /**
     * Draws [view] as laid out now into a new bitmap of its size. A view not yet laid out is
     * measured at its screen-wide size first.
     */
    fun createBitmapFromView(context: Context, view: View): Bitmap {
        if (view.width <= 0 || view.height <= 0) {
            val metrics = context.resources.displayMetrics
            view.measure(
                View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.AT_MOST)
            )
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        }
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
