package com.brimelor.base.view.stickerview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import unnamed.StickerBitmapElement

/**
 * The image sticker canvas: a background picture under cut-out pictures ([StickerBitmapElement]) the user
 * picks up, drags, pinches (scale and turn) and removes. The chosen element has a dashed frame with a delete
 * button at its top left and a replace button at its top right; the replace button asks the owner for a new
 * picture ([OnReplaceClickCallBack.onReplaceClick], answered by [setBitmap4CurSelectElement]).
 */
class ImageMattingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    interface OnReplaceClickCallBack {
        fun onReplaceClick()

        /** A touch outside every element dropped the selection. */
        fun onDeselect()

        /** Elements were added or removed; [count] are left. */
        fun onElementChanged(count: Int)

        fun onDragStart()

        fun onDragEnd()
    }

    private val density = resources.displayMetrics.density
    private val elements = mutableListOf<StickerBitmapElement>()
    // Elements added before the view had a size, placed once it has one
    private val pendingPlacement = mutableMapOf<StickerBitmapElement, Boolean>()
    private var selected: StickerBitmapElement? = null
    private var backgroundBitmap: Bitmap? = null
    private var callBack: OnReplaceClickCallBack? = null
    private var needAutoUnSelect = true

    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 1.5f * density
        pathEffect = DashPathEffect(floatArrayOf(6f * density, 4f * density), 0f)
    }
    private val buttonPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val glyphPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeWidth = 2f * density
        strokeCap = Paint.Cap.ROUND
    }
    private val framePath = Path()
    private val buttonRadius = 11f * density

    // Touch state
    private var dragging = false
    private var lastX = 0f
    private var lastY = 0f
    private var lastSpan = 0f
    private var lastAngle = 0f

    fun setOnReplaceClickCallBack(callBack: OnReplaceClickCallBack?) {
        this.callBack = callBack
    }

    /** Whether a touch outside every element drops the selection (on by default). */
    fun setNeedAutoUnSelect(needAutoUnSelect: Boolean) {
        this.needAutoUnSelect = needAutoUnSelect
    }

    /** Adds [element] on top and selects it; [isCentreInside] shrinks it to fit the view. */
    fun addElement(element: StickerBitmapElement, isCentreInside: Boolean = false) {
        if (width > 0 && height > 0) element.place(width, height, isCentreInside)
        else pendingPlacement[element] = isCentreInside
        elements += element
        if (!element.locked) selected = element
        invalidate()
        callBack?.onElementChanged(elements.size)
    }

    /** Puts [bitmap] in place of the selected element's picture. */
    fun setBitmap4CurSelectElement(bitmap: Bitmap) {
        val current = selected ?: return
        if (current in pendingPlacement) current.bitmap = bitmap else current.replaceBitmap(bitmap)
        invalidate()
    }

    fun setBackgroundBitmap(bitmap: Bitmap?) {
        backgroundBitmap = bitmap
        invalidate()
    }

    /** Drops the selection (no callback). */
    fun resetSelection() {
        selected = null
        invalidate()
    }

    /** Removes the shown sticker: every element and the background. */
    fun clearSelected() {
        val hadElements = elements.isNotEmpty()
        elements.clear()
        pendingPlacement.clear()
        selected = null
        backgroundBitmap = null
        invalidate()
        if (hadElements) callBack?.onElementChanged(0)
    }

    /** Clears what is drawn besides the pictures (the selection frame and buttons), e.g. before a capture. */
    fun clearAll() {
        selected = null
        dragging = false
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w == 0 || h == 0) return
        pendingPlacement.forEach { (element, centreInside) -> element.place(w, h, centreInside) }
        pendingPlacement.clear()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        backgroundBitmap?.let { drawCenterCrop(canvas, it) }
        elements.forEach { if (it !in pendingPlacement) it.draw(canvas, bitmapPaint) }
        val current = selected ?: return
        if (current in pendingPlacement) return
        val c = current.corners()
        framePath.reset()
        framePath.moveTo(c[0], c[1])
        framePath.lineTo(c[2], c[3])
        framePath.lineTo(c[4], c[5])
        framePath.lineTo(c[6], c[7])
        framePath.close()
        canvas.drawPath(framePath, framePaint)
        drawDeleteButton(canvas, c[0], c[1])
        drawReplaceButton(canvas, c[2], c[3])
    }

    private fun drawCenterCrop(canvas: Canvas, bitmap: Bitmap) {
        val scale = maxOf(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
        val m = Matrix()
        m.postScale(scale, scale)
        m.postTranslate((width - bitmap.width * scale) / 2f, (height - bitmap.height * scale) / 2f)
        canvas.drawBitmap(bitmap, m, bitmapPaint)
    }

    private fun drawDeleteButton(canvas: Canvas, x: Float, y: Float) {
        canvas.drawCircle(x, y, buttonRadius, buttonPaint)
        val d = buttonRadius * 0.4f
        canvas.drawLine(x - d, y - d, x + d, y + d, glyphPaint)
        canvas.drawLine(x - d, y + d, x + d, y - d, glyphPaint)
    }

    private fun drawReplaceButton(canvas: Canvas, x: Float, y: Float) {
        canvas.drawCircle(x, y, buttonRadius, buttonPaint)
        val r = buttonRadius * 0.45f
        canvas.drawArc(x - r, y - r, x + r, y + r, 30f, 300f, false, glyphPaint)
    }

    private fun hitButton(bx: Float, by: Float, x: Float, y: Float): Boolean =
        Math.hypot((x - bx).toDouble(), (y - by).toDouble()) <= buttonRadius * 1.5f

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val x = event.x
                val y = event.y
                val current = selected
                if (current != null && current !in pendingPlacement) {
                    val c = current.corners()
                    if (hitButton(c[0], c[1], x, y)) {
                        removeElement(current)
                        return true
                    }
                    if (hitButton(c[2], c[3], x, y)) {
                        callBack?.onReplaceClick()
                        return true
                    }
                }
                val hit = elements.lastOrNull { !it.locked && it !in pendingPlacement && it.contains(x, y) }
                if (hit == null) {
                    if (needAutoUnSelect && selected != null) {
                        selected = null
                        invalidate()
                        callBack?.onDeselect()
                    }
                    return true
                }
                selected = hit
                dragging = true
                lastX = x
                lastY = y
                invalidate()
                callBack?.onDragStart()
            }

            MotionEvent.ACTION_POINTER_DOWN -> if (event.pointerCount == 2) {
                lastSpan = span(event)
                lastAngle = angle(event)
            }

            MotionEvent.ACTION_MOVE -> {
                val current = selected
                if (!dragging || current == null) return true
                if (event.pointerCount >= 2) {
                    val span = span(event)
                    val angle = angle(event)
                    if (lastSpan > 0f) current.scaleAndRotate(span / lastSpan, angle - lastAngle)
                    lastSpan = span
                    lastAngle = angle
                } else {
                    current.translate(event.x - lastX, event.y - lastY)
                }
                lastX = event.x
                lastY = event.y
                invalidate()
            }

            MotionEvent.ACTION_POINTER_UP -> {
                // The finger left on the screen goes on dragging from where it is
                val stay = if (event.actionIndex == 0) 1 else 0
                lastX = event.getX(stay)
                lastY = event.getY(stay)
                lastSpan = 0f
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragging) {
                dragging = false
                callBack?.onDragEnd()
            }
        }
        return true
    }

    private fun removeElement(element: StickerBitmapElement) {
        elements.remove(element)
        if (selected == element) selected = null
        invalidate()
        callBack?.onElementChanged(elements.size)
    }

    private fun span(event: MotionEvent): Float =
        Math.hypot((event.getX(0) - event.getX(1)).toDouble(), (event.getY(0) - event.getY(1)).toDouble()).toFloat()

    private fun angle(event: MotionEvent): Float =
        Math.toDegrees(
            Math.atan2((event.getY(1) - event.getY(0)).toDouble(), (event.getX(1) - event.getX(0)).toDouble())
        ).toFloat()
}
