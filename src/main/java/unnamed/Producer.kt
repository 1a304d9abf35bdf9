package unnamed

/** A callback that hands back a value when called (OpenScreenAdDialog: the ad is done). */
typealias Producer<T> = () -> T
