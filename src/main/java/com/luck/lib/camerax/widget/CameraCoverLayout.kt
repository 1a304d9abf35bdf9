/*
 * Inflates the camera's bottom overlay into this ConstraintLayout and turns child clicks into
 * calls on one CameraCoverListener: gallery, camera switch, capture from CameraButton's release,
 * and confirm or cancel from the preview panel. Child views are looked up lazily, so every lookup
 * must follow the inflate in init. The host registers the listener, toggles the panel with
 * showCameraPreview and hideCameraPreview, and can block capture through setButtonCaptureEnabled.
 */
package com.luck.lib.camerax.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.luck.lib.camerax.R
import com.noober.background.view.BLTextView
import unnamed.AspectRatio
import unnamed.ScreenUtils

/**
 * Camera 底部遮罩布局
 * 功能：
 * 1. 拍照按钮
 * 2. 图库按钮
 * 3. 前后摄像头切换
 * 4. 拍照后预览（确认/取消）
 * @property cameraBtnView 拍照按钮（自定义 CameraButton）
 * @property previewContainerView 拍照后预览区域（包含预览图 + 确认/取消按钮）
 */
class CameraCoverLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * 使用 lazy() 懒加载查找子控件
     */
    private val galleryView by lazy { findViewById<ImageView>(R.id.ivGallery) }

    /**
     * Each lazy lookup is cached on first use; reading one before the inflate in init would cache
     * a missing view.
     */
    private val faceToggleView by lazy { findViewById<ImageView>(R.id.ivFaceToggle) }

    private val cameraBtnView by lazy { findViewById<CameraButton>(R.id.cameraBtn) }

    private val previewContainerView by lazy { findViewById<FrameLayout>(R.id.clPreview) }

    /** 点击回调 */
    private var cameraBottomListener: CameraCoverListener? = null

    /**
     * These getters are plain aliases of the lazy fields; reading one triggers the lookup.
     */
    private inline val cameraBtn get() = cameraBtnView

    private inline val ivGallery get() = galleryView

    private inline val ivFaceToggle get() = faceToggleView

    private inline val clPreview get() = previewContainerView

    /**
     * Searches clPreview on every read rather than caching the view.
     */
    val previewImageView: ImageView
        get() = clPreview.findViewById(R.id.ivPreview)

    init {
        // Inflating with this as root attaches the layout's views directly as children, where the
        // lazy lookups then find them.
        LayoutInflater.from(context).inflate(R.layout.layout_camera_cover, this)

        // 动态设置预览区域尺寸
        // 获取屏幕宽高
        val screenW = ScreenUtils.screenWidth(context)
        val screenH = ScreenUtils.screenHeight(context)
        // 根据屏幕宽高计算预览区域高度
        val previewHeight = AspectRatio.scaledHeight(screenW, screenH)
        // FrameLayout params because ivPreview sits in clPreview, a FrameLayout; the width is the
        // full screen width and the height is whatever AspectRatio.scaledHeight returns for the
        // screen size.
        val containerParams = FrameLayout.LayoutParams(screenW, previewHeight)
        clPreview.findViewById<ImageView>(R.id.ivPreview).layoutParams = containerParams

        // 图库按钮
        ivGallery.setOnClickListener {
            // Clicks are dropped while no listener is registered.
            cameraBottomListener?.onGallery()
        }

        // 切换前后摄像头按钮
        ivFaceToggle.setOnClickListener {
            cameraBottomListener?.onCameraSwitch()
        }

        // 拍照按钮
        cameraBtn.setListener(object : CameraButton.CaptureListener {
            // The elvis to Unit keeps the expression body's type Unit when no listener is set.
            override fun onCaptureFinished() = cameraBottomListener?.onCapture() ?: Unit
        })

        // 确认使用图片（仅预览区域可见时）
        clPreview.findViewById<BLTextView>(R.id.tvConfirm).setOnClickListener {
            // Clicks are ignored unless clPreview is VISIBLE, as set by showCameraPreview.
            if (clPreview.visibility == View.VISIBLE) {
                cameraBottomListener?.onConfirm()
            }
        }
        // 取消（仅预览区域可见时）
        clPreview.findViewById<BLTextView>(R.id.tvCancel).setOnClickListener {
            if (clPreview.visibility == View.VISIBLE) {
                cameraBottomListener?.onCancel()
            }
        }
    }

    fun setButtonCaptureEnabled(enabled: Boolean) {
        // A disabled button refuses new presses, so no onCapture follows until capture is
        // re-enabled.
        cameraBtn.setButtonCaptureEnabled(enabled)
    }

    /** 对外注册底部按钮监听 */
    fun setCameraBottomListener(listener: CameraCoverListener) {
        // Replaces any earlier listener; only one is held.
        cameraBottomListener = listener
    }


    /** 隐藏预览布局 */
    fun hideCameraPreview() {
        // GONE rather than INVISIBLE, so the panel takes no layout space and confirm and cancel
        // stay inactive.
        clPreview.visibility = View.GONE
    }

    /** 显示预览布局 */
    fun showCameraPreview() {
        clPreview.visibility = View.VISIBLE
    }

    /** 相机底部交互监听 */
    interface CameraCoverListener {
        /** 取消当前预览 */
        fun onCancel()

        /** 确认使用当前图片 */
        fun onConfirm()

        /** 点击图库 */
        fun onGallery()

        /** 拍照（按钮松开时触发） */
        fun onCapture()

        /** 切换摄像头（前/后置） */
        fun onCameraSwitch()
    }

}
