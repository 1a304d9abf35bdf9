/*
 * Shows two face target cards side by side and keeps at most one of them selected. A click and
 * selectIndex both go through selectTarget, which swaps the visual state on the old and new card,
 * stores the new card in selectedView, and reports 0 or 1 to the listener. setUserImage and
 * clearUserImg reach a card either through that stored selection or through an index. The left
 * card is selected during construction, before any listener can be assigned, so that first
 * selection is never reported.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.luck.picture.lib.entity.LocalMedia
import unnamed.DimensionUtils

class DualFaceTargetBundleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        const val INDEX_LEFT = 0   // 左边
        const val INDEX_RIGHT = 1  // 右边
    }

    private val leftTarget: DualFaceTargetView = DualFaceTargetView(context).apply {
        layoutParams = LayoutParams(
            DimensionUtils.intDpToPx(96, context),
            DimensionUtils.intDpToPx(110, context)
        )
    }

    /**
     * Same 96x110dp size as the left card, plus a 12dp left margin that sets the gap between the
     * two cards.
     */
    private val rightTarget: DualFaceTargetView = DualFaceTargetView(context).apply {
        layoutParams = LayoutParams(
            DimensionUtils.intDpToPx(96, context),
            DimensionUtils.intDpToPx(110, context)
        ).apply {
            setMargins(DimensionUtils.intDpToPx(12, context), 0, 0, 0)
        }
    }

    /**
     * Becomes null only through clearSelection; otherwise it is one of the two cards.
     */
    private var selectedView: DualFaceTargetView? = null

    /**
     * Called only when the selection actually moves to another card, with INDEX_LEFT or
     * INDEX_RIGHT; clearSelection never calls it.
     */
    var onSelectionChangedListener: ((Int) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        addView(leftTarget)
        addView(rightTarget)
        setupClickListeners()
        selectTarget(leftTarget)
    }

    private fun setupClickListeners() {
        leftTarget.setOnClickListener { selectTarget(leftTarget) }
        rightTarget.setOnClickListener { selectTarget(rightTarget) }
    }

    private fun selectTarget(view: DualFaceTargetView) {
        // Clicking the card that is already selected does nothing, so the listener does not fire
        // again.
        if (view == selectedView) {
            return
        }
        selectedView?.setUnselected()
        view.setSelectedState()
        selectedView = view
        // Any card that is not leftTarget counts as the right one.
        val index = if (view == leftTarget) INDEX_LEFT else INDEX_RIGHT
        onSelectionChangedListener?.invoke(index)
    }

    /**
     * 获取当前选中的索引
     * @return 0-左边, 1-右边, -1-未选中
     */
    fun getSelectedIndex(): Int {
        return when (selectedView) {
            leftTarget -> INDEX_LEFT
            rightTarget -> INDEX_RIGHT
            else -> -1
        }
    }

    /**
     * 设置样本图片
     * @param urlList 样本图列表，第一个给左边，第二个给右边
     */
    fun setSampleImgList(urlList: List<String>) {
        if (urlList.isEmpty()) {
            return
        }
        // If the list has fewer than two entries, both cards keep their current samples; entries
        // after the second are never used.
        if (urlList.size < 2) {
            return
        }
        val leftUrl = urlList[0]
        val rightUrl = urlList[1]
        leftTarget.setSampleImg(leftUrl)
        rightTarget.setSampleImg(rightUrl)
    }

    /**
     * 取消选中
     */
    fun clearSelection() {
        // The listener is not notified, and getSelectedIndex returns -1 until a card is selected
        // again.
        selectedView?.setUnselected()
        selectedView = null
    }
    fun clearUserImg(selectedIndex: Int) {
        // Indices other than 0 and 1 are ignored, and the selection does not change.
        when (selectedIndex) {
            0 -> {
                // 左边
                leftTarget.clearUserImg()
            }
            1 -> {
                // 右边
                rightTarget.clearUserImg()
            }
        }
    }

    /**
     * 外部调用：设置用户图片到当前选中的位置
     */
    fun setUserImage(media: LocalMedia) {
        // Does nothing when no card is selected; the media's cacheFileName is passed as the image
        // source.
        selectedView?.setUserImg(media.cacheFileName)
    }

    /**
     * 主动设置选择 索引
     */
    fun selectIndex(index: Int) {
        // Out-of-range indices are dropped; asking for the current side returns early inside
        // selectTarget.
        if (index > 1 || index < 0) {
            return
        }
        if (index == 0) {
            selectTarget(leftTarget)
            return
        }
        selectTarget(rightTarget)
    }
}
