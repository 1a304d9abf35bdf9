/*
 * Draws a horizontal rounded progress bar with three layers: a filled background, an outline, and
 * a fill whose right edge follows a 0–100 progress value. onMeasure stores the spec sizes and
 * onSizeChanged insets both rectangles by the stroke width. startProgress then drives
 * setCurProgress through a ValueAnimator, which moves the fill's right edge and redraws. A small
 * id-to-view cache sits beside the drawing code.
 */
package com.dalritro.pipi.wallpaper.launcher.elment

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.R

class LaunchProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr) {
    /**
     * Memoizes findViewById results by id; a miss is not stored, so an id that is not found is
     * looked up again on every call.
     */
    private val viewCache = mutableMapOf<Int, View>()
    /**
     * These are defaults only; onMeasure replaces width and height with the spec sizes.
     */
    private var viewWidth = ConvertUtils.dp2px(218f)
    private var viewHeight = ConvertUtils.dp2px(10f)
    private var strokeWidth = ConvertUtils.dp2px(1f).toFloat()
    private val bgPaint = Paint()
    private val strokePaint = Paint()
    private val progressPaint = Paint()
    private val bgRect = RectF()
    private val progressRect = RectF()
    /**
     * Computed once at construction from the default 10dp height and 1dp stroke (10dp − 2 × 1dp =
     * 8dp), so a different measured height does not change it.
     */
    private val cornerRadius = viewHeight - strokeWidth * 2

    init {
        bgPaint.apply {
            color = ColorUtils.getColor(R.color.bg_launch_progressbar)
        }
        strokePaint.apply {
            // Qualified so the paint receives the view's 1dp value instead of assigning its own
            // strokeWidth to itself.
            strokeWidth = this@LaunchProgressBar.strokeWidth
            color = ColorUtils.getColor(R.color.stroke_launch_progressbar)
            style = Paint.Style.STROKE
        }
        progressPaint.apply {
            color = ColorUtils.getColor(R.color.progress_launch_progressbar)
        }
    }

    private fun setCurProgress(progress: Float) {
        // Maps 0–100 onto the inner width; e.g. width 218px, stroke 1px, progress 50 gives right =
        // 216 × 0.5 = 108. The left edge stays at strokeWidth from onSizeChanged, so this right
        // value is measured from x = 0.
        progressRect.right = (viewWidth - strokeWidth * 2) * (progress / 100)
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.let {
            // Draw order matters: background, then outline, then the fill on top.
            it.drawRoundRect(bgRect, cornerRadius, cornerRadius, bgPaint)
            it.drawRoundRect(bgRect, cornerRadius, cornerRadius, strokePaint)
            it.drawRoundRect(progressRect, cornerRadius, cornerRadius, progressPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Takes the spec size whatever the mode, so wrap_content gets the parent's offered size
        // rather than the 218dp default.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        viewHeight = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(viewWidth, viewHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Uses viewWidth/viewHeight stored by onMeasure rather than w/h; the fill starts at full
        // width until setCurProgress runs.
        bgRect.set(strokeWidth, strokeWidth, viewWidth - strokeWidth, viewHeight - strokeWidth)
        progressRect.set(
            strokeWidth,
            strokeWidth,
            viewWidth - strokeWidth,
            viewHeight - strokeWidth
        )
    }

    interface OnCompleteListener {
        fun onComplete()
    }

    // Animates the bar to 95% over 1.5 s and notifies the listener once it gets there.
    fun startProgress(listener: OnCompleteListener? = null) {
        val va = ValueAnimator.ofFloat(0f, 95f)
        va.addUpdateListener { animation ->
            val cur = animation.animatedValue as Float
            setCurProgress(cur)

            // The listener is called from the update callback when the animated value equals the
            // end value 95; no end listener is registered.
            if (cur == 95f) {
                listener?.onComplete()
            }
        }
        va.duration = 1500
        va.start()
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Checks the cache first, then falls back to findViewById; on this plain View that lookup
     * returns the view itself when the id matches, otherwise null.
     */
    fun findCachedView(viewId: Int): View? {
        var targetView: View? = viewCache[viewId]

        if (null == targetView) {
            targetView = findViewById(viewId)

            if (null != targetView)
                viewCache[viewId] = targetView
        }

        return targetView
    }
}
