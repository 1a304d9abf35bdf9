/*
 * Draws a round shutter control: a white stroked outer ring and a gradient-filled inner disc whose
 * radius is half the width minus the inset held in radius. A touch down that passes the 500 ms
 * debounce and the enabled flag starts a short animation that grows the inset and so shrinks the
 * disc. The matching touch up animates the inset back and calls the CaptureListener. Both
 * animators write radius through the companion callbacks and invalidate, so onDraw repaints on
 * every frame. onMeasure forces the view square, which the circle maths relies on.
 */
package com.luck.lib.camerax.widget

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.DebouncingUtils
import unnamed.ScreenUtils
import unnamed.StringCrypto

/**
 * 拍照按钮
 */
class CameraButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {


    /** 内圆相对外圈的缩进值，用于按下/松开动画 */
    private var radius = 0f

    /**
     * Receives onCaptureFinished on each accepted release; while it is null, a release only
     * animates.
     */
    private var listener: CaptureListener? = null

    /** 按钮是否可用 */
    private var captureEnabled = true

    /** 外圆画笔（边框） */
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // The stroke is centred on the circle, so half of this width lies outside outerRadius.
        strokeWidth = ScreenUtils.dp2px(context, 2f)
        style = Paint.Style.STROKE
        color = Color.WHITE
    }

    /** 内圆画笔（按钮填充） */
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // Colour comes only from the gradient shader assigned in onSizeChanged; until then the
        // paint uses its default colour.
        strokeWidth = ScreenUtils.dp2px(context, 2f)
        style = Paint.Style.FILL
    }

    /**
     * Holds only the press animator so that a release can cancel it; the release animator is not
     * kept.
     */
    private var animator: ValueAnimator? = null

    /**
     * Called from ACTION_UP just after the release animation starts, not when that animation ends.
     */
    interface CaptureListener {
        fun onCaptureFinished()
    }

    /**
     * Sets the resting inset before the first layout, so onSizeChanged builds the gradient from it
     * rather than from 0.
     */
    init {
        // 初始内圆缩进为 5dp
        initRadius()
    }

    /**
     * 按下动画
     * 缩进：5dp → 10dp
     */
    private fun startPressAnimation() {
        // Always starts from the resting 5dp value, not the current radius; e.g. if dp2px returns
        // 15 for 5dp, the inset goes from 15 to 30 over 50 ms and the disc shrinks by 15 px.
        animator = ValueAnimator.ofFloat(
            ScreenUtils.dp2px(context, 5f),
            ScreenUtils.dp2px(context, 10f)
        ).apply {
            this.addUpdateListener { applyExpandValue(this@CameraButton, it) }
            duration = 50L
            start()
        }
    }

    /**
     * 初始化内圆缩进（未按下状态）
     */
    private fun initRadius() {
        radius = ScreenUtils.dp2px(context, 5f)
    }

    /**
     * 松开后回弹动画
     * 缩进从当前值回到 5dp
     */
    private fun animateRadiusBack() {
        // Cancelling first stops the press animator from writing radius after the release
        // animation has begun, which would make the two fight over the value.
        animator?.cancel()
        animator = null
        val targetRadius = ScreenUtils.dp2px(context, 5f)
        // Starting from the current radius gives a smooth return even when the press animation was
        // cut short.
        ValueAnimator.ofFloat(radius, targetRadius).apply {
            this.addUpdateListener { applyResetValue(this@CameraButton, it) }
            duration = 50L
            start()
        }
    }

    /** 绘制逻辑 */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // A null canvas draws nothing.
        canvas ?: return

        // Both radii come from width alone because onMeasure makes the view square; e.g. width 200
        // and inset 15 give outerRadius 100 − 4 = 96 and a disc radius of 100 − 15 = 85, and a
        // pressed inset of 30 gives 70.
        val cx = width / 2f
        val cy = height / 2f

        // 外圆半径大小 = 总宽度/2 - 2%
        val outerRadius = width / 2f - width * 0.02f

        // 内圆半径随缩进动画改变
        val buttonRadius = width / 2f - radius

        // 外圈（空心）
        canvas.drawCircle(cx, cy, outerRadius, strokePaint)

        // 内圈（填充）
        canvas.drawCircle(cx, cy, buttonRadius, fillPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // onDraw depends on this, since it uses width as the diameter on both axes.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)  // 固定高度=宽度
    }

    /** 尺寸改变时更新渐变 */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The gradient runs diagonally between points inset by radius at resize time, normally the
        // resting value, so it does not follow the press animation.
        val shader = LinearGradient(
            radius,
            radius,
            width - radius,
            height - radius,
            Color.parseColor(StringCrypto.decrypt("")),
            Color.parseColor(StringCrypto.decrypt("")),
            Shader.TileMode.CLAMP
        )
        fillPaint.shader = shader
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {

        // 多点触控时不处理
        if (event?.pointerCount ?: 0 > 1) return false

        // A null event counts as 0 pointers above and falls to else, returning false.
        return when (event?.action) {
            // Returning false means the platform sends this view no later events of the gesture,
            // so a rejected press never reaches ACTION_UP or the capture callback.
            MotionEvent.ACTION_DOWN -> {
                // 按下 → 开启缩进动画
                // 防抖通过且 captureEnabled=true 时才响应
                if (DebouncingUtils.isValid(
                        this,
                        500L
                    ) && captureEnabled
                ) {
                    startPressAnimation()
                    true
                } else false
            }

            // Reached only after an accepted ACTION_DOWN; the callback fires at once, while the
            // inset is still animating back.
            MotionEvent.ACTION_UP -> {
                // 松开 → 回到初始状态 + 调用拍照回调
                animateRadiusBack()
                listener?.onCaptureFinished()
                true
            }
            else -> false
        }
    }

    /** 设置相机按钮可用/禁用 */
    fun setButtonCaptureEnabled(enabled: Boolean) {
        // Checked only on ACTION_DOWN, so disabling during a press still lets that press finish
        // and fire the callback.
        captureEnabled = enabled
    }

    /** 设置监听器 */
    fun setListener(capture: CaptureListener) {
        // Replaces any earlier listener; only one is kept.
        listener = capture
    }

    /**
     * Both callbacks write the same field in the same way; an animatedValue that is not a Float is
     * ignored.
     */
    companion object {

        // 按下动画的更新回调
        private fun applyExpandValue(
            button: CameraButton, animator: ValueAnimator
        ) {
            val value = animator.animatedValue as? Float ?: return
            button.radius = value
            button.invalidate()
        }

        // 松开动画的更新回调
        private fun applyResetValue(
            button: CameraButton, animator: ValueAnimator
        ) {
            val value = animator.animatedValue as? Float ?: return
            button.radius = value
            button.invalidate()
        }

    }
}
