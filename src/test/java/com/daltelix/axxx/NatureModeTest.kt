package com.daltelix.axxx

import android.app.Activity
import android.app.Application
import android.content.ContentUris
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.PathUtils
import com.google.gson.Gson
import com.dalritro.pipi.wallpaper.TestUi
import com.dalritro.pipi.wallpaper.functions.img_sticker.ImgStickerDetailAct
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.daltelix.axxx.bean.AiXuanXiuXiuImageMattingListDataItem
import com.daltelix.axxx.page.AiXuanXiuXiuImageMattingDetailActivity
import com.daltelix.axxx.page.AiXuanXiuXiuImageMattingFragment
import com.daltelix.axxx.page.AiXuanXiuXiuMineActivity
import com.dalritro.pipi.wallpaper.TestUi.open
import com.dalritro.pipi.wallpaper.TestUi.openStarted
import com.daltelix.axxx.page.Nice1410137XiuXiuMainActivity
import com.daltelix.axxx.playway.page.AiXuanXiuXiuPlayWayChoosingActivity
import com.daltelix.axxx.playway.page.AiXuanXiuXiuPlayWayPreviewActivity
import com.daltelix.axxx.wallpaper.page.AiXuanXiuXiuWallpaperListFragment
import com.daltelix.axxx.wallpaper.page.AiXuanXiuXiuWallpaperPreviewActivity
import com.luck.picture.lib.PictureSelectorActivity
import com.luck.picture.lib.entity.LocalMedia
import com.tencent.mmkv.MMKV
import java.io.ByteArrayOutputStream
import java.io.File
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import standin.server.Handler
import standin.server.Handlers
import standin.server.ServerRequest
import standin.server.StandInServer
import standin.server.handlers.CutOutHandler
import standin.server.handlers.PlayWayHandler
import unnamed.PictureSelectorFactory
import unnamed.StringCrypto

