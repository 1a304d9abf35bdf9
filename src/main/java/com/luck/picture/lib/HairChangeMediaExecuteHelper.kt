/*
 * Checks a picked image with a face-attribute detection service and stores the first detected
 * face's shape and rectangle on its LocalMedia. execMediaCheck runs the whole flow in the
 * fragment's view lifecycle scope: it loads a key, rejects small images, has prepareCacheFile
 * place a copy in an external cache directory, Base64-encodes that copy and sends it to
 * TCNetServer. prepareCacheFile turns the callback-based copy and compression helpers into one
 * suspend call, and its only output besides the Boolean is media.cacheFileName, which
 * execMediaCheck reads next. The caller gets the result through MediaCheckCallback, and on success
 * the LocalMedia it passed in has been changed in place.
 */
package com.luck.picture.lib

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.tc.DetectResponse
import com.brimelor.base.tc.FaceInfo
import com.brimelor.base.tc.TCKeyBean
import com.brimelor.base.tc.TCNetServer
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.expand.executeOnCached
import com.brimelor.wallpaper.base.expand.postToMainThread
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AdReporter3
import unnamed.FileCallback as ResultCallback
import unnamed.StringCrypto
import unnamed.CompressListener
import unnamed.Compressor
import unnamed.RenameListener

object HairChangeMediaExecuteHelper {

    private suspend fun detectMedia(
        s: String,
        tcKeyBean: TCKeyBean,
        localMedia: LocalMedia
    ): DetectResponse? {
        return suspendCoroutine { e ->

        }
    }

    /**
     * Resumes with true only after media.cacheFileName points at a cached copy, and with false
     * after a toast. Each branch below resumes the continuation exactly once from its own
     * callback.
     */
    private suspend fun prepareCacheFile(context: Context, media: LocalMedia): Boolean {
        return suspendCoroutine { outFile ->
            val cacheDirPath = getCacheDirPath(context)
            // The cache entry is keyed only by media.fileName, so a second media with the same
            // file name reuses the first one's cached file through the exists branch.
            val cacheExitPath: String = cacheDirPath + File.separator + media.fileName
            val file: File = File(cacheExitPath)
            if (file.exists()) {
                Tag.logInfo(StringCrypto.decrypt(""))
                media.cacheFileName = cacheExitPath
                outFile.resume(true)
            } else {
                // Files up to 76800 bytes are copied byte for byte. Larger ones are recompressed
                // instead.
                if (!isOversized(media)) {
                    Tag.logInfo(StringCrypto.decrypt(""))
                    copy2Cache(
                        context,
                        media,
                        cacheExitPath,
                        object : ResultCallback<File, Any?> {
                            override fun onFailure(e: Any?) {
                                ToastUtils.showShort(StringCrypto.decrypt(""))
                                outFile.resume(false)
                            }

                            override fun onSuccess(t: File) {
                                media.cacheFileName = file.absolutePath
                                outFile.resume(true)
                            }
                        })
                } else {
                    Tag.logInfo(StringCrypto.decrypt(""))
                    // An empty list means neither the content query nor the media.path fallback
                    // produced a source file.
                    val sourceFiles: List<String> = queryMediaPaths(context, media)
                    if (sourceFiles.size == 0) {
                        ToastUtils.showShort(StringCrypto.decrypt(""))
                        outFile.resume(false)
                    } else {
                        val fileName = media.fileName
                        // Recompresses at quality 75 into the same cache directory. The rename
                        // listener returns media.fileName, so the output lands on the path that
                        // the exists check looks for on later calls.
                        Compressor.with(context)
                            .load(sourceFiles)
                            .setQuality(75).setTargetDir(cacheDirPath)
                            .filter { path ->
                                !TextUtils.isEmpty(
                                    path
                                )
                                        && !path.lowercase(Locale.getDefault()).contains(
                                    StringCrypto.decrypt(""),
                                    false
                                )
                            }
                            .setRenameListener(object : RenameListener {
                                override fun rename(filePath: String): String {
                                    Tag.logInfo(StringCrypto.decrypt("") + filePath)
                                    return fileName
                                }
                            })
                            .setCompressListener(object : CompressListener {
                                override fun onStart() {

                                }

                                // A null file stores an empty path. media2Base64 then fails to
                                // open it and returns "", so execMediaCheck ends in onFailed
                                // rather than here.
                                override fun onSuccess(file: File?) {
                                    Tag.logInfo(StringCrypto.decrypt(""))
                                    media.cacheFileName = file?.absolutePath ?: ""
                                    outFile.resume(true)
                                }

                                override fun onError(e: Throwable) {
                                    ToastUtils.showShort(StringCrypto.decrypt(""))
                                    outFile.resume(false)
                                }
                            })
                            .launch()
                    }
                }
            }
        }
    }

