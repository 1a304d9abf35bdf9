package com.dalritro.pipi.wallpaper.functions.last_name_avatar.list

import android.os.Looper
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.drake.net.NetConfig
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.ServerCrypto

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LastNameAvatarListActVMTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        NetConfig.init(server.url("/").toString())
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun fetch(vm: LastNameAvatarListActVM): List<*>? {
        val before = vm.categories.value
        vm.fetchTabList()
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            vm.categories.value.let { if (it !== before) return it }
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun tabsArriveAndAFailedRequestLeavesNoTabs() {
        val vm = LastNameAvatarListActVM()

        // the backend answers encrypted, as ResponseConverter reads it
        server.enqueue(MockResponse().setBody(ServerCrypto.encrypt("""[{"categoryCode":"c1","categoryName":"Li","sort":2}]""")))
        val tabs = fetch(vm)!!
        assertEquals("Li", (tabs.single() as CategoryBean).categoryName)
        assertEquals("POST", server.takeRequest().method)

        server.enqueue(MockResponse().setResponseCode(500))
        assertTrue(fetch(vm)!!.isEmpty())
    }
}
