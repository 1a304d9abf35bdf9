// Stand-in for the app module com.pphappy's TabLayoutMediator2 (the module's source is not in the
// repository and no registry serves it): ties a TabLayout to a RecyclerView whose items fall into
// groups by view type. Each tab's strategy names the item view types of its group; picking a tab
// scrolls to the group's first item, scrolling the list selects the tab of the first item in view.
package com.pphappy.show.shelf.widget.tablayoutmediator2

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout

class TabLayoutMediator2(
    private val tabLayout: TabLayout,
    private val recyclerView: RecyclerView,
    private val tabCount: Int,
    private val scrollOffset: Int = 0,
    private val smoothScroll: Boolean = true,
    private val tabConfigurationStrategy: TabConfigurationStrategy,
) {

    /** Sets up tab [position] and answers the item view types that belong to it. */
    interface TabConfigurationStrategy {
        fun onConfigureTab(tab: TabLayout.Tab, position: Int): IntArray
    }

    private val typesOfTab = ArrayList<IntArray>()
    private var selecting = false

    fun attach() {
        tabLayout.removeAllTabs()
        typesOfTab.clear()
        for (position in 0 until tabCount) {
            val tab = tabLayout.newTab()
            typesOfTab.add(tabConfigurationStrategy.onConfigureTab(tab, position))
            tabLayout.addTab(tab, false)
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = scrollTo(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) = scrollTo(tab.position)
        })
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                if (selecting) return
                val manager = view.layoutManager as? LinearLayoutManager ?: return
                val first = manager.findFirstVisibleItemPosition()
                if (first == RecyclerView.NO_POSITION) return
                val type = view.adapter?.getItemViewType(first) ?: return
                val tab = typesOfTab.indexOfFirst { type in it }
                if (tab >= 0 && tab != tabLayout.selectedTabPosition) {
                    selecting = true
                    tabLayout.selectTab(tabLayout.getTabAt(tab))
                    selecting = false
                }
            }
        })
    }

    private fun scrollTo(tab: Int) {
        if (selecting) return
        val adapter = recyclerView.adapter ?: return
        val types = typesOfTab.getOrNull(tab) ?: return
        val target = (0 until adapter.itemCount).firstOrNull { adapter.getItemViewType(it) in types } ?: return
        selecting = true
        val manager = recyclerView.layoutManager as? LinearLayoutManager
        if (smoothScroll || manager == null) recyclerView.smoothScrollToPosition(target)
        else manager.scrollToPositionWithOffset(target, scrollOffset)
        selecting = false
    }
}
