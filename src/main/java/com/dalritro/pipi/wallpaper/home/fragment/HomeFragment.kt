/*
 * Shows a home screen of categories as a tab strip over a swipeable pager. Loading runs onLazyLoad
 * → requestHomeData → MaterialLoader, which reports back through the CategoryListView overrides
 * onCategoriesLoaded or showNoNetView. On success, one HomeItemFragment is built per category and
 * the tabs are bound to the pager. A sticky EventBus message can ask for a particular category; it
 * is kept in pendingMessage so that a load finishing later can still jump to it. Resume and
 * refresh signals reach the visible page only when this fragment is shown, or is the tab selected
 * in MainFragment.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ClickUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brimelor.base.message.SelectHomeListCategoryMessage
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import kotlinx.android.synthetic.main.layout_fragment_home.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.CategoryListView
import unnamed.CategorySelectListener
import unnamed.MaterialLoader
import unnamed.MessageEvent
import unnamed.SceneTags
import unnamed.StringCrypto

/**
 * 首页主 Fragment
 * 负责管理分类标签栏和 ViewPager2 内容切换
 *
 * @property functionScene 当前功能场景，默认“未知”
 * @property fragments     承载各分类页面的 Fragment 列表
 */
class HomeFragment : BaseFragment(), CategoryListView {

    /**
     * The companion field is shared by every HomeFragment instance and outlives its views; tab
     * selection writes it and the "more" button reads it to preselect the popup.
     */
    companion object {
        /* ---------- 全局缓存：记住用户上次选中的分类索引 ---------- */
        var categoryIndex = 0

        /** 是否处于第一个分类（可用于页面逻辑分支） */
        fun isFirstCategory(): Boolean = categoryIndex == 0
    }



    /* =================== UI 相关变量 =================== */

    private var tabPosition = -1

    /**
     * Chainable setter returning this; onFragmentResume compares the value with
     * MainFragment.indexHolder.index to decide whether this page is the one on screen.
     */
    fun setTabPosition(tabPosition: Int): HomeFragment {
        this.tabPosition = tabPosition
        return this
    }

    fun getTabPosition(): Int = tabPosition

    /**
     * Created in initViews but attached only in onCategoriesLoaded, so tabs are generated from
     * loaded categories; the no-network retry detaches it first.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null
    /** 当前选中的分类 */
    var selectedCategor: CategoryBean? = null

    /** 存储在收到外部请求时还未初始化完成的待处理消息 */
    private var pendingMessage: SelectHomeListCategoryMessage? = null

    /* =================== 数据 & 状态 =================== */

    private var functionScene: FunctionScene = FunctionScene.UNKNOWN
    /**
     * Chainable setter; it must be called before onLazyLoad, since requestHomeData picks the tag
     * from it and each HomeItemFragment receives it.
     */
    fun setFunctionScene(functionScene: FunctionScene): HomeFragment {
        this.functionScene = functionScene
        return this
    }

    fun getFunctionScene(): FunctionScene = functionScene

    /** 全量分类列表 */
    private val categories = ArrayList<CategoryBean>()

    /** ViewPager2 适配器，延迟初始化 */
    private val pagerAdapter: ViewPagerFragmentAdapter by lazy {
        ViewPagerFragmentAdapter(this)
    }

    /** 负责获取分类数据的 Presenter，延迟初始化 */
    private val presenter by lazy { MaterialLoader(this) }

    // 当前页面位置
    private var currentPageIndex = -1

    /** 当前 ViewPager2 中加载的 Fragment */
    private val fragments: MutableList<Fragment> = mutableListOf()


    /**
     * Only onHiddenChanged writes this; it starts false, so refreshes from the page callback and
     * from restoreSelectedCategory are skipped until a show event arrives.
     */
    private var visibleToUser = false

