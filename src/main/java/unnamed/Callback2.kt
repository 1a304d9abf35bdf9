package unnamed

/** A one-value callback: the app's dialogs and AccountManager hand their result to [call]. */
fun interface Callback2<T> {
    fun call(t: T)
}
