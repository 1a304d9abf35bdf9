/*
 * Validates a batch of picked media before use: each item without a sample origin URL gets a local
 * cache copy, and optionally a face-detection check. A coroutine walks the list in order,
 * suspending on callback-based steps (compress or copy, then Base64 encoding and a network
 * detection call) through suspendCoroutine. Results are written back onto each LocalMedia
 * (cacheFileName, detectResponse). The caller learns the outcome through MediaCheckCallback:
 * onSuccess with the input list, or onResult with per-item results.
 */
package com.luck.picture.lib

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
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
import java.util.ArrayList
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.Base64Callback
import unnamed.CompressListener
import unnamed.Compressor
import unnamed.DetectCallback
import unnamed.EventTracker3
import unnamed.FileCallback
import unnamed.StringCrypto

object MultiMediaExecuteHelper {

    /**
     * Entry point for a Fragment. With no attached context it reports an empty result list at
     * once. Otherwise it runs in the view lifecycle scope, so the check is cancelled when the
     * fragment's view is destroyed, and the fragment must already have a view when this is called.
     */
    fun checkMedias(
        host: Fragment,
        params: MultiMediaParams,
        callBack: MediaCheckCallback
    ) {
        val context = host.context
        if (context == null) {
            callBack.onResult(emptyList())
        } else {
            execI2VMediaCheck(
                host.viewLifecycleOwner.lifecycleScope,
                host.requireContext(),
                params,
                callBack
            )
        }
    }

    /**
     * Stops at the first item whose cache preparation or face detection fails. For three items
     * where the second fails detection, onResult receives [true, failure]: one success entry for
     * the first item, then a failure entry, and the third item is never processed. An empty media
     * list also goes to onResult, with an empty list, not onSuccess.
     */
    fun execI2VMediaCheck(
        scope: CoroutineScope,
        context: Context,
        params: MultiMediaParams,
        callBack: MediaCheckCallback
    ) {
        scope.launch {
            val result = mutableListOf<MediaCheckResult>()
            val list = params.medias
            if (list.isEmpty()) {
                callBack.onResult(result)
            } else {
                // A null key from TCNetServer ends the check before any media is touched, with a
                // single failure entry.
                var key = TCNetServer.loadSuspend()
                if (key == null) {
                    result.add(MediaCheckResult(false, StringCrypto.decrypt("")))
                    callBack.onResult(result)
                } else {
                    var success = true
                    //读取缓存文件
                    for (media in list) {
                        // Only media without a sample origin url needs a local copy and a face check
                        if (media.i2VSampleOriginUrl.isNullOrEmpty()) {
                            val prepared = prepareCacheFile(context, media)
                            if (!prepared) {
                                success = false
                                break
                            }
                        }
                        // Items with a sample origin URL skip both the cache copy and detection
                        // but still get a success entry.
                        if (params.faceCheckRequired && media.i2VSampleOriginUrl.isNullOrEmpty()) {
                            val detectResult = detectFace(key, media)
                            if (detectResult == null) {
                                success = false
                                break
                            }
                            result.add(MediaCheckResult(true, ""))
                        } else {
                            result.add(MediaCheckResult(true, ""))
                        }
                    }
                    // On success the accumulated result list is discarded, and the caller gets the
                    // original media list with its cache paths and detection responses filled in.
                    if (success) {
                        callBack.onSuccess(list)
                    } else {
                        result.add(MediaCheckResult(false, StringCrypto.decrypt("")))
                        callBack.onResult(result)
                    }
                }
            }
        }
    }

    /**
     * Resolves true once cacheFileName points at a usable local file, false otherwise. Every
     * branch resumes the continuation exactly once, which suspendCoroutine requires.
     */
    private suspend fun prepareCacheFile(context: Context, media: LocalMedia) = suspendCoroutine<Boolean> { continuation ->
        val cacheDir = buildCacheDir(context)
        var cache = cacheDir + File.separator + media.fileName
        var file = File(cache)
        // An existing file at the cache path is reused without copying again. This works because
        // both the compress and copy branches write files named after media.fileName into this
        // same directory.
        if (file.exists()) {
            Tag.logWithTag(StringCrypto.decrypt(""))
            media.cacheFileName = cache
            continuation.resume(true)
        } else {
            // Media over the size limit is compressed into the cache directory instead of copied
            // byte for byte.
            if (isLargeMedia(context, media)) {
                Tag.logWithTag(StringCrypto.decrypt(""))
                val list = resolveFilePaths(context, media)
                // With no resolvable source path, compression cannot start, so the step fails
                // here.
                if(list.size == 0) {
                    ToastUtils.showShort(StringCrypto.decrypt(""))
                    continuation.resume(false)
                    return@suspendCoroutine
                }
                val fileName = media.fileName
                Compressor.with(context)
                    .load(list)
                    .setCompressQuality(75)
                    .setTargetDir(cacheDir)
                    .filter { path -> !(TextUtils.isEmpty(path) || path.lowercase(Locale.getDefault()).contains(StringCrypto.decrypt(""))) }
                    .setRenameListener { path ->
                        Tag.logWithTag(StringCrypto.decrypt("") + path)
                        fileName
                    }
                    .setCompressListener(object :CompressListener{
                        override fun onStart() {
                        }
                        override fun onSuccess(file: File?) {
                            Tag.logWithTag(StringCrypto.decrypt(""))
                            // A null output file leaves cacheFileName empty while still reporting
                            // success.
                            media.cacheFileName = file?.absolutePath ?: ""
                            continuation.resume(true)
                        }
                        override fun onError(error: Throwable) {
                            ToastUtils.showShort(StringCrypto.decrypt(""))
                            continuation.resume(false)
                        }
                    })
                    .launch()
            } else {
                Tag.logWithTag(StringCrypto.decrypt(""))
                copy2Cache(context, media, cache, object : FileCallback<File, Any> {
                    override fun onSuccess(result: File) {
                        // The copy writes to the cache path, so file here names the same location
                        // as the copied result.
                        media.cacheFileName = file.absolutePath
                        continuation.resume(true)
                    }
                    override fun onError(error: Any?) {
                        ToastUtils.showShort(StringCrypto.decrypt(""))
                        continuation.resume(false)
                    }
                })
            }
        }
    }