    /**
     * Streams the content behind localMedia.smartPath into targetFilePath on a background
     * executor. The callback is always invoked on the main thread.
     */
    private fun copy2Cache(
        context: Context,
        localMedia: LocalMedia,
        targetFilePath: String,
        callBack: ResultCallback<File, Any?>
    ) {
        // Any exception, including a null input stream hitting the !! below, goes to
        // onFailure(null) and leaves destFile at whatever was written so far.
        executeOnCached {
            try {
                // input stream
                val inputStream: InputStream? = context.contentResolver
                    .openInputStream(Uri.parse(localMedia.smartPath))
                // output stream
                val destFile = File(targetFilePath)
                val outputStream: OutputStream = FileOutputStream(destFile)

                // copy the file contents
                val buffer = ByteArray(1024)
                var length: Int
                // read returns -1 at end of stream. Only the first length bytes of each 1024-byte
                // chunk are written, so a 2500-byte source becomes writes of 1024, 1024 and 452.
                while (inputStream!!.read(buffer).also { length = it } != -1) {
                    // write to the file
                    outputStream.write(buffer, 0, length)
                }
                inputStream.close()
                outputStream.close()
                postToMainThread { callBack.onSuccess(destFile) }
            } catch (e: Exception) {
                e.printStackTrace()
                postToMainThread { callBack.onFailure(null) }
            }
        }
    }

    /**
     * Builds externalCacheDir plus a subfolder, with a trailing separator, so callers append file
     * names directly. mkdirs returning false because the folder already exists is ignored.
     */
    private fun getCacheDirPath(context: Context): String {
        val path = context.externalCacheDir?.absolutePath +
                File.separator +
                StringCrypto.decrypt("") +
                File.separator
        File(path).mkdirs()
        return path
    }

