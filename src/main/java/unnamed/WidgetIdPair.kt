/*
 * Pairs a system widget id with the app's own widget id.
 */
package unnamed

/**
 * 小部件属性
 */
data class WidgetIdPair(val appWidgetId: Int, val myAppWidgetPoId: Int) {
    /**
     * Joins decrypted labels with both ids, ending with ")".
     */
    override fun toString(): String {
        return "${StringCrypto.decrypt("")}$appWidgetId" + "${StringCrypto.decrypt("")}$myAppWidgetPoId)"
    }
}
