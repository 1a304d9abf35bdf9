/*
 * Gives the first adapter item of a RecyclerView a left margin and the last item a right margin,
 * each equal to half the RecyclerView's width minus half the item's width. getItemOffsets leaves
 * outRect unchanged. Instead it posts a task to the item view that computes the offset and writes
 * it into the item's layout margins. The first positive offset computed is cached and reused for
 * every later item.
 */
package com.brimelor.wallpaper.base.custom

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brimelor.wallpaper.base.constants.Tag
import unnamed.StringCrypto

// RecyclerView 首尾item设置边距
class HorizontalDecoration : RecyclerView.ItemDecoration() {

    /**
     * Stays 0 until the first posted task runs. Once positive, getOffset returns it without
     * measuring again, so later items get an offset based on the first measured item's width.
     */
    private var cachedOffset = 0

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val i = parent.getChildAdapterPosition(view)
        Tag.log(Tag.DEFAULT, "${StringCrypto.decrypt("")}${i}${StringCrypto.decrypt("")}${parent.childCount}")
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams

        //获取item的个数
        val itemCount = parent.adapter!!.getItemCount()

        // Posted so that the widths are read after layout. setLayoutParams requests a new layout,
        // which applies the margins.
        view.post {
            //根据RecyclerView控件宽度计算边距
            val i2 = getOffset(parent, view)
            cachedOffset = i2

            //根据不同的位置，设置layoutParams属性
            if (i == 0) { //第一个item
                layoutParams.setMargins(i2, 0, 0, 0)
            } else if (i == itemCount - 1) { //最后一个item
                layoutParams.setMargins(0, 0, i2, 0)
            } else {
                // Middle items are reset to zero because a recycled view may carry the margin from
                // an earlier first or last position.
                layoutParams.setMargins(0, 0, 0, 0)
            }

            view.setLayoutParams(layoutParams)
            super.getItemOffsets(outRect, view, parent, state)
        }
    }

    private fun getOffset(parent: RecyclerView, view: View): Int {
        var offset = cachedOffset
        if (offset <= 0) {
            offset = computeCenterOffset(parent, view)
        }
        return offset
    }

    fun computeCenterOffset(parent: RecyclerView, view: View): Int {
        val parentWidth: Int = if (parent.getWidth() != 0) {
            parent.getWidth()
        } else {
            parent.measuredWidth
        }
        val childWidth = if (view.measuredWidth != 0) {
            view.width
        } else {
            view.width
        }
        val i1 = parentWidth / 2
        val i2 = childWidth / 2
        // Example: a parent of 1080 px and a child of 300 px give 540 − 150 = 390.
        val offest = i1 - i2
        return offest
    }
}
