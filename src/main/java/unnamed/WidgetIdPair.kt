package unnamed

/**
 * 小部件属性
 */
data class WidgetIdPair(val appWidgetId: Int, val myAppWidgetPoId: Int) {
    override fun toString(): String {
        return "${j33.曓嚫曓嚫曓("")}$appWidgetId" + "${j33.曓嚫曓嚫曓("")}$myAppWidgetPoId)"
    }
}
