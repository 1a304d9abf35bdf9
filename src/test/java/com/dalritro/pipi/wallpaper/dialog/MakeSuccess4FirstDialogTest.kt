package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.brimelor.base.ad.AdTag
import com.brimelor.base.ad.bean.AppConfigBean
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.TestUi
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AppConfig
import unnamed.UserConfigManager
import unnamed.resetAdSdk

/**
 * The first-success dialog: after a make the result page shows it, it counts down from the app config's time and
 * shows its AD_44010 ad; a later make shows it no more. The ad SDK runs on the configs it cached (its requests go to
 * hidden addresses), which the test puts there, as the ad test does.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MakeSuccess4FirstDialogTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    @After
    fun reset() {
        resetAdSdk()
        UserConfigManager.appConfig = null
    }

    private fun make(host: Activity): MakeResultAct {
        MakeResultAct.start(host, MakeResultAct.ResultData().apply { item = MaterialBean() }, "", FunctionScene.IMG_FACE_CHANGE)
        return Robolectric.buildActivity(MakeResultAct::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    @Test
    fun theFirstMakeCountsDownToTheAdALaterMakeShowsNoDialog() {
        Utils.init(app) // as the app's start does: the top screen is tracked
        // the dialog's shown mark is kept under the key "" where the ad's VIP check then reads the saved user (a
        // String): the test gives the mark's key a value
        TestUi.supplyHiddenKey(SpecialEffectsModuleHelper::class.java, "firstMakeSuccessShownKey", "first-make-success")
        AppConfig.setConfigItem1(Activity::class.java.name)
        TestUi.startAdsOnCachedConfigs(AdTag.AD_44010, 6, "88744010")
        UserConfigManager.appConfig = AppConfigBean(timeForAdFirstMakeSuccess = 3)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()

        val first = make(host)
        val dialogs = { TestUi.views(first.window.decorView).filterIsInstance<MakeSuccess4FirstDialog>().toList() }
        val dialog = dialogs().single()
        val time = dialog.findViewById<TextView>(R.id.tvTimeInfo)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("3", time.text.toString())
        val adShown = { TestUi.views(first.window.decorView).any { it is TextView && it.text == "Ad" } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertEquals("2", time.text.toString())
        assertFalse(adShown())
        TestUi.runUntil(done = adShown)
        assertTrue(adShown())
        TestUi.runUntil { dialogs().isEmpty() } // the ad closes after its video, and the dialog with it
        assertTrue(dialogs().isEmpty())

        val second = make(host)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(TestUi.views(second.window.decorView).none { it is MakeSuccess4FirstDialog })
    }
}
