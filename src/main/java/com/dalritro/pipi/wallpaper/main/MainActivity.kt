/*
 * Hosts the main tabbed screen: one tab and one pager page per TabBean from MainTabHelper, with
 * fragments added in tab order so a tab position is also a page index. Selecting a tab moves the
 * pager, stores the index in companion state, restyles the tab views and notifies the fragment.
 * Clicks on one tab can be intercepted to open another screen or a media picker instead. EventBus
 * messages let other screens switch tabs or scenes; registration happens in initData and ends in
 * onDestroy.
 */
package com.dalritro.pipi.wallpaper.main

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ColorUtils
import com.google.android.material.tabs.TabLayout
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.message.ModelCateSwitchMessage
import com.brimelor.base.message.SelectHomeListCategory4MainMessage
import com.brimelor.base.message.SelectHomeListCategoryMessage
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.MainPopHelper
import com.dalritro.pipi.wallpaper.databinding.ActivityMainBinding
import com.dalritro.pipi.wallpaper.databinding.MainTabItemBinding
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeDetailAct
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import com.dalritro.pipi.wallpaper.home.fragment.HomeFragment
import com.dalritro.pipi.wallpaper.home.fragment.MainFragment
import com.dalritro.pipi.wallpaper.mine.MineFragment
import com.dalritro.pipi.wallpaper.vip.PayManager
import kotlinx.android.synthetic.main.activity_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AccountState
import unnamed.ColorHelper
import unnamed.EventTracker2
import unnamed.FragmentSelection
import unnamed.ListChecker
import unnamed.MediaPickCallback
import unnamed.MediaPickerHelper
import unnamed.TabBean
import unnamed.UserConfigManager
import unnamed.StringCrypto

class MainActivity : BaseActivity() {
    private lateinit var binding: ActivityMainBinding
    /**
     * Used for all later index lookups, while initTabAndPages iterates its own getTabs() result,
     * so indexes here match tab positions only while both calls give the same order.
     */
    private val tabBeanList by lazy {
        MainTabHelper.getTabs()
    }
    /**
     * Filled in tab order, with an empty Fragment() for a tab without one, so the pager gets
     * exactly one page per tab.
     */
    val fragments: MutableList<Fragment> = ArrayList()

    private val popHelper = MainPopHelper(this)

    companion object {
        // Lives in the companion, so it outlives any single activity instance; written on tab
        // selection and read by notifyCurrentFragment.
        private var currentTabIndex: Int = 0

        // The default provider builds a plain explicit intent; callers pass their own to add
        // extras or flags.
        fun start(context: Context, intentProvider: () -> Intent = {
            Intent(context, MainActivity::class.java)
        }) {
            context.startActivity(intentProvider.invoke())
        }

        // Set true by initData and otherwise changed only through setInitialized.
        private var isInitialized = false

        /**
         * @return 是否初始化了
         */
        fun isInitialized(): Boolean = isInitialized

        fun setInitialized(initialized: Boolean) {
            isInitialized = initialized
        }

        /**
         * 当前是否在前台
         */
        private var isForeground: Boolean = false

        // True between onStart and onStop of this activity.
        fun isForeground() = isForeground

        fun setForeground(foreground: Boolean) {
            isForeground = foreground
        }

        fun getCurrentTabIndex(): Int = currentTabIndex

        fun setCurrentTabIndex(index: Int) {
            currentTabIndex = index
        }

        // Reads the stored index, not the tab layout's live selection.
        fun isAtFirstTab() = getCurrentTabIndex() == 0

    }

    /**
     * Fragments that are not BaseFragment subclasses get no callback.
     */
    private fun onFragmentSelected(fragment: Fragment) {
        (fragment as? BaseFragment)?.onFragmentResume()
    }

