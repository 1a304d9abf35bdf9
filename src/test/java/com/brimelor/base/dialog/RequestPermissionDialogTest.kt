package com.brimelor.base.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.dalritro.pipi.wallpaper.base.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RequestPermissionDialogTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val answers = mutableListOf<String>()
    private val callback = object : RequestPermissionDialog.Callback2 {
        override fun onConfirm() { answers += "confirm" }
        override fun onCancel() { answers += "cancel" }
    }

    private val screen: View get() = activity.window.decorView

    private fun show(): View {
        RequestPermissionDialog.show(activity, "Storage", "Needed to save your picture", callback)
        return screen
    }

    @Test
    fun layoutShowsTheTitleAndInfoAndSetConfirmsOnDismiss() {
        val root = show()
        val title = root.findViewById<TextView>(R.id.tvTitle)
        val message = root.findViewById<TextView>(R.id.tvMessage)
        assertEquals("Storage", title.text.toString())
        assertEquals("Needed to save your picture", message.text.toString())
        root.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        assertTrue(message.isShown && message.width > 0 && message.height > 0)
        // the buttons carry a word
        assertTrue(root.findViewById<TextView>(R.id.tvSet).text.isNotEmpty())

        root.findViewById<TextView>(R.id.tvSet).performClick()
        assertEquals(listOf("confirm"), answers)
        assertNull(screen.findViewById<View>(R.id.tvMessage))
    }

    @Test
    fun cancelTellsTheCallerItWasRefused() {
        show().findViewById<TextView>(R.id.tvCancel).performClick()
        assertEquals(listOf("cancel"), answers)
    }
}
