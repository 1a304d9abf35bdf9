/*
 * Draws a horizontal slider and lets the user drag its thumb to change a fraction `progress`. The
 * slider has a rounded track across the view's vertical middle, a coloured segment covering
 * `progress` of that track, and a circular thumb at the segment's end. onSizeChanged builds
 * trackPath and binds it to pathMeasure. onDraw uses pathMeasure's length to cut the segment and
 * place the thumb, and stores thumbRect, which onTouchEvent hit-tests on ACTION_DOWN. Each drag
 * move turns the finger's x delta into a change of length, clamps it to the track and stores the
 * new fraction. Every draw reports the percentage to the registered ProgressCallBack.
 */
package com.brimelor.wallpaper.base.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.ConvertUtils
import unnamed.StringCrypto

class DragProgressBar @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    // 画笔
    private val strokeWidth = ConvertUtils.dp2px(4f).toFloat() // 进度条宽度
    /**
     * Thumb diameter, and also the inset at each end of the track (thumbSize / 2 per side), so the
     * thumb circle stays inside the view at progress 0 and 1.
     */
    private val thumbSize = ConvertUtils.dp2px(16f).toFloat() // 小圆圈大小
    private var strokePaint: Paint? = null
    private var thumbPaint: Paint? = null
    private var outerPaint: Paint? = null
    private var textPaint: Paint? = null
    private var fontMetrics: Paint.FontMetricsInt? = null
    /**
     * Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
     * construction would fail there.
     */
    private val trackColor = Color.parseColor(StringCrypto.decrypt("")) // 进度条背景色
    private val progressColor = Color.parseColor(StringCrypto.decrypt("")) // 进度条颜色
    private val outerColor = Color.parseColor(StringCrypto.decrypt("")) // thumb边框颜色
    private val thumbColor = Color.WHITE // thumb颜色

    // 字体
    private val textSize = 30f
    private val textColor = Color.WHITE
    private val labelPadding = 10f
    private val labelHeight = 20f
    private val labelMargin = 10f

    // path
    private var trackPath: Path? = null
    private var progressPath: Path? = null
    private var pathMeasure: PathMeasure? = null

    // 进度
    var progress = 0.5f // 初始化进度条位置
        private set

    // 文字和颜色
    private val labelText = StringCrypto.decrypt("")
    private var progressCallback: ProgressCallBack? = null

    // 手指是否按在 圆点上
    private var thumbRect: RectF? = null
    /**
     * True only from an ACTION_DOWN inside thumbRect until the next ACTION_UP; it gates move
     * handling and is onTouchEvent's return value.
     */
    private var isDraging = false

    // 记事点击坐标
    private var touchDownX = 0f


    private fun initPaints() {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        // Round caps draw a half-circle of radius strokeWidth / 2 past each path end.
        strokePaint!!.setStrokeCap(Paint.Cap.ROUND)
        strokePaint!!.setStyle(Paint.Style.STROKE)
        strokePaint!!.setStrokeJoin(Paint.Join.ROUND)
        strokePaint!!.setStrokeWidth(strokeWidth)
        outerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        outerPaint!!.setStyle(Paint.Style.FILL)
        outerPaint!!.setColor(outerColor)
        thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        thumbPaint!!.setStyle(Paint.Style.FILL)
        thumbPaint!!.setColor(thumbColor)
        textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        textPaint!!.setStrokeWidth(1f)
        textPaint!!.setStyle(Paint.Style.FILL)
        textPaint!!.setColor(textColor)
        textPaint!!.setTextSize(textSize)
        textPaint!!.setTextAlign(Paint.Align.CENTER)
        fontMetrics = textPaint!!.fontMetricsInt
        trackPath = Path()
        progressPath = Path()
        pathMeasure = PathMeasure()
    }

    private fun drawProgress(canvas: Canvas) {
        // getSegment appends to its destination path, so without this reset segments from earlier
        // draws would pile up.
        progressPath!!.reset()
        strokePaint!!.setColor(trackColor)
        canvas.drawPath(trackPath!!, strokePaint!!)
        // Example: width 300 px and thumbSize 48 px give a track from x=24 to x=276 of length 252;
        // progress 0.5 gives 126 px, ending at x=150.
        val length = progress * pathMeasure!!.length
        pathMeasure!!.getSegment(0f, length, progressPath!!, true)
        strokePaint!!.setColor(progressColor)
        canvas.drawPath(progressPath!!, strokePaint!!)
    }

    private fun drawThumb(canvas: Canvas) {
        val length = progress * pathMeasure!!.length
        // The track starts at x = thumbSize / 2, so the segment end lies at length + thumbSize /
        // 2, and the thumb is centred there.
        val dx = length + thumbSize / 2f
        val left = dx - thumbSize / 2f
        val top = height / 2f - thumbSize / 2f
        val right = dx + thumbSize / 2f
        val bottom = height / 2f + thumbSize / 2f
        // Rebuilt on every draw; it stays null until the first draw, and until then ACTION_DOWN
        // never starts a drag.
        thumbRect = RectF(left, top, right, bottom)
        canvas.drawCircle(thumbRect!!.centerX(), thumbRect!!.centerY(), thumbSize / 2f, outerPaint!!)
        // A white circle 4 dp smaller in radius, drawn over the outer circle, leaves a 4 dp ring
        // in outerColor.
        canvas.drawCircle(thumbRect!!.centerX(), thumbRect!!.centerY(), thumbSize / 2f - ConvertUtils.dp2px(4f).toFloat(), thumbPaint!!)
    }

    private fun notifyProgressCallBack(canvas: Canvas) {
        // Example: progress 0.257 gives floor(25.7) = 25.
        val curProgress = Math.floor((100 * progress).toDouble()).toInt()
        progressCallback?.onProgress(curProgress)
    }

    /**
     * Redraws, and the callback hears the new value on that draw.
     */
    fun setProgress(progress: Float) {
        this.progress = progress
        invalidate()
    }

    fun setProgressCallBack(progressCallback: ProgressCallBack) {
        this.progressCallback = progressCallback
    }

    private fun measureWidth(widthMeasureSpec: Int): Int {
        val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSpecSize = MeasureSpec.getSize(widthMeasureSpec)
        var width = widthSpecSize
        // For AT_MOST or UNSPECIFIED, width is capped at 200 px, so an UNSPECIFIED spec of size 0
        // yields 0.
        if (widthSpecMode != MeasureSpec.EXACTLY) {
            width = Math.min(widthSpecSize, 200)
        }
        return width
    }

    private fun measureHeight(heightMeasureSpec: Int): Int {
        val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSpecSize = MeasureSpec.getSize(heightMeasureSpec)
        var height = heightSpecSize
        if (heightSpecMode != MeasureSpec.EXACTLY) {
            // Without an exact height, the view is just tall enough for the thumb.
            height = thumbSize.toInt()
        }
        return height
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Sent on every event, so a scrolling ancestor cannot take over a horizontal drag.
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(event)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawProgress(canvas)
        drawThumb(canvas)
        // Runs on every redraw, so the callback may get the same percentage repeatedly.
        notifyProgressCallBack(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        trackPath!!.reset()
        // Rebuilt whenever the size changes, and pathMeasure is re-bound to it. Before the first
        // size change, the measured length is 0.
        trackPath!!.moveTo(thumbSize / 2f, h / 2f)
        trackPath!!.lineTo(w - thumbSize / 2f, h / 2f)
        pathMeasure!!.setPath(trackPath, false)
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> if (thumbRect?.contains(event.x, event.y) == true) {
                touchDownX = event.x
                isDraging = true
            }

            MotionEvent.ACTION_MOVE -> if (isDraging) {
                // Example: length 252 and progress 0.5 give 126; a 30 px move right gives 156, so
                // progress becomes about 0.619.
                var newLength = pathMeasure!!.length * progress + (event.x - touchDownX)
                if (newLength < 0) {
                    newLength = 0f
                } else if (newLength > pathMeasure!!.length) {
                    newLength = pathMeasure!!.length
                }
                progress = newLength / pathMeasure!!.length
                invalidate()
                touchDownX = event.x
            }

            MotionEvent.ACTION_UP -> isDraging = false
        }
        // A DOWN outside the thumb returns false, so this view receives no further events from
        // that gesture.
        return isDraging
    }

    /**
     * Receives floor(progress * 100), which is 0 to 100 while progress is in [0, 1].
     */
    interface ProgressCallBack {
        fun onProgress(progress: Int)
    }

    /**
     * Placed after every property initializer, so it runs last; onSizeChanged relies on the paths
     * and PathMeasure it creates.
     */
    init {
        initPaints()
    }
}
