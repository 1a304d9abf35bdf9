package com.dalritro.pipi.wallpaper.launcher

import android.app.AlertDialog
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The start as its users go through it (the manifest's MainApplication): LaunchDispatchAct hands over to
 * MyLauncherActivity, which asks for consent (AppCore.showDialog) before anything else; refusing quits.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchChainTest {

    @Test
    fun theLauncherAsksForConsentAndRefusingQuits() {
        val dispatch = Robolectric.buildActivity(LaunchDispatchAct::class.java).setup().get()
        val next = shadowOf(dispatch).nextStartedActivity
        assertEquals(MyLauncherActivity::class.java.name, next.component!!.className)
        assertTrue(dispatch.isFinishing)

        val launcher = Robolectric.buildActivity(MyLauncherActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val consent = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(consent.isShowing)
        consent.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(launcher.isFinishing)
        assertNull(shadowOf(launcher).nextStartedActivity)
    }
}
