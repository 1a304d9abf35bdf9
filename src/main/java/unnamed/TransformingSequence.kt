package unnamed

/**
 * A sequence that returns the values from the underlying [sequence] that are
 * transformed by the given [transformer] function.
 */
internal class TransformingSequence<T, R> constructor(
    private val sequence: Sequence<T>,
    private val transformer: (T) -> R
) : Sequence<R> {
    override fun iterator(): Iterator<R> = object : Iterator<R> {
        val iterator = sequence.iterator()
        override fun next(): R {
            return transformer(iterator.next())
        }

        override fun hasNext(): Boolean {
            return iterator.hasNext()
        }
    }

    /**
     * Returns a sequence that flattens the iterators produced by [iterator]
     * from each transformed element of the underlying sequence.
     */
    public fun <E> flatMap(iterator: (R) -> Iterator<E>): Sequence<E> {
        return FlatMapSequence(sequence, transformer, iterator)
    }
}
