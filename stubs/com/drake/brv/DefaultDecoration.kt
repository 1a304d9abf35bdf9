// Stand-in for BRV's com.drake.brv.DefaultDecoration (JitPack-only library): spacing between the
// items of a list or grid, of the set width, as rows and/or columns (`orientation`), and on the outer
// edges too when `includeVisible`. In a linear list the dividers follow the list's direction. The
// stand-in draws nothing (the app sets no divider colour).
package com.drake.brv

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.annotaion.DividerOrientation

class DefaultDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

    var orientation: DividerOrientation = DividerOrientation.HORIZONTAL

    /** Also space the outer edges (before the first and after the last row/column). */
    var includeVisible: Boolean = false

    private var size = 1

    /** The divider's width, in px (or in dp when [dp]). */
    fun setDivider(width: Int = 1, dp: Boolean = false) {
        size = if (dp) {
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, width.toFloat(), context.resources.displayMetrics
            ).toInt()
        } else width
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val count = parent.adapter?.itemCount ?: 0
        when (val lm = parent.layoutManager) {
            is GridLayoutManager -> gridOffsets(outRect, position, count, lm.spanCount)
            is LinearLayoutManager -> linearOffsets(outRect, position, count, lm.orientation)
        }
    }

    private fun linearOffsets(outRect: Rect, position: Int, count: Int, listOrientation: Int) {
        val first = position == 0
        val last = position == count - 1
        val before = if (first && includeVisible) size else 0
        val after = if (!last || includeVisible) size else 0
        if (listOrientation == RecyclerView.VERTICAL) {
            outRect.set(0, before, 0, after)
        } else {
            outRect.set(before, 0, after, 0)
        }
    }

    private fun gridOffsets(outRect: Rect, position: Int, count: Int, spanCount: Int) {
        val column = position % spanCount
        val row = position / spanCount
        val lastRow = (count - 1) / spanCount
        if (orientation != DividerOrientation.HORIZONTAL) { // spaces between columns
            if (includeVisible) {
                outRect.left = size - column * size / spanCount
                outRect.right = (column + 1) * size / spanCount
            } else {
                outRect.left = column * size / spanCount
                outRect.right = size - (column + 1) * size / spanCount
            }
        }
        if (orientation != DividerOrientation.VERTICAL) { // spaces between rows
            outRect.top = if (row == 0 && includeVisible) size else 0
            outRect.bottom = if (row != lastRow || includeVisible) size else 0
        }
    }
}
