package com.dalritro.pipi.wallpaper.functions.portrait_driver

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.TestUi
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.home.adapter.EffectListAdapter
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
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

/** The portrait-driver page: the server's templates in the portrait-driver cells, a tap opens them in that scene. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PortraitDriverActTest {

    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        SPUtils.getInstance().clear()
        server = StandInServer.start()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun templatesShowInPortraitDriverCellsAndOpenInThatScene() {
        val act = Robolectric.buildActivity(PortraitDriverAct::class.java).setup().get()
        fun grid() = TestUi.views(act.window.decorView).mapNotNull { it as? RecyclerView }
            .firstOrNull { (it.adapter as? EffectListAdapter)?.data?.isNotEmpty() == true }
        // Here the first categories answer comes before CategoryPopLayout has inflated its list (it does so in a
        // post once attached): setTabs fails, the sender reports a failure and the page shows its no-network
        // view; a tap there asks again, as a user would.
        val noNet = act.findViewById<View>(R.id.clNoNetRoot)
        TestUi.idleUntil(10_000) { grid() != null || noNet.visibility == View.VISIBLE }
        if (grid() == null) noNet.performClick()
        TestUi.idleUntil(10_000) { grid() != null }

        val adapter = grid()!!.adapter as EffectListAdapter
        assertEquals(FunctionScene.PORTRAIT_DRIVER, adapter.scene)

        // a tap on a template (through the listener a cell tap calls)
        TestUi.tapItem(adapter, adapter.data.indexOfFirst { it is MaterialBean })
        TestUi.idleUntil(5000) { shadowOf(act).peekNextStartedActivity() != null }
        val started = shadowOf(act).nextStartedActivity
        assertEquals(EffectsDetailAct::class.java.name, started.component!!.className)
        val extras = started.extras!!
        val params = extras.keySet().map { extras.get(it) }.filterIsInstance<EffectsDetailAct.Params>().single()
        assertEquals(FunctionScene.PORTRAIT_DRIVER, params.scene)
    }
}
