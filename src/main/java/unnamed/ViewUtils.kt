package unnamed

/** What a loader's view offers besides its data callbacks: its load-failed state. */
interface ViewUtils {
    /** A load failed; views without a failed state keep what they show. */
    fun showState() {}
}
