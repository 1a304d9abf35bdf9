package com.dalritro.pipi.wallpaper.functions.age_change

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.TestUi
import com.dalritro.pipi.wallpaper.detail.elment.AdsUnlockedDialog
import com.dalritro.pipi.wallpaper.vip.dialog.GrantVipDialog
import com.luck.picture.lib.entity.LocalMedia
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import standin.server.Handler
import standin.server.Handlers
import standin.server.Reply
import standin.server.ServerRequest
import standin.server.StandInServer

/** The age change screen: its list's locks, the task on the uploaded photo, its result and its error path. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AgeChangeExecActTest {

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private lateinit var server: StandInServer
    private var front: Handler? = null

    @Before
    fun setUp() {
        server = TestUi.startServer(context)
    }

    @After
    fun tearDown() {
        front?.let { Handlers.ALL.remove(it) }
        server.stop()
    }

    /**
     * The screen on a prepared photo. The photo and the type go under one hidden extra key, so the
     * test supplies the photo alone (the type then reads as "younger"). The screen is not laid out:
     * its list binds colours by hidden names (Color.parseColor("")), so a tap goes to the list's listener.
     */
    private fun open(): AgeChangeExecAct {
        val file = File(context.cacheDir, "face.png")
        ImageIO.write(BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB).apply { setRGB(0, 0, 0x3366CC) }, "png", file)
        val media = LocalMedia().apply { path = file.absolutePath; fileName = "face.png"; cacheFileName = file.absolutePath }
        val intent = Intent(context, AgeChangeExecAct::class.java).putExtra("", media)
        return Robolectric.buildActivity(AgeChangeExecAct::class.java, intent).create().start().resume().get()
    }

    private fun adapter(act: AgeChangeExecAct) = act.findViewById<RecyclerView>(R.id.ageList).adapter as AgeListAdapter

    private fun tap(act: AgeChangeExecAct, position: Int) = TestUi.tapItem(adapter(act), position)

    private fun popups(act: AgeChangeExecAct) = TestUi.views(act.window.decorView)

    @Test
    fun anAdItemOpensAfterItsAdAndIsMadeFromThePhotoAVipItemAsksForVip() {
        val act = open()
        val ages = adapter(act).data
        assertEquals(listOf(0, 5, 10, 18), ages.map { it.age })
        assertEquals(listOf(0, 0, 0, 1), ages.map { it.vipStatus })

        // the farthest age: the VIP offer, and the item stays locked. Hidden keys: on show the offer may store
        // a date (a String) under the key "" that the gender is read from as an Int right after, so the
        // show stops there with the dialog on screen; the test steps over that stop and clears the key.
        runCatching { tap(act, 3) }.exceptionOrNull()?.let { assertTrue(it.toString(), it is ClassCastException) }
        SPUtils.getInstance().remove("")
        assertTrue(popups(act).any { it is GrantVipDialog })
        assertFalse(ages[3].isUnlock)

        // an ad item: the ad unlock dialog; "set" runs the AD_44004 ad (none loads here), then the item opens
        tap(act, 1)
        TestUi.idleUntil(5000) { popups(act).any { it is AdsUnlockedDialog } }
        val dialog = popups(act).first { it is AdsUnlockedDialog }
        dialog.findViewById<LinearLayout>(R.id.llSet).performClick()
        TestUi.idleUntil(20_000) { ages[1].ageChangeTaskBean != null }
        assertTrue(ages[1].isUnlock)

        val result = ages[1].ageChangeTaskBean!!.resultUrl
        assertTrue(result, result.startsWith(server.url + "results/"))
        // its address answers the picture the server made
        assertArrayEquals(java.util.Base64.getDecoder().decode(server.state.last("results")!!.getString("png")), java.net.URL(result).readBytes())
        assertEquals(1, adapter(act).selectedPosition)
        val work = server.state.last("works")!!
        assertEquals("AGE_CHANGE_YOUNG", work.getString("scene"))
        assertEquals(result, work.getString("worksUrl"))

        // saving asks for the storage permission by a hidden name: it ends with the failure message, no dialog
        val toasts = ShadowToast.shownToastCount()
        act.findViewById<TextView>(R.id.btSave).performClick()
        TestUi.idleUntil(5000) { ShadowToast.shownToastCount() > toasts }
        assertTrue(ShadowToast.shownToastCount() > toasts)
        assertFalse(popups(act).any { it is SaveSuccessDialog })
    }

    @Test
    fun aFailedTaskShowsTheErrorAndLeavesNoResult() {
        front = object : Handler {
            override fun accepts(request: ServerRequest) = request.simpleType == "AgeChangeTaskBean"
            override fun handle(request: ServerRequest, server: StandInServer) = Reply.status(500)
        }.also { Handlers.ALL.add(0, it) }
        val act = open()
        // saving before any result: only the message
        act.findViewById<TextView>(R.id.btSave).performClick()
        assertEquals(1, ShadowToast.shownToastCount())

        AgeChangeExecAct.onItemUnlocked(act, 2)
        TestUi.idleUntil(20_000) { server.requests.any { it.simpleType == "AgeChangeTaskBean" } && ShadowToast.shownToastCount() > 1 }

        assertEquals(2, ShadowToast.shownToastCount())
        assertNull(adapter(act).data[2].ageChangeTaskBean)
        assertEquals(0, adapter(act).selectedPosition)
    }
}
