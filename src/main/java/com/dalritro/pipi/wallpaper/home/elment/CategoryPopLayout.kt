/*
 * An overlay that lists categories and lets the user pick one. Its content is inflated in a
 * deferred step, which also wires the close icon and taps on its own background to hide it.
 * setTabs rebuilds a flow layout with one item per category. Tapping an item highlights it through
 * selectTab, passes its index to the registered listener and hides the overlay. findCachedView
 * stores lookups by id, so setTabs and selectTab rely on inflation having already run.
 */
package com.dalritro.pipi.wallpaper.home.elment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.core.view.children
import com.love.show.R as ShowR
import com.nex3z.flowlayout.FlowLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import unnamed.CategorySelectListener

class CategoryPopLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    private val tabs = ArrayList<CategoryBean>()
    var position = 0


    init {
        // Because this runs later through post, a call to setTabs or selectTab before it finds no
        // flow layout, and the non-null cast throws.
        post {
            inflateLayout()
            bindCloseClick()
            bindOutsideClick()
        }
    }

    private val viewCache = mutableMapOf<Int, View?>()

    fun findCachedView(@IdRes id: Int): View? {
        // Only found views are cached, so a missing id is searched again on each call, while a
        // cached view keeps being returned until clearViewCache.
        return viewCache[id] ?: (findViewById<View?>(id)?.apply { viewCache[id] = this })
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    private fun inflateLayout() {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_home_category_pop_list, this)

    }


    private fun bindCloseClick() {
        (findCachedView(R.id.imgHomeCategoryClose) as ImageView).setOnClickListener {
            visibility = View.GONE
        }
    }

    private fun bindOutsideClick() {
        // Only clicks that reach the root itself, outside any clickable child, close the overlay.
        setOnClickListener {
            visibility = View.GONE
        }
    }

    fun show() {
        visibility = View.VISIBLE
    }

    fun setTabs(data: ArrayList<CategoryBean>) {
        tabs.clear()
        tabs.addAll(data)
        val flowLayout = findCachedView(R.id.listHomeCategoryPop) as FlowLayout
        flowLayout.removeAllViews()
        // Each click handler captures its index, so the third item always selects and reports 2.
        data.forEachIndexed { index, item ->
            val itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_home_category_pop_list, flowLayout, false)
            itemView.setOnClickListener {
                selectTab(index)
                // With no listener set, the tap still highlights and hides but notifies no one.
                selectListener?.onSelect(index)
                visibility = View.GONE
            }
            itemView.findViewById<TextView>(R.id.tvHomeCategoryListItem)
                .setText(item.categoryName)
            // Only the first category gets the prefix icon set and shown; other items keep the
            // item layout's default.
            if (index == 0) {
                itemView.findViewById<ImageView>(ShowR.id.ivPrefix).apply {
                    setImageResource(R.mipmap.ic_home_tab_hot)
                    visibility = View.VISIBLE
                }

            }
            flowLayout.addView(itemView)
        }
    }

    fun selectTab(index: Int): CategoryPopLayout {
        val flowLayout =
            findCachedView(R.id.listHomeCategoryPop) as FlowLayout
        // An out-of-range index, such as 5 with five children, changes nothing, and position keeps
        // its old value.
        if (index < 0 || index >= flowLayout.childCount) {
            return this
        }

        position = index
        // Clearing every child first leaves exactly one item selected.
        flowLayout.children.forEach {
            it.isSelected = false
        }
        flowLayout.getChildAt(index).isSelected = true
        return this
    }

    private var selectListener: CategorySelectListener? = null

    var onSelectListener: CategorySelectListener?
        get() = selectListener
        set(listener) {
            selectListener = listener
        }

    /**
     * Returns this so it can be chained with selectTab.
     */
    fun withOnSelectListener(listener: CategorySelectListener): CategoryPopLayout {
        selectListener = listener
        return this
    }
}
