/*
 * Shows the user's picked photos from SelectedMediaStore as a horizontal strip beside an add
 * button that opens the media picker, and assigns a tapped or newly picked photo to the slot
 * currently selected in a bound DualFaceTargetBundleView. Two slots, keys 0 and 1, are tracked
 * twice: selectedIndexMap keeps each slot's list position (-1 when empty) and selectedMediaMap
 * keeps the photo itself. Picking, tapping and deleting all update both maps together.
 * bindTargetBundleView and attachActivity are called from outside after construction: without the
 * target view taps are ignored, and without the activity the picker never opens.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.luck.picture.lib.entity.LocalMedia
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLLinearLayout
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.ItemDualFaceUserImgLibBinding

import kotlin.jvm.JvmOverloads

import unnamed.ColorHelper
import unnamed.DimensionUtils
import unnamed.ImageLoader
import unnamed.MediaPickCallback
import unnamed.MediaPickHelper
import unnamed.SelectedMediaStore
import unnamed.StringCrypto

class DualFaceUserImgLibView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BLLinearLayout(context, attrs, defStyleAttr) {

    private val mediaList = mutableListOf<LocalMedia>()
    /**
     * Slot id to list position of its photo; both start at -1, meaning no photo yet.
     */
    private val selectedIndexMap = hashMapOf<Int, Int>(0 to -1, 1 to -1)
    /**
     * Slot id to the chosen photo; a slot's entry is dropped when its photo is deleted.
     */
    val selectedMediaMap = hashMapOf<Int, LocalMedia>()

    private var targetBundleView: DualFaceTargetBundleView? = null
    private var hostActivity: Activity? = null

    private val recyclerView: RecyclerView
    private val addButton: ImageView

    init {
        background = DrawableCreator.Builder()
            .setSolidColor(ColorHelper.parseColor(StringCrypto.decrypt("")))
            .setCornersRadius(DimensionUtils.dpToPxFloat(16, context))
            .build()
        gravity = Gravity.CENTER_VERTICAL
        setPadding(DimensionUtils.dpToPx(12, context), 0, 0, 0)

        addButton = ImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                DimensionUtils.dpToPx(48, context),
                DimensionUtils.dpToPx(48, context)
            )
            setImageResource(R.mipmap.ic_activity_dual_face_selecting_user_img_lib_btn_add)
        }
        // The button is added before the list so it sits at the start of the row; its click
        // listener can only be set once addButton is assigned.
        addView(addButton)
        onAddButtonClick()
        recyclerView = RecyclerView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DimensionUtils.dpToPx(48, context)
            ).apply {
                setMargins(DimensionUtils.dpToPx(12, context), 0, 0, 0)
            }
            overScrollMode = View.OVER_SCROLL_NEVER
        }
        addView(recyclerView)
        // Must run after recyclerView is assigned, since it configures that view.
        initLibList()
    }

    /**
     * The range change rebinds every later item because its layoutPosition, compared in onBind
     * with selectedIndexMap, has shifted; removing position 1 from four items rebinds positions 1
     * and 2 of the remaining three.
     */
    private fun removeMedia(position: Int, media: LocalMedia) {
        SelectedMediaStore.remove(media)
        mediaList.removeAt(position)
        recyclerView.bindingAdapter.notifyItemRemoved(position)

        shiftSelectionAfterRemove(position)
        recyclerView.bindingAdapter.notifyItemRangeChanged(
            position, mediaList.size - position
        )
    }

    /**
     * Only when slot 1 has no photo does it ask the target view to select slot 1.
     */
    private fun autoSelectEmptySlot() {
        if (selectedIndexMap[1] != -1) return
        targetBundleView?.selectIndex(1)
    }

    private fun openPicker() {
        // With no attached activity the add button does nothing.
        val act = hostActivity ?: return
        MediaPickHelper.pickMedia(
            act,
            MediaPickHelper.PickParams(
                FunctionScene.DUAL_FACE_IMG,
                PageTag(StringCrypto.decrypt(""))
            ),
            object : MediaPickCallback {
                override fun onPicked(media: LocalMedia) {
                    // The store is updated first because handlePickedMedia rebuilds mediaList from
                    // it and then looks up the new photo's position.
                    SelectedMediaStore.add(media)
                    handlePickedMedia(media)
                    autoSelectEmptySlot()
                }

                override fun cancel() = Unit
            }
        )
    }

    /** 刪除 position 後，清除指向它的選中位置，並將之後的 selectedPosition 前移 */
    private fun shiftSelectionAfterRemove(position: Int) {
        selectedIndexMap.entries.forEach { entry ->
            val (posId, selPos) = entry
            // With slot 0 at position 3 and slot 1 at position 1, removing position 1 clears slot
            // 1 and moves slot 0 to 2.
            when {
                selPos == position -> {
                    selectedIndexMap[posId] = -1
                    targetBundleView?.clearUserImg(posId)
                    selectedMediaMap.remove(posId)
                }

                selPos > position -> selectedIndexMap[posId] = selPos - 1
            }
        }
    }

    private fun onAddButtonClick() {
        addButton.setOnClickListener {
            openPicker()
        }
    }

    fun refreshList() {
        // Flips the adapter between showing selection marks and showing delete buttons; onToggle
        // then rebinds each item.
        recyclerView.bindingAdapter.toggle()
    }

    /** 相片选取后统一处理 */
    @SuppressLint("NotifyDataSetChanged")
    private fun handlePickedMedia(media: LocalMedia) {
        // The list is rebuilt wholesale from the store rather than appended to, so positions
        // always match the store's order.
        mediaList.clear()
        mediaList.addAll(SelectedMediaStore.getMediaList())
        recyclerView.models = mediaList

        // Without a bound target view the photo goes to slot 0.
        val posId = targetBundleView?.getSelectedIndex() ?: 0
        selectedMediaMap[posId] = media
        // indexOf gives -1 if the store does not hold this photo, leaving the slot with no marked
        // item.
        selectedIndexMap[posId] = mediaList.indexOf(media)
        targetBundleView?.setUserImage(media)

        // A full refresh is used because the whole list was replaced and the selection mark may
        // move.
        recyclerView.bindingAdapter.notifyDataSetChanged()
    }

    /**
     * Called when an activity is attached, so the picker opens at once when there are no photos
     * yet.
     */
    private fun showPickerIfEmpty() {
        val list = SelectedMediaStore.getMediaList()
        if (list.isEmpty()) {
            openPicker()
        }
    }

    private fun initLibList() {
        mediaList.clear()
        mediaList.addAll(SelectedMediaStore.getMediaList())
        recyclerView.linear(RecyclerView.HORIZONTAL).divider {
            orientation = DividerOrientation.HORIZONTAL
            setDivider(DimensionUtils.dpToPx(12, this@DualFaceUserImgLibView.context))
            includeVisible = true
        }.setup {
            addType<LocalMedia>(R.layout.item_dual_face_user_img_lib)

            R.id.csl_user_img.onClick click@{
                // Taps are ignored while the adapter is in toggle mode, which is what isListEmpty
                // reports.
                if (isListEmpty()) return@click

                val pos = layoutPosition
                // 未绑定目标视图时不处理
                val posId = targetBundleView?.getSelectedIndex() ?: return@click
                // 先拿旧值，用于刷新原选中项
                val oldPos = selectedIndexMap[posId]
                // Old and new positions are both rebound below so the mark leaves the old item and
                // appears on the new one.
                selectedIndexMap[posId] = pos
                selectedMediaMap[posId] = getModel()
                notifyItemChanged(oldPos ?: 0)
                notifyItemChanged(pos)
                targetBundleView?.setUserImage(getModel<LocalMedia>())

                // 选的不是 1 号位时，若 1 号位为空则自动选中它
                if (posId != 1) {
                    autoSelectEmptySlot()
                }
            }

            R.id.iv_btn_delete.onClick {
                removeMedia(layoutPosition, getModel())
            }

            onBind {
                val binding = ItemDualFaceUserImgLibBinding.bind(itemView)
                val item = getModel<LocalMedia>()
                ImageLoader.load(
                    binding.userImg, item.cacheFileName, DimensionUtils.dpToPx(24, context)
                )
                // Marks reflect only the slot currently selected in the target view, defaulting to
                // slot 0.
                val posId = targetBundleView?.getSelectedIndex() ?: 0
                val selected = selectedIndexMap[posId] == layoutPosition

                // In toggle mode the mark is hidden and the delete button shown instead.
                val tipVisible = selected && !toggleMode
                binding.selectedMark.isVisible = tipVisible

                binding.deleteBtn.run {
                    isVisible = toggleMode
                }
            }

            onToggle { position, _, _ ->
                notifyItemChanged(position)
            }
        }.models = mediaList
    }

    @SuppressLint("NotifyDataSetChanged")
    fun bindTargetBundleView(view: DualFaceTargetBundleView) {
        targetBundleView = view
        // Switching slots in the target view changes which item carries the mark, so every item is
        // rebound.
        view.onSelectionChangedListener = {
            recyclerView.bindingAdapter.notifyDataSetChanged()
        }
    }

    fun attachActivity(activity: Activity) {
        hostActivity = activity
        showPickerIfEmpty()
    }

    fun isListEmpty(): Boolean {
        return recyclerView.bindingAdapter.toggleMode
    }
}
