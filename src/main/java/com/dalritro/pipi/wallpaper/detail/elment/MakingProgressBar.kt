/*
 * Draws a horizontal pill-shaped track with a white rounded fill that grows from left to right.
 * onMeasure sets the size straight from the measure specs. setCurProgress turns a 0–100 percentage
 * into the fill length in progressWidth and redraws. startAnimation drives that percentage from 0
 * to 100 over the given duration.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import com.blankj.utilcode.util.ConvertUtils

import unnamed.StringCrypto

class MakingProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private var viewWidth = 0
    private var barHeight = 0
    private var progressWidth = 0F

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor(StringCrypto.decrypt(""))
    }

    private val capPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
    }

    init {
        // These 251dp by 8dp defaults apply only until onMeasure replaces them with the spec
        // sizes.
        viewWidth = ConvertUtils.dp2px(251F)
        barHeight = ConvertUtils.dp2px(8F)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // 绘制两端半圆的底条
        canvas?.drawArc(0F, 0F, 0 + barHeight * 1F, barHeight * 1F, 270F, -180F, true, progressPaint)
        // The rectangle spans between the centers of the two end arcs, each with radius
        // barHeight/2, so the caps and the rectangle join. With a width of 100 and a barHeight of
        // 8, it runs from 4 to 96.
        canvas?.drawRect(0 + barHeight / 2F, 0F, viewWidth * 1F - barHeight / 2, barHeight * 1F, progressPaint)
        canvas?.drawArc(viewWidth - barHeight * 1F, 0F, viewWidth * 1F, barHeight * 1F, 270F, 180F, true, progressPaint)

        // 绘制当前进度
        canvas?.drawCircle(barHeight / 2F, barHeight / 2F, barHeight / 2F, capPaint)

        // The fill starts at the left cap's center, and its right edge moves progressWidth
        // further. The circle drawn at that edge forms the moving rounded end, so at zero progress
        // the two circles overlap into one dot.
        val rectLeft = barHeight / 2F
        val rectRight = barHeight / 2F + progressWidth
        val rectTop = 0F
        val rectBottom = barHeight * 1F
        canvas?.drawRect(rectLeft, rectTop, rectRight, rectBottom, capPaint)
        canvas?.drawCircle(barHeight / 2F + progressWidth, barHeight / 2F, barHeight / 2F, capPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Takes the raw spec sizes whatever the mode, so wrap_content gets the parent's available
        // size rather than the init defaults.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec).also {
            barHeight = MeasureSpec.getSize(heightMeasureSpec)
        }

        setMeasuredDimension(viewWidth, barHeight)
    }

    fun setCurProgress(progress: Float) {
        // Maps 0–100 onto 0..(viewWidth − barHeight), so at 100 the right cap ends flush with the
        // track. For example, viewWidth 200, barHeight 10 and progress 50 give 95, which puts the
        // cap center at 100. Input is not clamped.
        progressWidth = ((viewWidth - barHeight) * (progress / 100)).toFloat()
        invalidate()
    }

    fun startAnimation(duration: Long) {
        // Each call builds a new animator that feeds every eased frame value into setCurProgress.
        val animator = ValueAnimator.ofFloat(0f, 100F).apply {
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                setCurProgress(it.animatedValue as Float)
            }
            this.duration = duration
        }
        animator.start()
    }
}
