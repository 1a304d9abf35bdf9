/*
 * Builds a two-tab home screen, with a TabLayout bound to a ViewPager2 whose pages are an
 * ImgStickerFragment and a fragment obtained through ARouter. The lifecycle hooks must run in
 * order: onFirstViewCreated creates pagerAdapter, initViews hands it to the pager and builds the
 * TabLayoutMediator, and onLazyLoad fills the pages and only then attaches the mediator. The tab
 * listener restyles the custom tab views and records the selected index in a companion field.
 * Views come from a per-instance id cache that is emptied when the view is destroyed.
 */
package com.dalritro.pipi.wallpaper.nature

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.img_sticker.ImgStickerDetailAct
import com.dalritro.pipi.wallpaper.functions.img_sticker.ImgStickerFragment
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import unnamed.DialogCallback
import unnamed.StringCrypto
import unnamed.VipManager

class NatureMainFragment : BaseFragment() {

    /**
     * Titles indexed by tab position; the mediator gives no custom view to positions past the end
     * of this list.
     */
    private val tabNames = arrayListOf(
        StringCrypto.decrypt(""),
        StringCrypto.decrypt(""),
    )

    /**
     * Filled only by initPages, so a non-empty list means the pages are already loaded.
     */
    private val fragments: MutableList<Fragment> = mutableListOf()

    lateinit var pagerAdapter: ViewPagerFragmentAdapter
    lateinit var tabLayoutMediator: TabLayoutMediator

    /**
     * 初始化主页中tab对应的各个Fragment页面
     *
     */
    private fun initPages() {
        // Later calls from onLazyLoad or the no-network tap do nothing once the pages exist, so
        // fragments are never added twice.
        if (fragments.isNotEmpty()) return
        fragments.addAll(
            listOf(
                ImgStickerFragment(),
                createHomeFragment(),
            )
        )
        pagerAdapter.replaceFragments(fragments)
        pagerAdapter.notifyDataSetChanged()
        // Attaching after the adapter holds its pages makes the mediator create one tab per page;
        // tabLayoutMediator must already be set by initViews.
        tabLayoutMediator.attach()
    }

    private fun requestVipGrant() {
        // The callback object overrides nothing, so this fragment takes no action on the dialog's
        // outcome.
        VipManager.instance.showVipDialog(
            requireActivity(),
            VipViewCommon.PresetStrategyItemList(VipViewCommon.GrantScene.HOME_ENTRY),
            object : DialogCallback {}
        )
    }

    /**
     * Falls back to a blank Fragment when the route gives null or a non-Fragment, so the pager
     * still has two pages.
     */
    private fun createHomeFragment(): Fragment {
        val fragment = ARouter.getInstance().build(StringCrypto.decrypt("")).navigation()
        return if (fragment != null && fragment is Fragment) {
            fragment
        } else Fragment()
    }

    override fun initViews() {
        super.initViews()
        (findView(R.id.vpHome) as ViewPager2).adapter = pagerAdapter
        (findView(R.id.vpHome) as ViewPager2).offscreenPageLimit = 2
        // The lambda runs once per page when the mediator attaches; position 0 gets the selected
        // styling and every other position the unselected styling, matching what the selection
        // listener applies later.
        tabLayoutMediator = TabLayoutMediator(findView(R.id.tbHome) as MinAbleTabLayout, findView(R.id.vpHome) as ViewPager2) { tab, position ->
            if (position >= tabNames.size) {
                return@TabLayoutMediator
            }
            // Without a context the tab keeps no custom view, and the selection listener then
            // returns early for that tab.
            val context = this.context ?: return@TabLayoutMediator
            val view = LayoutInflater.from(this.context).inflate(R.layout.nature_tab_item_main, null)
            view.findViewById<TextView>(R.id.tvTabItem)
            view.findViewById<View>(R.id.viewSel)
            view.findViewById<TextView>(R.id.tvTabItem).text = tabNames[position]
            view.tag = position
            tab.customView = view
            if (position == 0) {
                view.findViewById<TextView>(R.id.tvTabItem)
                    .setTextColor(
                        ContextCompat.getColor(context, R.color.black)
                    )
                view.findViewById<TextView>(R.id.tvTabItem)
                    .setBackgroundResource(R.drawable.nature_bg_tab_main)
            } else {
                view.findViewById<TextView>(R.id.tvTabItem)
                    .setTextColor(
                        Color.parseColor(StringCrypto.decrypt(""))
                    )
                view.findViewById<TextView>(R.id.tvTabItem)
                    .setBackgroundResource(R.color.transparent)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.nature_layout_fragment_main

    override fun onLazyLoad() {
        super.onLazyLoad()
        initPages()
    }

    override fun initListeners() {
        super.initListeners()
        (findView(R.id.tbHome) as MinAbleTabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.customView == null) return
                // Stored in the companion object, so the value is shared by all instances and
                // outlives this fragment.
                currentTabPosition = tab.position
                tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                    ?.setTextColor(
                        ContextCompat.getColor(requireContext(), R.color.black)
                    )
                tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                    ?.setBackgroundResource(R.drawable.nature_bg_tab_main)
                notifyTabSwitched()
                refreshCurrentTab()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) return
                tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                    Color.parseColor(StringCrypto.decrypt(""))
                )
                tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                    ?.setBackgroundResource(R.color.transparent)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        // Load the pages, if they are not loaded yet, when the no-network view is tapped
        (findView(R.id.clNoNetRoot) as ConstraintLayout).setOnClickListener {
            onLazyLoad()
        }
        (findView(R.id.ivBanner) as ImageView).setOnClickListener {
            ImgStickerDetailAct.start(requireContext())
        }
        (findView(R.id.imgGrantVip) as ImageView).setOnClickListener {
            requestVipGrant()
        }
    }

    override fun onFirstViewCreated() {
        super.onFirstViewCreated()
        // Must run before initViews, which reads the lateinit adapter.
        pagerAdapter = ViewPagerFragmentAdapter(this)
    }


    companion object {
        /**
         * Starts at 0, matching the tab that initViews styles as selected.
         */
        var currentTabPosition = 0
    }

    @JvmField
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this, findView could return views from the destroyed hierarchy after the view is
        // recreated.
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    // Looks a view up by id once and keeps it for later calls
    override fun findView(id: Int): View? {
        // A null lookup is not cached, so an id missing from the layout is searched again on every
        // call.
        var cachedView = viewCache[id]
        if (cachedView == null) {
            cachedView = view?.findViewById(id)
            if (cachedView != null) {
                viewCache[id] = cachedView
            }
        }
        return cachedView
    }
}
