/*
 * Turns a picked media item into a face-detection result. execMedia shows a loading indicator and
 * calls processMedia. processMedia puts a copy of the media in a cache subfolder: it reuses an
 * existing file, compresses originals over the size limit, or streams smaller ones through the
 * content resolver. It stores that path in params.localMedia.cacheFileName. execKeyInfo then loads
 * a key bean, detectCachedFile Base64-encodes the cached file and sends it for face detection, and
 * each branch ends in the wrapper callback built by execMedia.
 */
package com.luck.picture.lib

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.text.TextUtils
import androidx.annotation.Keep
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.tc.DetectResponse
import com.brimelor.base.tc.TCFuncUtils
import com.brimelor.base.tc.TCKeyBean
import com.brimelor.base.tc.TCNetServer
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.executeOnCached
import com.brimelor.wallpaper.base.expand.postToMainThread
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import unnamed.AdReporter3
import unnamed.Base64Callback
import unnamed.Compressor
import unnamed.EventTracker3
import unnamed.FaceDetectCallback
import unnamed.FileListener
import unnamed.FunctionSceneUtil
import unnamed.MediaExecCallback
import unnamed.FileCallback as ResultCallback
import unnamed.StringCrypto

object MediaExecuteHelper {

    /**
     * Input for one run: the media to process, plus scene, photo mode and page values that
     * execMedia only passes to the event report.
     */
    @Keep
    data class Params(
        val localMedia: LocalMedia,
        val scene: FunctionScene,
        val getPhotoMode: String,
        val fromPage: PageTag
    )

    private const val EXCLUDE_KEYWORDS = ""

    /**
     * Limit in bytes: 75 × 1024 = 76800.
     */
    private const val MAX_FILE_SIZE = 75L * 1024

    /**
     * 检测文件是否大于75K
     */
    private fun isOverSizeLimit(context: Context, media: LocalMedia) : Boolean {
        // Strictly greater than: a 76800-byte file is copied as is, and a 76801-byte file goes to
        // compression.
        return media.size > MAX_FILE_SIZE
    }