    /**
     * 首次创建视图时回调
     * 1. 注册 EventBus
     * 2. 初始化 ViewPager2 适配器
     */
    override fun onFirstViewCreated() {
        super.onFirstViewCreated()
        // Paired with the unregister in onDestroy; once registered, a sticky
        // SelectHomeListCategoryMessage posted earlier is delivered at once.
        EventBus.getDefault().register(this)
        pagerAdapter.replaceFragments(fragments)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 懒加载入口：真正拉取分类数据
     */
    override fun onLazyLoad() {
        super.onLazyLoad()
        requestHomeData()
    }

    /**
     * 根据当前功能场景拉取对应分类列表
     */
    private fun requestHomeData() {
        // Each of the four listed scenes has its own tag; UNKNOWN and every other scene fall back
        // to the video face tag, so a fragment whose scene was never set still loads.
        val tag = when (functionScene) {
            FunctionScene.IMG_FACE_CHANGE -> SceneTags.PresetStrategyItemList.tagImgFace()       // 图片换脸
            FunctionScene.VIDEO_FACE_CHANGE -> SceneTags.PresetStrategyItemList.tagVideoFace()    // 视频换脸
            FunctionScene.MIX_VIDEO_IMG -> SceneTags.PresetStrategyItemList.tagMixVideoImg()      // 混合
            FunctionScene.PORTRAIT_DRIVER -> SceneTags.PresetStrategyItemList.tagPortraitDriver() // 照片驱动
            else -> SceneTags.PresetStrategyItemList.tagVideoFace()         // 默认视频换脸
        }
        presenter.loadCategories(tag)
    }

    /**
     * 分类数据加载成功回调
     * 1. 初始化 ViewPager2 Fragment 列表
     * 2. 绑定 TabLayout 与 ViewPager2
     */
    override fun onCategoriesLoaded(newCategories: ArrayList<CategoryBean>) {
        // Hides the retry view left visible by an earlier failed load.
        clNoNetRoot?.visibility = View.GONE

        categories.clear()
        categories.addAll(newCategories)
        // With an empty list, selectedCategor keeps whatever value it had before.
        if (newCategories.isNotEmpty()) {
            selectedCategor = newCategories[0]
        }

        //选中展示，刷新
        categoryPopLayout?.setTabs(newCategories)




        // Only index 0 gets the banner, matching the hot icon that configureTab puts on the first
        // tab.
        newCategories.forEachIndexed { index, bean ->
            fragments.add(
                HomeItemFragment()
                    .withCategory(bean)
                    .withScene(functionScene)
                    .withShowBanner(index == 0)
            )
        }

        // 刷新视图
        pagerAdapter.replaceFragments(fragments).notifyDataSetChanged()
        // Attaching makes the mediator call configureTab for each position, which reads
        // categories, so categories must be filled before this line.
        tabLayoutMediator?.attach()
        //恢复成上面选中的分类
        vpHome.post { restoreSelectedCategory(newCategories) }
    }

    /** ---------- 页面加载与配置 ---------- */

    /**
     * 初始化布局控件，绑定监听器
     */
    override fun initViews() {
        super.initViews()

        // ViewPager2 配置
        vpHome.adapter = pagerAdapter
        // Keeps two pages on each side of the current one alive instead of recreating them on
        // swipe.
        vpHome.offscreenPageLimit = 2

        // TabLayout 与 ViewPager2 绑定
        tabLayoutMediator = TabLayoutMediator(tbHome, vpHome) { tab, pos ->
            configureTab(tab, pos)
        }
    }

    /**
     * 给 TabLayout.Tab 设置自定义视图
     * @param tab     待配置的 Tab
     * @param pos     在列表中的位置
     */
    private fun configureTab(tab: TabLayout.Tab, pos: Int) {
        // Skips positions past the category list and calls made while the fragment has no context.
        if (pos >= categories.size || context == null) return
        val inflater = LayoutInflater.from(context)
        // The position is stored as the view's tag so that onTabSelected can map a tab back to its
        // entry in categories.
        val view = inflater.inflate(R.layout.tab_item_home_category, null)?.apply {
            val categoryBean = categories[pos]

            // 设置文字
            findViewById<TextView>(R.id.tvTabItem)?.text =
                categoryBean.categoryName

            // 记录当前 position 方便回调时获取
            tag = pos

            // 第一个 Tab 显示“热”图标
            if (pos == 0) {
                findViewById<ImageView>(R.id.ivPrefix)?.visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivPrefix)?.setImageResource(R.mipmap.ic_home_tab_hot)
            }
        }
        tab.customView = view
        // Position 0 gets the selected style because the pager starts there; all other tabs get
        // the unselected background.
        updateTabStyle(tab, pos == 0)   // 第一个默认选中
    }

