package unnamed

/** A result with a success value of type [S] or a failure value of type [F]. */
interface CommonCallBack<S, F> {
    fun onSuccess(t: S)

    fun onFailure(msg: F)
}
