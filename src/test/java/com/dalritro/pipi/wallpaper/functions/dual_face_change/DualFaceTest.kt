package com.dalritro.pipi.wallpaper.functions.dual_face_change

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.bean.DeviceUserInfo
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.base.tc.FaceInfo
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.TestUi
import com.dalritro.pipi.wallpaper.functions.dual_face_change.detail.DualFaceDetailActivity
import com.dalritro.pipi.wallpaper.functions.dual_face_change.making.DualFaceMakingActivity
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialListBean
import com.dalritro.pipi.wallpaper.vip.dialog.GrantVipDialog
import com.google.gson.Gson
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import org.robolectric.util.reflector.Static
import standin.server.StandInServer
import unnamed.SelectedMediaStore
import unnamed.UserConfigManager

/**
 * Dual face change from the template list to the merge task, against the stand-in backend. Supplied here only
 * what hidden strings lose: the screens' bindings, the photos the picker prepared (kept in SelectedMediaStore as
 * the picker keeps them), the making screen's extras (material and photos share one key), the target faces' colour.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [DualFaceTest.HiddenColor::class])
class DualFaceTest {

    /** The target faces' border colours are hidden (Color.parseColor("") throws): the test gives "" a colour. */
    @Implements(Color::class)
    class HiddenColor {
        companion object {
            @JvmStatic
            @Implementation
            fun parseColor(text: String): Int =
                if (text.isEmpty()) Color.MAGENTA else reflector(ColorReflector::class.java).parseColor(text)
        }
    }

    @ForType(Color::class)
    interface ColorReflector {
        @Static
        @Direct
        fun parseColor(text: String): Int
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        UserConfigManager.setGender(GenderEnum.GIRL) // kept in memory: the store's keys collide (README)
        SPUtils.getInstance().remove("")
        server = TestUi.startServer(app)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun photo(name: String, color: Int) = TestUi.photo(app, name, color, 160, 200).apply {
        detectResponse.faceInfos = mutableListOf(FaceInfo(20, 30, 120, 140))
    }

    private fun templates(): List<MaterialBean> =
        Gson().fromJson(server.data.getJSONArray("dualFaceMaterials").toString(), Array<MaterialBean>::class.java).toList()

    private fun laidOut(list: RecyclerView): RecyclerView = list.apply {
        measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        layout(0, 0, 720, 1280)
    }

    @Test
    fun theTemplatesFacesEachTakeAPhotoAndAVipsMergeGoesToTheServer() {
        SelectedMediaStore.add(photo("him", Color.rgb(200, 160, 130)))
        SelectedMediaStore.add(photo("her", Color.rgb(240, 200, 170)))
        val home = org.robolectric.Robolectric.buildActivity(android.app.Activity::class.java).setup().get() // the home list's screen opens it
        DualFaceDetailActivity.start(home, MaterialListBean(CategoryBean(), ArrayList(templates()), 1), com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct.Params(com.brimelor.wallpaper.base.enum_class.FunctionScene.DUAL_FACE_IMG))
        val detail = TestUi.natureActivity(DualFaceDetailActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val list = laidOut(TestUi.views(detail.window.decorView).filterIsInstance<RecyclerView>().first { it.id == R.id.recyclerView })
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.tv_btn_set).performClick()
        TestUi.idleUntil(2_000) { false }

        // the sheet (a popup window of its own): the template's two faces and the photos the picker kept
        val sheet = windows().last { w -> TestUi.views(w).any { it.id == R.id.confirmButton } }
        val confirm = TestUi.views(sheet).first { it.id == R.id.confirmButton }
        val photos = laidOut(TestUi.views(sheet).filterIsInstance<RecyclerView>().single())
        assertEquals(2, photos.adapter!!.itemCount)

        // no face has a photo: confirming is refused with a tip, nothing starts
        UserConfigManager.saveUserInfo(DeviceUserInfo().apply { vip = 1 }) // paid, set among the tests
        confirm.performClick()
        assertNull(shadowOf(detail).nextStartedActivity)

        // a photo on each face (the first fills the left face, which moves the choice to the right one)
        photos.getChildAt(0).findViewById<View>(R.id.csl_user_img).performClick()
        TestUi.idleUntil(300) { false }
        photos.scrollToPosition(1)
        laidOut(photos).findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.csl_user_img).performClick()
        confirm.performClick()
        val making = shadowOf(detail).nextStartedActivity
        assertEquals(DualFaceMakingActivity::class.java.name, making.component?.className)
        val picked = unnamed.LocalMediaConverter.parse(making.getStringExtra("")!!)
        assertEquals(listOf("him.png", "her.png"), picked.map { it.fileName })

        // making: the material and the photos share the extra's key; the test hands the screen both
        val material = templates()[1].apply { parsedTemplateInfoList.addAll(
            Gson().fromJson(extraJsonUrl, Array<com.brimelor.base.tc.TCFaceTemplateInfoItem>::class.java)) }
        val controller = TestUi.natureActivity(DualFaceMakingActivity::class.java, Intent(app, DualFaceMakingActivity::class.java).putExtra("", material))
        controller.get().viewModel.mediaList.addAll(picked)
        val screen = controller.setup().get()
        TestUi.idleUntil(30_000) { screen.isFinishing }

        // the merge went with one item a face, each naming its template face; the item keys are hidden, so each
        // item keeps only its last value (the face id) and lost its photo's address: the task fails, and the making
        // screen shows its error and closes
        val submit = server.requests.single { it.simpleType == "SubmitTaskBean" }
        val items = submit.values().filterIsInstance<org.json.JSONArray>().single()
        assertEquals(listOf("face-c", "face-d"), (0 until items.length()).map { (items.get(it) as JSONObject).optString("") })
        assertEquals(2, server.state.list("uploads").size)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
    }

    @Test
    fun theMakingTimerStartsAtTheTaskTimeAsPosted() {
        val screen = TestUi.natureActivity(DualFaceMakingActivity::class.java, Intent(app, DualFaceMakingActivity::class.java)).setup().get()
        // the task's time as the making job posts it once the server took the task: the timer starts at it, each time
        val countdown = screen.viewModel.countdown as androidx.lifecycle.MutableLiveData<Long>
        for (seconds in 1L..20L) {
            countdown.value = seconds * 1000L
            assertEquals(String.format("00:%02d", seconds), screen.binding.timerView.text.toString())
        }
    }

    /** The root views of every window on screen (activities, dialogs and popup windows). */
    @Suppress("UNCHECKED_CAST")
    private fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        return (global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>).toList()
    }
}
