// Stand-in for BRV's com.drake.brv.PageRefreshLayout (JitPack-only library): a refresh layout (over
// the SmartRefreshLayout stand-in) that loads pages through one onRefresh block. A refresh starts
// again at page 1; scrolling the RecyclerView to its end asks for the next page while hasMore said
// there is one; addData puts the page into the RecyclerView's BindingAdapter and ends the load.
package com.drake.brv

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

open class PageRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SmartRefreshLayout(context, attrs) {

    /** The page being loaded; the first page is 1. */
    var index = 1

    private var refreshBlock: (PageRefreshLayout.() -> Unit)? = null
    private var loading = false
    private var hasMorePages = true
    private var watched: RecyclerView? = null

    init {
        setOnRefreshListener {
            index = 1
            loading = true
            refreshBlock?.invoke(this)
        }
    }

    /** The block that loads page [index]; used for refresh and load-more alike. */
    fun onRefresh(block: PageRefreshLayout.() -> Unit): PageRefreshLayout {
        refreshBlock = block
        return this
    }

    /** Loads the first page again, without the pull animation. */
    fun refresh() {
        index = 1
        loading = true
        refreshBlock?.invoke(this)
    }

    /** Shows [data] as page [index] and ends the load. */
    fun addData(
        data: List<Any?>?,
        adapter: BindingAdapter? = null,
        hasMore: BindingAdapter.() -> Boolean = { true }
    ) {
        val list = findRecyclerView(this)
        val target = adapter ?: list?.adapter as? BindingAdapter
            ?: throw IllegalStateException("PageRefreshLayout holds no RecyclerView with a BindingAdapter")
        target.models = if (index == 1) data.orEmpty() else target.models.orEmpty() + data.orEmpty()
        hasMorePages = target.hasMore()
        loading = false
        finishRefresh()
        index++
        if (list != null && list != watched) {
            watched = list
            list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    if (!loading && hasMorePages && !recyclerView.canScrollVertically(1)) {
                        loading = true
                        refreshBlock?.invoke(this@PageRefreshLayout)
                    }
                }
            })
        }
    }

    private fun findRecyclerView(view: View): RecyclerView? {
        if (view is RecyclerView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findRecyclerView(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }
}
