package com.dalritro.pipi.wallpaper.main

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.ad.AdTag
import com.dalritro.pipi.wallpaper.TestUi
import com.dalritro.pipi.wallpaper.dialog.ExitDialog
import com.dalritro.pipi.wallpaper.home.adapter.EffectListAdapter
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.StandInServer
import unnamed.CacheStore
import unnamed.resetAdSdk

/**
 * The main screen as the launcher opens it, against the stand-in backend: the home tab lists the server's
 * categories and a grid of its templates with the ad cells ListDataHelper puts in; back shows the exit dialog (signed
 * out, once back's ad has closed, one).
 * (The start itself can't reach Main in this build: README, "The hidden strings".)
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MainActivityTest {

    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        SPUtils.getInstance().clear() // kept across tests (a static instance): start as a new install
        server = StandInServer.start()
    }

    @After
    fun tearDown() {
        server.stop()
        resetAdSdk()
    }

    private fun grid(main: MainActivity): EffectListAdapter? = TestUi.views(main.window.decorView)
        .mapNotNull { (it as? RecyclerView)?.adapter as? EffectListAdapter }.firstOrNull { it.data.isNotEmpty() }

    @Test
    fun homeShowsTheServersCategoriesAndTemplatesWithAdCellsAndBackShowsTheExitDialog() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestUi.idleUntil(10_000) { grid(main) != null }
        val text = TestUi.screenText(main.window.decorView)
        assertTrue(text.toString(), text.any { "\"Hot\"" in it } && text.any { "\"Video\"" in it })

        val cells = grid(main)!!.data.map { (it as? MaterialBean)?.name ?: "ad" }
        // the server's templates in its order; the fixed ad cell at list position 3 (no app config value)
        assertEquals(listOf("Knight", "Queen", "Pilot", "ad", "Wave"), cells)

        // one Main a process: MainTabHelper keeps its tabs' fragments
        main.onBackPressed()
        TestUi.idleUntil(15_000) { TestUi.views(main.window.decorView).any { it is ExitDialog } }
        assertTrue(TestUi.views(main.window.decorView).any { it is ExitDialog })

        // signed out (the SDK's token key, which its other values share, cleared), back shows its ad first: the ad SDK
        // started again, as the ad test starts it, on the configs it cached, and the stand-in CSJ SDK's interstitial (the
        // open count, under the hidden key, reads 0: a later open's ad); once the ad closes, one exit dialog
        val views = { TestUi.views(main.window.decorView) }
        views().filterIsInstance<ExitDialog>().forEach { it.dismiss() }
        CacheStore.saveToken("")
        resetAdSdk()
        TestUi.startAdsOnCachedConfigs(AdTag.AD_22009, 9, "88722009")
        val adShown = { views().any { it is TextView && it.text == "Ad" } }
        main.onBackPressed()
        TestUi.runUntil(done = adShown)
        assertTrue(adShown())
        TestUi.runUntil { !adShown() && views().any { it is ExitDialog } }
        assertEquals(1, views().count { it is ExitDialog })
    }
}
