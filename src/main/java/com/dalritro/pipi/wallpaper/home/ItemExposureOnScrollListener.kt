/*
 * Reports list items once each when they become fully visible in a RecyclerView with a
 * LinearLayoutManager. Each scroll, or a delayed check from scheduleExposureCheck, walks the
 * visible position range and keeps only fully visible positions below getItemCount. The subclass
 * says through getExposureState whether an item counts and gives its key. Reported keys are kept
 * in a set, so onItemExposed fires once per key until resetExposure clears them.
 */
package com.dalritro.pipi.wallpaper.home

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class ItemExposureOnScrollListener<T> : RecyclerView.OnScrollListener() {

    // 已经上报过的ID集合
    private val exposedItems = HashSet<T>()

    abstract fun getItemCount(): Int

    abstract fun getExposureState(position: Int): Pair<Boolean, T?> // 返回值是否显示，ID

    abstract fun onItemExposed(position: Int, item: T)

    open fun onItemHidden(position: Int) {}

    /**
     * 过滤出完全可见项，并上报尚未曝光过的项
     */
    private fun refreshItemExposure(recyclerView: RecyclerView) {
        // With any other layout manager the check returns at once and reports nothing.
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
            ?: return

        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val lastVisible = layoutManager.findLastVisibleItemPosition()

        (firstVisible..lastVisible).asSequence()
            // 过滤越界数据
            .filter { it < getItemCount() }
            // 筛选出完全可见的 Item
            .filter { position -> isItemFullyVisible(position, recyclerView, layoutManager) }
            .forEach { position ->
                val (isExposed, id) = getExposureState(position)
                onItemHidden(position)
                // Keys are deduplicated across positions: key 7 seen first at position 3 and later
                // at position 10 is reported only at 3.
                if (isExposed && id != null && !exposedItems.contains(id)) {
                    onItemExposed(position, id)
                    exposedItems.add(id)
                }
            }
    }

    /**
     * 判断 Item 是否完全可见
     */
    private fun isItemFullyVisible(
        position: Int,
        recyclerView: RecyclerView,
        layoutManager: LinearLayoutManager
    ): Boolean {
        val view = layoutManager.findViewByPosition(position) ?: return false
        val location = Rect()
        val isVisible = view.getGlobalVisibleRect(location) // 检测是否可见
        // Only height is compared, so an item clipped sideways still counts, while one with 199 of
        // its 200 pixels on screen does not.
        val visibleHeight = location.bottom - location.top // 可见高度

        return isVisible && visibleHeight >= view.height
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        refreshItemExposure(recyclerView)
    }

    /**
     * 重置曝光状态
     */
    fun resetExposure() {
        exposedItems.clear()
    }

    /**
     * 延迟 16ms 后再检测曝光项
     */
    fun scheduleExposureCheck(recyclerView: RecyclerView) {
        // Runs the same check through the view's message queue after 16 ms, for callers that need
        // a check without a scroll event.
        recyclerView.postDelayed({
            refreshItemExposure(recyclerView)
        }, 16)
    }
}
