/*
 * Wraps an IntArray as a fixed-size collection of UIntValue, wrapping each Int on read and
 * unwrapping it on write. All reads, writes and iteration go straight to that one backing array.
 */
package unnamed

@JvmInline
@ExperimentalUnsignedTypes
@SinceKotlin("1.3")
value class UIntArrayValue @PublishedApi internal constructor(
    @PublishedApi
    internal val storage: IntArray
) : Collection<UIntValue> {

    /**
     * Creates a zero-filled backing array of the given size.
     */
    constructor(size: Int) : this(IntArray(size))

    operator fun get(index: Int): UIntValue {
        return UIntValue(storage[index])
    }

    operator fun set(index: Int, element: UIntValue) {
        storage[index] = element.value
    }

    override val size: Int
        get() = storage.size

    /**
     * Matches on the raw Int value held by the element.
     */
    override operator fun contains(element: UIntValue): Boolean {
        return storage.contains(element.value)
    }

    /**
     * Returns true for an empty collection.
     */
    override fun containsAll(elements: Collection<UIntValue>): Boolean {
        // Java callers may pass elements of other types, so each one is type-checked
        return (elements as Collection<*>).all { it is UIntValue && storage.contains(it.value) }
    }

    override fun isEmpty(): Boolean {
        return storage.size == 0
    }

    override operator fun iterator(): Iterator<UIntValue> {
        return StorageIterator(storage)
    }

    override fun toString(): String {
        return "UIntArray(storage=" + storage.contentToString() + ")"
    }

    /**
     * Holds the same array as the collection, so writes made through set during iteration are
     * seen.
     */
    class StorageIterator(private val array: IntArray) : Iterator<UIntValue> {
        private var index = 0

        override fun hasNext(): Boolean {
            return index < array.size
        }

        override fun next(): UIntValue {
            // Past the end, throws NoSuchElementException with the current index as its message.
            if (index >= array.size) {
                throw NoSuchElementException(index.toString())
            }
            return UIntValue(array[index++])
        }
    }
}
