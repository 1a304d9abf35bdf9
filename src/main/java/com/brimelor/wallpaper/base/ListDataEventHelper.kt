/*
 * Reports the ids of completely visible RecyclerView items to a callback, at most once each.
 * attach stores the source and callback and registers the scroll listener, which calls
 * reportVisibleItems whenever scrolling settles; detach unregisters it. reportedIds persists
 * across calls until clearReportedIds empties it.
 */
package com.brimelor.wallpaper.base

import android.text.TextUtils
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.ListEventSource

class ListDataEventHelper {

    @Keep
    data class EventBean(var beanId: String)

    var dataSource: ListEventSource? = null

    var reportedIds = arrayListOf<String>()

    var callback: (EventBean) -> Unit = {}

    var scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                reportVisibleItems()
            }
        }
    }

    /**
     * This uses the current dataSource, so call it before attaching a new source; otherwise the
     * old RecyclerView keeps the listener.
     */
    fun detach() {
        dataSource?.getRecyclerView()
            ?.removeOnScrollListener(scrollListener)
    }

    fun attach(dataSource: ListEventSource, callback: (EventBean) -> Unit) {
        this.dataSource = dataSource
        this.callback = callback
        dataSource.getRecyclerView()
            ?.addOnScrollListener(scrollListener)
    }

    // Reports each completely visible item id once through the callback
    fun reportVisibleItems() {
        try {
            val layoutManager = dataSource?.getRecyclerView()?.layoutManager
            // GridLayoutManager extends LinearLayoutManager, so grids pass this check; any other
            // layout manager reports nothing.
            if (layoutManager !is LinearLayoutManager) {
                return
            }
            val firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition()
            val lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()
            // For example, if the first position is 3 and the last is 5, positions 3, 4 and 5 are
            // checked; a null id becomes "" and is skipped like an empty one.
            for (i in firstVisibleItem..lastVisibleItem) {
                val data = dataSource?.getEventId(i) ?: ""
                if (!reportedIds.contains(data) && !TextUtils.isEmpty(data)) {
                    reportedIds.add(data)
                    callback.invoke(EventBean(data))
                }
            }
        } catch (e: Exception) {
            // An exception ends this pass early, and ids not yet reported are checked again on the
            // next call.
            e.printStackTrace()
        }
    }

    fun clearReportedIds() {
        reportedIds.clear()
    }
}
