/*
 * Hosts a three-page ViewPager2 of the user's work lists: two MineWorkFragment pages set to the
 * video and image face-change scenes, then a MineWorkI2VFragment page. A TabLayout is kept in step
 * with the pager through TabLayoutMediator. initData fills the fragment list, initView wires the
 * click handlers and tab-selection styling, and initViewState gives the list to the adapter and
 * builds a custom tab view per title. The edit button toggles between a locked state (vCover
 * shown, swiping off) and an unlocked one, and edits, close, tab switches and onStart send
 * EventTracker2 events. Each lookup of the current page indexes fragments with
 * tabLayout.selectedTabPosition.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.main.MainActivity

import kotlinx.android.synthetic.main.activity_mine_work.*

import unnamed.EventTracker2
import unnamed.FunctionSceneUtil
import unnamed.IntentChecker
import unnamed.StringCrypto

class MineWorkAct : BaseActivity() {

    /**
     * Created on first use in initViewState, where it receives the fragment list.
     */
    private val _adapter by lazy { ViewPagerFragmentAdapter(this) }

    /**
     * Titles by tab position. The mediator gives a custom view only to positions below this list's
     * size, so its three entries line up with the three fragments.
     */
    private val tabs: MutableList<String> by lazy {
        mutableListOf(
            StringCrypto.decrypt(""),
            StringCrypto.decrypt(""),
            StringCrypto.decrypt("")
        )
    }

    /**
     * initData fixes the page order: 0 is video face change, 1 is image face change and 2 is I2V.
     * Tab positions index straight into this list, so tab order and page order must match.
     */
    private var fragments: MutableList<Fragment> = mutableListOf()

    companion object {
        // Starts the screen with a bare Intent that carries no extras.
        fun start(context: Context) {
            val intent = Intent(context, MineWorkAct::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * 根据当前 Tab 状态更新 I2V 面板的编辑按钮和模式
     * 只在 MineWorkI2VFragment 所在的 Tab 下生效
     */
    private fun updateI2vState() {
        // Returns at once unless the selected page is the I2V one, so the cast below never meets
        // another fragment type. Any other exception is printed and swallowed.
        try {
            if (!isI2vTabSelected()) return
            val pos = tabLayout.selectedTabPosition
            val fragment =
                fragments[pos] as MineWorkI2VFragment
            // An empty list hides the cover and turns swiping on. Otherwise the cover goes up and
            // swiping is disabled. Each branch logs its own event.
            if (fragment.isListEmpty) {
                vCover.visibility = View.GONE
                viewPager.isUserInputEnabled = true
                tvEdit.text = StringCrypto.decrypt("")
                EventTracker2.track2(StringCrypto.decrypt(""), EventTracker2.buildProperties(
                    actionName = StringCrypto.decrypt(""),
                    categoryName = StringCrypto.decrypt(""),
                    remark = StringCrypto.decrypt(""),
                    sceneName = StringCrypto.decrypt(""),
                    pageName = StringCrypto.decrypt("")
                ))
            } else {
                vCover.visibility = View.VISIBLE
                viewPager.isUserInputEnabled = false
                tvEdit.text = StringCrypto.decrypt("")
                EventTracker2.track2(StringCrypto.decrypt(""), EventTracker2.buildProperties(
                    actionName = StringCrypto.decrypt(""),
                    categoryName = StringCrypto.decrypt(""),
                    remark = StringCrypto.decrypt(""),
                    sceneName = StringCrypto.decrypt(""),
                    pageName = StringCrypto.decrypt("")
                ))
            }
            // Runs after either branch, so the list redraws under the new state.
            fragment.refreshList()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 判断当前选中的 Tab 是否为 MineWorkI2VFragment
     */
    private fun isI2vTabSelected(): Boolean {
        val pos = tabLayout.selectedTabPosition
        // Guards against a list that is not yet filled. A position of -1, when no tab is selected,
        // passes this check and makes the indexing below throw, which the callers' try blocks
        // catch.
        if (pos >= fragments.size) return false
        if (fragments[pos] !is MineWorkI2VFragment) return false
        return true
    }

    /**
     * 曝光上报（仅 I2V Tab）
     */
    private fun reportExposure() {
        try {
            if (!isI2vTabSelected()) return
            EventTracker2.track2(StringCrypto.decrypt(""), EventTracker2.buildProperties(
                actionName = StringCrypto.decrypt(""),
                categoryName = StringCrypto.decrypt(""),
                sceneName = StringCrypto.decrypt(""),
                pageName = StringCrypto.decrypt("")
            ))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the page under the selected tab only when it is a MineWorkFragment, and null
     * otherwise. Null also covers an out-of-range position and any exception.
     */
    private fun findCurrentFragment(): MineWorkFragment? {
        return try {
            val pos = tabLayout.selectedTabPosition
            if (pos >= fragments.size) return null
            fragments[pos] as? MineWorkFragment
        } catch (e: Exception) {
            null
        }
    }

    override fun getLayoutId() = R.layout.activity_mine_work

    /**
     * super runs first. When IntentChecker reports the Intent came from main, MainActivity is then
     * started.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val intent = intent
        if (IntentChecker.isFromMain(intent)) {
            MainActivity.start(this)
        }
    }

    /**
     * Each time the screen becomes visible, the current work page is told it resumed, the same as
     * onTabSelected does on a switch.
     */
    override fun onStart() {
        super.onStart()
        findCurrentFragment()?.onFragmentResume()

        // 上报埋点
        reportExposure()
    }

    /**
     * Must run before initViewState, which gives this list to the adapter. The list is never
     * cleared here, so each call appends three more fragments.
     */
    override fun initData() {
        super.initData()

        fragments.add(MineWorkFragment().also {
            it.setScene(FunctionScene.VIDEO_FACE_CHANGE)
        })
        fragments.add(MineWorkFragment().also {
            it.setScene(FunctionScene.IMG_FACE_CHANGE)
        })
        fragments.add(MineWorkI2VFragment())
    }

    override fun initView() {
        super.initView()

        // Method references fit View.OnClickListener because each handler takes the clicked View.
        ivClose.setOnClickListener(::onCloseClick)
        vCover.setOnClickListener(::onCoverClick)
        tvEdit.setOnClickListener(::onEditClick)

        // 使用 OnTabSelectedListener 统一管理 Tab 选中/取消的UI刷新和上报
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs whose position had no title carry no custom view and get no styling.
                if (tab.customView == null) return
                tab.customView?.let { customView ->
                    customView.findViewById<View>(R.id.viewSel).visibility = View.VISIBLE
                    customView.findViewById<TextView>(R.id.tvTabItem).setTextColor(
                        ContextCompat.getColor(this@MineWorkAct, R.color.white)
                    )
                }
                // Exposure and resume happen only on selection and not on reselection, so tapping
                // the current tab sends nothing.
                reportExposure()
                findCurrentFragment()?.onFragmentResume()
            }

            // Reverts the styling from onTabSelected: hides the selection marker and sets the
            // colour parsed from the StringCrypto result.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) return
                tab.customView?.let { customView ->
                    customView.findViewById<View>(R.id.viewSel).visibility = View.GONE
                    customView.findViewById<TextView>(R.id.tvTabItem).setTextColor(
                        Color.parseColor(StringCrypto.decrypt(""))
                    )
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    override fun initViewState() {
        super.initViewState()

        _adapter.replaceFragments(fragments)
        viewPager.adapter = _adapter
        // With three pages, a limit of 2 keeps every page attached whichever one is shown.
        viewPager.offscreenPageLimit = 2

        // attach builds one tab per adapter page and calls this block with that tab's position.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            if (position < tabs.size) {
                val inflater = LayoutInflater.from(this)
                // Inflated with no parent, because the view is handed to the tab as its custom
                // view below.
                val view = inflater.inflate(R.layout.tab_item_mine_work, null)
                if (view != null) {
                    val tabTitle = tabs[position]
                    view.rootView.findViewById<TextView>(R.id.tvTabItem).text = tabTitle
                    view.tag = position
                    // Position 0 is styled as selected up front because it is the starting page.
                    // Later styling comes from the tab listener.
                    if (position == 0) {
                        view.rootView.findViewById<TextView>(R.id.tvTabItem).setTextColor(
                            ContextCompat.getColor(this, R.color.white)
                        )
                        view.rootView.findViewById<View>(R.id.viewSel).visibility = View.VISIBLE
                    } else {
                        view.rootView.findViewById<TextView>(R.id.tvTabItem).setTextColor(
                            Color.parseColor(StringCrypto.decrypt(""))
                        )
                        view.rootView.findViewById<View>(R.id.viewSel).visibility = View.GONE
                    }
                }
                tab.customView = view
            }
        }.attach()
    }

    private fun onEditClick(view: View) {
        // 当前为 I2V Tab 时，先处理其编辑状态
        updateI2vState()
        val fragment = findCurrentFragment() ?: return
        val scene = fragment.scene
        // Empty list: cover hidden, swiping on, setEditMode(true). Non-empty list: cover shown,
        // swiping off, setEditMode(false). Both branches log an event whose page name comes from
        // the fragment's scene.
        if (fragment.isEmpty()) {
            EventTracker2.track2(StringCrypto.decrypt(""), EventTracker2.buildProperties(
                actionName = StringCrypto.decrypt(""),
                categoryName = StringCrypto.decrypt(""),
                remark = StringCrypto.decrypt(""),
                sceneName = StringCrypto.decrypt(""),
                pageName = FunctionSceneUtil.getSceneName(scene)
            ))
            vCover.visibility = View.GONE
            viewPager.isUserInputEnabled = true
            tvEdit.text = StringCrypto.decrypt("")
            fragment.setEditMode(true)
        } else {
            EventTracker2.track2(StringCrypto.decrypt(""), EventTracker2.buildProperties(
                actionName = StringCrypto.decrypt(""),
                categoryName = StringCrypto.decrypt(""),
                remark = StringCrypto.decrypt(""),
                sceneName = StringCrypto.decrypt(""),
                pageName = FunctionSceneUtil.getSceneName(scene)
            ))
            vCover.visibility = View.VISIBLE
            viewPager.isUserInputEnabled = false
            tvEdit.text = StringCrypto.decrypt("")
            fragment.setEditMode(false)
        }
    }

    private fun onCloseClick(view: View) {
        // Falls back to UNKNOWN when the current page is not a MineWorkFragment. pageName then
        // uses a fixed StringCrypto text instead of FunctionSceneUtil.
        val scene = findCurrentFragment()?.scene ?: FunctionScene.UNKNOWN
        EventTracker2.track2(StringCrypto.decrypt(""), EventTracker2.buildProperties(
            actionName = StringCrypto.decrypt(""),
            categoryName = StringCrypto.decrypt(""),
            remark = StringCrypto.decrypt(""),
            sceneName = StringCrypto.decrypt(""),
            pageName = if (scene == FunctionScene.UNKNOWN) StringCrypto.decrypt("") else FunctionSceneUtil.getSceneName(scene)
        ))
        // Goes through onBackPressed, so the close button gets the same return-to-main handling as
        // the back key.
        onBackPressed()
    }

    /**
     * Each place here that shows the cover also turns swiping off; tapping the cover only shows a
     * short toast.
     */
    private fun onCoverClick(view: View) {
        ToastUtils.showShort(StringCrypto.decrypt(""))
    }

    /**
     * The only code here that makes tvEdit visible. It is public so code outside the activity can
     * call it.
     */
    fun showEditButton() {
        tvEdit.visibility = View.VISIBLE
    }
}
