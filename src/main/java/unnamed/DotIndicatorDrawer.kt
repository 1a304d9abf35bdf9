/*
 * Draws a page indicator on a Canvas: each page gets an unselected dot, then a selected mark in
 * the style chosen by animationType is painted over them. Positions come from
 * IndicatorCoordinates, and colors, sizes, currentPosition and progress are read from
 * indicatorOptions on every draw. Each style sets the shared paint color before it draws. Circles
 * go through drawCircle, which shifts them 3 pixels on both axes.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.RectF

/**
 * 圆点指示器绘制器
 * 负责绘制各种动画效果的圆点指示器
 */
class DotIndicatorDrawer(indicator: IndicatorOptions) : BaseIndicatorDrawer(indicator) {

    /**
     * Reused on each round-rect draw so no RectF is allocated per frame.
     */
    private val rect = RectF()

    /**
     * 绘制蠕虫效果的指示器
     */
    private fun drawWormIndicator(canvas: Canvas) {
        val position = indicatorOptions.currentPosition
        val selectedX = IndicatorCoordinates.getCoordinateX(indicatorOptions, indicatorWidth, position)
        val selectedY = IndicatorCoordinates.centerY(indicatorWidth)

        // Wraps to 0 on the last page, so the mark slides back toward the first dot; onDraw
        // guarantees count is at least 1 here. Example: count 4 and position 3 give next 0.
        val nextPosition = (position + 1) % indicatorOptions.count
        val nextItemX = IndicatorCoordinates.getCoordinateX(indicatorOptions, indicatorWidth, nextPosition)

        val selectedRadius = indicatorOptions.width / 2
        val progress = indicatorOptions.progress

        // Linear interpolation between centers: selectedX 10, nextItemX 30 and progress 0.25 give
        // 15.
        val coordinateX = selectedX + (nextItemX - selectedX) * progress
        drawCircle(canvas, coordinateX, selectedY, selectedRadius)
    }

    /**
     * 绘制基础圆点指示器
     */
    private fun drawDots(canvas: Canvas) {
        val radius = indicatorOptions.height / 2
        val count = indicatorOptions.count

        // Set once before the loop; drawDots runs before drawIndicator, so the mark paints over
        // these dots.
        paint.color = indicatorOptions.unselectedColor
        for (i in 0 until count) {
            val cx = IndicatorCoordinates.getCoordinateX(indicatorOptions, indicatorWidth, i)
            val cy = IndicatorCoordinates.centerY(indicatorWidth)

            drawCircle(canvas, cx, cy, radius)
        }
    }

    /**
     * 绘制圆形（带偏移量）
     */
    private fun drawCircle(canvas: Canvas, cx: Float, cy: Float, radius: Float) {
        // The round rect gets the same 3-pixel shift, and getPreferredWidth adds room for it.
        val offset = 3
        canvas.drawCircle(cx + offset, cy + offset, radius, paint)
    }

    /**
     * 绘制缩放效果的指示器
     */
    private fun drawScaleIndicator(canvas: Canvas) {
        val position = indicatorOptions.currentPosition
        val progress = indicatorOptions.progress

        val selectedX = IndicatorCoordinates.getCoordinateX(indicatorOptions, indicatorWidth, position)
        val selectedY = IndicatorCoordinates.centerY(indicatorWidth)
        var color: Int

        // The current dot shrinks from width/2 toward height/2 and fades toward unselectedColor;
        // at progress 1 it is skipped. Example: width 16, height 8 and progress 0.25 give 8 - 4 *
        // 0.25 = 7.
        if (progress < 1) {
            color = argbEvaluator?.evaluate(progress, indicatorOptions.selectedColor, indicatorOptions.unselectedColor) as Int
            paint.color = color

            var radius = indicatorOptions.width / 2
            val radiusReduce = (indicatorOptions.width / 2 - indicatorOptions.height / 2) * progress
            radius -= radiusReduce

            drawCircle(canvas, selectedX, selectedY, radius)
        }

        // On the last page the growing dot is centered at indicatorWidth / 2 and sized from
        // indicatorWidth and indicatorHeight; otherwise it grows from height/2 to width/2 one
        // spacing + height to the right.
        if (position == indicatorOptions.count - 1) {
            color = argbEvaluator?.evaluate(progress, indicatorOptions.unselectedColor, indicatorOptions.selectedColor) as Int
            paint.color = color

            var radius = (indicatorWidth / 2 - indicatorHeight / 2) * progress
            radius += indicatorHeight / 2

            drawCircle(canvas, indicatorWidth / 2, selectedY, radius.toFloat())
        } else if (progress > 0) {
            color = argbEvaluator?.evaluate(progress, indicatorOptions.unselectedColor, indicatorOptions.selectedColor) as Int
            paint.color = color

            var radius = (indicatorOptions.width / 2 - indicatorOptions.height / 2) * progress
            radius += indicatorOptions.height / 2

            val nextItemX = selectedX + indicatorOptions.spacing + indicatorOptions.height
            drawCircle(canvas, nextItemX, selectedY, radius.toFloat())
        }
    }

