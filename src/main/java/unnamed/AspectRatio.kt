package unnamed

/** The camera preview's 3:4 (width:height) frame, fitted into the space it is given. */
object AspectRatio {

    private const val RATIO_WIDTH = 3
    private const val RATIO_HEIGHT = 4

    /** Height of a 3:4 frame as wide as [maxWidth], no taller than [maxHeight]. */
    @JvmStatic
    fun scaledHeight(maxWidth: Int, maxHeight: Int): Int {
        val height = maxWidth * RATIO_HEIGHT / RATIO_WIDTH
        return if (maxHeight in 1 until height) maxHeight else height
    }
}
