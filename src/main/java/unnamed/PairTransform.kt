package unnamed

/** A function merging one element of each of two sequences into one. */
typealias PairTransform<T1, T2, V> = (T1, T2) -> V