/** The nature mode's jobs, each from its screen against the stand-in backend, with two photos in Pictures. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NatureModeTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var server: StandInServer
    private val pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
    private val photo = File(pictures, "face.png")

    private val restored = mutableListOf<Handler>()
    private val ORANGE = Color.rgb(200, 100, 50)

    /** Puts back the values a request body lost to its hidden keys (they keep its last value only), then [real] answers. */
    private fun restore(real: Handler, vararg lost: Any) {
        restored += object : Handler {
            override fun accepts(request: ServerRequest) = real.accepts(request)
            override fun handle(request: ServerRequest, server: StandInServer) = real.handle(ServerRequest(request.method,
                request.path, request.query, request.type, JSONArray(lost.toList() + request.values()).toString(), false, false), server)
        }
        Handlers.ALL.add(0, restored.last())
    }

    @Before
    fun setUp() {
        server = StandInServer.start()
        pictures.mkdirs()
        // a white border round an orange middle
        val face = solid(40, 30, Color.WHITE).apply { Canvas(this).drawRect(10f, 8f, 30f, 22f, Paint().apply { color = ORANGE }) }
        photo.outputStream().use { face.compress(Bitmap.CompressFormat.PNG, 100, it) }
        File(pictures, "other.png").outputStream().use { solid(30, 30, Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, it) }
        MMKV.initialize(app)
        // the permission names are hidden strings: the test declares and grants the names the code asks for
        val names = listOf("02a40e9c9c87f9cf0c16298d5422a75cd6ce632f", "906d6779e1dff96105533868f3160ef53a4d99a6",
            "c67b3ebb8dbf5e9ebaf66f6a06a4c2ea971a5608", "").map { StringCrypto.decrypt(it) }
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).requestedPermissions = names.toTypedArray()
        shadowOf(app).grantPermissions(*names.toTypedArray())
    }

    @After
    fun tearDown() {
        Handlers.ALL.removeAll(restored)
        server.stop()
    }

    private fun near(c: Int, r: Int, g: Int, b: Int, by: Int = 8) =
        Math.abs(Color.red(c) - r) <= by && Math.abs(Color.green(c) - g) <= by && Math.abs(Color.blue(c) - b) <= by

    private fun pixels(bytes: ByteArray) = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        .let { b -> IntArray(b.width * b.height).also { b.getPixels(it, 0, b.width, 0, 0, b.width, b.height) } }

    private fun solid(w: Int, h: Int, color: Int) = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    /**
     * Picks [file] in the gallery [from] opened. Its preparation copies it into the cache, then the face check, whose
     * address and algorithm names are hidden, fails: the test hands the prepared pick on as a passed check does.
     */
    private fun pick(from: android.app.Activity, file: File) {
        TestUi.idleUntil { shadowOf(from).peekNextStartedActivity() != null }
        val gallery = openStarted(from, PictureSelectorActivity::class.java)
        val selector = PictureSelectorFactory.pending!!
        val toasts = ShadowToast.shownToastCount()
        gallery.choose(file)
        TestUi.idleUntil(15_000) { ShadowToast.shownToastCount() > toasts }
        val copy = File(gallery.externalCacheDir, file.name)
        selector.deliver(listOf(LocalMedia().apply { path = file.path; realPath = file.path; fileName = file.name; cacheFileName = copy.path }))
    }

    /** The bytes the next new picture in [collection] is written with, caught on its way to the media store. */
    private fun album(collection: Uri) = ByteArrayOutputStream().also { out ->
        (1L..20L).forEach { shadowOf(app.contentResolver).registerOutputStream(ContentUris.withAppendedId(collection, it), out) }
    }

    /** The data file's media names in [json] as the addresses the server answers them by. */
    private fun addresses(json: String) = json.replace("\\/", "/").replace("media/", server.url + "media/")

    private fun newest(dir: File) = dir.listFiles()!!.maxByOrNull { it.lastModified() }!!

    @Test
    fun playWayAppliesTheChosenCartoonToThePhotoAndSavesIt() {
        val main = open(Nice1410137XiuXiuMainActivity::class.java)
        main.binding.btnPlayWay1.performClick()
        val preview = openStarted(main, AiXuanXiuXiuPlayWayPreviewActivity::class.java)
        preview.binding.pickButton.performClick()
        pick(preview, photo)
        val choosing = openStarted(preview, AiXuanXiuXiuPlayWayChoosingActivity::class.java)
        assertEquals(5, choosing.binding.bannerPager.data.size)
        (choosing.binding.bannerPager.getChildAt(0) as ViewPager2).setCurrentItem(1, false)

        // the body keeps only the type: the server finds no photo, the error shows
        choosing.binding.chooseButton.performClick()
        TestUi.idleUntil { ShadowToast.shownToastCount() > 0 }
        assertEquals(View.GONE, choosing.binding.progressLayout.visibility)
        assertEquals(View.GONE, choosing.binding.previewLayout.visibility)

        restore(PlayWayHandler, android.util.Base64.encodeToString(photo.readBytes(), 0), "hkcartoon")
        choosing.binding.chooseButton.performClick()
        TestUi.idleUntil { choosing.binding.previewLayout.visibility == View.VISIBLE }
        choosing.binding.saveButton.performClick()

        assertEquals("保存完成! 请前往相册查看", ShadowToast.getTextOfLatestToast())
        val saved = BitmapFactory.decodeFile(newest(File(PathUtils.getExternalDcimPath(), "diy")).path)
        // hk cartoon: three levels a channel, the orange (200, 100, 50) -> (254, 127, 0)
        assertTrue(near(saved.getPixel(20, 15), 254, 127, 0, 4))
    }

    @Test
    fun aWallpaperOfTheMainScreenSavesTheServedPictureToTheAlbum() {
        val main = open(Nice1410137XiuXiuMainActivity::class.java)
        TestUi.idleUntil { (main.binding.viewPager.adapter?.count ?: 0) > 0 }
        // the cut-out categories and the wallpapers come under one hidden name: the wallpapers' types are the tabs
        assertEquals(listOf("最近上新", "禅意"), (0 until main.binding.tabLayout.tabCount).map { main.binding.tabLayout.getTabAt(it)!!.text })
        val list = main.supportFragmentManager.fragments.filterIsInstance<AiXuanXiuXiuWallpaperListFragment>().first()
        TestUi.idleUntil { list.binding.rvList.childCount == 2 }
        list.binding.rvList.getChildAt(0).findViewById<View>(R.id.iv_img).performClick()
        val preview = openStarted(main, AiXuanXiuXiuWallpaperPreviewActivity::class.java)

        val album = album(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        preview.binding.btnSave.performClick()
        TestUi.idleUntil(10_000) { album.size() > 0 }

        assertArrayEquals(File(server.mediaDir, "wallpaper_1.png").readBytes(), album.toByteArray())
    }

    @Test
    fun aCutOutOfThePickedPhotoNeedsAFaceThenGoesOnTheMaterialAndIsSaved() {
        val main = open(Nice1410137XiuXiuMainActivity::class.java)
        // the cut-out categories came under the wallpapers' hidden name: the test hands the screen the served one
        // its material without a foreground (no uiJsonUrl), which the screen allows
        val served = JSONObject(server.data.getJSONObject("nature").getJSONArray("categories").getJSONObject(0).toString())
            .apply { getJSONArray("materialList").getJSONObject(0).remove("uiJsonUrl") }.toString()
        val category = Gson().fromJson(addresses(served), AiXuanXiuXiuImageMattingListDataItem::class.java)
        val list = AiXuanXiuXiuImageMattingFragment.newInstance(category)
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, list).commitNow()
        TestUi.idleUntil { list.binding.rvList.childCount == 1 }
        list.binding.rvList.getChildAt(0).findViewById<View>(R.id.iv_img).performClick()
        val detail = openStarted(main, AiXuanXiuXiuImageMattingDetailActivity::class.java)

        detail.binding.btnSave.performClick()
        assertEquals("至少添加一张人脸图片噢~", ShadowToast.getTextOfLatestToast())

        // the cut-out's body lost the upload's address: the backend's failure ends the loading
        detail.binding.btnReplace.performClick()
        pick(detail, photo)
        TestUi.idleUntil(10_000) { server.requests.any { it.simpleType == "CaptureImgResultBean" } && detail.binding.flLoading.visibility == View.GONE }
        assertEquals(View.GONE, detail.binding.flLoading.visibility)
        assertTrue(detail.binding.cvImage.getElementList().isEmpty())

        restore(CutOutHandler, server.url + "uploads/" + server.state.last("uploads")!!.getString("key"))
        detail.binding.btnReplace.performClick()
        pick(detail, photo)
        TestUi.idleUntil(10_000) { detail.binding.cvImage.getElementList().isNotEmpty() }
        detail.binding.btnSave.performClick()

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        // the material's background is on the saved picture, and the photo's middle; its border (made transparent) is not
        val saved = pixels(newest(File(PathUtils.getExternalDcimPath(), "diy")).readBytes())
        assertTrue(Integer.toHexString(saved[0]), near(saved[0], 0x8F, 0xC8, 0xE8))
        assertTrue(saved.any { near(it, 200, 100, 50) })
        assertTrue(saved.none { near(it, 255, 255, 255, 6) })
    }

    @Test
    fun theStickerCollageSavesItsLayersWithTheCutOutOfThePhoto() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // the sticker list's tap on its second sticker, "Desert" (ImgStickerItemFragment), opens the collage with it
        val desert = Gson().fromJson(addresses(server.data.getJSONArray("stickers").getJSONObject(1).toString()), ImgStickerBean::class.java)
        ImgStickerDetailAct.start(host, desert)
        val sticker = openStarted(host, ImgStickerDetailAct::class.java)
        TestUi.idleUntil { server.requests.any { it.simpleType == "CategoryBean" } }
        TestUi.layOut(sticker.findViewById(com.dalritro.pipi.wallpaper.R.id.vpImage))
        val background = sticker.findViewById<FrameLayout>(com.dalritro.pipi.wallpaper.R.id.flBackground)
        TestUi.idleUntil(10_000) { background.childCount == 1 }

        sticker.findViewById<View>(com.dalritro.pipi.wallpaper.R.id.tvAddImage).performClick()
        pick(sticker, photo)
        TestUi.idleUntil(10_000) { server.requests.any { it.simpleType == "CaptureImgResultBean" } }
        // the cut-out's body lost the upload's address: the test puts it back and adds the photo again
        restore(CutOutHandler, server.url + "uploads/" + server.state.last("uploads")!!.getString("key"))
        sticker.findViewById<View>(com.dalritro.pipi.wallpaper.R.id.tvAddImage).performClick()
        pick(sticker, photo)
        TestUi.idleUntil(10_000) { server.state.list("works").isNotEmpty() }
        TestUi.idleUntil(1000) { false }

        // the new picture's column names are hidden: the store leaves the nameless value out (TestUi.mediaStore)
        TestUi.mediaStore()
        sticker.findViewById<View>(com.dalritro.pipi.wallpaper.R.id.tvConfirm).performClick()

        // the media store holds the collage root's picture, with the sticker's background and element layers, the
        // photo's middle and not its border
        val saved = TestUi.savedPictures(app).single()
            .let { b -> IntArray(b.width * b.height).also { b.getPixels(it, 0, b.width, 0, 0, b.width, b.height) } }
        assertTrue(saved.any { near(it, 0xE0, 0xC0, 0x80) } && saved.any { near(it, 0xD8, 0x4E, 0x4E) })
        assertTrue(saved.any { near(it, 200, 100, 50) })
        assertTrue(saved.none { near(it, 255, 255, 255, 6) })
    }

    @Test
    fun natureMineOpensFromTheMainScreenWhichClosesThroughItsLeavingAd() {
        val main = open(Nice1410137XiuXiuMainActivity::class.java)
        main.binding.btnMine.performClick()
        val mine = openStarted(main, AiXuanXiuXiuMineActivity::class.java)
        mine.binding.beian.performClick()
        assertEquals("https://beian.miit.gov.cn/", shadowOf(mine).nextStartedActivity.dataString)

        main.onBackPressed()
        // the back press went to the leaving ad; none shows here, and its failure closes the screen
        TestUi.idleUntil { main.isFinishing }
        assertTrue(main.isFinishing)
    }
}
