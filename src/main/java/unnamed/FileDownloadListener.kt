package unnamed

/** Passes a [DownloadManager3] download's progress and outcome on to a [DownloadCallback] with the saved path. */
class FileDownloadListener(
    private val callback: DownloadCallback<String>?,
    private val path: String
) : DownloadListener() {

    override fun onProgress(task: DownloadTask?, index: Int, count: Int) {
        callback?.onProgress(index, count)
    }

    override fun onComplete(task: DownloadTask?) {
        callback?.onSuccess(path)
    }

    override fun onError(task: DownloadTask?, e: Throwable?) {
        callback?.onFailure()
    }
}
