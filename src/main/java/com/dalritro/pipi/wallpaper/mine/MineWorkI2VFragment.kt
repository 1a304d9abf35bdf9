/*
 * Shows the user's image-to-video works in a two-column grid, with pull-to-refresh, paging and a
 * multi-select mode for deleting. Pages come from viewModel.fetchList(index) inside the refresh
 * layout's coroutine, and are added to the list along with a flag for whether more pages remain.
 * Selected ids live in the view model, while the adapter's toggleMode decides whether the
 * selection masks are shown. The list reloads on three triggers: the first load in initData, a
 * callback registered with I2VHelper, and each change of deleteState. Tapping a finished work
 * opens the result page.
 */
package com.dalritro.pipi.wallpaper.mine

import android.graphics.Color
import android.graphics.Outline
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.drake.net.utils.scope
import com.brimelor.wallpaper.base.BaseNatureFragment
import com.brimelor.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.FragmentMineWorkI2vBinding
import com.dalritro.pipi.wallpaper.databinding.ItemMineWorkListI2vBinding
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResultVideo
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VWorkItem
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import com.dalritro.pipi.wallpaper.functions.img2video.page.I2VResultActivity
import com.dalritro.pipi.wallpaper.mine.dialog.MineWorkDeleteDialog
import com.dalritro.pipi.wallpaper.mine.vm.MineWorkI2VVM
import kotlinx.coroutines.launch
import unnamed.DimensionUtils
import unnamed.EventTracker2
import unnamed.ImageLoader
import unnamed.PopupBuilder
import unnamed.StringDecoder

/**
 * 我的-作品-图生视频 页面
 * 展示[FragmentMineWorkI2vBinding]
 */
class MineWorkI2VFragment : BaseNatureFragment<FragmentMineWorkI2vBinding, MineWorkI2VVM>() {

    /**
     * Clears the callback registered in initData, so later I2VHelper events no longer reach this
     * fragment's binding.
     */
    override fun onDestroy() {
        super.onDestroy()
        I2VHelper.setCallback(null)
    }

    override fun initView() {
        setupList()

        binding.backView.setOnClickListener { onBackClick(it) }
        binding.deleteView.setOnClickListener {
            onDeleteClick(it)
        }

        // 删除状态变化逻辑
        viewModel.deleteState.observe(viewLifecycleOwner) {

            // 刷新列表
            binding.refreshLayout.autoRefresh()
        }
    }

    override fun initData() {
        // View.post queues the refresh on the main thread's message queue, whichever thread the
        // helper calls back on.
        I2VHelper.setCallback { binding.refreshLayout.post { binding.refreshLayout.autoRefresh() } }
        // First load; the refresh layout calls onRefresh with the first page index.
        binding.refreshLayout.autoRefresh()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentMineWorkI2vBinding {
        // attachToParent is false because the fragment attaches the returned root itself.
        return FragmentMineWorkI2vBinding.inflate(inflater, container, false)
    }

    /**
     * 点击返回的操作
     * @param view View
     */
    private fun onBackClick(view: View) {

        // The tracking event is sent before the activity finishes.
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildProperties(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                state = StringDecoder.decode("")
            )
        )

        requireActivity().finish()
    }

    /**
     * 点击删除的操作
     * @param view View
     */
    private fun onDeleteClick(view: View) {

        // Tracked on every tap, even when the selection check below returns early.
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildProperties(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                state = StringDecoder.decode("")
            )
        )

