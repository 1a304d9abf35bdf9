package unnamed

object ArrayCopyUtils {
    /** The elements of [array] from [fromIndex] (inclusive) to [toIndex] (exclusive). */
    fun <T> copyRange(array: Array<T>, fromIndex: Int, toIndex: Int): Array<T> = array.copyOfRange(fromIndex, toIndex)
}
