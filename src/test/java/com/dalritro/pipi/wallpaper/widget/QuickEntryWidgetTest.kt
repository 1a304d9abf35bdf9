package com.dalritro.pipi.wallpaper.widget

import android.appwidget.AppWidgetManager
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.TestUi
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.launcher.LaunchDispatchAct
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.elments.quick_entry.QuickEntryAppWidget
import com.dalritro.pipi.wallpaper.widget.elments.quick_entry.QuickEntryRemoteViews
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.StandInServer

/**
 * The quick-entry widget added to the home screen: it renders the served category and the two materials'
 * thumbnails, and a thumbnail's click opens LaunchDispatchAct with that material.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class QuickEntryWidgetTest {

    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandInServer.start()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun widgetRendersTheServedMaterialsAndItsClickRoutes() {
        val app = RuntimeEnvironment.getApplication()
        // the widget list's key is hidden (""), shared with the app's other values: the test clears it
        SPUtils.getInstance().remove("")
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val id = widgets.createWidget(QuickEntryAppWidget::class.java, R.layout.layout_rv_quick_entry_widget)
        val view = { widgets.getViewFor(id) }
        val category = { view().findViewById<TextView>(R.id.tvCategory).text.toString() }
        TestUi.idleUntil(10_000) { category() != "Category" }
        assertEquals("#Hot#", category())

        view().findViewById<ImageView>(R.id.imgPreView2).performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(LaunchDispatchAct::class.java.name, opened.component!!.className)
        assertEquals("face-swap-02", opened.getStringExtra(EffectsDetailAct.materialIdKey))
    }

    @Test
    fun eachViewsPendingIntentKeepsItsOwnExtras() {
        val views = QuickEntryRemoteViews(RuntimeEnvironment.getApplication(), WidgetBean(7))
        val first = views.createPendingIntent(R.id.imgPreView1, 0)
        views.createPendingIntent(R.id.imgPreView2, 1)
        // the extras' keys are hidden (""), one key: the index, put last, is what it keeps
        assertEquals(0, shadowOf(first).savedIntent.getIntExtra("", -1))
    }
}
