package unnamed

/** A category picked in the "more categories" popup (CategoryPopLayout), by its index. */
interface CategorySelectListener {
    fun onSelect(categoryId: Int)
}
