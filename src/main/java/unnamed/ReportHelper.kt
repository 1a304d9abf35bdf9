package unnamed

/**
 * Reports of a result page: its showing and the user's actions on it (back, share, save),
 * each with the work they concern and where the page was opened from.
 */
object ReportHelper {

    fun reportShow(taskId: String, pageSource: String) {
        EventTracker2.track2(
            StringCrypto.decrypt(""),
            EventTracker2.buildProperties(finish_no = taskId, pageSources = pageSource)
        )
    }

    fun reportAction(taskId: String, action: String, pageSource: String) {
        EventTracker2.track2(
            StringCrypto.decrypt(""),
            EventTracker2.buildProperties(action = action, finish_no = taskId, pageSources = pageSource)
        )
    }
}
