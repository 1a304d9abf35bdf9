/*
 * Lazily pairs two sequences element by element through transform, and stops when the shorter one
 * runs out.
 */
package unnamed

internal class TransformingZipSequence<T1, T2, V>(
    sequence1: Sequence<T1>,
    sequence2: Sequence<T2>,
    private val transform: (T1, T2) -> V
) : Sequence<V> {
    private val sequence1 = sequence1
    private val sequence2 = sequence2

    override fun iterator(): Iterator<V> = object : Iterator<V> {
        val iterator1 = sequence1.iterator()
        val iterator2 = sequence2.iterator()
        // Both iterators need an element, so zipping a sequence of 5 with one of 3 yields 3
        // values.
        override fun hasNext(): Boolean = iterator1.hasNext() && iterator2.hasNext()
        override fun next(): V = transform(iterator1.next(), iterator2.next())
    }
}