    /**
     * Runs on Dispatchers.IO and returns "" on any read failure, which execMediaCheck treats as an
     * error.
     */
    private suspend fun media2Base64(fileName: String): String {
        return withContext(Dispatchers.IO) {
            try {
                val inputStream = FileInputStream(File(fileName))
                // The whole file is read in one call sized by available(), and only the wrap bytes
                // actually read are encoded.
                val inputBuffer = ByteArray(inputStream.available())
                val wrap = inputStream.read(inputBuffer)
                inputStream.close()
                // With Base64.DEFAULT the output carries line breaks, for example 3 input bytes
                // become 4 characters plus a trailing newline.
                Base64.encodeToString(inputBuffer, 0, wrap, Base64.DEFAULT)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }
    }

    /**
     * The threshold is 75 KiB, that is 76800 bytes. A 76800-byte file is not oversized and a
     * 76801-byte file is.
     */
    private fun isOversized(media: LocalMedia): Boolean {
        return media.size > 1024 * 75L
    }

    /**
     * Resolves smartPath to a file-system path through a one-column content query, with media.path
     * as the fallback.
     */
    private fun queryMediaPaths(
        context: Context,
        media: LocalMedia
    ): ArrayList<String> {
        val sourceMediaPath = ArrayList<String>()
        try {
            val proj = arrayOf(StringCrypto.decrypt(""))
            // query the absolute path of the media to process
            val cursor = context.contentResolver.query(
                Uri.parse(media.smartPath),
                proj,
                null,
                null,
                null
            )
            // If the query returns null the cursor is skipped and filePath stays null, so the !!
            // below throws and control moves to the media.path fallback.
            cursor?.moveToFirst()
            var filePath: String? = null
            cursor?.let {
                val index = it.getColumnIndex(proj[0])
                filePath = it.getString(index)
            }
            // close the cursor
            cursor?.close()
            sourceMediaPath.add(filePath!!)
        } catch (e: Exception) {
            // The fallback adds media.path only when it names an existing regular file. Otherwise
            // the list is returned empty.
            e.printStackTrace()
            try {
                val filePath = media.path
                val file = File(filePath)
                if (file.exists() && file.isFile) {
                    sourceMediaPath.add(filePath)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return sourceMediaPath
    }

    /**
     * Runs in the view lifecycle scope, so leaving the view cancels the check and neither callback
     * method fires.
     */
    fun execMediaCheck(
        fragment: Fragment,
        params: MediaExecuteHelper.Params,
        callback: MediaCheckCallback
    ) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.context ?: return@launch
            // show is paired with dismiss: every return after this line, and the success path,
            // calls AdReporter3.dismiss first.
            AdReporter3.show(StringCrypto.decrypt(""))
            // A null key from loadSuspend ends the check before the image is inspected.
            val key: TCKeyBean = TCNetServer.loadSuspend() ?: run {
                AdReporter3.dismiss()
                callback.onFailed(StringCrypto.decrypt(""))
                return@launch
            }
            val localMedia = params.localMedia
            // Both sides must be at least 400 pixels. For example, 1080 by 399 is rejected and 400
            // by 400 passes.
            if (localMedia.height < 400 || localMedia.width < 400) {
                AdReporter3.dismiss()
                ToastUtils.showShort(StringCrypto.decrypt(""))
                callback.onFailed(StringCrypto.decrypt(""))
                return@launch
            }
            // requireContext is used here because the context was checked for null at the start of
            // the coroutine.
            if (!prepareCacheFile(fragment.requireContext(), params.localMedia)) {
                AdReporter3.dismiss()
                callback.onFailed(StringCrypto.decrypt(""))
                return@launch
            }
            val cacheFileName = params.localMedia.cacheFileName
            // Reads the path that prepareCacheFile just stored, so the encoded bytes are those of
            // the cached or recompressed copy, not the original.
            val media2Base64 = media2Base64(cacheFileName)
            if (media2Base64.isEmpty()) {
                AdReporter3.dismiss()
                ToastUtils.showShort(StringCrypto.decrypt(""))
                callback.onFailed(StringCrypto.decrypt(""))
                return@launch
            }
            // A null result, a null Response, an Error or an empty face list each stop the check
            // with onFailed. An Error also appends its Message to the failure text.
            val runCatching = TCNetServer(key).detectFaceAttributes(media2Base64)
            val response = runCatching?.Response
            if (response == null) {
                AdReporter3.dismiss()
                callback.onFailed(StringCrypto.decrypt(""))
                return@launch
            }
            if (response.Error != null) {
                AdReporter3.dismiss()
                callback.onFailed(StringCrypto.decrypt("") + response.Error?.Message)
                return@launch
            }
            val faceDetailInfos = response.FaceDetailInfos
            if (faceDetailInfos.isNullOrEmpty()) {
                AdReporter3.dismiss()
                callback.onFailed(StringCrypto.decrypt(""))
                return@launch
            }
            // Only the first entry of FaceDetailInfos is used. It must carry both the attributes
            // and the rectangle before anything is written to the media.
            val detectInfoFirst = faceDetailInfos.first()
            if (detectInfoFirst.FaceDetailAttributesInfo == null
                || detectInfoFirst.FaceRect == null
            ) {
                AdReporter3.dismiss()
                callback.onFailed(StringCrypto.decrypt(""))
                return@launch
            }
            // The shape type and a DetectResponse holding a single FaceInfo built from the
            // rectangle's X, Y, Width and Height are stored on the same LocalMedia instance that
            // onSuccess receives.
            params.localMedia.faceShape =
                detectInfoFirst.FaceDetailAttributesInfo!!.Shape.Type
            params.localMedia.detectResponse = DetectResponse().apply {
                detectInfoFirst.let {
                    val faceRect = it.FaceRect!!
                    faceInfos = arrayListOf(
                        FaceInfo(
                            faceRect.X,
                            faceRect.Y,
                            faceRect.Width,
                            faceRect.Height
                        )
                    )
                }
            }
            AdReporter3.dismiss()
            callback.onSuccess(params.localMedia)
        }
    }

    /**
     * onFailed receives a display message and onSuccess receives the caller's LocalMedia, updated
     * in place. Each call to execMediaCheck that gets past its context check ends in exactly one
     * of the two unless the coroutine is cancelled.
     */
    interface MediaCheckCallback {
        fun onSuccess(curr: LocalMedia)
        fun onFailed(failMsg: String)
    }

    @Keep
    data class MediaCheckResult(
        val result: Boolean,
        val failMsg: String
    )
}
