package com.nice.nature.imagematting.stickerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import unnamed.MattingInput

/**
 * The nature module's cut-out canvas: cut-out pictures ([MattingInput]) stacked on a transparent view. A touch picks the top
 * picture under it; one finger drags it, two fingers scale and turn it. The picked one has a dashed
 * frame, a delete button at its top left and a replace button at its top right. Delete does not
 * remove anything itself: it reports the count ([OnReplaceClickCallBack.onElementCountChange]) and
 * the owner calls [deleteSelectedElement] if it allows it; replace asks the owner for a new picture
 * ([OnReplaceClickCallBack.onReplaceClick]).
 */
class NatureImageMattingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    interface OnReplaceClickCallBack {
        fun onMattingStart()

        fun onMattingFinish()

        fun onMattingReset()

        fun onReplaceClick()

        /** Delete was tapped while [count] pictures are on the view. */
        fun onElementCountChange(count: Int)
    }

    private val density = resources.displayMetrics.density
    private val elements = mutableListOf<MattingInput>()
    private val placed = mutableSetOf<MattingInput>()
    private var selected: MattingInput? = null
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
    private val framePath = Path()
    private val buttonRadius = 11f * density

    private var dragging = false
    private var lastX = 0f
    private var lastY = 0f
    private var lastSpan = 0f
    private var lastAngle = 0f

    fun setOnReplaceClickCallBack(callBack: OnReplaceClickCallBack?) {
        this.callBack = callBack
    }

    /** Whether a touch outside every picture drops the selection (on by default). */
    fun setNeedAutoUnSelect(needAutoUnSelect: Boolean) {
        this.needAutoUnSelect = needAutoUnSelect
    }

    /** Adds [input] on top and picks it. */
    fun addElement(input: MattingInput) {
        elements += input
        placeIfSized(input)
        selected = input
        invalidate()
    }

    /** Removes the picked picture (the one a replace was asked for). */
    fun removeCurrentElement() {
        val current = selected ?: return
        elements -= current
        placed -= current
        selected = null
        invalidate()
    }

    /** Removes the picked picture after the owner allowed the delete. */
    fun deleteSelectedElement() = removeCurrentElement()

    /** Drops the selection, e.g. before the view is captured. */
    fun clearSelection() {
        selected = null
        dragging = false
        invalidate()
    }

    fun getElementList(): List<MattingInput> = elements.toList()

    private fun placeIfSized(input: MattingInput) {
        if (width > 0 && height > 0 && input !in placed) {
            input.element.place(width, height, input.isKeyboardOpen)
            placed += input
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        elements.forEach { placeIfSized(it) }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        elements.forEach { it.element.draw(canvas, bitmapPaint) }
        val current = selected ?: return
        val c = current.element.corners()
        framePath.reset()
        framePath.moveTo(c[0], c[1])
        framePath.lineTo(c[2], c[3])
        framePath.lineTo(c[4], c[5])
        framePath.lineTo(c[6], c[7])
        framePath.close()
        canvas.drawPath(framePath, framePaint)
        canvas.drawCircle(c[0], c[1], buttonRadius, buttonPaint)
        canvas.drawCircle(c[2], c[3], buttonRadius, buttonPaint)
    }

    private fun hitButton(bx: Float, by: Float, x: Float, y: Float): Boolean =
        Math.hypot((x - bx).toDouble(), (y - by).toDouble()) <= buttonRadius * 1.5f

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val x = event.x
                val y = event.y
                selected?.let {
                    val c = it.element.corners()
                    if (hitButton(c[0], c[1], x, y)) {
                        callBack?.onElementCountChange(elements.size)
                        return true
                    }
                    if (hitButton(c[2], c[3], x, y)) {
                        callBack?.onReplaceClick()
                        return true
                    }
                }
                val hit = elements.lastOrNull { it.element.contains(x, y) }
                if (hit != null) {
                    selected = hit
                    dragging = true
                    lastX = x
                    lastY = y
                    callBack?.onMattingStart()
                } else if (needAutoUnSelect) {
                    selected = null
                }
                invalidate()
                return hit != null || selected != null
            }

            MotionEvent.ACTION_POINTER_DOWN -> if (event.pointerCount == 2) {
                lastSpan = span(event)
                lastAngle = angle(event)
            }

            MotionEvent.ACTION_MOVE -> {
                val current = selected ?: return false
                if (!dragging) return false
                if (event.pointerCount >= 2) {
                    val s = span(event)
                    val a = angle(event)
                    if (lastSpan > 0f) current.element.scaleAndRotate(s / lastSpan, a - lastAngle)
                    lastSpan = s
                    lastAngle = a
                } else {
                    current.element.translate(event.x - lastX, event.y - lastY)
                    lastX = event.x
                    lastY = event.y
                }
                invalidate()
            }

            MotionEvent.ACTION_POINTER_UP -> {
                // Go on dragging with the finger that stays
                val stay = if (event.actionIndex == 0) 1 else 0
                lastX = event.getX(stay)
                lastY = event.getY(stay)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) callBack?.onMattingFinish()
                dragging = false
            }
        }
        return true
    }

    private fun span(event: MotionEvent): Float =
        Math.hypot((event.getX(0) - event.getX(1)).toDouble(), (event.getY(0) - event.getY(1)).toDouble()).toFloat()

    private fun angle(event: MotionEvent): Float =
        Math.toDegrees(Math.atan2((event.getY(1) - event.getY(0)).toDouble(), (event.getX(1) - event.getX(0)).toDouble())).toFloat()
}
