package unnamed

import android.animation.ArgbEvaluator
import android.graphics.Canvas
import android.graphics.Paint

/**
 * Base of a page indicator's drawer: the options it draws, its paint and colour blender, and the
 * largest and smallest dot sizes.
 */
abstract class BaseIndicatorDrawer(protected val indicatorOptions: IndicatorOptions) {

    protected val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    protected val argbEvaluator: ArgbEvaluator? = ArgbEvaluator()

    protected val indicatorWidth: Float
        get() = maxOf(indicatorOptions.width, indicatorOptions.height)

    protected val indicatorHeight: Float
        get() = minOf(indicatorOptions.width, indicatorOptions.height)

    abstract fun onDraw(canvas: Canvas)

    abstract fun getPreferredWidth(): Int
}
