/*
 * Builds one selectable face card in code: a sample image at the top, a small user-image badge
 * pinned to the bottom end, two alternative border views, and a check icon. setSelectedState and
 * setUnselected toggle the same three views in opposite ways and also set the View's own
 * isSelected flag. setUserImg shows the badge and clearUserImg hides it again. A new card looks
 * unselected: only the sample image and unselectedBorder are visible. Children are added in the
 * order sample, selectedBorder, badge, unselectedBorder, check icon, so later ones draw over
 * earlier ones where they overlap.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLImageView
import com.noober.background.view.BLView
import com.dalritro.pipi.wallpaper.R
import unnamed.DimensionUtils
import unnamed.ImageLoader
import unnamed.StringCrypto

class DualFaceTargetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // 选中态边框
    private val selectedBorder: BLView
    // 未选中态边框
    private val unselectedBorder: BLView
    // 用户图
    private val userImageView: ImageView
    // 样本图
    private val sampleImageView: ImageView
    // 选中态图标
    private val checkIcon: ImageView

    init {
        // An 88dp square with 4dp left, top and right margins, centred horizontally. In the
        // 96dp-wide card that the bundle creates, this fills the width exactly: 4 + 88 + 4 = 96.
        sampleImageView = ImageView(context).apply {
            id = generateViewId()
            layoutParams = LayoutParams(
                DimensionUtils.intDpToPx(88, context),
                DimensionUtils.intDpToPx(88, context)
            ).apply {
                setMargins(
                    DimensionUtils.intDpToPx(4, context),
                    DimensionUtils.intDpToPx(4, context),
                    DimensionUtils.intDpToPx(4, context),
                    0
                )
                topToTop = LayoutParams.PARENT_ID
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
            }
        }
        addView(sampleImageView)


        // 创建选中态边框
        selectedBorder = BLView(context).apply {
            // A height of 0 lets ConstraintLayout derive the height from the full width through
            // dimensionRatio.
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                0
            ).apply {
                dimensionRatio = StringCrypto.decrypt("")
            }

            // 描边背景（DrawableCreator）
            background = DrawableCreator.Builder()
                .setStrokeWidth(DimensionUtils.dpToPxFloat(1.5f, context))
                .setStrokeColor(Color.parseColor(StringCrypto.decrypt("")))
                .setCornersRadius(DimensionUtils.intDpToPxFloat(20, context))
                .build()

            // Stays hidden until setSelectedState makes it visible.
            visibility = View.GONE
        }
        addView(selectedBorder)

        // 创建用户图片
        userImageView = BLImageView(context).apply {
            id = generateViewId()
            // A 42dp badge anchored to the bottom and end of the card, raised 14dp by its bottom
            // margin.
            layoutParams = LayoutParams(
                DimensionUtils.intDpToPx(42, context),
                DimensionUtils.intDpToPx(42, context)
            ).apply {
                // This resolves to the image view's own setPadding, because the layout params have
                // no such method, so the image is inset 2dp inside its stroke background.
                setPadding(
                    DimensionUtils.intDpToPx(2, context),
                    DimensionUtils.intDpToPx(2, context),
                    DimensionUtils.intDpToPx(2, context),
                    DimensionUtils.intDpToPx(2, context)
                ) // 添加 padding
                setMargins(0, 0, 0, DimensionUtils.intDpToPx(14, context)) // 添加 margin
                bottomToBottom = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
            }

            background = DrawableCreator.Builder()
                .setStrokeWidth(DimensionUtils.dpToPxFloat(1.5f, context))
                .setStrokeColor(Color.parseColor(StringCrypto.decrypt("")))
                .setCornersRadius(DimensionUtils.intDpToPxFloat(20, context))
                .build()

            // Hidden until setUserImg loads an image into it.
            visibility = View.GONE
        }
        addView(userImageView)

        // 创建未选中态边框
        unselectedBorder = BLView(context).apply {
            // Uses the same 88dp size, margins and constraints as sampleImageView, so this 2dp
            // stroke outlines exactly the sample image's box.
            layoutParams = LayoutParams(
                DimensionUtils.intDpToPx(88, context),
                DimensionUtils.intDpToPx(88, context)
            ).apply {
                setMargins(
                    DimensionUtils.intDpToPx(4, context),
                    DimensionUtils.intDpToPx(4, context),
                    DimensionUtils.intDpToPx(4, context),
                    0
                )
                topToTop = LayoutParams.PARENT_ID
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
            }

            // 圆角矩形边框
            background = DrawableCreator.Builder()
                .setStrokeWidth(DimensionUtils.dpToPxFloat(2f, context))
                .setStrokeColor(Color.parseColor(StringCrypto.decrypt("")))
                .setCornersRadius(DimensionUtils.intDpToPxFloat(16, context))
                .build()

            // Visible from the start, so a card shows the unselected look before any state call.
            visibility = View.VISIBLE
        }
        addView(unselectedBorder)

        // 创建选中态图标
        checkIcon = ImageView(context).apply {
            id = generateViewId()
            layoutParams = LayoutParams(
                DimensionUtils.intDpToPx(16, context),
                DimensionUtils.intDpToPx(10, context)
            ).apply {
                bottomToBottom = LayoutParams.PARENT_ID
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
                setMargins(0, 0, 0, DimensionUtils.intDpToPx(-1, context))
            }

            // 选中态图标资源
            adjustViewBounds = true
            setImageResource(R.mipmap.ic_dual_face_target_selected)
            visibility = GONE
        }
        addView(checkIcon)
    }

    /**
     * 设置样本图片
     */
    fun setSampleImg(url: String) {
        // Only loads the image; visibility is untouched because the sample view is never hidden.
        ImageLoader.loadImage(sampleImageView, url, DimensionUtils.intDpToPx(16, context))
    }

    /**
     * 设置用户图片
     */
    fun setUserImg(url: String) {
        // Each call replaces the previous user image, and the badge becomes visible even if
        // clearUserImg hid it.
        ImageLoader.loadImage(userImageView, url, DimensionUtils.intDpToPx(20, context))
        userImageView.visibility = View.VISIBLE
    }

    /**
     * 设置为未选中状态
     */
    fun setUnselected() {
        // 未选中：显示未选中态边框
        isSelected = false
        // Afterwards only unselectedBorder is visible, the exact mirror of setSelectedState.
        checkIcon.visibility = View.GONE
        selectedBorder.visibility = View.GONE
        unselectedBorder.visibility = View.VISIBLE
    }

    /**
     * 设置为选中状态
     */
    fun setSelectedState() {
        // 选中：显示选中态边框和图标
        isSelected = true
        // The check icon and selectedBorder appear together while unselectedBorder is hidden, so
        // exactly one border shows at any time.
        checkIcon.visibility = View.VISIBLE
        selectedBorder.visibility = View.VISIBLE
        unselectedBorder.visibility = View.GONE
    }

    fun clearUserImg() {
        userImageView.apply {
            // Resource 0 removes the current drawable, and GONE hides the badge until the next
            // setUserImg.
            setImageResource(0)
            visibility = GONE
        }
    }
}
