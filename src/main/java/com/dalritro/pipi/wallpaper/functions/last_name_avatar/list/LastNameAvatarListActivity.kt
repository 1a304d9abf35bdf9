/*
 * Loads a category list from the view model and, when the observed list arrives, shows one list
 * fragment directly if there is a single category, or a ViewPager2 with one tab per category if
 * there are several. Each tab's view is a custom BLTextView shaped as a pill, and a tab selection
 * listener swaps its background between a gradient fill and an outline as the selection moves. The
 * same fragment factory builds pages in both paths, so a category renders the same way with or
 * without tabs.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.list

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLTextView
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.dalritro.pipi.wallpaper.databinding.ActivityLastNameAvatarListBinding
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import unnamed.ColorHelper
import unnamed.DimensionUtils
import unnamed.StringCrypto

class LastNameAvatarListActivity : BaseNatureActivity<ActivityLastNameAvatarListBinding, LastNameAvatarListActVM>() {

    /**
     * Assigned only in the multi-tab path and stays null when a single category is shown directly.
     */
    private var adapter: LastNameAvatarListAdapter? = null

    companion object {
        /**
         * Starts the screen with no extras, because its content comes entirely from the view
         * model's category fetch.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, LastNameAvatarListActivity::class.java))
        }
    }

    override fun isStatusBarLightMode(): Boolean = false

    override fun initView() {
        vm.fetchTabList()
    }

    override fun initData(savedInstanceState: Bundle?) {
        binding.backButton.setOnClickListener { finish() }

        // An empty list returns early, so neither the container nor the pager is set up.
        vm.categories.observe(this) { tabs ->
            if (tabs.isEmpty()) return@observe
            // Several categories get tabs, a single one is shown directly
            if (tabs.size > 1) setupViewPager(tabs)
            else showCategory(tabs.first())
        }
    }

    /**
     * Hides the placeholder and replaces whatever fragment is in the container; a null code or
     * name is passed on as an empty string.
     */
    private fun showCategory(bean: CategoryBean) {
        binding.placeholderView.visibility = View.GONE
        binding.fragmentContainer.visibility = View.VISIBLE
        supportFragmentManager.beginTransaction()
            .replace(binding.fragmentContainer.id, LastNameAvatarListFragment.newInstance(bean.categoryCode ?: "", bean.categoryName ?: ""))
            .commit()
    }

    private fun setupViewPager(list: List<CategoryBean>) {
        adapter = LastNameAvatarListAdapter(this, list)
        binding.viewPager.adapter = adapter

        // Selection only restyles the tab's custom view; a reselect does nothing.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val customView = tab?.customView
                if (customView is BLTextView) {
                    customView.background = getTabBackground(this@LastNameAvatarListActivity, true)
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val customView = tab?.customView
                if (customView is BLTextView) {
                    customView.background = getTabBackground(this@LastNameAvatarListActivity, false)
                }
            }
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        // The mediator calls this once per page position to build that position's tab.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            configureTab(list, this, tab, position)
        }.attach()
    }

    private fun configureTab(list: List<CategoryBean>, ctx: LastNameAvatarListActivity, tab: TabLayout.Tab, position: Int) {
        // Only position 0 starts with the selected style, which matches ViewPager2 opening on its
        // first page.
        val isSelected = position == 0
        val bl = createTabView(ctx, list[position].categoryName ?: "", isSelected)
        tab.customView = bl
    }

    private fun createTabView(ctx: LastNameAvatarListActivity, text: String, isSelected: Boolean): BLTextView {
        val bl = BLTextView(ctx)
        // The height is fixed at 26dp and the width wraps the text; on a 3x density screen that
        // height is 78px.
        bl.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DimensionUtils.intDpToPx(26, bl.context))
        bl.setPadding(
            DimensionUtils.intDpToPx(16, bl.context),
            DimensionUtils.intDpToPx(5, bl.context),
            DimensionUtils.intDpToPx(16, bl.context),
            DimensionUtils.intDpToPx(5, bl.context)
        )
        bl.includeFontPadding = false
        bl.gravity = Gravity.CENTER
        bl.textSize = 14f
        bl.setTextColor(Color.WHITE)
        bl.text = text
        bl.background = getTabBackground(ctx, isSelected)
        return bl
    }

    /**
     * Both states use a 100dp corner radius, which is more than half the 26dp height, so the shape
     * renders as a fully rounded pill. The selected state gets a two-colour gradient at 45
     * degrees, and the unselected state gets a 2dp outline with no fill.
     */
    private fun getTabBackground(ctx: LastNameAvatarListActivity, isSelected: Boolean): Drawable {
        val drawableBuilder = DrawableCreator.Builder().setCornersRadius(DimensionUtils.intDpToPxFloat(100, ctx))
        if (isSelected) {
            drawableBuilder.setGradientColor(ColorHelper.parseColor(StringCrypto.decrypt("")), ColorHelper.parseColor(StringCrypto.decrypt("")))
            drawableBuilder.setGradientAngle(45)
        } else {
            drawableBuilder.setStrokeColor(ColorHelper.parseColor(StringCrypto.decrypt("")))
            drawableBuilder.setStrokeWidth(DimensionUtils.intDpToPxFloat(2, ctx))
        }
        return drawableBuilder.build()
    }

}
