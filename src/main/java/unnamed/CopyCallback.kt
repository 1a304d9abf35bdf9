package unnamed

/** Result of copying a picked picture into the cache: the copy, or a failure. */
interface CopyCallback<T, E> {
    fun onSuccess(destFile: T)

    fun onFail(failMsg: E?)
}
