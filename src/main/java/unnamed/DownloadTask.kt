package unnamed

/** One download run by [DownloadManager3]. */
class DownloadTask(val url: String, val path: String)
