package unnamed

/**
 * Result of a file job done off the main thread (the pickers' copy to cache): the file, or a failure.
 * Some callers name the failure onFailure: it is the same event, so onError goes on to it unless
 * overridden.
 */
interface FileCallback<T, E> {
    fun onSuccess(result: T)

    fun onError(error: E?) = onFailure(error)

    fun onFailure(error: E?) {}
}
