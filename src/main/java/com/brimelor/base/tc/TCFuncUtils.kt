/*
 * Reads a local file on a background executor, Base64-encodes its bytes, and reports the encoded
 * string or the failure to the callback on the main thread.
 */
package com.brimelor.base.tc

import android.util.Base64
import com.brimelor.wallpaper.base.expand.executeOnCached
import com.brimelor.wallpaper.base.expand.postToMainThread
import java.io.File
import java.io.FileInputStream
import unnamed.Base64Callback

object TCFuncUtils {
    /** 将本地图片转换成base64 */
    fun media2Base64(path: String, callback: Base64Callback) {
        executeOnCached {
            try {
                val file = File(path)
                val inputStream = FileInputStream(file)
                val byte = ByteArray(inputStream.available())
                // Only the first readLength bytes of the buffer are encoded.
                val readLength = inputStream.read(byte)
                inputStream.close()
                val base =
                    Base64.encodeToString(byte, 0, readLength, Base64.DEFAULT)
                postToMainThread { callback.onSuccess(base) }
            } catch (e: Exception) {
                // Any exception, such as a missing file, leads to onFailed instead of onSuccess.
                postToMainThread { callback.onFailed() }
            }
        }
    }
}
