package unnamed

/**
 * Where an indicator's dots sit.
 */
object IndicatorCoordinates {

    /** X of the centre of the dot at [index]: half the largest dot in, then one dot and one gap per index. */
    fun getCoordinateX(options: IndicatorOptions, indicatorWidth: Float, index: Int): Float =
        indicatorWidth / 2 + (options.height + options.spacing) * index

    /** Y of the dots' centres: half the largest dot down. */
    fun centerY(indicatorWidth: Float): Float = indicatorWidth / 2
}
