package com.dalritro.pipi.wallpaper.mine

import android.app.Application
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.TestUi
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeDetailAct
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeMakeResultAct
import com.dalritro.pipi.wallpaper.mine.adapter.MineStyleAdapter
import com.dalritro.pipi.wallpaper.mine.dialog.MineWorkDeleteDialog
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.StandInServer

/** My styles: the user's hair results from the stand-in backend, opened, made again, and deleted. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MineStyleTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = TestUi.startServer(app)
        for (n in 1..2) server.state.add("works", JSONObject().put("materialId", "hair-0$n")
            .put("worksUrl", "${server.url}hair/$n.png").put("scene", "HAIR_CHANGE"))
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun layOut(grid: RecyclerView) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 720, 1280)
    }

    @Test
    fun aStyleOpensItsResultWhichMakesAgainAndEditDeletesTheChosenOne() {
        val screen = Robolectric.buildActivity(MineStyleAct::class.java).setup().get()
        val grid = screen.findViewById<RecyclerView>(R.id.rvWork)
        val adapter = grid.adapter as MineStyleAdapter
        TestUi.idleUntil(10_000) { adapter.data.size == 2 }
        layOut(grid)

        // newest first; a tap opens the result viewer, whose main button makes a style again
        grid.getChildAt(0).performClick()
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(HairChangeMakeResultAct::class.java.name, opened.component?.className)
        assertEquals("${server.url}hair/2.png", opened.getStringExtra(""))
        val result = Robolectric.buildActivity(HairChangeMakeResultAct::class.java, opened).setup().get()
        result.findViewById<View>(R.id.llMain).performClick()
        assertEquals(HairChangeDetailAct::class.java.name, shadowOf(result).nextStartedActivity.component?.className)

        // edit: choose the newest, delete, confirm: the server drops it and the list reloads without it
        screen.findViewById<View>(R.id.tvEdit).performClick()
        layOut(grid)
        grid.getChildAt(0).performClick()
        screen.findViewById<View>(R.id.tvDelete).performClick()
        TestUi.idleUntil(2_000) { TestUi.views(screen.window.decorView).any { it is MineWorkDeleteDialog } }
        val confirm = TestUi.views(screen.window.decorView).filterIsInstance<MineWorkDeleteDialog>().single()
        confirm.findViewById<View>(R.id.tvDelete).performClick()
        TestUi.idleUntil(10_000) { adapter.data.size == 1 }
        assertEquals(listOf("hair-01"), adapter.data.map { it.mineWorkBean.materialId })
        assertEquals(listOf("hair-01"), server.state.list("works").map { it.getString("materialId") })
    }
}
