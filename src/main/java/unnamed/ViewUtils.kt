package unnamed

/** What a loader's view offers besides its data callbacks: its load-failed state. */
interface ViewUtils {
    /** A load failed: the view shows its no-network state. */
    fun showState() {
        showNoNetView(0)
    }

    /** The no-network state, with the request's result code; views without one keep what they show. */
    fun showNoNetView(netResultCode: Int) {}

    /** The view's page in its pager became [position] (the sticker list pages keep it empty). */
    fun onPageChanged(position: Int) {}
}
