package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Downloads one url to a file path on a worker thread (to a temporary file, renamed when complete) and reports
 * progress and the outcome to a [DownloadListener] on the main thread:
 * `DownloadManager3.get().url(url).path(path).listener(l).start()`.
 */
class DownloadManager3 private constructor() {
    private var url: String? = null
    private var path: String? = null
    private var listener: DownloadListener? = null

    fun url(url: String?): DownloadManager3 = apply { this.url = url }

    fun path(path: String): DownloadManager3 = apply { this.path = path }

    fun listener(listener: DownloadListener?): DownloadManager3 = apply { this.listener = listener }

    fun setListener(listener: DownloadListener?): DownloadManager3 = listener(listener)

    fun start() {
        val task = DownloadTask(url ?: "", path ?: "")
        val l = listener
        executor.execute { run(task, l) }
    }

    private fun run(task: DownloadTask, l: DownloadListener?) {
        val target = File(task.path)
        val temp = File(task.path + ".tmp")
        try {
            client.newCall(Request.Builder().url(task.url).build()).execute().use { response ->
                val body = response.body
                if (!response.isSuccessful || body == null) {
                    throw java.io.IOException("HTTP " + response.code)
                }
                main.post { l?.onConnected(task, 0, 1) }
                val total = body.contentLength().toInt()
                target.parentFile?.mkdirs()
                var done = 0
                temp.outputStream().use { out ->
                    body.byteStream().use { input ->
                        val buffer = ByteArray(8192)
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            out.write(buffer, 0, n)
                            done += n
                            val d = done
                            main.post { l?.onProgress(task, d, total) }
                        }
                    }
                }
                if (target.exists()) target.delete()
                if (!temp.renameTo(target)) throw java.io.IOException("rename failed")
            }
            main.post { l?.onComplete(task) }
        } catch (e: Exception) {
            temp.delete()
            main.post { l?.onError(task, e) }
        }
    }

    companion object {
        private val client = OkHttpClient()
        private val executor: ExecutorService = Executors.newFixedThreadPool(2)
        private val main = Handler(Looper.getMainLooper())

        /** Called once at start; downloads need no set-up beyond the shared client. */
        @JvmStatic
        fun init(context: Context) {
        }

        @JvmStatic
        fun get(): DownloadManager3 = DownloadManager3()

        @JvmStatic
        fun getInstance(): DownloadManager3 = get()
    }
}
