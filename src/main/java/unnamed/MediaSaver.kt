/*
 * Saves remote images and videos to device media. A public save call first requests a permission.
 * Once it is granted, the URL is downloaded into a timestamped file under the external cache
 * directory, and that file goes to MediaSaver2 for its media type. The outcome is reported through
 * SaveCallback, where permission denial, download failure and save failure each map to a distinct
 * MediaSaveError.
 */
package unnamed

import android.content.Context
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.utils.MediaSaveError
import com.brimelor.wallpaper.utils.MediaTyeInfo
import java.io.File

object MediaSaver {
    private fun requestPermissionAndSave(
        context: Context,
        path: String,
        info: MediaTyeInfo,
        callback: SaveCallback
    ) {
        PermissionUtils.permission(StringCrypto.decrypt(""))
            .callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    download(context, path, info, callback)
                }

                // The user sees a short toast before the caller receives PERMISSION_DETAIN.
                override fun onDenied() {
                    ToastUtils.showShort(StringCrypto.decrypt(""))
                    callback.onError(MediaSaveError.PERMISSION_DETAIN)
                }
            })
            .request()
    }

    /**
     * Path shape is external cache dir, separator, a subfolder, separator, then a name built from
     * the media type and the current time.
     */
    private fun buildFilePath(context: Context, info: MediaTyeInfo, fileName: String): String {
        val filePath = StringBuilder()
        filePath.append(context.externalCacheDir?.absolutePath)
        val separator = File.separator
        filePath.append(separator)
        filePath.append(StringCrypto.decrypt(""))
        filePath.append(separator)
        val name = when (info) {
            // Each name embeds the current time in milliseconds, so saves started in different
            // milliseconds get different files.
            MediaTyeInfo.IMAGE -> StringCrypto.decrypt("") + System.currentTimeMillis() + StringCrypto.decrypt("")
            MediaTyeInfo.VIDEO -> StringCrypto.decrypt("") + System.currentTimeMillis() + StringCrypto.decrypt("")
        }
        filePath.append(name)
        return filePath.toString()
    }

    private fun download(
        context: Context,
        url: String,
        info: MediaTyeInfo,
        callback: SaveCallback
    ) {

        val filePath = buildFilePath(context, info, url)

        FileDownloader2.downloadFile(
            url,
            filePath,
            object : DownloadCallback<String> {
                override fun onDownloaded(destFilePath: String) {
                    // The media type picks the saver, and its Boolean result decides between
                    // onSuccess and SAVE_FAILED.
                    val result = when (info) {
                        MediaTyeInfo.IMAGE -> MediaSaver2.saveImageFile(context, destFilePath)
                        MediaTyeInfo.VIDEO -> MediaSaver2.saveVideo(context, destFilePath)
                    }
                    if (result) {
                        callback.onSuccess()
                    } else {
                        callback.onError(MediaSaveError.SAVE_FAILED)
                    }
                    // Runs after the callback whatever the result, removing the downloaded copy
                    // from the cache.
                    FileUtils.delete(filePath)

                }

                // Progress updates are ignored.
                override fun onProgress(downloaded: Int, total: Int) {}

                // A failed download never reaches MediaSaver2 and reports only DOWNLOAD_FAILED.
                override fun onFailure() {
                    callback.onError(MediaSaveError.DOWNLOAD_FAILED)
                }
            })
    }

    /**
     * saveVideo and saveImage differ only in the media type passed on.
     */
    fun saveVideo(context: Context, url: String, callback: SaveCallback) {
        requestPermissionAndSave(context, url, MediaTyeInfo.VIDEO, callback)
    }

    fun saveImage(context: Context, url: String, callback: SaveCallback) {
        requestPermissionAndSave(context, url, MediaTyeInfo.IMAGE, callback)
    }
}
