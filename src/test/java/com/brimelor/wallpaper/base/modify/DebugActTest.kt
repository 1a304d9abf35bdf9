package com.brimelor.wallpaper.base.modify

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.dalritro.pipi.wallpaper.utils.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AccountConfig
import unnamed.AccountState

/** The debug panel of a debug build: the server chosen and saved is the server type the app reads at its next start, and the panel shows it checked. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DebugActTest {

    @Test
    fun savedServerChoiceIsReadBack() {
        val start = { AccountState.setConfig(RuntimeEnvironment.getApplication(), AccountConfig.Builder().setType(AccountState.SERVER_TEST).build()) }
        start()
        val panel = Robolectric.buildActivity(DebugAct::class.java).setup().get()
        assertEquals(R.id.rbText, panel.findViewById<RadioGroup>(R.id.rgServer).checkedRadioButtonId)

        panel.findViewById<RadioButton>(R.id.rbPre).performClick()
        panel.findViewById<TextView>(R.id.tvSetServer).performClick()
        start() // the app's next start reads the saved server
        assertEquals(AccountState.SERVER_PRE, AccountState.getServerType())
        val again = Robolectric.buildActivity(DebugAct::class.java).setup().get()
        assertEquals(R.id.rbPre, again.findViewById<RadioGroup>(R.id.rgServer).checkedRadioButtonId)
    }

    @Test
    fun releasingTheDraggedFloatingEntryDoesNotClickIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // the window service's name is hidden (""): the test's context hands out the window manager under it
        val context = object : ContextWrapper(activity) {
            override fun getSystemService(name: String): Any? = super.getSystemService(name.ifEmpty { Context.WINDOW_SERVICE })
        }
        var clicks = 0
        val entry = View(context).apply { setOnClickListener { clicks++ } }
        DragViewLayout(context).apply { addView(entry, 100, 100); addFloatView() }
        shadowOf(Looper.getMainLooper()).idle()

        // the window follows the finger, so the finger stays on the entry all the drag long
        listOf(MotionEvent.ACTION_DOWN to 50f, MotionEvent.ACTION_MOVE to 90f, MotionEvent.ACTION_UP to 90f).forEach { (action, y) ->
            (entry.parent as View).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 50f, y, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, clicks)
    }
}
