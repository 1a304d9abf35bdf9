package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * One item laid on a sticker canvas (a watermark, framed by DecorationView): the view it makes ([createView],
 * made once), its layout params in the canvas, and the height of its content once measured. [type] names the kind.
 * The companion holds the decoration's sizes DecorationView sets when it loads its images.
 */
abstract class WaterMarkBaseItem(
    context: Context,
    val type: String,
) : Cloneable {

    /** Makes the item's view; called once, when the item is first laid out. */
    abstract val createView: View

    private val view: View by lazy { createView }

    private val marginLayoutParams = ViewGroup.MarginLayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
    )

    private var contentHeight = 0

    fun getMarginLayoutParams(): ViewGroup.MarginLayoutParams = marginLayoutParams

    fun setContentHeight(height: Int) {
        contentHeight = height
    }

    /** The height the item's view takes: its measured content. */
    fun getViewHeight(): Float = contentHeight.toFloat()

    /** The items this one stands for on its canvas; a single watermark is one. */
    open fun itemCount(): Int = 1

    /** Lays the item's view out again with its current layout params. */
    fun refreshView() {
        view.layoutParams = marginLayoutParams
        view.requestLayout()
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    companion object {
        /** Width of the decoration's corner image, px. */
        var width = 0

        /** Height of the decoration's bottom-centre area, px. */
        var height = 0

        /** Gap above the bottom-centre image, px. */
        var offset = 0
    }
}
