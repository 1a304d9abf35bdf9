package com.dalritro.pipi.wallpaper.functions.cartoon_change

import androidx.test.core.app.ApplicationProvider
import com.dalritro.pipi.wallpaper.TestUi
import com.luck.picture.lib.entity.LocalMedia
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import standin.server.Handlers
import standin.server.StandInServer
import unnamed.CartoonExecView

/** The cartoon presenter as its screen sees it: the original, saving before a result, the style's task. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CartoonChangeExecPresenterTest {

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private lateinit var server: StandInServer
    private val shown = ArrayList<String>()
    private val presenter = CartoonChangeExecPresenter().also {
        it.setListener(object : CartoonExecView {
            override fun onExecResult(bean: CartoonChangeBean, position: Int, success: Boolean) { shown.add("result $position $success") }
            override fun onExecError(code: Int) { shown.add("error $code") }
            override fun showList(list: ArrayList<CartoonChangeBean>) { shown.add("list ${list.size}") }
        })
    }

    @Before
    fun setUp() {
        server = StandInServer.start()
    }

    @After
    fun tearDown() {
        Handlers.ALL.remove(addressBack)
        server.stop()
    }

    /** The request's photo address and style share one hidden key (only the style goes): the server is handed the address back. */
    private val addressBack = TestUi.addressBack("CartoonResultBean")

    private fun photo(): LocalMedia {
        val file = File(context.cacheDir, "face.png")
        ImageIO.write(BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB).apply { setRGB(0, 0, 0x3366CC) }, "png", file)
        return LocalMedia().apply { path = file.absolutePath; fileName = "face.png"; cacheFileName = file.absolutePath }
    }

    @Test
    fun theOriginalNeedsNoRequestAndSavingItOnlyWarns() {
        presenter.refreshList()
        presenter.selectItem(context, photo(), 0)
        presenter.saveResult(context)

        assertEquals(listOf("list 2", "result 0 true"), shown)
        assertEquals(1, ShadowToast.shownToastCount())
        assertTrue(server.requests.isEmpty())
    }

    @Test
    fun theStyleIsAskedForTheUploadedPhotoAndARefusalReachesTheScreen() {
        presenter.selectItem(context, photo(), 1)
        TestUi.idleUntil(20_000) { shown.isNotEmpty() }

        // the request's photo address and style share one hidden key: only the style goes, and the server refuses
        assertEquals(listOf("error 100"), shown)
        val request = server.requests.last { it.simpleType == "CartoonResultBean" }
        assertEquals(listOf<Any?>(1), request.values())
    }

    @Test
    fun theStylesResultStaysOnItsItemWhenTheOriginalIsChosenMeanwhile() {
        Handlers.ALL.add(0, addressBack)
        presenter.selectItem(context, photo(), 1)
        presenter.selectItem(context, photo(), 0)
        TestUi.idleUntil(20_000) { shown.size == 2 }

        assertEquals(listOf("result 0 true", "result 1 false"), shown)
    }
}
