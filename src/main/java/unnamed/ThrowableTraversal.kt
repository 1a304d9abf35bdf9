package unnamed

/**
 * Reads and adds a throwable's suppressed exceptions.
 */
internal object ThrowableTraversal {
    fun suppressedExceptions(throwable: Throwable): List<Throwable> = throwable.suppressed.asList()

    fun addSuppressedException(throwable: Throwable, exception: Throwable) {
        throwable.addSuppressed(exception)
    }
}
