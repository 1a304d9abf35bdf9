/*
 * Runs a face-detection check on one picked image inside a fragment's view-lifecycle coroutine. It
 * first puts a local copy of the media in an external cache subdirectory, then loads a key bean,
 * encodes the cached file as Base64 and sends it for detection. The copy step takes one of three
 * routes: reuse a cached file that already exists, copy small files byte for byte, or compress
 * larger ones through ImageCompressor. Callback-based helpers are bridged into the coroutine with
 * suspendCoroutine, and prepareMedia must run before detectMedia because detectMedia reads the
 * media.cacheFileName that prepareMedia sets. Each return path ends the AdReporter3 session and
 * then calls DualFaceCallback once.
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
import java.io.InputStream
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import unnamed.AdReporter3
import unnamed.Base64Callback
import unnamed.CompressListener
import unnamed.CopyCallback
import unnamed.DetectListener
import unnamed.EventTracker3
import unnamed.FunctionSceneUtil
import unnamed.ImageCompressor
import unnamed.RenameListener
import unnamed.StringCrypto

object DualFaceMediaExecHelper {

    @Keep
    data class DualFaceParams(
        val localMedia: LocalMedia,
        val getPhotoMode: String,
        val fromPage: PageTag
    )

    private val placeholder = StringCrypto.decipherObfuscated("")

    /**
     * Copies the content behind localMedia.smartPath to targetFilePath inside executeOnCached and
     * reports back through postToMainThread; any exception thrown while opening, reading or
     * writing sends onFail(null) instead of onSuccess.
     */
    private fun copy2Cache(
        context: Context,
        localMedia: LocalMedia,
        targetFilePath: String,
        callBack: CopyCallback<File, Any>
    ) {
        executeOnCached {
            try {
                val smartPath = Uri.parse(localMedia.smartPath)
                val `is`: InputStream? = context.contentResolver.openInputStream(smartPath)
                val destFile = File(targetFilePath)

                // 创建输出流
                val os = FileOutputStream(destFile)
                val buffer = ByteArray(1024)
                var length: Int
                // read returns -1 at end of stream, and length holds the bytes actually read, so a
                // 2,500-byte source is written as 1024, 1024 and 452 bytes.
                while ((`is`!!.read(buffer).also { length = it }) != -1) {
                    os.write(buffer, 0, length)
                }

                // 关闭流
                `is`.close()
                os.close()
                // The callback is posted to the main thread, so the toast in prepareMedia's onFail
                // also runs there.
                postToMainThread {
                    callBack.onSuccess(destFile)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                postToMainThread {
                    callBack.onFail(null)
                }
            }
        }
    }

    /**
     * Encodes the file at media.cacheFileName as Base64, then sends it to TCNetServer.detectFace
     * with the argument 5; it returns the response, or null when encoding or detection fails, and
     * each callback path resumes the continuation once.
     */
    private suspend fun detectMedia(
        bean: TCKeyBean,
        media: LocalMedia
    ): DetectResponse? {
        return suspendCoroutine { c ->
            val cacheFileName = media.cacheFileName
            TCFuncUtils.media2Base64(cacheFileName, object : Base64Callback {
                override fun onFailed() {
                    ToastUtils.showShort(StringCrypto.decipherObfuscated(""))
                    c.resume(null)
                }

                override fun onSuccess(str: String) {
                    Tag.logWithTag(StringCrypto.decipherObfuscated(""))
                    // An empty Base64 result is routed to this object's onFailed, so it gets the
                    // same toast and null result as an encoding failure.
                    if (!TextUtils.isEmpty(str)) {
                        val server = TCNetServer(bean)
                        server.detectFace(str, 5, object : DetectListener {
                            override fun onFailed() {
                                c.resume(null)
                            }

                            override fun onSuccess(response: DetectResponse) {
                                Tag.logWithTag(StringCrypto.decipherObfuscated(""))
                                c.resume(response)
                            }
                        })
                    } else onFailed()
                }
            })
        }
    }

    /**
     * Makes sure a cached copy named media.fileName exists and points media.cacheFileName at it,
     * returning false when the copy, path lookup or compression fails; a size of 76,800 bytes or
     * less is copied as is, a larger one is compressed at quality 75.
     */
    private suspend fun prepareMedia(
        context: Context, media: LocalMedia
    ): Boolean {
        return suspendCoroutine { c ->
            val cacheDirPath: String = getCacheDirPath(context)
            val fileName = media.fileName
            val tar = cacheDirPath + File.separator + fileName
            val file = File(tar)

            // A file already at the target path is reused without checking its size or content.
            if (file.exists()) {
                Tag.logWithTag(StringCrypto.decipherObfuscated(""))
                media.cacheFileName = tar
                c.resume(true)
            } else if (!isLargeFile(media)) { // 小于75kb
                Tag.logWithTag(StringCrypto.decipherObfuscated(""))
                copy2Cache(
                    context,
                    media,
                    tar,
                    object : CopyCallback<File, Any> {
                        override fun onSuccess(destFile: File) {
                            // file and the copied destFile are built from the same path tar, so
                            // either gives the cached path.
                            media.cacheFileName = file.absolutePath
                            c.resume(true)
                        }

                        override fun onFail(failMsg: Any?) {
                            ToastUtils.showShort(StringCrypto.decipherObfuscated(""))
                            c.resume(false)
                        }
                    })
            } else {
                Tag.logWithTag(StringCrypto.decipherObfuscated(""))
                // Compression works from filesystem paths resolved from media, not from the URI
                // stream that copy2Cache reads.
                val fileList = resolveFilePaths(context, media)
                if (fileList.size == 0) {
                    ToastUtils.showShort(StringCrypto.decipherObfuscated(""))
                    c.resume(false)
                    return@suspendCoroutine
                }
                // The rename listener returns media.fileName for every input, the same name that
                // the file.exists() check above looks for.
                val fileName = media.fileName
                ImageCompressor.with(context)
                    .load(fileList) // 传入要压缩的图片列表
                    .setQuality(75) // 设置质量
                    .setTargetDir(cacheDirPath)
                    .filter(LowerCaseNotContainsPredicate)
                    .setRenameListener(object : RenameListener {
                        override fun rename(filePath: String?): String {
                            Tag.logWithTag(StringCrypto.decipherObfuscated("") + filePath)
                            return fileName
                        }
                    })
                    .setCompressListener(object : CompressListener {
                        override fun onStart() {
                            // 开始压缩时执行的操作
                        }

                        override fun onSuccess(file: File?) {
                            // 压缩成功后的操作
                            Tag.logWithTag(StringCrypto.decipherObfuscated(""))
                            media.cacheFileName = file?.absolutePath ?: ""
                            c.resume(true)
                        }

                        override fun onError(e: Throwable) {
                            // 当压缩过程出现问题时执行的操作
                            ToastUtils.showShort(StringCrypto.decipherObfuscated(""))
                            c.resume(false)
                        }
                    })
                    .launch() // 启动压缩任务
            }
        }
    }

    /**
     * Looks up one column for smartPath through the content resolver and returns its value as a
     * one-element list. Any exception, such as a null cursor, a missing column or a null value,
     * falls back to media.path if that names an existing regular file, so the list holds zero or
     * one entries.
     */
    private fun resolveFilePaths(
        context: Context,
        media: LocalMedia
    ): ArrayList<String> {
        val fileList = ArrayList<String>()
        try {
            val uri = Uri.parse(media.smartPath)
            val projection = arrayOf(StringCrypto.decipherObfuscated(""))

            val cursor = context.contentResolver.query(
                uri, projection, null, null, null
            )
            cursor?.moveToFirst()

            val columnIndex = cursor?.getColumnIndex(projection[0])
            val filePath = cursor?.getString(columnIndex!!)
            cursor?.close()
            fileList.add(filePath!!)
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                val mediaPath = media.path
                val file = File(mediaPath)
                if (file.exists() && file.isFile) {
                    fileList.add(mediaPath)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        return fileList
    }

    /**
     * Builds the external cache path plus a fixed subdirectory with a trailing separator and
     * creates it; mkdirs returns false when the directory already exists, and the result is
     * ignored either way.
     */
    private fun getCacheDirPath(context: Context): String {
        val tar = (context.externalCacheDir?.absolutePath
                + File.separator + StringCrypto.decipherObfuscated("") + File.separator)
        val targetDir = File(
            tar
        )
        if (targetDir.mkdirs()) {
        }
        return tar
    }

    /**
     * The threshold is 75 * 1024 = 76,800 bytes, so a file of exactly 76,800 bytes counts as small
     * and is copied, not compressed.
     */
    private fun isLargeFile(media: LocalMedia): Boolean {
        val fileSize = media.size
        // 大于75kb
        return fileSize > 75 * 1024
    }

    /**
     * Entry point. fragment.viewLifecycleOwner throws IllegalStateException when the fragment has
     * no view, so this must be called while the view exists; the coroutine is tied to the view
     * lifecycle.
     */
    fun execMediaCheck(
        fragment: Fragment,
        param: DualFaceParams,
        callback: DualFaceCallback
    ) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            // begin is paired with an AdReporter3.end() call on each return path below.
            AdReporter3.begin(StringCrypto.decipherObfuscated(""))
            val context = fragment.context
            // A missing context fails before any file work; after this check context!! holds,
            // because context is a captured local.
            if (fragment.context == null) {
                AdReporter3.end()
                EventTracker3.track(StringCrypto.decipherObfuscated(""),
                    failReason = StringCrypto.decipherObfuscated(""),
                    photoMode = param.getPhotoMode,
                    functionName = FunctionSceneUtil.getSceneName(FunctionScene.DUAL_FACE_IMG),
                    proccessMode = StringCrypto.decipherObfuscated(""),
                    funcValue = FunctionSceneUtil.dualFaceFlag(FunctionScene.DUAL_FACE_IMG)
                )
                callback.onFail(StringCrypto.decipherObfuscated(""))
                return@launch
            }
            // 拷贝相关的图片文件到缓存目录
            val media = param.localMedia
            val isPrepared = prepareMedia(context!!, media)
            if (!isPrepared) {
                AdReporter3.end()
                EventTracker3.track(StringCrypto.decipherObfuscated(""),
                    failReason = StringCrypto.decipherObfuscated(""),
                    photoMode = param.getPhotoMode,
                    functionName = FunctionSceneUtil.getSceneName(FunctionScene.DUAL_FACE_IMG),
                    proccessMode = StringCrypto.decipherObfuscated(""),
                    funcValue = FunctionSceneUtil.dualFaceFlag(FunctionScene.DUAL_FACE_IMG)
                )
                callback.onFail(StringCrypto.decipherObfuscated(""))
                return@launch
            }
            // 检测相关的图片文件
            val bean = TCNetServer.loadSuspend()
            // A null bean fails without an EventTracker3 event, unlike the other failure paths.
            if (bean == null) {
                AdReporter3.end()
                callback.onFail(StringCrypto.decipherObfuscated(""))
                return@launch
            }

            val response = detectMedia(
                bean, media
            )
            // Null covers both a Base64 encoding failure and a detection failure.
            if(response == null) {
                AdReporter3.end()
                EventTracker3.track(StringCrypto.decipherObfuscated(""),
                    failReason = StringCrypto.decipherObfuscated(""),
                    photoMode = param.getPhotoMode,
                    functionName = FunctionSceneUtil.getSceneName(FunctionScene.DUAL_FACE_IMG),
                    proccessMode = StringCrypto.decipherObfuscated(""),
                    funcValue = FunctionSceneUtil.dualFaceFlag(FunctionScene.DUAL_FACE_IMG)
                )
                callback.onFail(StringCrypto.decipherObfuscated(""))
                return@launch
            }
            AdReporter3.end()
            EventTracker3.track(StringCrypto.decipherObfuscated(""),
                failReason = StringCrypto.decipherObfuscated(""),
                photoMode = param.getPhotoMode,
                functionName = FunctionSceneUtil.getSceneName(FunctionScene.DUAL_FACE_IMG),
                proccessMode = StringCrypto.decipherObfuscated(""),
                funcValue = FunctionSceneUtil.dualFaceFlag(FunctionScene.DUAL_FACE_IMG)
            )
            callback.onSuccess(response)
        }
    }

    /**
     * On each run, execMediaCheck calls one of these methods once: onSuccess with the detection
     * response, or onFail with a message.
     */
    interface DualFaceCallback {
        fun onSuccess(response: DetectResponse)

        fun onFail(failMsg: String)
    }
}
