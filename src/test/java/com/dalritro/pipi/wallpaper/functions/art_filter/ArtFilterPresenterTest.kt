package com.dalritro.pipi.wallpaper.functions.art_filter

import com.dalritro.pipi.wallpaper.TestUi
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.Handlers
import standin.server.StandInServer
import unnamed.ArtFilterCategory
import unnamed.ArtFilterItem
import unnamed.ArtFilterView

/** The art-filter presenter's result path as its screen sees it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ArtFilterPresenterTest {

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private lateinit var server: StandInServer
    private val states = ArrayList<ArtFilterPresenter.State>()
    private var categories: List<ArtFilterCategory> = emptyList()
    private var items: List<ArtFilterItem> = emptyList()
    private val presenter = ArtFilterPresenter().also {
        it.attach(object : ArtFilterView {
            override fun onStateChanged(state: ArtFilterPresenter.State) { states.add(state) }
            override fun onFiltersLoaded(filters: List<ArtFilterCategory>) { categories = filters }
            override fun showItems(items: List<ArtFilterItem>) { this@ArtFilterPresenterTest.items = items }
        })
    }
    private val media = LocalMedia().apply { path = "/none.jpg"; realPath = "/none.jpg"; fileName = "none.jpg" }

    @Before
    fun setUp() {
        server = StandInServer.start()
    }

    @After
    fun tearDown() {
        Handlers.ALL.remove(addressBack)
        server.stop()
    }

    /** The request's photo address and filter share one hidden key (only the filter goes): the server is handed the address back. */
    private val addressBack = TestUi.addressBack("ArtFilterResultBean")

    @Test
    fun theOriginalIsShownWithoutAnyRequest() {
        presenter.loadFilters()
        assertEquals(4, categories.size)
        assertTrue(items.first().isOriginal)

        presenter.applyFilter(context, media, 0)

        assertEquals(1, states.size)
        assertTrue(states[0].isOriginal)
        assertEquals(0, states[0].selectedIndex)
        assertTrue(server.requests.isEmpty())
    }

    @Test
    fun aFilterWithoutUploadCredentialsAsksNoResult() {
        presenter.applyFilter(context, media, 1)
        TestUi.idleUntil(10_000) { server.requests.any { it.simpleType == "StsConfigBean" } }
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(server.requests.any { it.simpleType == "StsConfigBean" })
        assertTrue(server.requests.none { it.simpleType == "ArtFilterResultBean" })
        assertTrue(states.isEmpty())
    }

    @Test
    fun eachResultStaysOnTheFilterItWasAskedForWhenAnotherIsChosenMeanwhile() {
        Handlers.ALL.add(0, addressBack)
        val file = File(context.cacheDir, "face.png")
        ImageIO.write(BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB).apply { setRGB(0, 0, 0x3366CC) }, "png", file)
        val photo = LocalMedia().apply { path = file.path; realPath = file.path; fileName = file.name }
        presenter.loadFilters()

        presenter.applyFilter(context, photo, 1)
        presenter.applyFilter(context, photo, 2)
        TestUi.idleUntil(20_000) { states.size == 2 }

        assertEquals(listOf(1, 2), states.map { it.selectedIndex }.sorted())
        assertTrue(items[1].hasResult && items[2].hasResult)
    }
}
