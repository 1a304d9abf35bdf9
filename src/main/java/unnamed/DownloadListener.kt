package unnamed

/** Progress and outcome of a [DownloadManager3] download. */
abstract class DownloadListener {
    open fun onConnected(task: DownloadTask?, index: Int, count: Int) {}

    open fun onProgress(task: DownloadTask?, index: Int, count: Int) {}

    open fun onRetry(task: DownloadTask?, index: Int, count: Int) {}

    open fun onPaused(task: DownloadTask?) {}

    abstract fun onComplete(task: DownloadTask?)

    abstract fun onError(task: DownloadTask?, e: Throwable?)
}
