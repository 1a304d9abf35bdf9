package unnamed

/**
 * Where a tap on the quick-entry widget leads (an extra of the launch intent): a material's detail, the
 * user's works ("change" tab) or making. Plain distinct values: nothing in the code gives them.
 */
object PresetStrategy {
    object PresetStrategyItemList {
        fun getDetail(): String = "detail"
        fun getChange(): String = "change"
        fun getMake(): String = "make"
    }
}
