package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.ServerResponseException
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import standin.server.ServerCrypto
import unnamed.ResponseConverter

/** The hand-built Net POST of the image-to-video submit step, against a local server that answers encrypted, as the backend does. */
class PostSubmitTaskTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        NetConfig.init(server.url("/api/").toString())
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun submit() = runBlocking {
        postSubmitTask("submit") {
            converter = ResponseConverter()
            json("materialId" to 7)
        }
    }

    @Test
    fun postsJsonToHostPathAndDecryptsAndConvertsTheAnswer() {
        server.enqueue(MockResponse().setBody(ServerCrypto.encrypt("""{"id":"t1","requestId":"r9"}""")))

        val resp = submit()

        assertEquals("t1", resp.id)
        assertEquals("r9", resp.requestId)
        val sent = server.takeRequest()
        assertEquals("POST", sent.method)
        assertEquals("/api/submit", sent.path)
        assertEquals(7, JSONObject(sent.body.readUtf8()).getInt("materialId"))
    }

    @Test
    fun serverErrorAndBadBodyReachTheCallerAsNetExceptions() {
        server.enqueue(MockResponse().setResponseCode(502))
        assertThrows(ServerResponseException::class.java) { submit() }

        server.enqueue(MockResponse().setBody(ServerCrypto.encrypt("<html>")))
        assertThrows(ConvertException::class.java) { submit() }
    }
}