    /**
     * 根据选中状态更新 Tab 背景样式
     * @param tab      目标 Tab
     * @param selected 是否选中
     */
    private fun updateTabStyle(tab: TabLayout.Tab, selected: Boolean) {
        // Tabs without a custom view are left unstyled.
        val root = tab.customView ?: return
        root.setBackgroundResource(
            if (selected) {
                R.drawable.bg_4768ff_fb53aa_c39   // 选中：渐变背景
            } else {
                R.drawable.bg_transparent_c39_26ffffff_s2 // 非选中：透明 + 描边
            }
        )
    }

    override fun initListeners() {
        super.initListeners()

        // 更多按钮：弹出分类弹窗
        imgHomeMore.setOnClickListener { view ->
            categoryPopLayout
                .selectTab(categoryIndex)
                .show()
        }
    }

    override fun loadData() {
        super.loadData()
        categoryPopLayout?.withOnSelectListener(object : CategorySelectListener {
            // 监听分类弹窗点击的事件
            override fun onSelect(categoryId: Int) {
                // The popup's categoryId is used directly as a tab position and is not matched
                // against categoryCode.
                tbHome.selectTab(tbHome.getTabAt(categoryId))
            }
        })

        // Tab 选中监听
        tbHome.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.customView == null) return
                // If the tag is not an Int, the cast throws and the error is swallowed, so
                // selectedCategor keeps its old value; a position past categories sets it to null.
                try {
                    // 获取当前选中位置，更新选中分类
                    val position = tab.customView?.tag as Int
                    selectedCategor =
                        if (position < categories.size) categories[position] else null
                } catch (e: Exception) {
                }
                // onFragmentResume only reaches the page when MainFragment's index equals
                // tabPosition; the onFragmentPause call at the end of this handler only logs the
                // current page's name.
                onFragmentResume()
                // 更新样式
                updateTabStyle(tab, true)
                // 记录当前选中的分类索引（逻辑索引，可对应到 TabLayout 位置）
                categoryIndex = tab.position
                onFragmentPause()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) =
                updateTabStyle(tab, false)

            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })

        vpHome.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // This runs on every scroll-state change; comparing with currentPageIndex makes
                // the refresh happen once per real page change. For example, moving from page 1 to
                // 2 refreshes once, and later state changes that still read 2 do nothing.
                if (vpHome.currentItem != currentPageIndex) {
                    if (visibleToUser) refreshCurrentFragment()
                    currentPageIndex = vpHome.currentItem
                }
            }
        })

        // 无网络页点击：解绑 Tab 后重新拉取数据
        ClickUtils.applySingleDebouncing(clNoNetRoot) { v ->
            tabLayoutMediator?.detach()
            // Detaching first lets the next successful load attach again and rebuild the tabs.
            onLazyLoad()
        }

    }


    /** ---------- 空实现（保持接口） ---------- */

    /** EventBus 消息回调，目前为空实现 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
    }

    // 空钩子
    fun onEmptyHook() = Unit

    /**
     * 仅当本页是 MainFragment 当前选中的页面时，
     * 通知当前页 Fragment
     */
    override fun onFragmentResume() {
        // With the default tabPosition of -1, this matches only if MainFragment's index is also
        // -1.
        if (MainFragment.indexHolder.index == tabPosition) {
            getCurrentFragment()?.onFragmentResume()
        }

    }

    /** 获取当前页 Fragment */
    private fun getCurrentFragment(): BaseFragment? {
        return try {
            // Uses the tab strip's selected position, not the pager's currentItem; an index past
            // the list, or an error, yields null.
            val currentPosition = tbHome.selectedTabPosition
            if (currentPosition >= fragments.size) {
                return null
            }
            fragments[currentPosition] as? BaseFragment
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Fragment 隐藏/显示状态变化时调用
     * @param hidden true 表示被隐藏
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            visibleToUser = false
        } else {
            visibleToUser = true
            //界面显示，刷新
            refreshCurrentFragment()
        }

    }


    /**
     * 刷新(界面切换+界面显示)当前 Fragment
     */
    private fun refreshCurrentFragment() {
        try {
            if (vpHome == null) return
            if (vpHome.currentItem >= pagerAdapter.itemCount) return

            // Asks the adapter for the fragment at the pager's current position and resumes it
            // only if it is a HomeItemFragment.
            val fragment = pagerAdapter.createFragment(vpHome.currentItem)
            (fragment as? HomeItemFragment)?.onFragmentResume()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * 转发给当前页 Fragment
     */
    override fun onFragmentPause() {
        getCurrentFragment()?.logFragmentName()
    }

    /**
     * EventBus 接收到 SelectHomeListCategoryMessage 消息
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: SelectHomeListCategoryMessage) {
        // Removing the sticky copy means the message is handled once and is not redelivered to
        // later registrations.
        EventBus.getDefault().removeStickyEvent(messageEvent)

        Tag.infoTag(StringCrypto.decrypt(""))
        // 1. 判断消息是否与当前场景匹配
        val matched = when (functionScene) {
            FunctionScene.VIDEO_FACE_CHANGE -> {      // 视频换脸
                (StringCrypto.decrypt(""))
            }
            FunctionScene.IMG_FACE_CHANGE -> {        // 图片换脸
                (StringCrypto.decrypt(""))
            }
            else -> null
        }
        // A message without a modelCode always passes. For scenes other than the two listed,
        // matched is null, so any message that carries a modelCode is dropped.
        if (messageEvent.modelCode != null && messageEvent.modelCode != matched) return

        // 2. 记录待处理消息，并查找对应分类位置
        pendingMessage = messageEvent
        // pendingMessage is kept even when categories are not loaded yet (idx is -1), so
        // restoreSelectedCategory can apply it after the load.
        val idx = categories.indexOfFirst { it.categoryCode == messageEvent.categoryCode }
        if (idx != -1) {
            // 在 vpHome 上 post，确保 VP 已经 measure&layout
            vpHome?.post {
                selectPendingPage(idx)
            }
        }
    }

    /**
     * 分类加载完成后，切换到待处理消息指定的分类，没有待处理消息时选中第一个
     */
    private fun restoreSelectedCategory(newCategories: ArrayList<CategoryBean>) {
        // If there is a pending message but its code is not in the new list, the current page is
        // left unchanged.
        pendingMessage?.let { messageEvent ->
            val idx = newCategories.indexOfFirst {
                it.categoryCode == messageEvent.categoryCode
            }
            if (idx != -1) {
                vpHome.setCurrentItem(idx, false)
                currentPageIndex = idx
            }
        } ?: run {
            // Without a pending message, the pager goes to the first page regardless of
            // categoryIndex.
            vpHome.setCurrentItem(0, false)
            currentPageIndex = 0
        }
        if (visibleToUser) {
            refreshCurrentFragment()
        }
    }

    // 在收到 Sticky 消息后经 post 调用，切换到目标分类
    private fun selectPendingPage(idx: Int) {
        vpHome.setCurrentItem(idx, false)
        // Clearing the message means a later reload falls back to the first page.
        pendingMessage = null
    }

    override fun showNoNetView(netResultCode: Int) {
        // Shown for any result code; a debounced click on it detaches the tabs and retries the
        // load.
        clNoNetRoot?.visibility = View.VISIBLE
    }

    override fun getLayoutId(): Int = R.layout.layout_fragment_home
}
