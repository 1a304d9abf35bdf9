package unnamed

/** Result of a file download; the result arrives as `onSuccess`, also known as `onDownloaded`. */
interface DownloadCallback<T> {
    fun onSuccess(result: T) = onDownloaded(result)

    fun onDownloaded(result: T) {}

    fun onProgress(downloaded: Int, total: Int) {}

    fun onFailure()
}
