/*
 * Fetches a URL into a file path, reporting via an optional callback; a blank URL or path fails
 * immediately.
 */
package unnamed

import android.text.TextUtils
import java.io.File

object FileDownloader2 {
    fun downloadFile(
        url: String?,
        path: String,
        callback: DownloadCallback<String>?,
        useCache: Boolean = true
    ) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {
            callback?.onFailure()
            return
        }
        val file = File(path)
        // An existing file counts as success only when useCache is true; otherwise it is deleted
        // before downloading.
        if (file.exists() && useCache) {
            callback?.onSuccess(path)
        } else {
            if (file.exists()) {
                file.delete()
            }
            DownloadManager3.getInstance().url(url).path(path).setListener(FileDownloadListener(callback, path))
                .start()
        }
    }
}
