package com.brimelor.wallpaper.base.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.PopupBuilder

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BaseCenterPopupViewTest {

    class Ping

    class PingPopup(context: Context) : BaseCenterPopupView(context) {
        var pings = 0

        @Subscribe
        fun onPing(ping: Ping) {
            pings++
        }
    }

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun popupShownThroughPopupBuilderGetsEventsUntilItIsDismissedAndDestroyed() {
        val popup = PopupBuilder.Builder(activity)
            .isDestroyOnDismiss(true)
            .asCustom(PingPopup(activity))
            .show() as PingPopup
        assertSame(activity.window.decorView, popup.parent)

        EventBus.getDefault().post(Ping())
        assertEquals(1, popup.pings)

        popup.dismiss()
        assertNull(popup.parent)
        assertFalse(EventBus.getDefault().isRegistered(popup))
        EventBus.getDefault().post(Ping())
        assertEquals(1, popup.pings)
    }

    @Test
    fun findCachedViewKeepsWhatItFoundUntilCleared() {
        val popup = PingPopup(activity)
        val child = View(activity).apply { id = 42 }
        popup.addView(child)

        assertSame(child, popup.findCachedView(42))
        popup.removeView(child)
        assertSame(child, popup.findCachedView(42))
        assertNull(popup.findCachedView(43))

        popup.clearViews()
        assertNull(popup.findCachedView(42))
    }
}
