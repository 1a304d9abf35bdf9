/*
 * Shows the user's saved works in a three-column grid with paged loading, an edit mode for
 * choosing works to delete, and a link back to the home tab when the list is empty. Data flows
 * through the presenter: initListener requests the current page, and the presenter replies through
 * showWorks, onDeleteSuccess or onErrorCode. The page counter is shared state: showWorks moves it
 * forward only after a full page, and a successful delete resets it to 1 so the list reloads from
 * the start. Most user actions also send a tracking event through reportEvent.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.blankj.utilcode.util.ClickUtils
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.HomeFragment
import com.dalritro.pipi.wallpaper.mine.adapter.MineStyleAdapter
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper
import com.dalritro.pipi.wallpaper.mine.dialog.MineWorkDeleteDialog

import kotlinx.android.synthetic.main.activity_mine_style.*

import org.greenrobot.eventbus.EventBus

import unnamed.Callback2
import unnamed.EventTracker2
import unnamed.FragmentSelection
import unnamed.MineWorkPresenter
import unnamed.MineWorkView
import unnamed.PopupBuilder
import unnamed.StringCrypto
import unnamed.ToastUtil

class MineStyleAct : BaseActivity(), MineWorkView {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MineStyleAct::class.java))
        }
    }

    /**
     * The adapter owns edit mode and the current selection, and the click handlers below read both
     * from it.
     */
    private val adapter = MineStyleAdapter()

    private val minePresenter by lazy {
        MineWorkPresenter(this)
    }

    /**
     * The 1-based page number that initListener will request next.
     */
    private var page = 1
    private val pageSize = 12

    override fun getLayoutId(): Int {
        return R.layout.activity_mine_style
    }

    override fun initView() {
        super.initView()
        ivClose.setOnClickListener {
            onBackPressed()
        }
        tvEmpty.setOnClickListener {
            reportEvent(StringCrypto.decrypt(""))
            // Posts a FragmentSelection naming HomeFragment on the event bus, then finishes this
            // screen.
            EventBus.getDefault()
                .post(FragmentSelection(HomeFragment::class.java.name))
            finish()
        }
        tvEdit.setOnClickListener {
            // Toggles edit mode, so the delete button is shown only while works can be selected.
            if (adapter.isEditMode) {
                reportEvent(StringCrypto.decrypt(""))
                tvEdit.text = StringCrypto.decrypt("")
                adapter.setEditMode(false)
                tvDelete.visibility = View.GONE
            } else {
                reportEvent(StringCrypto.decrypt(""))
                tvEdit.text = StringCrypto.decrypt("")
                adapter.setEditMode(true)
                tvDelete.visibility = View.VISIBLE
            }
        }
        // Debounced to 500 ms so a double tap cannot open two confirmation dialogs.
        ClickUtils.applySingleDebouncing(tvDelete, 500L) {
            val collection = adapter.getSelectedWorks()
            if (collection.isNotEmpty()) {
                val dialog = MineWorkDeleteDialog(
                    this,
                    PageTag(StringCrypto.decrypt("")),
                    object : Callback2<Int> {
                        override fun call(result: Int) {
                            when (result) {
                                0 -> {
                                    // Only result 0 starts a delete, and the button stays disabled
                                    // until onDeleteSuccess or error code 200 enables it again,
                                    // which blocks repeated requests.
                                    tvDelete.isEnabled = false
                                    minePresenter.deleteWorks(collection)
                                }
                            }
                        }
                    })
                PopupBuilder.Builder(this).asCustom(dialog).show()
            }
        }
        // Load-more calls initListener, which fetches the current value of page.
        adapter.loadMoreModule.setOnLoadMoreListener {
            initListener()
        }
    }

    override fun initViewState() {
        super.initViewState()
        tvTitle.text = StringCrypto.decrypt("")
        rvWork.layoutManager = GridLayoutManager(this, 3)
        rvWork.adapter = adapter
    }

    override fun initData() {
        super.initData()
        // Setting the preload count to the page size makes load-more fire while up to 12 items are
        // still left below the visible area.
        adapter.loadMoreModule.preLoadNumber = pageSize
        reportEvent("", pageId = StringCrypto.decrypt(""))
    }

    override fun initListener() {
        super.initListener()
        minePresenter.loadWorks(
            StringCrypto.decrypt(""),
            page, pageSize
        )
    }

    override fun showWorks(list: ArrayList<MineWorkBeanWrapper>) {
        // The first page replaces the list and sets the empty view and edit button. Later pages
        // are appended.
        if (page == 1) {
            clEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            tvEdit.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
            adapter.setList(list)
        } else adapter.addData(list)
        // A full page means more may follow. For example, 12 items on page 1 move page to 2, while
        // 7 items end loading and leave page unchanged.
        if (list.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun onDeleteSuccess() {
        tvDelete.isEnabled = true
        page = 1
        initListener()
    }

    override fun onErrorCode(code: Int) {
        when (code) {
            // Code 100 shows the empty view only for the first page. Code 200 enables delete again
            // and shows a toast. Any other code is ignored.
            100 -> {
                if (page == 1) {
                    clEmpty.visibility = View.VISIBLE
                }
            }
            200 -> {
                tvDelete.isEnabled = true
                ToastUtil.showToast(StringCrypto.decrypt(""), this)
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        reportEvent(StringCrypto.decrypt(""))
    }

    /**
     * Sends the event together with the from and pageId values, each of which can be overridden
     * per call.
     */
    private fun reportEvent(
        event: String,
        from: String = StringCrypto.decrypt(""),
        pageId: String = StringCrypto.decrypt("")
    ) {
        EventTracker2.track(
            StringCrypto.decrypt(""),
            EventTracker2.buildParams(StringCrypto.decrypt(""), from, event, pageId)
        )
    }
}
