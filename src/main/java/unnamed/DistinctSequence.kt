/*
 * Each iterator() call wraps a fresh source iterator and keySelector in a new DistinctIterator.
 */
package unnamed

class DistinctSequence<T, K>(private val source: Sequence<T>, private val keySelector: (T) -> K) : Sequence<T> {
    override fun iterator(): Iterator<T> = DistinctIterator(source.iterator(), keySelector)
}
