// Stand-in for the Net library (com.drake.net, JitPack only): the response converter and its default.
package com.drake.net.convert

import com.drake.net.exception.ConvertException
import com.drake.net.request.downloadFileDir
import com.drake.net.request.downloadFileName
import com.drake.net.request.downloadListeners
import com.drake.net.component.Progress
import java.io.File
import java.lang.reflect.Type
import okhttp3.Response

interface NetConverter {

    @Throws(Throwable::class)
    fun <R> onConvert(succeed: Type, response: Response): R?

    /** Handles the types that need no parsing: String, File (a download) and the Response itself. */
    companion object DEFAULT : NetConverter {
        @Suppress("UNCHECKED_CAST")
        override fun <R> onConvert(succeed: Type, response: Response): R? {
            return when {
                succeed === String::class.java && response.isSuccessful -> response.body?.string() as R
                succeed === File::class.java && response.isSuccessful -> download(response) as R
                succeed === Response::class.java -> response as R
                else -> throw ConvertException(response, "No converter for $succeed")
            }
        }

        private fun download(response: Response): File {
            val request = response.request
            val name = request.downloadFileName() ?: request.url.pathSegments.lastOrNull { it.isNotEmpty() } ?: "download"
            val target = File(request.downloadFileDir())
            val file = if (target.isDirectory) File(target, name) else target
            file.parentFile?.mkdirs()
            val listeners = request.downloadListeners()
            val body = response.body!!
            val progress = Progress().apply { totalByteCount = body.contentLength() }
            body.byteStream().use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(8 * 1024)
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        progress.currentByteCount += read
                        val now = System.currentTimeMillis()
                        listeners.forEach {
                            if (now - it.lastTime >= it.interval) {
                                it.lastTime = now
                                it.onProgress(progress)
                            }
                        }
                    }
                }
            }
            progress.finish = true
            listeners.forEach { it.onProgress(progress) }
            return file
        }
    }
}
