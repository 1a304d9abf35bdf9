package unnamed

/**
 * Clamps an indicator's slide offsets.
 */
object MathUtils {

    /** [offset], but not below [min]. */
    fun offsetStart(offset: Float, min: Float): Float = maxOf(offset, min)

    /** [offset], but not above [max]. */
    fun offsetEnd(offset: Float, max: Float): Float = minOf(offset, max)
}