    /**
     * 本地文件copy到Cache目录
     */
    private fun copy2Cache(context: Context, localMedia: LocalMedia, targetFilePath: String, callBack: ResultCallback<File, Any>) {
        // Runs on a background executor, and each result is posted back to the main thread so
        // callers can touch UI.
        executeOnCached {
            try {
                val uri = Uri.parse(localMedia.smartPath)
                val inputStream = context.contentResolver.openInputStream(uri)
                val destFile = File(targetFilePath)
                val fos = FileOutputStream(destFile)
                val buf = ByteArray(1024)
                var len: Int
                // Copies in 1024-byte chunks, so a 3000-byte source is written as 1024, 1024 and
                // 952 bytes before read returns -1.
                while (inputStream!!.read(buf).also { len = it } != -1) {
                    fos.write(buf, 0, len)
                }
                inputStream.close()
                fos.close()
                postToMainThread {
                    callBack.onSuccess(destFile)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                postToMainThread {
                    // Any failure, including a null stream hitting the !! above, ends here with a
                    // null error.
                    callBack.onError(null)
                }
            }
        }
    }

    private fun processMedia(context: Context, params: Params, mediaExecCallback: MediaExecCallback) {
        val cacheDirPath = getCacheDirPath(context)
        // The cache path already ends with a separator, so the cached copy keeps the media's own
        // file name inside that folder.
        val targetFilePath = "${cacheDirPath}${File.separator}${params.localMedia.fileName}"
        val file = File(targetFilePath)
        // A file already at the target path is taken as done, and no size check, copy or
        // compression happens.
        if (!file.exists()) {
            if (isOverSizeLimit(context, params.localMedia)) { // 原图大于75K，进行压缩
                Tag.logWithTag(StringCrypto.decrypt(""))
                val filePaths = queryMediaPaths(context, params.localMedia)
                // Without a readable source path, compression cannot start, so the run fails
                // early.
                if (filePaths.isEmpty()) {
                    ToastUtils.showShort(StringCrypto.decrypt(""))
                    mediaExecCallback.onFailed()
                    return
                }
                val targetFileFullName = params.localMedia.fileName
                // Compresses at quality 75 into the cache folder.
                Compressor.with(context).load(filePaths)
                        .setQuality(75)
                        .setTargetDir(cacheDirPath)
                        .filter {
                            if (TextUtils.isEmpty(it)) {
                                return@filter false
                            }
                            !it.lowercase(Locale.getDefault()).contains(StringCrypto.decrypt(EXCLUDE_KEYWORDS))
                        }.rename {
                            Tag.logWithTag(StringCrypto.decrypt("") + it)
                            return@rename targetFileFullName
                        }.setListener(object : FileListener{
                            override fun onStart() {}

                            override fun onSuccess(file: File?) {
                                Tag.logWithTag(StringCrypto.decrypt(""))
                                // Falls back to an empty path if the compressor returns no file,
                                // and detectCachedFile then reads that empty value.
                                params.localMedia.cacheFileName = file?.absolutePath ?: ""
                                execKeyInfo(context, params, mediaExecCallback)
                            }

                            override fun onError(e: Throwable?) {
                                ToastUtils.showShort(StringCrypto.decrypt(""))
                                mediaExecCallback.onFailed()
                            }
                        }).launch()
            } else {
                Tag.logWithTag(StringCrypto.decrypt(""))
                copy2Cache(context, params.localMedia, targetFilePath, object : ResultCallback<File, Any>{
                    override fun onSuccess(result: File) {
                        // Uses the planned target path, which is the file copy2Cache just wrote.
                        params.localMedia.cacheFileName = file.absolutePath
                        execKeyInfo(context, params, mediaExecCallback)
                    }

                    override fun onError(error: Any?) {
                        ToastUtils.showShort(StringCrypto.decrypt(""))
                        mediaExecCallback.onFailed()
                    }
                })
            }
        } else {
            Tag.logWithTag(StringCrypto.decrypt(""))
            // Reuses the earlier cached copy as the detection input.
            params.localMedia.cacheFileName = targetFilePath
            execKeyInfo(context, params, mediaExecCallback)
        }
    }

    /**
     * The key bean must load and report isOk before any detection request. A null or failed
     * response ends the run.
     */
    private fun execKeyInfo(context: Context, params: Params, mediaExecCallback: MediaExecCallback) {
        TCNetServer.load { data ->
            if (data != null && data.isOk()) {
                Tag.logWithTag(StringCrypto.decrypt(""))
                detectCachedFile(context, data, params, mediaExecCallback)
            } else {
                ToastUtils.showShort(StringCrypto.decrypt(""))
                mediaExecCallback.onFailed()
            }
        }
    }

    /**
     * Returns at most one path. It first asks the content resolver for the single projected
     * column, and on any exception falls back to media.path if that is an existing regular file.
     */
    private fun queryMediaPaths(context: Context, media: LocalMedia) : ArrayList<String> {
        val result = arrayListOf<String>()
        try {
            val uri = Uri.parse(media.smartPath)
            val projection = arrayOf(StringCrypto.decrypt(""))
            val cursor: Cursor? = context.contentResolver.query(uri, projection, null, null, null)
            cursor?.moveToFirst()
            val columnIdx = cursor?.getColumnIndex(projection[0])
            val filename = cursor?.getString(columnIdx!!)
            cursor?.close()
            // A missing cursor or null column value throws here, which sends control to the
            // fallback below.
            result += filename!!
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                val path = media.path
                val file = File(path)
                if (file.exists() && file.isFile) {
                    result += path
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return result
    }

    private fun getCacheDirPath(context: Context) : String {
        // The external cache dir path is joined with a decrypted subfolder name. mkdirs makes sure
        // the folder exists before a copy or compression writes into it.
        val dirPath = "${context.externalCacheDir?.absolutePath}${File.separator}${StringCrypto.decrypt("")}${File.separator}"
        File(dirPath).mkdirs()
        return dirPath
    }

    private fun detectCachedFile(context: Context, keyBean: TCKeyBean, params: Params, mediaExecCallback: MediaExecCallback) {
        // Reads the path set by processMedia, so this must run only after one of its branches has
        // set it.
        val cachedFilePath = params.localMedia.cacheFileName
        TCFuncUtils.media2Base64(cachedFilePath, object : Base64Callback {
            override fun onSuccess(base64String: String) {
                Tag.logWithTag(StringCrypto.decrypt(""))
                // An empty encoding goes to the same failure path as an encoding error.
                if (!TextUtils.isEmpty(base64String)) {
                    // Sends the Base64 image with the key bean. The numeric argument 5 is passed
                    // to detectFace as is.
                    TCNetServer(keyBean).detectFace(base64String, 5, object : FaceDetectCallback {
                        override fun onSuccess(bean: DetectResponse) {
                            Tag.logWithTag(StringCrypto.decrypt(""))
                            mediaExecCallback.onSuccess(bean)
                        }

                        override fun onFailed() {
                            mediaExecCallback.onFailed()
                        }
                    })
                } else onFailed()
            }

            override fun onFailed() {
                ToastUtils.showShort(StringCrypto.decrypt(""))
                mediaExecCallback.onFailed()
            }
        })
    }

    /**
     * Entry point for callers. The loading indicator stays up until the wrapper below runs on
     * either outcome.
     */
    fun execMedia(context: Context, params: Params, mediaExecCallback: MediaExecCallback) {
        AdReporter3.showLoading(StringCrypto.decrypt(""))
        // Wraps the caller's callback so that every success or failure first dismisses loading and
        // reports an event. It then forwards on the main thread, even when the result arrived on a
        // network or worker thread.
        processMedia(context, params, object : MediaExecCallback{
            override fun onSuccess(detectResponse: DetectResponse) {
                postToMainThread {
                    AdReporter3.dismissLoading()
                    EventTracker3.report(StringCrypto.decrypt(""), StringCrypto.decrypt(""), params.getPhotoMode, FunctionSceneUtil.getSceneName(params.scene), StringCrypto.decrypt(""))
                    mediaExecCallback.onSuccess(detectResponse)
                }
            }

            override fun onFailed(mediaExecError: MediaExecError) {
                postToMainThread {
                    AdReporter3.dismissLoading()
                    // Uses the same report call as on success, with the photo mode and scene name
                    // taken from params.
                    EventTracker3.report(StringCrypto.decrypt(""), StringCrypto.decrypt(""), params.getPhotoMode, FunctionSceneUtil.getSceneName(params.scene), StringCrypto.decrypt(""))
                    mediaExecCallback.onFailed(mediaExecError)
                }
            }
        })
    }

}
