package unnamed

/** The copies' name for a [Sequence]. */
typealias IterableSequence<T> = Sequence<T>
