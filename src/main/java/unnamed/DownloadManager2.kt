package unnamed

import com.brimelor.wallpaper.base.DownloadTask
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * 播放列表的视频缓存：按顺序把任务的地址下载到保存路径，先写临时文件，完成后改名
 */
class DownloadManager2 {
    private val client = OkHttpClient()
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val pending = LinkedHashMap<String, Future<*>>()

    /** 下载任务；同一保存路径已在队列中、或文件已存在且可复用时不再下载 */
    @Synchronized
    fun enqueue(task: DownloadTask) {
        val target = File(task.savePath)
        if (pending[task.savePath]?.isDone == false) return
        if (task.isReuse && target.exists()) return
        pending[task.savePath] = executor.submit { download(task, target) }
    }

    /** 取消还没完成的下载 */
    @Synchronized
    fun clear() {
        pending.values.forEach { it.cancel(true) }
        pending.clear()
    }

    private fun download(task: DownloadTask, target: File) {
        val temp = File(target.path + ".tmp")
        try {
            client.newCall(Request.Builder().url(task.url).build()).execute().use { response ->
                val body = response.body
                if (!response.isSuccessful || body == null) return
                target.parentFile?.mkdirs()
                temp.outputStream().use { out -> body.byteStream().copyTo(out) }
                if (!Thread.currentThread().isInterrupted) temp.renameTo(target)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            temp.delete()
        }
    }
}
