package com.dalritro.pipi.wallpaper.mine

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.TestUi
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VWorkItem
import com.dalritro.pipi.wallpaper.mine.adapter.MineWorkAdapter
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import com.drake.brv.utils.models
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.StandInServer

/**
 * My works against the stand-in server: the list loads the works the tasks recorded, a work opens in
 * MakeResultAct, and the edit mode's multi-select delete removes it on the server and reloads the list.
 * MineWorkAct's tabs stop on hidden colours (Color.parseColor("")), so the fragments are hosted as the
 * act hosts them, by the test. A finished image-to-video work left before its name comes opens nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MineWorkFragmentTest {

    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = TestUi.startServer(RuntimeEnvironment.getApplication())
        for (n in 1..2) server.state.add("works", JSONObject().put("materialId", "face-swap-0$n")
            .put("worksUrl", "media/work$n.png").put("scene", FunctionScene.IMG_FACE_CHANGE.name))
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun worksLoadOpenAndDelete() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        val fragment = MineWorkFragment().apply { setScene(FunctionScene.IMG_FACE_CHANGE) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rvWork)
        val adapter = list.adapter as MineWorkAdapter
        TestUi.idleUntil(10_000) { adapter.data.size == 2 }
        val newest = server.state.last("works")!!
        assertEquals(newest.getString("id"), adapter.data[0].mineWorkBean.id)
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.clEmpty).visibility)

        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(MakeResultAct::class.java.name, opened.component!!.className)
        assertEquals(newest.getString("id"), (MakeResultAct.resultData!!.item as MineWorkBean).id)

        // edit: MineWorkAct's edit button asks isEmpty() (in edit mode) and switches with setEditMode
        fragment.setEditMode(fragment.isEmpty())
        assertTrue(fragment.isEmpty())
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        fragment.requireView().findViewById<TextView>(R.id.tvDelete).performClick()
        val dialogDelete = { activity.window.decorView.rootView.findViewsWithId(R.id.tvDelete).lastOrNull() }
        TestUi.idleUntil { dialogDelete() != null }
        dialogDelete()!!.performClick()
        TestUi.idleUntil(10_000) { adapter.data.size == 1 }
        assertEquals(listOf(server.state.list("works")[0].getString("id")), adapter.data.map { it.mineWorkBean.id })
        assertEquals(1, server.state.list("works").size)
    }

    @Test
    fun aFinishedVideoWorkLeftBeforeItsNameComesDoesNotCrash() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = MineWorkI2VFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // the plain layout keeps the list out of its refresh layout, which so loads nothing: the test hands it a work
        val list = fragment.binding.recyclerView
        list.models = listOf(I2VWorkItem(1, "not-yet-named", status = 1, worksUrl = server.url + "media/work1.png"))
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_cover).performClick()

        // the user leaves before the template's name comes: nothing opens, and nothing crashes
        activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.currentThread().uncaughtExceptionHandler
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            TestUi.idleUntil(3_000) { false }
        } finally {
            Thread.currentThread().uncaughtExceptionHandler = handler
        }
        assertEquals(emptyList<Throwable>(), crashes)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    private fun View.findViewsWithId(id: Int): List<View> {
        val out = ArrayList<View>()
        fun walk(v: View) {
            if (v.id == id && v.isShown) out.add(v)
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(this)
        return out
    }
}
