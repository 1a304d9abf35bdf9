/*
 * Lazily flattens a sequence. Each source element is transformed and turned into an iterator, and
 * that iterator's elements are yielded before the next source element is read. FlatIterator holds
 * the source iterator and the current inner iterator.
 */
package unnamed

class FlatMapSequence<T, R, E>(
    private val sequence: Sequence<T>,
    private val transformer: (T) -> R,
    private val iterator: (R) -> Iterator<E>
) : Sequence<E> {
    override fun iterator(): Iterator<E> = FlatIterator()

    private inner class FlatIterator : Iterator<E> {
        val sourceIterator = sequence.iterator()
        var currentIterator: Iterator<E>? = null

        // Returns true only when currentIterator has an element left, skipping inner iterators
        // that are empty. Repeated calls from hasNext consume nothing.
        private fun advance(): Boolean {
            if (currentIterator?.hasNext() == false) currentIterator = null

            while (currentIterator == null) {
                if (!sourceIterator.hasNext()) return false
                val nextItem = transformer(sourceIterator.next())
                val newIterator = iterator.invoke(nextItem)
                if (newIterator.hasNext()) {
                    currentIterator = newIterator
                    break
                }
            }
            return true
        }

        override fun hasNext(): Boolean = advance()

        override fun next(): E {
            if (!advance()) throw NoSuchElementException()
            return currentIterator!!.next()
        }
    }
}
