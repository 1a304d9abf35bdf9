package unnamed

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.InetAddress
import java.net.ServerSocket
import kotlin.concurrent.thread

// A bare HTTP/1.1 server on 127.0.0.1 (free port) for the SDK's request tests. Not the JDK's HttpServer:
// the SDK's requests carry a header whose (hidden) name is "" in tests, which HttpServer refuses with 400.
class LocalHttpServer(private val status: String = "200 OK", private val answer: (ByteArray) -> ByteArray) : AutoCloseable {
    private val socket = ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))
    val url = "http://127.0.0.1:${socket.localPort}/api"

    init {
        thread(isDaemon = true) {
            while (!socket.isClosed) {
                val client = try { socket.accept() } catch (e: Exception) { break }
                client.use {
                    val input = it.getInputStream()
                    var length = 0
                    while (true) {
                        val line = readLine(input)
                        if (line.isEmpty()) break
                        if (line.startsWith("Content-Length:", true)) length = line.substring(15).trim().toInt()
                    }
                    val body = ByteArray(length)
                    var n = 0
                    while (n < length) n += input.read(body, n, length - n)
                    val bytes = answer(body)
                    val head = "HTTP/1.1 $status\r\nContent-Length: ${bytes.size}\r\nConnection: close\r\n\r\n"
                    it.getOutputStream().write(head.toByteArray() + bytes)
                }
            }
        }
    }

    private fun readLine(input: InputStream): String {
        val line = ByteArrayOutputStream()
        while (true) {
            val b = input.read()
            if (b < 0 || b == '\n'.code) break
            if (b != '\r'.code) line.write(b)
        }
        return line.toString()
    }

    override fun close() = socket.close()

    companion object {
        /** Idles the main looper (where Volley and the SDK deliver) until [result] gives non-null. */
        fun <T> await(result: () -> T?): T? {
            val end = System.currentTimeMillis() + 10_000
            while (result() == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            return result()
        }
    }
}