    /**
     * Builds the cache directory path with a trailing separator, creating the directory on every
     * call.
     */
    private fun buildCacheDir(context: Context): String {
        return StringBuilder()
            .append(context.externalCacheDir?.absolutePath)
            .append(File.separator)
            .append(StringCrypto.decrypt(""))
            .append(File.separator)
            .toString().also {
                File(it).mkdirs()
            }
    }

    //75KB
    private fun isLargeMedia(context: Context, media: LocalMedia): Boolean {
        // 76800 is 75 × 1024. A 80000-byte item takes the compress path, while a 50000-byte item
        // is copied directly.
        return media.size > 76800L
    }

    /**
     * Returns at most one path. It first queries the content resolver for a single column at the
     * media URI. Any exception, including the null assertions when the cursor or value is missing,
     * falls back to media.path, which is used only if it exists as a regular file.
     */
    private fun resolveFilePaths(context: Context, media: LocalMedia): ArrayList<String> {
        val list = arrayListOf<String>()
        try {
            var uri = Uri.parse(media.smartPath)
            val projection = arrayOf(StringCrypto.decrypt(""))
            val cursor = context.contentResolver.query(uri, projection, null, null, null)
            cursor?.moveToFirst()
            val columnIndex = cursor?.getColumnIndex(projection[0])
            val path = cursor?.getString(columnIndex!!)
            cursor?.close()
            list.add(path!!)
        } catch (e: Exception) {
            e.printStackTrace()
            try{
                var path = media.path
                var file = File(path)
                if(file.exists() && file.isFile) {
                    list.add(path)
                }
            }catch (ex: Exception){
                ex.printStackTrace()
            }
        }
        return list
    }

    /**
     * Streams the content URI into the target file in 1024-byte chunks inside executeOnCached, and
     * reports the outcome through postToMainThread.
     */
    private fun copy2Cache(
        context: Context,
        media: LocalMedia,
        targetFilePath: String,
        callBack: FileCallback<File, Any>
    ) {
        executeOnCached {
            try {
                val uri = Uri.parse(media.smartPath)
                val inputStream = context.contentResolver.openInputStream(uri)
                val targetFile = File(targetFilePath)
                val outputStream = FileOutputStream(targetFile)
                val buffer = ByteArray(1024)
                var bytesRead: Int
                while (inputStream!!.read(buffer).also { bytesRead = it } != -1) {
                    outputStream.write(buffer, 0, bytesRead)
                }
                inputStream.close()
                outputStream.close()
                postToMainThread { callBack.onSuccess(targetFile) }
            } catch (e: Exception) {
                e.printStackTrace()
                // A failed copy deletes the partial file, so a later call does not mistake it for
                // a complete cache hit.
                File(targetFilePath).delete()
                postToMainThread { callBack.onError(null) }
            }
        }
    }

    /**
     * Resolves to the detection response, or null on any failure. Failures include a Base64
     * encoding error, an empty Base64 string, or a failed network call. On success the response is
     * also stored on the media.
     */
    private suspend fun detectFace(key: TCKeyBean, media: LocalMedia) =
        suspendCoroutine<DetectResponse?> { continuation ->
            TCFuncUtils.media2Base64(media.cacheFileName, object : Base64Callback {
                override fun onFailed() {
                    ToastUtils.showShort(StringCrypto.decrypt(""))
                    continuation.resume(null)
                }

                override fun onSuccess(base64: String) {
                    Tag.logWithTag(StringCrypto.decrypt(""))
                    if (!TextUtils.isEmpty(base64)) {
                        TCNetServer(key).detectFace(base64, 5, object : DetectCallback {
                            override fun onFailed() {
                                EventTracker3.track(
                                    StringCrypto.decrypt(""),
                                    StringCrypto.decrypt(""),
                                    "",
                                    StringCrypto.decrypt(""),
                                    StringCrypto.decrypt(""),
                                )
                                continuation.resume(null)
                            }

                            override fun onSuccess(res: DetectResponse) {
                                Tag.logWithTag(StringCrypto.decrypt(""))
                                media.detectResponse = res
                                EventTracker3.track(
                                    StringCrypto.decrypt(""),
                                    StringCrypto.decrypt(""),
                                    "",
                                    StringCrypto.decrypt(""),
                                    StringCrypto.decrypt(""),
                                )
                                continuation.resume(res)
                            }
                        })
                    } else onFailed()
                }
            })
        }

    @Keep
    data class MultiMediaParams(
        val medias: List<LocalMedia>,
        val scene: FunctionScene,
        val getPhotoMode: String,
        val fromPage: PageTag,
        val faceCheckRequired: Boolean = true,
    )

    @Keep
    data class MediaCheckResult(val result: Boolean, val failMsg: String)

    /**
     * Receives the outcome of a check. Each check calls exactly one of these methods, once.
     */
    interface MediaCheckCallback {
        fun onSuccess(medias: List<LocalMedia>)
        fun onResult(results: List<MediaCheckResult>)
    }
}
