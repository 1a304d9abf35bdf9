package unnamed

/**
 * What a page indicator draws: how many dots, which page is selected and how far the pager has slid
 * toward the next one, the selected dot's size ([width]), the other dots' size ([height]), the gap
 * between dots, their colours and the animation style.
 */
class IndicatorOptions {
    var count: Int = 0
    var currentPosition: Int = 0
    var progress: Float = 0f
    var width: Float = 0f
    var height: Float = 0f
    var spacing: Float = 0f
    var selectedColor: Int = 0
    var unselectedColor: Int = 0
    var animationType: Int = 0
    var isInteractive: Boolean = false
}
