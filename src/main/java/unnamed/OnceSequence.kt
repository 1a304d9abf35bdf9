/*
 * Wraps a sequence so that it can be iterated exactly once, then refuses any further pass.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReference

internal class OnceSequence<T>(sequence: Sequence<T>) : Sequence<T> {
    private val sequence = AtomicReference<Sequence<T>?>(sequence)

    /**
     * getAndSet(null) is atomic, so only one caller, even across threads, receives the inner
     * iterator. Every later call throws IllegalStateException.
     */
    override fun iterator(): Iterator<T> {
        return sequence.getAndSet(null)?.iterator()
            ?: throw IllegalStateException("This sequence can be consumed only once.")
    }
}
