package unnamed

/**
 * Holds a suspend [block] that runs with a [DeepRecursiveScope] receiver.
 */
@SinceKotlin("1.7")
public class BlockHolder<T : Any?, R : Any?>(public val block: suspend DeepRecursiveScope<T, R>.(T) -> R)
