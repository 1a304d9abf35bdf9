package unnamed

/** The name some dialogs give [Callback2]: a callback that hands one value to call(t). */
typealias DataCallback<T> = Callback2<T>
