/*
 * Hosts a CameraX PreviewView that fills this FrameLayout, exposes its surfaceProvider for a
 * Preview use case, and sets its own height to whatever AspectRatio.scaledHeight returns for the
 * space offered.
 */
package com.luck.lib.camerax.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.camera.core.Preview
import androidx.camera.view.PreviewView
import unnamed.AspectRatio

class CameraPreviewContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Created and added during construction, before any measure pass; -1 is MATCH_PARENT on both
     * axes.
     */
    private val previewView: PreviewView = PreviewView(context).also { pv ->
        // 添加 PreviewView 到容器
        pv.layoutParams = LayoutParams(-1, -1)
        this@CameraPreviewContainer.addView(pv)
    }

    /** 获取 CameraX 渲染图像提供者 */
    val surfaceProvider: Preview.SurfaceProvider
        get() = previewView.surfaceProvider

    /**
     * 根据可用宽高计算高度，并以该高度精确测量
     */
    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ) {
        // Sizes are read regardless of spec mode, so an UNSPECIFIED spec may pass 0 on.
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec)
        val maxHeight = MeasureSpec.getSize(heightMeasureSpec)
        // 按宽高计算目标高度
        val idealHeight = AspectRatio.scaledHeight(maxWidth, maxHeight)
        // The width spec passes through unchanged; only the height becomes EXACTLY, which the
        // child PreviewView then fills.
        val newHeightSpec = MeasureSpec.makeMeasureSpec(idealHeight, MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, newHeightSpec)
    }
}