    /**
     * Runs from initViewState, after binding is assigned.
     */
    private fun initTabAndPages() {
        binding.tabLayout.setBackgroundColor(if (UserConfigManager.isVipEnabled()) ColorUtils.getColor(R.color.nature_main_tab_background) else Color.BLACK)
        // Stays -1 when no tab matches, so no click is intercepted; if several tabs match, the
        // last one wins because the loop overwrites it.
        var interceptIndex = -1
        MainTabHelper.getTabs().forEachIndexed { index, tabBean ->
            if (tabBean.title == StringCrypto.decrypt("")) {
                interceptIndex = index
            }
            // In VIP mode a second tab title can become the intercepted tab when ListChecker's
            // value matches as well.
            if (UserConfigManager.isVipEnabled() && ListChecker.currentValue() == StringCrypto.decrypt("") && tabBean.title == StringCrypto.decrypt("")) {
                interceptIndex = index
            }
            // The placeholder keeps fragment positions aligned with tab positions.
            fragments.add(tabBean.fragment ?: Fragment())
            val newTab = binding.tabLayout.newTab()
            val mainTabItemBinding = MainTabItemBinding.inflate(LayoutInflater.from(this))
            // The listener is attached only after the loop, so the first tab's selected style is
            // applied here by hand.
            updateTabView(tabBean, mainTabItemBinding, index == 0)
            // The TabBean stored as the view tag is how the listeners recover the bean for a tab.
            mainTabItemBinding.root.tag = tabBean
            newTab.customView = mainTabItemBinding.root
            binding.tabLayout.addTab(newTab)
        }
        // Returns true only for interceptIndex, after opening HairChangeDetailAct when VIP is off
        // or the media picker when VIP is on and ListChecker matches; every other index returns
        // false.
        binding.tabLayout.interceptTabClick = {
            if (it == interceptIndex) {
                if (!UserConfigManager.isVipEnabled()) {
                    HairChangeDetailAct.start(this, PageTag(StringCrypto.decrypt("")))
                } else {
                    if (ListChecker.currentValue() == StringCrypto.decrypt("")) {
                        setupMediaPicker()
                    }
                }
                true
            } else {
                false
            }
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val customView = tab.customView
                if (customView == null) {
                    return
                }
                // No smooth scroll; since swiping is turned off below, tabs and the message
                // handlers are what move the pager.
                viewPager.setCurrentItem(tab.position, false)
                setCurrentTabIndex(tab.position)
                val tabBean: TabBean = customView.tag as TabBean
                tabBean.fragment?.let {
                    (it as? BaseFragment)?.onMainTabSelected()
                    onFragmentSelected(it)
                }
                // bind() wraps the existing custom view again rather than inflating a new one.
                updateTabView(tabBean, MainTabItemBinding.bind(customView), true)
                // Pager pages are not hidden or shown by the pager, so Home and Mine fragments are
                // told about visibility by hand here and on unselect.
                if ((tabBean.fragment is HomeFragment || tabBean.fragment is MineFragment)){
                    tabBean.fragment?.onHiddenChanged(false)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val customView = tab.customView
                if (customView == null) {
                    return
                }
                val tabBean = customView.tag as TabBean
                // 将当前未选中的Tab的图标设置为默认图标
                tab.customView?.findViewById<ImageView>(R.id.main_iv_item_icon)?.setImageResource(tabBean.normalIconRes)
                updateTabView(tabBean, MainTabItemBinding.bind(customView), false)
                if(tabBean.fragment is HomeFragment || tabBean.fragment is MineFragment) {
                    tabBean.fragment?.onHiddenChanged(true)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        binding.viewPager.also {
            val adapter = ViewPagerFragmentAdapter(this)
            adapter.replaceFragments(fragments)
            it.adapter = adapter
            // User swipes are disabled so pages change only through code.
            it.isUserInputEnabled = false
            // Keeps up to five pages on each side alive, so fragments are not recreated when
            // switching tabs.
            it.offscreenPageLimit = 5
        }
        // When the first tab's title matches the constant, the screen opens on the second tab
        // instead.
        if (tabBeanList.first().title == StringCrypto.decrypt("")) {
            binding.tabLayout.selectTab(binding.tabLayout.getTabAt(1))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_main

    private fun selectCurrentTab() {
        val index = MainTabHelper.findTabIndex(tabBeanList)
        Tag.logWithTag(StringCrypto.decrypt("") + index)
        // getTabAt returns null for an index out of range, so nothing is selected then.
        binding.tabLayout.getTabAt(index)?.select()
    }

    private fun notifyCurrentFragment() {
        // currentTabIndex is shared state and may exceed this list's size; the catch turns that
        // into a logged stack trace.
        try {
            tabBeanList[currentTabIndex].fragment?.let {
                onFragmentSelected(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupMediaPicker() {
        MediaPickerHelper.startPicker(this, object : MediaPickCallback {
            override fun onMediaPicked(media: LocalMedia) {
                // The picked media is passed as a parcelable extra to an ARouter route; cancelling
                // the picker does nothing.
                ARouter.getInstance().build(StringCrypto.decrypt("")).withParcelable(StringCrypto.decrypt(""), media).navigation()
            }

            override fun cancel() {
            }
        })
    }

    /**
     * super is not called, so Back shows the entry popup instead of finishing the activity.
     */
    override fun onBackPressed() {
        popHelper.showEntryPopup(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Tag.logWithTag(StringCrypto.decrypt(""))
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: FragmentSelection) {
        // Matches by the fragment's class name, e.g. MainFragment's name posted from the
        // SelectHomeListCategory4MainMessage handler; a result of -1 is ignored.
        val index = tabBeanList.indexOfFirst {
            val fragment = it.fragment
            fragment != null && event.selectedFragmentName == fragment.javaClass.name
        }
        if (index >= 0) {
            // Moves only the pager; the tab layout selection and currentTabIndex are not changed
            // here.
            viewPager.setCurrentItem(index, false)
            (tabBeanList[index].fragment as? MainFragment)?.selectScene(event.scene)
        }
    }

    override fun onStart() {
        super.onStart()
        isForeground = true
        notifyCurrentFragment()
        reportVipStatus()
        // A HomeFragment on the selected tab is told it is visible again on each start.
        binding.tabLayout.getTabAt(binding.tabLayout.selectedTabPosition)?.customView?.tag?.let{
            if (it is TabBean && it.fragment is HomeFragment) {
                (it.fragment as HomeFragment).onHiddenChanged(false)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        isForeground = false
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            AccountState.onWindowFocused(this)
        }
    }

    override fun initData() {
        // initData registers with EventBus, so the @Subscribe handlers receive messages only after
        // this runs.
        isInitialized = true
        I2VHelper.init()
        EventBus.getDefault().register(this)
    }

    fun postSelectMainFragmentTab(){
        // Posting defers the selection until the tab layout handles its queued work; returns early
        // when no tab holds a MainFragment.
        binding.tabLayout.post {
            val mainFragmentIndex = tabBeanList.indexOfFirst { it.fragment is MainFragment }
            if (mainFragmentIndex < 0) return@post
            binding.tabLayout.getTabAt(mainFragmentIndex)?.select()
            val fragment = tabBeanList[mainFragmentIndex].fragment
            (fragment as? MainFragment)?.resetToFirstTab()
        }
    }

    override fun initViewState() {
        binding = ActivityMainBinding.bind(findViewById(R.id.rootMain))
        initTabAndPages()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: SelectHomeListCategory4MainMessage) {
        // Finishes activities above MainActivity while keeping it, then posts a FragmentSelection
        // that the handler above turns into a page switch.
        ActivityUtils.finishToActivity(MainActivity::class.java, false)
        EventBus.getDefault().post(FragmentSelection(MainFragment::class.java.name))
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: ModelCateSwitchMessage) {

        // Two tab indexes are looked up by title; modelCode decides which one is selected, and -1
        // leaves the selection alone.
        val currentTab1Index = tabBeanList.indexOfFirst {
            it.title == StringCrypto.decrypt("")
        }
        val targetTab1Index = tabBeanList.indexOfFirst {
            it.title == StringCrypto.decrypt("")
        }
        if (message.modelCode == StringCrypto.decrypt("")){
            if ( targetTab1Index!=-1){

                binding.tabLayout.selectTab(binding.tabLayout.getTabAt(
                    targetTab1Index))
            }
        }else if(message.modelCode == StringCrypto.decrypt("")){
            if (currentTab1Index!=-1){

                binding.tabLayout.selectTab(binding.tabLayout.getTabAt(
                    currentTab1Index))
            }

        }
        // Forwarded on every call, whether or not a tab was switched, with the same code and
        // category.
        EventBus.getDefault().post(
            SelectHomeListCategoryMessage(message.modelCode,message.categoryId)
        )

    }

    /**
     * Selected tabs get the selected icon and bold text; colors come from resources in VIP mode,
     * otherwise white when selected or a parsed color when not.
     */
    private fun updateTabView(tabBean: TabBean, mainTabItemBinding: MainTabItemBinding, selected: Boolean) {
        // 设置Tab项的标题和图标
        mainTabItemBinding.icon.setImageResource(if (selected) tabBean.selectedIconRes else tabBean.normalIconRes)
        mainTabItemBinding.titleText.apply {
            text = tabBean.title
            typeface = Typeface.defaultFromStyle(if (selected) Typeface.BOLD else Typeface.NORMAL)
            if (UserConfigManager.isVipEnabled()){
                setTextColor(if (selected) ColorUtils.getColor(R.color.nature_main_tab_text_color_selected) else ColorUtils.getColor(R.color.nature_main_tab_text_color_unselect))
            }else {
                setTextColor(if (selected) Color.WHITE else ColorHelper.parseColor(StringCrypto.decrypt("")))
            }
        }
    }

    private fun reportVipStatus() {
        // Only the last tracked property value depends on this check; the other properties are
        // fixed.
        val aliPayInstalled = PayManager.isTargetAppInstalled()
        EventTracker2
                .track2(StringCrypto.decrypt(""), EventTracker2.buildProperties(
                        StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                        StringCrypto.decrypt(if (aliPayInstalled) "" else "")))
    }

}
