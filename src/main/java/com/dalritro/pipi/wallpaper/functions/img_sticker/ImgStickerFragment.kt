/*
 * Shows sticker categories as swipeable pages under a tab strip, with pull-to-refresh. A lazy load
 * or a refresh detaches the tab mediator and asks the presenter for categories. showCategories
 * then replaces the list and builds one ImgStickerItemFragment per category. It swaps those pages
 * into the adapter, reattaches the mediator so the tabs are rebuilt with custom views, and returns
 * to page 0. The presenter is created on first use, attached to this view, and released in
 * onDestroy.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import kotlinx.android.synthetic.main.fragment_img_sticker.*
import unnamed.ImgStickerListPresenter
import unnamed.ImgStickerView
import unnamed.StringCrypto

class ImgStickerFragment : BaseFragment(), ImgStickerView {

    /**
     * Stays null until initViews runs, which is why detach and attach use safe calls.
     */
    private var mediator: TabLayoutMediator? = null
    private val pagerAdapter: ViewPagerFragmentAdapter by lazy {
        ViewPagerFragmentAdapter(this)
    }

    /**
     * Shared by the tab callback and showCategories, so it must hold the new data before the
     * mediator is attached, because the callback indexes it by tab position.
     */
    private val categories: MutableList<CategoryBean> = mutableListOf()

    /**
     * Created and attached on first access, which is normally in onLazyLoad.
     */
    private val presenter: ImgStickerListPresenter by lazy {
        ImgStickerListPresenter().apply {
            attachView(this@ImgStickerFragment)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_img_sticker


    override fun onFirstViewCreated() {}

    override fun onDestroy() {
        super.onDestroy()
        presenter.release()
    }

    override fun initViews() {
        srlImgSticker.setRefreshHeader(ClassicsHeader(context))
        vpCategory.adapter = pagerAdapter
        // Keeps two pages on each side of the current one alive, so nearby categories are not
        // rebuilt while swiping.
        vpCategory.offscreenPageLimit = 2

        mediator = TabLayoutMediator(
            tbCategory,
            vpCategory
        ) { tab, position ->
            // Set tab title
            if (position < categories.size && context != null) {
                val customView =
                    LayoutInflater.from(context).inflate(R.layout.layout_img_sticker_category_tab, null)
                customView?.let {
                    val data = categories[position]
                    it.findViewById<TextView>(R.id.tvTabItem)?.text = data.categoryName
                    it.tag = position
                }
                tab.customView = customView
                // The first tab is styled as selected because the pager is reset to page 0 after
                // each reload.
                updateTabStyle(tab, position == 0)
            }
        }
    }

    override fun onLazyLoad() {
        super.onLazyLoad()
        // Detaching first means the tabs are rebuilt only when showCategories attaches again with
        // the new list.
        mediator?.detach()
        presenter.loadCategories()
    }

    override fun initListeners() {
        super.initListeners()
        tbCategory.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab ?: return
                updateTabStyle(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab ?: return
                updateTabStyle(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })

        // A pull-to-refresh goes through the same path as the first load.
        srlImgSticker.setOnRefreshListener {
            onLazyLoad()
        }

        ivBanner.setOnClickListener {
            ImgStickerDetailAct.start(requireContext())
        }
    }


    private fun updateTabStyle(tab: TabLayout.Tab, isSelected: Boolean) {
        tab.customView?.let {
            it.findViewById<TextView>(R.id.tvTabItem).setTextColor(if (isSelected) Color.parseColor(StringCrypto.decrypt("")) else Color.parseColor(StringCrypto.decrypt("")))
            it.findViewById<View>(R.id.vTabItem).visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * Stops the refresh animation for every completion type.
     */
    override fun onRefreshFinished(refreshCompleteType: Int) {
        srlImgSticker.finishRefresh()
    }

    override fun showCategories(data: List<CategoryBean>) {
        srlImgSticker.finishRefresh()
        categories.clear()
        categories.addAll(data)

        val fragmentList = categories.map {
            val categoryFragment = ImgStickerItemFragment()
            categoryFragment.category = it
            categoryFragment
        }
        pagerAdapter.replaceFragments(fragmentList)
            .notifyDataSetChanged()
        // Attaching after notifyDataSetChanged lets the mediator read the new page count and
        // rebuild every tab.
        mediator?.attach()

        // Posted so that the jump to page 0 runs after the pager has processed the new pages.
        vpCategory.post {
            resetCategoryPage()
        }
    }

    private fun resetCategoryPage() {
        vpCategory.setCurrentItem(0, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