    /**
     * 绘制交换效果的指示器
     */
    private fun drawSwapIndicator(canvas: Canvas) {
        val position = indicatorOptions.currentPosition
        val progress = indicatorOptions.progress
        val originalRadius = indicatorOptions.height / 2

        val selectedX = IndicatorCoordinates.getCoordinateX(indicatorOptions, indicatorWidth, position)
        val selectedY = IndicatorCoordinates.centerY(indicatorWidth)

        var color = argbEvaluator?.evaluate(progress, indicatorOptions.selectedColor, indicatorOptions.unselectedColor) as Int
        paint.color = color

        drawCircle(canvas, selectedX, selectedY, originalRadius)

        // 1 - progress reverses the blend, so the large dot goes from unselectedColor at progress
        // 0 to selectedColor at progress 1, while the small one does the opposite.
        color = argbEvaluator?.evaluate(1 - progress, indicatorOptions.selectedColor, indicatorOptions.unselectedColor) as Int
        paint.color = color

        val radius = indicatorOptions.width / 2

        val cy = IndicatorCoordinates.centerY(indicatorWidth)
        // From the last page the large dot goes to the first slot instead of the next one.
        val cx = if (position == indicatorOptions.count - 1) {
            IndicatorCoordinates.getCoordinateX(indicatorOptions, indicatorWidth, 0)
        } else {
            selectedX + indicatorOptions.spacing + indicatorOptions.height
        }

        drawCircle(canvas, cx, cy, radius)
    }

    /**
     * 绘制圆角矩形指示器
     */
    private fun drawRoundRectIndicator(canvas: Canvas) {
        val radius = indicatorOptions.height
        val height = indicatorOptions.height
        val progress = indicatorOptions.progress
        val position = indicatorOptions.currentPosition

        // Center-to-center step between neighbouring dots, the same step the scale and swap styles
        // use for the next slot.
        val width = indicatorOptions.spacing + indicatorOptions.height
        val coordinateX = IndicatorCoordinates.getCoordinateX(
            indicatorOptions,
            indicatorWidth,
            position
        )

        // Each edge is widened by half the height, so the rect reaches past the dot centers to
        // their edges, and then shifted by 3 pixels.
        val rectLeft = coordinateX +
                MathUtils.offsetStart((progress - 0.5f) * width * 2, 0f) -
                height / 2 + 3

        val rectRight = coordinateX +
                MathUtils.offsetEnd(progress * width * 2, width) +
                height / 2 + 3

        rect.set(rectLeft, 3f, rectRight, height + 3)
        canvas.drawRoundRect(rect, radius.toFloat(), radius.toFloat(), paint)
    }

    /**
     * 绘制指示器
     */
    private fun drawIndicator(canvas: Canvas) {
        // Default color for the worm and round-rect styles; scale and swap overwrite it. Types not
        // listed draw only the dots.
        paint.color = indicatorOptions.selectedColor

        when (indicatorOptions.animationType) {
            0, 2 -> drawWormIndicator(canvas)
            3 -> drawRoundRectIndicator(canvas)
            4 -> drawScaleIndicator(canvas)
            5 -> drawSwapIndicator(canvas)
        }
    }

    /**
     * 绘制指示器组件
     */
    override fun onDraw(canvas: Canvas) {
        val count = indicatorOptions.count
        // Nothing is drawn for zero pages, and a single page is drawn only when isInteractive is
        // set.
        if (count > 1 || indicatorOptions.isInteractive && count == 1) {
            drawDots(canvas)
            drawIndicator(canvas)
        }
    }

    /**
     * 获取首选宽度
     */
    override fun getPreferredWidth(): Int {
        // The 6 is twice the 3-pixel shift.
        return indicatorWidth.toInt() + 6
    }
}
