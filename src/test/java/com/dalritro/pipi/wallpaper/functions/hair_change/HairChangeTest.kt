package com.dalritro.pipi.wallpaper.functions.hair_change

import android.app.Activity
import android.app.Application
import android.graphics.Color
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.core.graphics.drawable.toBitmap
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.TestUi
import com.dalritro.pipi.wallpaper.databinding.DialogHairChangeManualBinding
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.mine.bean.MinePictureBeanWrapper
import com.drake.brv.utils.models
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.HairChangeFaceListDialog
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.HairChangeMakingLoading
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.manual.HairChangeManualDialog
import com.dalritro.pipi.wallpaper.functions.hair_change.exec.HairChangeExecVBAct
import com.luck.picture.lib.entity.LocalMedia
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import standin.server.StandInServer
import unnamed.UserConfigManager

/**
 * Hair change from the exec screen to the saved result, against the stand-in backend. What the
 * hidden strings lose is supplied here only: the exec screen's binding, its photo (the photo and the gender
 * extras share one key, the gender wins), its buttons' debounce key, the cleared store key, the first-success
 * dialog's mark key.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured and drawn for real, as the start does
class HairChangeTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        UserConfigManager.setGender(GenderEnum.BOY) // kept in memory: the store's keys collide (README)
        SPUtils.getInstance().remove("")
        server = TestUi.startServer(app)
        TestUi.supplyHiddenKey(HairChangeExecVBAct::class.java, "clickDebounceKey", "hair-exec")
        // the first-success dialog's shown mark (a Boolean) is read from the key "" the make has just stored its scene
        // count (text) under: the test gives the mark's key a value
        TestUi.supplyHiddenKey(SpecialEffectsModuleHelper::class.java, "firstMakeSuccessShownKey", "first-make-success")
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private inline fun <reified T : View> Activity.shows() = TestUi.views(window.decorView).any { it is T }

    private fun photo(name: String, color: Int) = TestUi.photo(app, name, color, 200, 200).apply { faceShape = 2 }

    private fun exec(media: LocalMedia): HairChangeExecVBAct {
        val screen = TestUi.natureActivity(HairChangeExecVBAct::class.java,
            android.content.Intent(app, HairChangeExecVBAct::class.java).putExtra("", GenderEnum.BOY)).setup().get()
        screen.viewModel.selectedMedia = media
        return screen
    }

    private fun press(view: View) {
        Thread.sleep(1_100) // the app's throttled buttons ignore a press within a second of any other
        view.performClick()
    }

    /** The preview's picture at the middle of its top and of its bottom, as (r, g, b). */
    private fun preview(screen: HairChangeExecVBAct) = runCatching { screen.binding.previewImage.drawable.toBitmap() }.getOrNull()?.let { p ->
        listOf(p.getPixel(p.width / 2, 2), p.getPixel(p.width / 2, p.height - 3)).map { listOf(Color.red(it), Color.green(it), Color.blue(it)) }
    }

    @Test
    fun eachLevelMakesItsOwnResultWhichSavesAndBackOffersTheManualListTwiceOnly() {
        val screen = exec(photo("girl", Color.rgb(240, 200, 170)))
        val b = screen.binding
        // the levels' haircut lists (a member's screen asks for them) hold the screen's gender's cuts
        runBlocking { screen.viewModel.testGroupHolder.fetchTestGroup(GenderEnum.BOY) }
        assertEquals(listOf("Crew cut", "Side part", "Undercut"), (1..3).flatMap { l -> screen.viewModel.testGroupHolder.materialsFor(l).map { it.name } })
        press(b.confirmButton)
        TestUi.idleUntil(15_000) { b.resultLayout.visibility == View.VISIBLE }
        val first = screen.viewModel.legacyHolder.getResult(1)!!.resultUrl
        assertTrue(first.startsWith(server.url + "hair/"))
        assertFalse(screen.shows<HairChangeMakingLoading>())
        // the preview shows the server's picture: the top (the hair) dyed for the level, the face as it was
        val face = listOf(240, 200, 170)
        TestUi.idleUntil(10_000) { preview(screen) == listOf(listOf(202, 143, 106), face) }
        assertEquals(listOf(listOf(202, 143, 106), face), preview(screen))

        press(b.style2Button)
        assertEquals(View.GONE, b.resultLayout.visibility)
        press(b.confirmButton)
        TestUi.idleUntil(15_000) { screen.viewModel.legacyHolder.hasResult(2) }
        assertNotEquals(first, screen.viewModel.legacyHolder.getResult(2)!!.resultUrl)
        TestUi.idleUntil(10_000) { preview(screen) == listOf(listOf(102, 88, 77), face) }
        assertEquals(listOf(listOf(102, 88, 77), face), preview(screen))
        assertEquals(2, server.state.list("works").count { it.getString("scene") == "HAIR_CHANGE" })

        // back after a result: the manual list, twice at most
        for (time in 1..2) {
            screen.onBackPressed()
            TestUi.idleUntil(3_000) { screen.shows<HairChangeManualDialog>() }
            val manual = TestUi.views(screen.window.decorView).filterIsInstance<HairChangeManualDialog>().single()
            val haircuts = DialogHairChangeManualBinding.bind(manual.popupImplView).recyclerView
            TestUi.idleUntil(10_000) { !haircuts.models.isNullOrEmpty() }
            assertEquals("Crew cut", (haircuts.models!!.first() as MaterialBean).name)
            manual.dismiss()
            TestUi.idleUntil(3_000) { !screen.shows<HairChangeManualDialog>() }
            assertFalse(screen.isFinishing)
        }
        // save: the result is downloaded and handed to the device's media store (the new picture's column names are
        // hidden, so the store refuses it and the app shows its failure tip)
        b.retryLayout.performClick()
        TestUi.idleUntil(15_000) { shadowOf(screen.contentResolver).insertStatements.isNotEmpty() }
        assertEquals(MediaStore.Images.Media.INTERNAL_CONTENT_URI, shadowOf(screen.contentResolver).insertStatements.single().uri)

        screen.onBackPressed()
        assertFalse(screen.shows<HairChangeManualDialog>())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aPhotoThatFailsToUploadEndsTheMakingLoading() {
        val screen = exec(LocalMedia().apply { path = "/none.png"; realPath = "/none.png"; cacheFileName = "/none.png"; fileName = "none.png" })
        // a level's haircut, then a haircut of the manual list: the upload fails, and the loading closes each time
        for (unlock in listOf({ press(screen.binding.confirmButton) }, { screen.viewModel.unlockWithMaterialId(MaterialBean(materialId = "m1")) })) {
            unlock()
            TestUi.idleUntil(3_000) { screen.shows<HairChangeMakingLoading>() }
            TestUi.idleUntil(15_000) { !screen.shows<HairChangeMakingLoading>() }
            assertFalse(screen.shows<HairChangeMakingLoading>())
        }
    }

    @Test
    fun thePulseAnimationStopsWhenTheScreenIsDestroyed() {
        // frames come only as the test moves the clock (else Robolectric plays an animation through at the first idle)
        ShadowChoreographer.setPaused(true)
        val controller = TestUi.natureActivity(HairChangeExecVBAct::class.java,
            android.content.Intent(app, HairChangeExecVBAct::class.java).putExtra("", GenderEnum.BOY)).setup()
        val pulse = controller.get().binding.pulseGroup
        val scales = { (1..5).map { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); pulse.scaleX } }
        assertTrue(scales().toSet().size > 1)
        controller.pause().stop().destroy()
        assertEquals(1, scales().toSet().size)
    }

    @Test
    fun theFaceListTellsItsCancelOnlyWhenClosedWithoutAChoice() {
        // a saved face, chosen (the saved faces' key is the hidden "")
        SPUtils.getInstance().put("", GsonUtils.toJson(arrayListOf(MinePictureBeanWrapper(photo("me", Color.BLUE)).apply { isSelected = true })))
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val calls = mutableListOf<String>()
        val show = {
            HairChangeFaceListDialog.show(host, HairChangeFaceListDialog.DialogParams(MaterialBean(), FunctionScene.HAIR_CHANGE),
                object : HairChangeFaceListDialog.Callback {
                    override fun onMediaSelected(media: LocalMedia) { calls += "selected" }
                    override fun onCancel() { calls += "cancel" }
                })
            TestUi.idleUntil { TestUi.views(host.window.decorView).any { it is HairChangeFaceListDialog } }
            TestUi.views(host.window.decorView).filterIsInstance<HairChangeFaceListDialog>().single()
        }
        show().findViewById<View>(R.id.tvSet).performClick()
        assertEquals(listOf("selected"), calls)
        show().findViewById<View>(R.id.tvCancel).performClick()
        assertEquals(listOf("selected", "cancel"), calls)
    }
}
