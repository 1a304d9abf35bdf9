package com.dalritro.pipi.wallpaper.functions.img2video.page

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.dalritro.pipi.wallpaper.TestUi
import com.dalritro.pipi.wallpaper.detail.FaceChangeTest
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResultVideo
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VMakeRawMaterial
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.Handler
import standin.server.Handlers
import standin.server.Reply
import standin.server.ServerRequest
import standin.server.StandInServer
import standin.server.handlers.I2VTaskHandler
import unnamed.AccountConfig
import unnamed.AccountState
import unnamed.TaskState

/**
 * An image-to-video task made from two photos through the making screen, against the stand-in server: the polls
 * read the task as running, its done state ends the making and the result page opens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [FaceChangeTest.HiddenColor::class])
class I2VMakingActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var server: StandInServer
    private var front: Handler? = null
    private val watch = CoroutineScope(Dispatchers.IO)

    @Before
    fun setUp() {
        Utils.init(app)
        AccountState.setConfig(app, AccountConfig.Builder().build()) // as the app's start does (the login store)
        server = TestUi.startServer(app)
        I2VHelper.init() // as the main screen's start does: the task states are acted on from here
    }

    @After
    fun tearDown() {
        front?.let { Handlers.ALL.remove(it) }
        watch.cancel()
        TestUi.stopI2VPolling()
        server.stop()
    }

    @Test
    fun pollsReadRunningAndTheDoneStateOpensTheResultPage() {
        // the submit's template id and photo address share one hidden key with the prompt, which alone arrives:
        // the test hands the server what was lost, the template's id and the uploaded photo's address
        front = object : Handler {
            override fun accepts(request: ServerRequest) = request.simpleType == "I2VSubmitTaskResp"
            override fun handle(request: ServerRequest, server: StandInServer): Reply {
                val body = JSONObject(request.text).put("id", 2).put("photo", server.url + server.state.last("uploads")!!.getString("key"))
                return I2VTaskHandler.handle(ServerRequest(request.method, request.path, request.query, request.type,
                    body.toString(), request.encrypted, false), server)
            }
        }.also { Handlers.ALL.add(0, it) }
        val states = CopyOnWriteArrayList<TaskState>()
        watch.launch { I2VHelper.taskFlow.collect { states.add(it) } }

        // a two-photo template makes at once; the tip's colour is hidden (Color.parseColor("")): the test's shadow gives it one
        val item = I2VListItem(id = 2, materialName = "Hug", prompt = "Two people hug", imgType = 1)
        val material = I2VMakeRawMaterial(I2VMakeRawMaterial.Type.USER_IMAGE, item,
            listOf(TestUi.photo(app, "a", 0xFFFF0000.toInt()), TestUi.photo(app, "b", 0xFF0000FF.toInt())), item.materialName)
        val act = TestUi.natureActivity(I2VMakingActivity::class.java,
            Intent(app, I2VMakingActivity::class.java).putExtra("", material)).setup().get()
        TestUi.idleUntil(20_000) { states.isNotEmpty() || act.isFinishing }
        val running = states.first()
        assertTrue(states.toString(), running is TaskState.Running)
        assertTrue(I2VHelper.queuePositions.containsKey((running as TaskState.Running).data.id))
        assertFalse(act.isFinishing)

        // the server's done status is compared with hidden strings (all ""): the test supplies the done state it gives
        val video = I2VTaskResultVideo("${server.url}media/v2.png", "${server.url}media/v2.mp4")
        runBlocking { I2VHelper.taskFlow.emit(TaskState.Success(running.data.copy(videoResult = listOf(video)))) }
        TestUi.idleUntil(5000) { shadowOf(act).peekNextStartedActivity() != null }
        val started = shadowOf(act).nextStartedActivity
        assertEquals(I2VResultActivity::class.java.name, started.component!!.className)
        assertTrue(act.isFinishing)
        assertTrue(I2VHelper.queuePositions.isEmpty())

        // the result page's video, source and auto-play extras share one key (auto-play, put last, stays): the test
        // gives the key the video
        val result = TestUi.open(I2VResultActivity::class.java, started.putExtra("", video))
        assertEquals(video, result.viewModel.video)
    }
}
