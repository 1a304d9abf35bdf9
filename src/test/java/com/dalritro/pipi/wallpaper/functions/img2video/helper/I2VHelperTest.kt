package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.blankj.utilcode.util.Utils
import com.dalritro.pipi.wallpaper.TestUi
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResultVideo
import com.drake.net.NetConfig
import com.drake.net.scope.AndroidScope
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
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
import unnamed.TaskResponse
import unnamed.TaskState

/** The image-to-video task polling of I2VHelper against the stand-in server: how a task's polling ends. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class I2VHelperTest {

    private lateinit var server: StandInServer
    private var front: Handler? = null
    private val outcomes = ArrayList<String>()
    private var message = ""
    private val callback = object : I2VHelper.TaskCallback {
        override fun onSuccess(result: I2VTaskResult) { outcomes.add("done " + result.id) }
        override fun onFailure(taskId: String, errorMsg: String) { outcomes.add("failed $taskId"); message = errorMsg }
    }

    @Before
    fun setUp() {
        Utils.init(RuntimeEnvironment.getApplication()) // as the app's start does, before the tracking reads the user
        server = TestUi.startServer(RuntimeEnvironment.getApplication())
        I2VHelper.init()
        // I2VHelper (an object) keeps an earlier test's tasks for the process; ids restart with each server
        I2VHelper.taskCallbacks.clear()
        I2VHelper.queuePositions.clear()
    }

    @After
    fun tearDown() {
        front?.let { Handlers.ALL.remove(it) }
        TestUi.stopI2VPolling()
        server.stop()
    }

    /**
     * A task as the submit makes it. The app's submit can't make one here: its body's keys are hidden,
     * so it keeps only the prompt and the server refuses it; the test supplies the task it lost.
     */
    private fun poll(): String {
        val task = server.state.add("i2vTasks", JSONObject().put("requestId", "r").put("materialId", "1").put("step", 0))
        val id = task.getString("id")
        I2VHelper.taskCallbacks[id] = callback
        I2VHelper.queuePositions[id] = 1
        I2VHelper.startPollingFor()
        return id
    }

    private fun answerPolls(reply: (ServerRequest) -> Reply) {
        front = object : Handler {
            override fun accepts(request: ServerRequest) = request.simpleType == "I2VTaskResult"
            override fun handle(request: ServerRequest, server: StandInServer) = reply(request)
        }.also { Handlers.ALL.add(0, it) }
    }

    @Test
    fun pollingEndsWhenTheTaskIsDone() {
        answerPolls { Reply.net(JSONObject().put("id", server.state.last("i2vTasks")!!.getString("id")).put("taskStatus", "")) }
        val id = poll()
        TestUi.idleUntil(5000) { server.requests.any { it.simpleType == "I2VTaskResult" } }
        assertTrue(I2VHelper.queuePositions.containsKey(id)) // the task runs

        // the server's "done" status is compared with hidden strings; the test supplies the state it gives
        runBlocking {
            I2VHelper.taskFlow.emit(TaskState.Success(I2VTaskResult(id = id, videoResult = listOf(I2VTaskResultVideo("c", "v")))))
        }
        TestUi.idleUntil(5000) { outcomes.isNotEmpty() }
        assertEquals(message, listOf("done $id"), outcomes)
        assertTrue(I2VHelper.queuePositions.isEmpty())
        assertTrue(!I2VHelper.hasRunningTask)
    }

    @Test
    fun pollingEndsWhenTheServerReportsTheTaskFailed() {
        answerPolls { Reply.net(JSONObject().put("id", server.state.last("i2vTasks")!!.getString("id")).put("taskStatus", "FAILED")) }
        val id = poll()
        TestUi.idleUntil(10_000) { outcomes.isNotEmpty() }
        assertEquals(listOf("failed $id"), outcomes)
        assertTrue(I2VHelper.queuePositions.isEmpty())
    }

    @Test
    fun pollingEndsWhenTheQueryTimesOut() {
        NetConfig.okHttpClient = NetConfig.okHttpClient.newBuilder().readTimeout(300, TimeUnit.MILLISECONDS).build()
        answerPolls { Thread.sleep(1500); Reply.net(JSONObject()) }
        val id = poll()
        TestUi.idleUntil(10_000) { outcomes.isNotEmpty() }
        assertEquals(listOf("failed $id"), outcomes)
        assertTrue(I2VHelper.queuePositions.isEmpty())
    }

    @Test
    fun aFailedQueryIsReportedForItsTask() {
        var response: TaskResponse<I2VTaskResult>? = null
        QuerySpecifyTaskError(1, "task-7", Continuation(EmptyCoroutineContext) { response = it.getOrNull() })
            .invoke(AndroidScope(), Exception("timeout"))
        assertEquals("task-7", (response as TaskResponse.Failure).taskId)
    }
}
