package com.dalritro.pipi.wallpaper.detail

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Environment
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.TestUi
import com.dalritro.pipi.wallpaper.core.VideoChangeFaceHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.detail.activity.MakingAct
import com.dalritro.pipi.wallpaper.detail.elment.MakingRetainDialog
import com.dalritro.pipi.wallpaper.detail.elment.MyFaceListDialog
import com.dalritro.pipi.wallpaper.functions.video_face_change.EffectsFaceChangeAdUnlockDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.mine.bean.MinePictureBeanWrapper
import com.dalritro.pipi.wallpaper.vip.dialog.GrantVipDialog
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import java.nio.ByteBuffer
import kotlin.math.abs
import org.jcodec.api.FrameGrab
import org.jcodec.common.io.ByteBufferSeekableByteChannel
import org.jcodec.scale.AWTUtil
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import org.robolectric.util.reflector.Static
import org.robolectric.shadows.ShadowToast
import standin.server.StandInServer
import com.brimelor.base.bean.DeviceUserInfo
import unnamed.UserConfigManager
import unnamed.resetAdSdk

/**
 * Face change from the home grid against the stand-in backend: the template's detail, the saved faces ("my faces"),
 * the gate, making (upload, the server's task, polls, cancel), the result page playing the served video. Where a
 * hidden key loses what the next step reads, the test supplies that and says so: every SPUtils key is "", so the one
 * key holds in turn the guides' flag, the saved faces, the user (VIP or not) and the ad counter; MakingAct's extras
 * share one name (the last, the business scene, wins), so its parameters are supplied; the submit body keeps only its
 * last value, so the photo's address and the template's id are given to the server's task.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [FaceChangeTest.HiddenColor::class])
class FaceChangeTest {

    /** Supplies the colour a hidden string lost: MakingAct's progress bar parses an empty colour (grey here). */
    @Implements(Color::class)
    class HiddenColor {
        companion object {
            @JvmStatic
            @Implementation
            fun parseColor(colorString: String): Int =
                if (colorString.isEmpty()) Color.GRAY else reflector(ColorReflector::class.java).parseColor(colorString)
        }
    }

    @ForType(Color::class)
    interface ColorReflector {
        @Static
        @Direct
        fun parseColor(colorString: String): Int
    }

    private lateinit var server: StandInServer
    private lateinit var photo: File

    @Before
    fun setUp() {
        // the gender the new-user step chose (kept in memory), then its key cleared for the next reads
        UserConfigManager.setGender(GenderEnum.GIRL)
        SPUtils.getInstance().clear()
        resetAdSdk()
        unnamed.CacheStore.saveToken("") // not signed in (the SDK's token key, which its other values share, cleared)
        server = StandInServer.start()
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).apply { mkdirs() }
        photo = File(dir, "me.png")
        photo.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF3366CC.toInt()) }
            .compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @After
    fun tearDown() {
        unnamed.CacheStore.saveToken("")
        server.stop()
        resetAdSdk()
    }

    private inline fun <reified T : View> find(activity: Activity): T? =
        TestUi.views(activity.window.decorView).filterIsInstance<T>().firstOrNull()

    /** Runs the looper's clock (the ad stand-ins count down on it) and real time (the polls sleep) until [done]. */
    private fun runUntil(timeoutMs: Long = 20_000, done: () -> Boolean) = TestUi.runUntil(timeoutMs, done)

    private fun material(id: String): MaterialBean = GsonUtils.fromJson(
        (0 until server.data.getJSONArray("materials").length()).map { server.data.getJSONArray("materials").getJSONObject(it) }
            .first { it.getString("materialId") == id }.toString(), MaterialBean::class.java)

    /** The photo as the picker hands it on, prepared (its cached copy). */
    private fun media() = LocalMedia().apply {
        path = photo.absolutePath; realPath = photo.absolutePath; fileName = photo.name; cacheFileName = photo.absolutePath
        mimeType = "image/png"
    }

    /** The saved faces under the hidden key (the list "my faces" reads), this photo chosen. */
    private fun saveFace() = SPUtils.getInstance().put("", GsonUtils.toJson(arrayListOf(MinePictureBeanWrapper(media()).apply { isSelected = true })))

    /** The detail page's "set" for the page in view, then "set" in "my faces" with the chosen face, [before] it. */
    private fun setWithMyFace(detail: EffectsDetailAct, before: () -> Unit) {
        saveFace()
        TestUi.idleUntil { TestUi.views(detail.window.decorView).any { it.id == R.id.tvSet && it.isShown } }
        TestUi.views(detail.window.decorView).first { it.id == R.id.tvSet && it.isShown }.performClick()
        TestUi.idleUntil { find<MyFaceListDialog>(detail) != null }
        before()
        find<MyFaceListDialog>(detail)!!.findViewById<View>(R.id.tvSet).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private fun openDetail(vararg ids: String, scene: FunctionScene): EffectsDetailAct {
        val list = com.dalritro.pipi.wallpaper.home.bean.MaterialListBean(
            com.dalritro.pipi.wallpaper.home.bean.CategoryBean(), ArrayList(ids.map { material(it) }), 0)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SPUtils.getInstance().put("", true) // the detail's guide already shown (its flag)
        EffectsDetailAct.start(host, list, EffectsDetailAct.Params(scene))
        return Robolectric.buildActivity(EffectsDetailAct::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    /** The screen [from] started, with the extra it reads under the hidden name supplied (the last one put wins). */
    private fun <T : Activity> next(from: Activity, type: Class<T>, extra: java.io.Serializable): T {
        val intent = generateSequence { shadowOf(from).nextStartedActivity }.first { it.component?.className == type.name }
        intent.putExtra("", extra)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun making(from: Activity, id: String) =
        next(from, MakingAct::class.java, GsonUtils.toJson(MakingAct.MakeParams(material(id), media())))

    /** The server's latest task, once submitted, given what the submit body lost: the photo's address, the template. */
    private fun supplyTask(id: String, withPhoto: Boolean = true): JSONObject {
        runUntil { server.state.list("faceTasks").isNotEmpty() }
        val upload = server.state.last("uploads")!!
        return server.state.last("faceTasks")!!.put("materialId", id).put("scene", "VIDEO_FACE_CHANGE")
            .put("photos", JSONArray().apply { if (withPhoto) put(server.url + upload.getString("key")) })
    }

    @Test
    fun templateThroughMyFacesAndTheUnlockDialogToTheResultsVideo() {
        // the detail as the home grid's tap opens it (HomeItemFragment.openDetail; one Main a process: MainActivityTest's)
        val detail = openDetail("face-swap-01", "face-swap-03", scene = FunctionScene.VIDEO_FACE_CHANGE)

        // not VIP, no ad watched: the key cleared before the gate reads the user and the ad counter
        setWithMyFace(detail) { SPUtils.getInstance().remove("") }
        runUntil { find<EffectsFaceChangeAdUnlockDialog>(detail) != null }
        // its reward video does not play here (the position's load fails: see the README), so making is opened as the
        // unlock's success does it (MaterialActionHandler.openMakeVideo)
        MakingAct.start(detail, material("face-swap-01"), media(), FunctionScene.VIDEO_FACE_CHANGE)
        val making = making(detail, "face-swap-01")
        val task = supplyTask("face-swap-01")
        runUntil { server.state.list("works").isNotEmpty() }
        val work = server.state.last("works")!!
        assertEquals(listOf("face-swap-01", "VIDEO_FACE_CHANGE", task.getString("worksUrl")),
            listOf(work.getString("materialId"), work.getString("scene"), work.getString("worksUrl")))
        // MakingAct's completion stops on the hidden keys (README), so the result page is opened as its showResult does;
        // its extras share one name (the business scene, put last, wins): the video's address, which that lost, is supplied;
        // the first-success dialog keeps its shown mark (a Boolean) under the key "" its ad then reads the saved user (a
        // String) from: the mark's key gets a value
        TestUi.supplyHiddenKey(SpecialEffectsModuleHelper::class.java, "firstMakeSuccessShownKey", "first-make-success")
        MakeResultAct.start(making, MakeResultAct.ResultData().apply {
            item = material("face-swap-01"); source = EffectsDetailAct.currentMaterialList?.category?.categoryName ?: ""
        }, task.getString("worksUrl"), FunctionScene.VIDEO_FACE_CHANGE, BusinessScene.COMMON)
        val player = find<StyledPlayerView>(next(making, MakeResultAct::class.java, task.getString("worksUrl")))!!.player!!
        runUntil { player.playbackState == Player.STATE_READY }
        assertTrue("${player.playbackState} ${player.duration}", player.playbackState == Player.STATE_READY && player.duration in 900L..1100L)
        // a frame of the served video: the template's frame (m1.png) with the photo drawn in its middle (H.264 keeps a
        // colour to within a few steps a channel)
        val video = ByteBufferSeekableByteChannel.readFromByteBuffer(ByteBuffer.wrap(java.net.URL(task.getString("worksUrl")).readBytes()))
        val frame = AWTUtil.toBufferedImage(FrameGrab.createFrameGrab(video).nativeFrame)
        fun near(rgb: Int, colour: Int) = (0..16 step 8).all { abs((rgb shr it and 255) - (colour shr it and 255)) < 8 }
        val corner = frame.getRGB(0, 0)
        val middle = frame.getRGB(frame.width / 2, frame.height / 2)
        assertTrue("%x %x".format(corner, middle), near(corner, 0xD86161) && near(middle, 0x3366CC))
    }

    @Test
    fun gateMakesForVipAndOffersAVipOnlyTemplateTheVipDialog() {
        // VIP (the user read under the hidden key): straight to making
        val detail = openDetail("face-swap-01", scene = FunctionScene.VIDEO_FACE_CHANGE)
        setWithMyFace(detail) { SPUtils.getInstance().put("", GsonUtils.toJson(DeviceUserInfo().apply { vip = 1 })) }
        assertEquals(MakingAct::class.java.name, shadowOf(detail).nextStartedActivity?.component?.className)

        // not VIP, not signed in, a VIP-only template: the VIP dialog
        unnamed.CacheStore.saveToken("")
        val vipOnly = openDetail("face-swap-02", scene = FunctionScene.VIDEO_FACE_CHANGE)
        setWithMyFace(vipOnly) { SPUtils.getInstance().remove("") }
        TestUi.idleUntil { find<GrantVipDialog>(vipOnly) != null }
        assertTrue(find<GrantVipDialog>(vipOnly) != null)
        assertTrue(generateSequence { shadowOf(vipOnly).nextStartedActivity }.none { it.component?.className == MakingAct::class.java.name })
    }

    @Test
    fun aFailedTaskAndFifteenPollsWithoutAnEndEndMakingWithItsError() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        MakingAct.start(host, material("face-swap-01"), media(), FunctionScene.VIDEO_FACE_CHANGE)
        val toasts = ShadowToast.shownToastCount()
        val failing = making(host, "face-swap-01")
        supplyTask("face-swap-01", withPhoto = false)
        runUntil { failing.isFinishing }
        assertEquals(3, server.state.last("faceTasks")!!.getInt("status"))
        assertTrue(ShadowToast.shownToastCount() > toasts)

        MakingAct.start(host, material("face-swap-01"), media(), FunctionScene.VIDEO_FACE_CHANGE)
        val toastsBefore = ShadowToast.shownToastCount()
        val waiting = making(host, "face-swap-01")
        runUntil { server.state.list("faceTasks").size == 2 }
        val endless = server.state.last("faceTasks")!!.put("step", Int.MIN_VALUE) // a task that never ends
        runUntil(45_000) { waiting.isFinishing }
        assertEquals(15, server.requests.count { it.simpleType == "FaceTaskResultBean" && endless.getString("id") in it.text })
        assertTrue(ShadowToast.shownToastCount() > toastsBefore)
    }

    @Test
    fun backWhileMakingSendsTheCancel() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        MakingAct.start(host, material("face-swap-01"), media(), FunctionScene.VIDEO_FACE_CHANGE)
        val making = making(host, "face-swap-01")
        val task = supplyTask("face-swap-01")
        making.onBackPressed()
        TestUi.idleUntil { find<MakingRetainDialog>(making) != null }
        find<MakingRetainDialog>(making)!!.findViewById<TextView>(R.id.tvExit).performClick()
        runUntil { task.getInt("status") == 4 } // the request is logged before it is answered
        assertEquals(4, task.getInt("status"))
        assertTrue(making.isFinishing)
        assertEquals(null, VideoChangeFaceHelper.pendingTask)
    }

    @Test
    fun myFacesTellsItsCancelOnlyWhenClosedWithoutAChoice() {
        saveFace()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val calls = mutableListOf<String>()
        val show = {
            MyFaceListDialog.show(host, MyFaceListDialog.ShowParams(material("face-swap-01"), FunctionScene.VIDEO_FACE_CHANGE),
                object : MyFaceListDialog.SelectionListener {
                    override fun onMediaSelected(media: LocalMedia) { calls += "selected" }
                    override fun onCancel() { calls += "cancel" }
                })
            TestUi.idleUntil { find<MyFaceListDialog>(host) != null }
            find<MyFaceListDialog>(host)!!
        }
        show().findViewById<View>(R.id.tvSet).performClick()
        assertEquals(listOf("selected"), calls)
        show().findViewById<View>(R.id.tvCancel).performClick()
        assertEquals(listOf("selected", "cancel"), calls)
    }
}
