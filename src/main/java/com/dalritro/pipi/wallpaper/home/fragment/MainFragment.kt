/*
 * Hosts a two-page ViewPager2 of HomeFragment instances, one per FunctionScene, and a
 * custom-styled tab bar linked to it by a TabLayoutMediator. Setup is split across callbacks:
 * onFirstViewCreated creates the adapter and registers for EventBus, initViews binds the pager and
 * builds the mediator, and onLazyLoad fills the page list and attaches the mediator. Tab selection
 * is recorded in a companion-level index that other classes can read. Pause and resume signals are
 * forwarded to the current page. A VIP entry icon is shown or hidden from the user's VIP state, at
 * view setup and on each DevicesLoginMessage.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.message.DevicesLoginMessage
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DialogCallback
import unnamed.ImageLoader
import unnamed.StringCrypto
import unnamed.UserConfigManager
import unnamed.VipManager

class MainFragment : BaseFragment() {
    /**
     * Tab titles are indexed by tab position; configureTab skips any position beyond this list.
     */
    private var tabTitles = arrayListOf(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
    private var fragments = mutableListOf<Fragment>()
    /**
     * Must be set by onFirstViewCreated before initViews reads it, or the lateinit access throws.
     */
    lateinit var pagerAdapter: ViewPagerFragmentAdapter

    private var pendingMedia: LocalMedia? = null

    override fun initListeners() {
        super.initListeners()
        requireView().findViewById<MinAbleTabLayout>(R.id.tbHome).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.customView == null)
                    return
                // Read before overwriting so the page being left can be paused. Example: moving
                // from tab 0 to tab 1 gives previousTab 0, selectedTab becomes 1, fragments[0] is
                // paused, then fragments[1] is resumed.
                val previousTab = MainFragment.getSelectedTab()
                MainFragment.setSelectedTab(tab.position)
                tab.customView?.let {
                    it.findViewById<View>(R.id.viewSel).visibility = View.VISIBLE
                    it.findViewById<TextView>(R.id.tvTabItem).apply {
                        setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                        textSize = 20f
                    }
                }
                (fragments.getOrNull(previousTab) as? BaseFragment)?.onFragmentPause()
                // This resumes the newly selected page through getCurrentFragment, which reads the
                // TabLayout's selected position.
                onFragmentResume()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null)
                    return
                tab.customView?.let {
                    it.findViewById<View>(R.id.viewSel).visibility = View.GONE
                    it.findViewById<TextView>(R.id.tvTabItem).apply {
                        setTextColor(Color.parseColor(StringCrypto.decrypt("")))
                        textSize = 16f
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

        })

        // Tapping the no-network area runs onLazyLoad again, which rebuilds the tabs through
        // initTabs.
        requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).setOnClickListener {
            onLazyLoad()
        }

        requireView().findViewById<ImageView>(R.id.imgGrantVip).setOnClickListener {
            showVipPage()
        }
    }

    private fun showVipPage() {
        VipManager.instance.showVipDialog(
            requireActivity(),
            config = VipViewCommon.PresetStrategyItemList(VipViewCommon.GrantScene.HOME_ENTRY),
            callback = object : DialogCallback {})
    }


    override fun onFirstViewCreated() {
        super.onFirstViewCreated()
        EventBus.getDefault().register(this)
        pagerAdapter = ViewPagerFragmentAdapter(this)
    }


    override fun onLazyLoad() {
        super.onLazyLoad()
        initTabs()
    }

    override fun initViews() {
        super.initViews()
        requireView().findViewById<ViewPager2>(R.id.vpHome).adapter = pagerAdapter
        // With only two pages, a limit of 2 keeps both pages created while the other one is on
        // screen.
        requireView().findViewById<ViewPager2>(R.id.vpHome).offscreenPageLimit = 2
        // The mediator is only built here. initTabs attaches it after the adapter has its pages.
        mediator = TabLayoutMediator(
            requireView().findViewById<MinAbleTabLayout>(R.id.tbHome),
            requireView().findViewById<ViewPager2>(R.id.vpHome)
        ) { tab, position ->
            configureTab(tab, position)
        }
        requireView().findViewById<ImageView>(R.id.imgGrantVip).isVisible =
            !UserConfigManager.instance.isVip()
        ImageLoader.with(this@MainFragment)
            .asBitmap()
            .placeholder(R.mipmap.img_home_tab_vip_tag)
            .into(requireView().findViewById<ImageView>(R.id.imgGrantVip))
    }

    private fun configureTab(
        tab: TabLayout.Tab,
        position: Int
    ) {
        // The context check avoids requireContext throwing when the fragment is detached while
        // tabs are configured.
        if (position < tabTitles.size && context != null) {
            val tabTextView = LayoutInflater.from(requireContext())
                .inflate(R.layout.tab_item_main, null)
            val tabName = tabTextView.findViewById<TextView>(R.id.tvTabItem)
            val viewSel = tabTextView.findViewById<View>(R.id.viewSel)

            tabName.text = tabTitles[position]
            tabTextView.tag = position
            tab.customView = tabTextView
            // Only position 0 starts in the selected style, matching the pager's initial page.
            // After that, the selection listener restyles tabs.
            if (position == 0) {
                viewSel.isVisible = true
                tabName.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                tabName.textSize = 20f
            } else {
                viewSel.isVisible = false
                tabName.setTextColor(Color.parseColor(StringCrypto.decrypt("")))
                tabName.textSize = 16f
            }
        }
    }


    override fun getLayoutId(): Int = R.layout.layout_fragment_main


    private fun initTabs() {
        // Page order sets tab order: video face change at 0, image face change at 1. selectScene
        // and resetToFirstTab rely on this order.
        fragments.add(
            HomeFragment().setFunctionScene(FunctionScene.VIDEO_FACE_CHANGE).setTabPosition(0)
        ) // 视频换人
        fragments.add(
            HomeFragment().setFunctionScene(FunctionScene.IMG_FACE_CHANGE).setTabPosition(1)
        )

        // notifyDataSetChanged runs before attach, so the mediator creates one tab per page in the
        // adapter.
        pagerAdapter.replaceFragments(fragments)
        pagerAdapter.notifyDataSetChanged()
        mediator.attach()
    }


    private fun getCurrentFragment(): BaseFragment? {
        // The try block returns null instead of throwing when the view is gone. It also covers a
        // selected position of -1 (no tab selected), because fragments[-1] throws and the
        // exception is caught.
        try {
            val currentPosition =
                requireView().findViewById<MinAbleTabLayout>(R.id.tbHome).selectedTabPosition
            if (currentPosition >= fragments.size) {
                return null
            }
            val fragment = fragments[currentPosition]

            if (fragment is BaseFragment)
                return fragment
        } catch (e: Exception) {
        }

        return null
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onFragmentResume() {
        // A page is only resumed while MainActivity shows its first tab. Otherwise this fragment
        // stays quiet even though one of its tabs is selected.
        if (MainActivity.getCurrentTabIndex() != 0) {
            return
        }
        getCurrentFragment()?.onFragmentResume()
    }

    override fun onFragmentPause() {
        getCurrentFragment()?.onFragmentPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the register call in onFirstViewCreated, so the subscriber stays
        // registered for the whole fragment lifetime and not just the view's.
        EventBus.getDefault().unregister(this)
    }

    lateinit var mediator: TabLayoutMediator

    fun selectScene(functionScene: FunctionScene) {
        // indexOfFirst returns -1 when no page has this scene, and then the pager is left
        // unchanged.
        val index = fragments.indexOfFirst { (it as? HomeFragment)?.getFunctionScene() == functionScene }
        if (index >= 0) {
            requireView().findViewById<ViewPager2>(R.id.vpHome).setCurrentItem(index, false)
        }
    }

    /**
     * 切换主页到第一个Tab
     */
    fun resetToFirstTab() {
        // Passing false switches pages without a scroll animation. The tab listener still updates
        // selectedTab and pauses and resumes pages.
        requireView().findViewById<ViewPager2>(R.id.vpHome).setCurrentItem(0, false)
        val firstFrag = fragments[0] as? HomeFragment
        if (firstFrag != null && firstFrag.getFunctionScene() == FunctionScene.VIDEO_FACE_CHANGE) {
            firstFrag.onEmptyHook()
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the view can be touched here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipStateChange(message: DevicesLoginMessage) {
        if (UserConfigManager.instance.isVip()) {
            requireView().findViewById<ImageView>(R.id.imgGrantVip).isVisible = false
        } else {
            requireView().findViewById<ImageView>(R.id.imgGrantVip).isVisible = true
        }
    }

    companion object {
        /**
         * This is shared by every MainFragment instance because it lives in the companion object.
         * It is only written from onTabSelected.
         */
        private var selectedTab = 0

        fun getSelectedTab():Int{
            return selectedTab
        }

        fun setSelectedTab(newTab:Int){
            selectedTab = newTab
        }

        // The selected tab as HomeFragment reads it
        val indexHolder = IndexHolder()
    }

    /**
     * Each read of index returns the current selectedTab, not a value captured when the holder was
     * created.
     */
    class IndexHolder {
        val index: Int
            get() = getSelectedTab()
    }
}
