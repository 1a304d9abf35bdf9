package com.dalritro.pipi.wallpaper.functions.img2video.page

import android.view.View
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.TestUi
import com.dalritro.pipi.wallpaper.databinding.ActivityI2vListBinding
import com.dalritro.pipi.wallpaper.databinding.ItemActivityI2vListBinding
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.StandInServer

/** The image-to-video template list: the server's templates in rows, a tap on a cover opens its detail. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class I2VListActivityTest {

    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = TestUi.startServer(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun templatesShowInRowsAndACoverOpensItsDetail() {
        val controller = Robolectric.buildActivity(I2VListActivity::class.java)
        val act = controller.get()
        // BaseNatureActivity finds the binding's inflate method by a hidden name; the test supplies the binding
        BaseNatureActivity::class.java.getDeclaredField("binding\$delegate").apply { isAccessible = true }
            .set(act, lazyOf(ActivityI2vListBinding.inflate(act.layoutInflater)))
        controller.setup()
        val list = act.binding.rvList
        TestUi.idleUntil(10_000) { (list.adapter?.itemCount ?: 0) == 3 }
        TestUi.layOut(list)
        assertEquals(server.requests.map { it.simpleType }.toString(), 3, list.adapter?.itemCount)

        val rows = (0 until list.childCount).map { ItemActivityI2vListBinding.bind(list.getChildAt(it)) }
        assertEquals(listOf("Wave", "Hug", "Smile"), rows.map { it.tvTitle.text.toString() })
        // one image view a row: the cover's, which the tap listens on
        assertEquals(R.id.iv_img, rows[0].ivImg.id)
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), rows.map { it.vipTag.visibility })

        rows[1].root.findViewById<View>(R.id.iv_img).performClick()
        val started = shadowOf(act).nextStartedActivity
        assertEquals(I2VDetailActivity::class.java.name, started.component!!.className)
        assertEquals("Hug", (started.getSerializableExtra("") as I2VListItem).materialName)
    }
}
