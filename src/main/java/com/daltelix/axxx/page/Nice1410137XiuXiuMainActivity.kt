/*
 * Shows a home screen whose single tabbed ViewPager holds image-matting category pages and
 * wallpaper type pages, plus buttons that open preview and mine screens. initData wires the
 * clicks, observes two lists from the view model, then asks it to load. Each list that arrives
 * appends fragments to the one shared pagerAdapter, reattaches it, and rebuilds the custom tab
 * views. Back presses go to the ad helper before the default handling.
 */
package com.daltelix.axxx.page

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.nice.nature.adapter.NatureFragmentPagerAdapter
import com.nice.nature.helper.NatureAdHelper
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.daltelix.axxx.R
import com.daltelix.axxx.bean.AiXuanXiuXiuImageMattingListDataItem
import com.daltelix.axxx.databinding.AixuanxiuxiuActivityMainBinding
import com.daltelix.axxx.playway.page.AiXuanXiuXiuPlayWayPreviewActivity
import com.daltelix.axxx.vm.AiXuanXiuXiuMainVM
import com.daltelix.axxx.wallpaper.AiXuanXiuXiuWallpaperInfo
import com.daltelix.axxx.wallpaper.page.AiXuanXiuXiuWallpaperListFragment

import unnamed.AccountState

@Route(path = "/nature/NatureNice1410137XiuXiuMainPage")
class Nice1410137XiuXiuMainActivity :
    BaseNatureActivity<AixuanxiuxiuActivityMainBinding, AiXuanXiuXiuMainVM>() {

    /**
     * Lazy and shared by both observers, so pages from the two lists sit in one pager in arrival
     * order; nothing is ever removed, and each emission adds more pages.
     */
    private val pagerAdapter by lazy {
        NatureFragmentPagerAdapter(supportFragmentManager)
    }

    override fun initData(savedInstanceState: Bundle?) {
        binding.btnPlayWay2.setOnClickListener { openPlayWayPreview2() }
        // The big cartoon banner and btnPlayWay1 both open preview 1.
        binding.ivBannerCartoonBig.setOnClickListener { openPlayWayPreview1() }
        binding.btnPlayWay1.setOnClickListener { openPlayWayPreview1() }
        binding.btnPlayWay4.setOnClickListener { openPlayWayPreview4() }
        binding.btnMine.setOnClickListener { openMine() }

        // Swap the normal banner group for the single large cartoon banner
        if (AccountState.获取VIP状态()) {
            binding.groupNormalBanner.visibility = View.GONE
            binding.ivBannerCartoonBig.visibility = View.VISIBLE
        }

        // Observers are attached before loadData is called, so both lists are handled through the
        // callbacks below.
        viewModel.getImageMattingCategories().observe(this) { onImageMattingCategories(it) }
        viewModel.getWallpaperTypes().observe(this) { onWallpaperTypes(it) }
        viewModel.loadData(this)
    }

    private fun onImageMattingCategories(items: List<AiXuanXiuXiuImageMattingListDataItem>) {
        binding.viewPager.let { pager ->
            for (item in items) {
                pagerAdapter.addFragment(
                    AiXuanXiuXiuImageMattingFragment.newInstance(item),
                    item.name
                )
            }
            // The adapter is reassigned after the pages are added so the pager picks up the new
            // page count.
            pager.adapter = pagerAdapter
            // Tabs are rebuilt after every list because setupWithViewPager recreates them from the
            // adapter's page titles.
            setupTabs()
        }
    }

    private fun onWallpaperTypes(infos: List<AiXuanXiuXiuWallpaperInfo>) {
        binding.viewPager.let {
            for (info in infos) {
                pagerAdapter.addFragment(
                    AiXuanXiuXiuWallpaperListFragment.newInstance(info),
                    info.typeName
                )
            }
            it.adapter = pagerAdapter
            setupTabs()
        }
    }

    /**
     * Calling this again replaces all tabs, so custom views and the listener are reapplied each
     * time.
     */
    private fun setupTabs() {
        binding.tabLayout.apply {
            setupWithViewPager(binding.viewPager)
            // This also removes the selection listener that setupWithViewPager registered to drive
            // the pager, which is why onTabSelected sets the current item itself.
            clearOnTabSelectedListeners()
            // For example, with three tabs and the first one selected, tab 0 gets 17sp bold dark
            // text and a visible indicator. Tabs 1 and 2 get 13sp normal grey text and a hidden
            // indicator.
            for (index in 0 until tabCount) {
                getTabAt(index)?.also {
                    // The view is inflated with a null parent, so the layout's root layout params
                    // are not applied before it becomes the tab's custom view.
                    val tabView = LayoutInflater.from(this@Nice1410137XiuXiuMainActivity)
                        .inflate(R.layout.aixuanxiuxiu_layout_activity_main_tab_image_matting, null)
                    tabView.findViewById<TextView>(R.id.tv_tab_name)
                        .apply {
                            text = it.text
                            textSize = if (it.isSelected) 17f else 13f
                            setTypeface(null, if (it.isSelected) Typeface.BOLD else Typeface.NORMAL)
                            setTextColor(if (it.isSelected) Color.parseColor("#292527") else Color.parseColor("#959596"))
                        }
                    tabView.findViewById<View>(R.id.view_indicator).apply {
                        visibility = if (it.isSelected) View.VISIBLE else View.GONE
                    }
                    it.customView = tabView
                }
            }
            // Styles are swapped in place on the existing custom views, and must stay in step with
            // the initial styling above.
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {

                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    tab?.customView?.findViewById<TextView>(R.id.tv_tab_name)?.apply {
                        textSize = 13f
                        setTypeface(null, Typeface.NORMAL)
                        setTextColor(Color.parseColor("#959596"))
                    }
                    tab?.customView?.findViewById<View>(R.id.view_indicator)?.apply {
                        visibility = View.GONE
                    }
                }

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // A null tab falls back to page 0.
                    binding.viewPager.setCurrentItem(tab?.position ?: 0)
                    tab?.customView?.findViewById<TextView>(R.id.tv_tab_name)?.apply {
                        textSize = 17f
                        setTypeface(null, Typeface.BOLD)
                        setTextColor(Color.parseColor("#292527"))
                    }
                    tab?.customView?.findViewById<View>(R.id.view_indicator)?.apply {
                        visibility = View.VISIBLE
                    }
                }
            })
        }
    }

    private fun openPlayWayPreview2() {
        AiXuanXiuXiuPlayWayPreviewActivity.start(this@Nice1410137XiuXiuMainActivity, 2)
    }

    private fun openPlayWayPreview1() {
        AiXuanXiuXiuPlayWayPreviewActivity.start(this@Nice1410137XiuXiuMainActivity, 1)
    }

    private fun openPlayWayPreview4() {
        AiXuanXiuXiuPlayWayPreviewActivity.start(this@Nice1410137XiuXiuMainActivity, 4)
    }

    private fun openMine() {
        startActivity(
            Intent(this@Nice1410137XiuXiuMainActivity, AiXuanXiuXiuMineActivity::class.java)
        )
    }

    /**
     * When the ad helper returns true it has consumed the press, and the activity's default back
     * behaviour is skipped.
     */
    override fun onBackPressed() {
        // The ad helper may consume the back press
        if (NatureAdHelper.handleBackPressed(this)) {
            return
        }
        super.onBackPressed()
    }

}
