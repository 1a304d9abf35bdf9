package com.dalritro.pipi.wallpaper.functions.last_name_avatar

import android.app.Application
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.provider.MediaStore
import android.text.InputFilter
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.bean.DeviceUserInfo
import com.brimelor.base.my_enum.GenderEnum
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.TestUi
import com.dalritro.pipi.wallpaper.databinding.ActivityLastNameAvatarEditBinding
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.bean.LastNameAvatarMaterial
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.edit.LastNameAvatarEditActivity
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.list.LastNameAvatarListActivity
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.list.LastNameAvatarListFragment
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.view.LastNameAvatarView
import com.dalritro.pipi.wallpaper.vip.dialog.GrantVipDialog
import com.drake.brv.utils.models
import java.io.File
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.server.StandInServer
import unnamed.UserConfigManager

/**
 * The surname avatar from its list to the saved picture, against the stand-in backend. Where hidden strings
 * stop it the test supplies only what they lost: the screens' bindings, the name filter's pattern (an empty
 * pattern refuses every letter) and the storage permission (its names are empty).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured and drawn for real, as the start does
class LastNameAvatarTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = TestUi.startServer(app)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun grid(root: View) = TestUi.views(root).filterIsInstance<RecyclerView>()
        .firstOrNull { it.id == R.id.recyclerView && !it.models.isNullOrEmpty() }

    private fun overlayPaint(view: LastNameAvatarView): Paint {
        val overlay = TestUi.views(view).first { it.javaClass.simpleName == "OverlayView" }
        return overlay.javaClass.getDeclaredField("textPaint").apply { isAccessible = true }.get(overlay) as Paint
    }

    private fun edit(material: LastNameAvatarMaterial): Pair<LastNameAvatarEditActivity, ActivityLastNameAvatarEditBinding> {
        val intent = android.content.Intent(app, LastNameAvatarEditActivity::class.java).putExtra("", material)
        val screen = TestUi.natureActivity(LastNameAvatarEditActivity::class.java, intent).setup().get()
        return screen to screen.binding
    }

    /** Presses save, a second after the last press (the app's buttons ignore a press within a second of any other). */
    private fun save(binding: ActivityLastNameAvatarEditBinding) {
        Thread.sleep(1_100)
        binding.saveButton.performClick()
        TestUi.idleUntil(300) { false }
    }

    @Test
    fun theServersTemplatesOpenTheEditorWhichDrawsTheSurnameInItsFontAndSavesItForAVip() {
        val list = TestUi.natureActivity(LastNameAvatarListActivity::class.java).setup().get()
        TestUi.idleUntil(10_000) { grid(list.window.decorView) != null }
        val recycler = grid(list.window.decorView)!!
        assertEquals(listOf("Seal", "Banner"), recycler.models!!.map { (it as LastNameAvatarMaterial).name })

        recycler.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 720, 1280)
        recycler.getChildAt(1).findViewById<View>(R.id.csl_item).performClick()
        val started = shadowOf(list).nextStartedActivity
        val chosen = started.getParcelableExtra<LastNameAvatarMaterial>("")!!
        assertEquals("Banner", chosen.name)

        val (screen, binding) = edit(chosen)
        val font = File(File(screen.cacheDir, ""), "lna_mono_bold.ttf")
        TestUi.idleUntil(10_000) { overlayPaint(binding.avatarView).typeface != null }
        assertTrue(font.length() > 100_000)
        assertNotEquals(Typeface.DEFAULT, overlayPaint(binding.avatarView).typeface)

        // a first save with no name: the check stops it (no offer, nothing saved)
        assertEquals("", binding.nameEdit.text.toString())
        save(binding)
        assertFalse(TestUi.views(screen.window.decorView).any { it is GrantVipDialog })

        binding.nameEdit.filters = binding.nameEdit.filters.filterIsInstance<InputFilter.LengthFilter>().toTypedArray()
        binding.nameEdit.setText("Wang")
        // the hidden keys are all "": the VIP check reads the saved user (a String) and the offer the gender (an
        // Int) under one key. The user's gender, once chosen, is kept in memory; then the key is cleared.
        UserConfigManager.setGender(GenderEnum.GIRL)
        SPUtils.getInstance().remove("")
        runCatching { save(binding) } // the offer's product rows stop on hidden colours (README), the offer on screen
        TestUi.idleUntil(3_000) { TestUi.views(screen.window.decorView).any { it is GrantVipDialog } }
        assertTrue(TestUi.views(screen.window.decorView).any { it is GrantVipDialog })
        assertTrue(shadowOf(screen.contentResolver).insertStatements.isEmpty())

        // a VIP (set here, among the tests) with the storage permission saves the drawn avatar
        UserConfigManager.saveUserInfo(DeviceUserInfo().apply { vip = 1 })
        // the storage permission's names are hidden strings, which the build leaves as their code names: those are
        // declared and granted here
        val storage = arrayOf("906d6779e1dff96105533868f3160ef53a4d99a6", "c67b3ebb8dbf5e9ebaf66f6a06a4c2ea971a5608")
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).requestedPermissions = storage
        shadowOf(app).grantPermissions(*storage)
        val (vipScreen, vipBinding) = edit(chosen)
        vipBinding.nameEdit.filters = arrayOf(InputFilter.LengthFilter(5))
        vipBinding.nameEdit.setText("Li")
        save(vipBinding)
        // the picture goes to the device's media store ("mounted" is a hidden string: the app takes the internal one)
        TestUi.idleUntil(5_000) { shadowOf(vipScreen.contentResolver).insertStatements.isNotEmpty() }
        assertEquals(MediaStore.Images.Media.INTERNAL_CONTENT_URI, shadowOf(vipScreen.contentResolver).insertStatements.single().uri)
        assertFalse(TestUi.views(vipScreen.window.decorView).any { it is GrantVipDialog })
    }

    @Test
    fun aSingleCategoryRestoredWithTheScreenShowsOneList() {
        server.data.put("categories", JSONArray().put(server.data.getJSONArray("categories").get(0)))
        val first = TestUi.natureActivity(LastNameAvatarListActivity::class.java).setup()
        TestUi.idleUntil(10_000) { grid(first.get().window.decorView) != null }
        val state = Bundle().also { first.saveInstanceState(it) }

        // the screen comes back with its list restored, and fetches the categories again
        val again = TestUi.natureActivity(LastNameAvatarListActivity::class.java).setup(state).get()
        TestUi.idleUntil(3_000) { server.requests.count { it.element == "CategoryBean" } == 2 }
        TestUi.idleUntil(500) { false }
        assertEquals(1, again.supportFragmentManager.fragments.filterIsInstance<LastNameAvatarListFragment>().size)
    }

    @Test
    fun theNameKeepsAtMostFiveLettersAndTheHiddenPatternRefusesEveryLetter() {
        val material = LastNameAvatarMaterial(name = "Seal")
        val (_, binding) = edit(material)
        binding.nameEdit.setText("Zhang")
        assertEquals("", binding.nameEdit.text.toString())

        binding.nameEdit.filters = binding.nameEdit.filters.filterIsInstance<InputFilter.LengthFilter>().toTypedArray()
        binding.nameEdit.setText("Ouyangxiu")
        assertEquals("Ouyan", binding.nameEdit.text.toString())
        val overlay = TestUi.views(binding.avatarView).first { it.javaClass.simpleName == "OverlayView" }
        assertEquals("Ouyan", overlay.javaClass.getDeclaredField("text").apply { isAccessible = true }.get(overlay))
    }
}
