package com.brimelor.wallpaper.networkv2

import com.dalritro.pipi.wallpaper.functions.img2video.helper.postSubmitTask
import com.drake.net.exception.ResponseException
import com.drake.net.exception.ServerResponseException
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.server.Handler
import standin.server.Handlers
import standin.server.Reply
import standin.server.ServerRequest
import standin.server.StandInServer
import unnamed.AccountConfig
import unnamed.AccountState

/** A Net request of the app (postSubmitTask) through NetConfigHelper's setup and the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NetRoundTripTest {

    private lateinit var server: StandInServer
    private var override: Handler? = null

    @Before
    fun setUp() {
        server = StandInServer.start()
        // the release build, whose requests go encrypted (an earlier test may have left a debug config)
        AccountState.setConfig(RuntimeEnvironment.getApplication(), AccountConfig.Builder().build())
        NetConfigHelper.init(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        override?.let { Handlers.ALL.remove(it) }
        server.stop()
    }

    /** A submit naming a photo in the server's store (as the uploader's address gives it) and a template. */
    private fun submit() = runBlocking {
        val png = java.io.ByteArrayOutputStream().also {
            javax.imageio.ImageIO.write(java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", it)
        }.toByteArray()
        server.state.add("uploads", org.json.JSONObject().put("key", "d/face.png").put("contentType", "image/png")
            .put("data", java.util.Base64.getEncoder().encodeToString(png)))
        postSubmitTask("") { json("template" to 2, "photo" to "uploads.${server.url}d/face.png") }
    }

    @Test
    fun submitGoesSignedAndEncryptedAndTheEncryptedAnswerIsDecoded() {
        val resp = submit()
        val task = server.state.last("i2vTasks")!!
        assertEquals(task.getString("id"), resp.id)
        assertEquals("2", task.getString("materialId"))
        val sent = server.requests.last()
        assertTrue(sent.encrypted)
        assertEquals(2, sent.query[""]!!.size)
    }

    @Test(expected = ServerResponseException::class)
    fun serverErrorReachesTheCaller() {
        answerWith(Reply.status(500))
        submit()
    }

    @Test(expected = ResponseException::class)
    fun envelopeWithFailedFlagReachesTheCaller() {
        answerWith(Reply.netError())
        submit()
    }

    private fun answerWith(reply: Reply) {
        override = object : Handler {
            override fun accepts(request: ServerRequest) = true
            override fun handle(request: ServerRequest, server: StandInServer) = reply
        }.also { Handlers.ALL.add(0, it) }
    }
}