        // 当前未选中任何item，则不弹出删除框
        if (!viewModel.hasSelected()) {
            return
        }
        // The dialog reports an int; only 0 triggers deletion, and any other value closes it with
        // no effect.
        PopupBuilder.Builder(requireContext())
            .asCustom(
                MineWorkDeleteDialog(requireContext(), PageTag(StringDecoder.decode(""))) {
                    if (it == 0) {
                        // The outcome comes back through deleteState, whose observer reloads the
                        // list.
                        viewModel.delete()
                    }
                }
            )
            .show()
    }

    // 列表是否处于编辑（多选）模式
    val isListEmpty: Boolean
        get() = binding.recyclerView.bindingAdapter.toggleMode

    // 清空选中并切换编辑模式
    fun refreshList() {
        // Clearing first means both entering and leaving edit mode start with no ids selected.
        viewModel.clearSelection()

        // Flips toggleMode and fires onToggle for the items, which rebinds them so the masks
        // follow the new mode.
        binding.recyclerView.bindingAdapter.toggle()

        // Read after toggle(), so this is the new mode.
        val isEmpty = isListEmpty

        // 编辑模式下显示删除按钮
        binding.deleteView.visibility = if (isEmpty) View.VISIBLE else View.GONE
    }

    /**
     * 设置列表相关逻辑
     */
    private fun setupList() {
        // Two columns, with 8dp horizontal and 12dp vertical dividers converted to pixels for this
        // context.
        binding.recyclerView.grid(2)
            .divider {
                orientation = DividerOrientation.HORIZONTAL
                setDivider(DimensionUtils.dp2px(8, binding.recyclerView.context))
            }
            .divider {
                orientation = DividerOrientation.VERTICAL
                setDivider(DimensionUtils.dp2px(12, binding.recyclerView.context))
            }
            .setup {
                addType<I2VWorkItem>(R.layout.item_mine_work_list_i2v)

                R.id.iv_cover.onClick {
                    val item = getModel<I2VWorkItem>()
                    // 编辑模式
                    if (toggleMode) {
                        // The view model holds the selection; setChecked below reads it back, so
                        // the adapter follows the view model's state.
                        viewModel.toggleSelection(item.id)
                        // setChecked fires onChecked, which rebinds this position so onBind
                        // redraws the mask from isSelected.
                        setChecked(
                            layoutPosition,
                            viewModel.isSelected(item.id)
                        )
                    } else { // 跳转

                        EventTracker2.track(
                            StringDecoder.decode(""),
                            EventTracker2.buildProperties(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                state = StringDecoder.decode("")
                            )
                        )

                        // 状态是完成的才允许跳结果页
                        if (item.status == 1) {
                            // Only status 1 navigates; taps on status 0 or 2 are tracked but do
                            // nothing else.
                            launchResultPage(item)
                        }
                    }
                }

                onChecked { position, _, _ ->  // 触发选中
                    notifyItemChanged(position)
                }

                onBind {
                    val item = getModel<I2VWorkItem>()

                    // 绑定
                    val binding = ItemMineWorkListI2vBinding.bind(itemView)

                    // 清空状态, 防止视图错乱
                    binding.coverImage.setImageDrawable(null)
                    binding.coverImage.scaleType = ImageView.ScaleType.CENTER_CROP
                    // The outline uses the view's current size at layout time, giving 12dp rounded
                    // corners once clipToOutline is set.
                    binding.coverImage.outlineProvider = object : ViewOutlineProvider() {
                        override fun getOutline(view: View, outline: Outline) {
                            val width = view.width
                            val height = view.height
                            outline.setRoundRect(0, 0, width, height, DimensionUtils.dp2pxF(12, view.context))
                        }
                    }
                    binding.coverImage.clipToOutline = true

                    // 0 is in progress, 1 is done, 2 is failed; other values only clear the cover.
                    when (item.status) {
                        0 -> { // 进行中
                            // 显示状态信息
                            binding.statusIcon.visibility = View.VISIBLE
                            binding.statusText.visibility = View.VISIBLE

                            // 大图标
                            binding.statusIcon.setImageResource(R.mipmap.img_fragment_mine_work_i2v_state_processing)

                            // 文本
                            binding.statusText.text = StringDecoder.decode("")
                            binding.statusText.setTextColor(Color.WHITE)
                        }

                        1 -> { // 完成
                            // 隐藏状态信息，加载封面
                            binding.statusIcon.visibility = View.GONE
                            binding.statusText.visibility = View.GONE

                            // The thumbnail is requested at 160×120dp in pixels and not at its
                            // source size.
                            ImageLoader.with(context)
                                .load(item.thumbUrl)
                                .override(DimensionUtils.dp2px(160, context), DimensionUtils.dp2px(120, context))
                                .into(binding.coverImage)
                        }

                        2 -> { // 失败
                            // 清空封面
                            binding.coverImage.setImageDrawable(null)

                            // 显示状态信息
                            binding.statusIcon.visibility = View.VISIBLE
                            binding.statusText.visibility = View.VISIBLE

                            // 大图标
                            binding.statusIcon.setImageResource(R.mipmap.img_fragment_mine_work_i2v_state_fail)

                            // 文本
                            binding.statusText.text = StringDecoder.decode("")
                            binding.statusText.setTextColor(Color.parseColor(StringDecoder.decode("")))
                        }

                        else -> {
                            // 清除视图
                            binding.coverImage.setImageDrawable(null)
                        }

                    }

                    // 选中状态
                    binding.selectedMask.visibility =
                        if (toggleMode) View.VISIBLE else View.GONE
                    // The mask is shown only in edit mode, and its selected flag comes from the
                    // view model by item id.
                    binding.selectedMask.isSelected =
                        viewModel.isSelected(item.id)

                }

                // Rebinds each position reported when the mode flips, so mask visibility updates.
                onToggle { position, toggle, _ ->
                    notifyItemChanged(position)
                }
            }

        // 下拉刷新与上拉加载
        binding.refreshLayout.onRefresh {
            // Runs the page load in a coroutine tied to this refresh layout.
            scope {
                // 刷新加载列表
                val list = viewModel.fetchList(index)

                // The empty view is for the first page only; for example, index 1 with no items
                // shows it, while index 3 with no items leaves it hidden.
                val isTrulyEmpty = index == 1 && list.first.isEmpty()

                // 首页无数据时显示空视图
                binding.emptyView.visibility = if (isTrulyEmpty) View.VISIBLE else View.GONE

                // second 表示是否还有更多数据
                addData(
                    data = list.first
                ) {
                    // The pair's second value tells the layout whether to allow loading another
                    // page.
                    list.second
                }
            }
        }
    }

    /**
     * 跳转到结果页进入
     *
     * @param item 列表项
     */
    private fun launchResultPage(item: I2VWorkItem) {

        // Uses the view's lifecycle scope, so the coroutine is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            try {


                // Suspends to resolve the material name; if this or the start call throws, the
                // error is printed and nothing opens.
                val name = I2VHelper.getMaterialNameById(item.materialId)
                // 启动到 I2V 结果页
                I2VResultActivity.startManual(
                    requireContext(),
                    I2VTaskResultVideo(item.thumbUrl, item.worksUrl),
                    name,
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

}
