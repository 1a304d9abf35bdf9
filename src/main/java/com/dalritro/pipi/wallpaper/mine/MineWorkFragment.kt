/*
 * Shows the user's saved works in a three-column grid, loading them page by page through
 * MineWorkPresenter, which reports back through the MineWorkView callbacks showWorks,
 * onDeleteSuccess and onLoadError. The page counter is shared by loading, load-more and deletion:
 * a first page replaces the list, later pages append, and a successful delete resets to page one
 * and reloads. The scene set by setScene picks which source key is queried and is passed to the
 * adapter and to tracking. Deletion goes through a confirmation dialog and keeps the delete button
 * disabled while a request is pending.
 */
package com.dalritro.pipi.wallpaper.mine

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.MainFragment
import com.dalritro.pipi.wallpaper.mine.adapter.MineWorkAdapter
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper
import com.dalritro.pipi.wallpaper.mine.dialog.MineWorkDeleteDialog
import org.greenrobot.eventbus.EventBus
import unnamed.EventTracker2
import unnamed.FragmentSelection
import unnamed.FunctionSceneUtil
import unnamed.MineWorkPresenter
import unnamed.MineWorkView
import unnamed.PopupBuilder
import unnamed.StringCrypto
import unnamed.WorkSource

class MineWorkFragment : BaseFragment(), MineWorkView {
    private val adapter = MineWorkAdapter()
    private val presenter by lazy { MineWorkPresenter(this) }
    /**
     * Next page to request; it only advances after a full page arrives.
     */
    private var page = 1
    private val pageSize = 12
    var scene = FunctionScene.UNKNOWN
        private set

    /** Whether the list is in edit mode (MineWorkAct's edit button asks, as of MineWorkI2VFragment.isListEmpty). */
    fun isEmpty(): Boolean = isEditMode()

    /**
     * Copies the scene into the adapter too, so the fragment and the adapter use the same scene.
     */
    fun setScene(scene: FunctionScene) {
        this.scene = scene
        adapter.scene = scene
    }

    override fun initViews() {
        val layoutManager = GridLayoutManager(requireContext(), 3)
        requireView().findViewById<RecyclerView>(R.id.rvWork).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rvWork).adapter = adapter
    }

    override fun onFragmentResume() {
        super.onFragmentResume()

        EventTracker2.track(
            StringCrypto.decode(""),
            EventTracker2.buildParams(
                StringCrypto.decode(""),
                StringCrypto.decode(""),
                actionName = StringCrypto.decode(""),
                sceneName = FunctionSceneUtil.getSceneName(scene)
            )
        )
    }

    override fun onLazyLoad() {
        super.onLazyLoad()

        // IMG_FACE_CHANGE queries its own source key; every other scene, UNKNOWN included, uses
        // the default key.
        val sourceType =
            if (scene == FunctionScene.IMG_FACE_CHANGE) WorkSource.Keys.imgFaceChangeKey() else WorkSource.Keys.defaultKey()

        // Requests whatever page the counter holds, so load-more calls reuse this method.
        presenter.loadWorks(sourceType, page, pageSize)
    }

    override fun showWorks(list: ArrayList<MineWorkBeanWrapper>) {
        // Only the first page decides the empty view, so an empty later page does not hide
        // existing items.
        if (page == 1) {
            requireView().findViewById<ConstraintLayout>(R.id.clEmpty).visibility =
                if (list.isEmpty()) View.VISIBLE else View.GONE
            adapter.setList(list)
        } else {
            adapter.addData(list)
        }

        // A full page means more may exist: with pageSize 12, receiving 12 moves page from 1 to 2,
        // while receiving 5 ends loading and leaves page unchanged.
        if (list.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    fun isEditMode() = adapter.isEditMode
    @JvmName("getSceneOf") // the property scene has the JVM name getScene
    fun getScene(): FunctionScene {
        return scene
    }

    /**
     * The button was disabled when the request started; resetting to page 1 makes the reload
     * replace the list.
     */
    override fun onDeleteSuccess() {
        requireView().findViewById<TextView>(R.id.tvDelete).isEnabled = true
        page = 1
        onLazyLoad()
    }

    override fun loadData() {
        requireView().findViewById<TextView>(R.id.tvEmpty).setOnClickListener {
            EventTracker2.track(
                StringCrypto.decode(""),
                EventTracker2.buildParams(
                    StringCrypto.decode(""),
                    StringCrypto.decode(""),
                    StringCrypto.decode(""),
                    StringCrypto.decode(""),
                    sceneName = FunctionSceneUtil.getSceneName(scene)
                )
            )

            // Asks the main screen to select MainFragment for this scene, then closes this
            // activity.
            EventBus.getDefault()
                .post(
                    FragmentSelection(
                        MainFragment::class.java.name,
                        scene
                    )
                )
            requireActivity().finish()
        }

        // The 500 ms debounce keeps a double tap from opening two dialogs.
        ClickUtils.applySingleDebouncing(requireView().findViewById<TextView>(R.id.tvDelete), 500L) {
            EventTracker2.track(
                StringCrypto.decode(""),
                EventTracker2.buildParams(
                    StringCrypto.decode(""),
                    StringCrypto.decode(""),
                    StringCrypto.decode(""),
                    StringCrypto.decode(""),
                    sceneName = FunctionSceneUtil.getSceneName(scene)
                )
            )

            val selectedWorks = adapter.getSelectedWorks()
            // With nothing selected the tap only records the tracking event.
            if (selectedWorks.isNotEmpty()) {
                MineWorkDeleteDialog(requireContext(), PageTag(StringCrypto.decode(""))) {
                    // Only result 0 deletes; the button stays disabled until onDeleteSuccess or
                    // the 200 error re-enables it.
                    if (it == 0) {
                        requireView().findViewById<TextView>(R.id.tvDelete).isEnabled =
                            false
                        presenter.delete(selectedWorks)
                    }
                }.apply {
                    PopupBuilder.Builder(requireContext()).asCustom(this)
                        .show()
                }
            }
        }

        // Load-more fetches the page the counter already points to.
        adapter.loadMoreModule.setOnLoadMoreListener {
            onLazyLoad()
        }
    }

    override fun onLoadError(type: Int) {
        // requireView would throw once the view is gone, so a late callback is dropped.
        if (view == null) {
            return
        }

        ToastUtils.showShort(StringCrypto.decode(""))
        when (type) {
            // deleting failed: allow another attempt
            200 -> {
                requireView().findViewById<TextView>(R.id.tvDelete).isEnabled = true
                ToastUtils.showShort(StringCrypto.decode(""))
            }

            // loading failed: show the empty state on the first page
            100 -> {
                // A failure on a later page leaves the items already shown.
                if (page == 1) {
                    requireView().findViewById<ConstraintLayout>(R.id.clEmpty).visibility =
                        View.VISIBLE
                }
            }

            else -> {}
        }
    }

    override fun onFirstViewCreated() {
        // Asks for the next page when the user is within one page's worth of items of the end.
        adapter.loadMoreModule.preLoadNumber = pageSize
    }

    fun setEditMode(isEditMode: Boolean) {
        // True turns the adapter's edit mode off and hides the delete button; false turns it on
        // and shows the button.
        if (isEditMode) {
            adapter.setEditMode(false)
            requireView().findViewById<TextView>(R.id.tvDelete).visibility = View.GONE
        } else {
            adapter.setEditMode(true)
            requireView().findViewById<TextView>(R.id.tvDelete).visibility = View.VISIBLE
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_mine_work
}
