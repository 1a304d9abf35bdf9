/*
 * Draws a corner-bracket frame over each detected face on top of the image, and lets a tap choose
 * one face. A DetectResponse supplies the face boxes in image pixels. ensureRectList scales them
 * to view pixels once and caches them in rectList, which onDraw and selectFaceAt both read. A
 * touch down stores the matching index in selectedIndex, writes the chosen face back into the
 * response's selectFaceInfo and redraws. setDetectResponse clears the cache so the boxes are
 * rebuilt for the new response.
 */
package com.dalritro.pipi.wallpaper.elements

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import com.brimelor.base.tc.DetectResponse
import unnamed.DimensionUtils
import unnamed.EventTracker2
import unnamed.StringCrypto

class FaceSelectImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    data class FaceFrame(val rect: RectF, val outline: Path, var isSelected: Boolean)

    /**
     * Length of each rounded tip of a bracket, in px, for 5dp.
     */
    private val cornerLength = DimensionUtils.intDpToPxFloat(5, context)

    /**
     * Stroke for the selected face's brackets; normalPaint is the same 6dp stroke for every other
     * face.
     */
    private var selectPaint = Paint().apply {
        color = Color.parseColor(StringCrypto.decrypt(""))
        style = Paint.Style.STROKE
        strokeWidth = DimensionUtils.intDpToPxFloat(6, context)
    }

    private var normalPaint = Paint().apply {
        color = Color.parseColor(StringCrypto.decrypt(""))
        style = Paint.Style.STROKE
        strokeWidth = DimensionUtils.intDpToPxFloat(6, context)
    }

    private var detectResponse: DetectResponse? = null

    /**
     * -1 means no face is chosen; otherwise an index into rectList, which keeps the order of
     * faceInfos.
     */
    private var selectedIndex = -1
    private val rectList = ArrayList<RectF>()

    private val path = Path()

    /**
     * Fills the cache only while it is empty, so the scale is taken from measuredWidth at the
     * first call after each setDetectResponse; with no response or no faceInfos it stays empty.
     */
    private fun ensureRectList(): List<RectF> {
        if (rectList.size == 0) {
            detectResponse?.let { res ->
                // 图像缩小系数
                val k = res.imageWidth.toFloat() / this@FaceSelectImageView.measuredWidth

                res.faceInfos?.let { faceInfos ->
                    for (af in faceInfos) {
                        val frame = RectF(
                            af.X.div(k),
                            af.Y.div(k),
                            af.X.div(k) + af.Width.div(k),
                            af.Y.div(k) + af.Height.div(k)
                        )
                        rectList.add(frame)
                    }
                }
            }
        }
        return rectList
    }

    private fun selectRect(): RectF? {
        if (selectedIndex == -1) return null
        val rect = ensureRectList()
        if (selectedIndex > rect.size) return null
        return rect[selectedIndex]
    }

    /**
     * Clears any earlier choice first, so a tap that hits no box leaves nothing selected.
     */
    private fun selectFaceAt(x: Float, y: Float) {
        detectResponse?.let { it.selectFaceInfo = null }
        this@FaceSelectImageView.selectedIndex = -1

        val rects = ensureRectList()
        // Every rect is tested, so where boxes overlap the last one containing the point wins.
        rects.forEachIndexed { index, r ->
            if (r.contains(x, y)) {
                this@FaceSelectImageView.selectedIndex = index
            }
        }

        // Works because rectList holds one rect per face in faceInfos order, so the same index
        // picks the face; hasSelectFace reads this field.
        detectResponse?.faceInfos?.let { list ->
            if (this@FaceSelectImageView.selectedIndex != -1 && this@FaceSelectImageView.selectedIndex < list.size) {
                detectResponse?.selectFaceInfo = list[selectedIndex]
            }
        }
    }

    /**
     * Draws four rounded L-shaped corners; each arm covers a third of its side, so the middle
     * third of every side stays open.
     */
    private fun drawCorners(canvas: Canvas, rect: RectF, selected: Boolean) {
        val left = rect.left
        val top = rect.top
        val right = rect.right
        val bottom = rect.bottom

        // One Path is reused for every face, so it is reset before each box.
        path.reset()

        // E.g. for a 90-wide box at the origin, the top-left corner runs from (0, 30) up to (0,
        // cornerLength), curves to (cornerLength, 0) and ends at (30, 0).
        path.moveTo(left, top + (bottom - top) / 3)
        path.lineTo(left, top + cornerLength)
        path.quadTo(left, top, left + cornerLength, top)
        path.lineTo(left + (right - left) / 3, top)
        path.moveTo(right - (right - left) / 3, top)
        path.lineTo(right - cornerLength, top)
        path.quadTo(right, top, right, top + cornerLength)
        path.lineTo(right, top + (bottom - top) / 3)
        path.moveTo(left, bottom - (bottom - top) / 3)
        path.lineTo(left, bottom - cornerLength)
        path.quadTo(left, bottom, left + cornerLength, bottom)
        path.lineTo(left + (right - left) / 3, bottom)
        path.moveTo(right - (right - left) / 3, bottom)
        path.lineTo(right - cornerLength, bottom)
        path.quadTo(right, bottom, right, bottom - cornerLength)
        path.lineTo(right, bottom - (bottom - top) / 3)

        if (selected) {
            canvas.drawPath(path, selectPaint)
        } else {
            canvas.drawPath(path, normalPaint)
        }
    }

    /**
     * Draws the image first, then the brackets on top of it, with the selected index in
     * selectPaint.
     */
    public override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        if (canvas == null) {
            return
        }

        val rects = ensureRectList()
        rects.forEachIndexed { index, r ->
            if (index == selectedIndex) {
                drawCorners(canvas, r, true)
            } else {
                drawCorners(canvas, r, false)
            }
        }
    }

    /**
     * Only ACTION_DOWN is handled: it logs an event, updates the selection and calls invalidate so
     * onDraw runs again.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val targetX = event.x  //获取当前的x坐标
                val targetY = event.y
                EventTracker2.track2(
                    StringCrypto.decrypt(""),
                    EventTracker2.buildProperties(
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt("")
                    )
                )

                selectFaceAt(targetX, targetY)
                invalidate()
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Clearing rectList makes the next ensureRectList call scale this response's faces.
     */
    fun setDetectResponse(resp: DetectResponse) {
        detectResponse = resp
        rectList.clear()
    }

    fun hasSelectFace(): Boolean {
        return detectResponse?.selectFaceInfo != null
    }

}
