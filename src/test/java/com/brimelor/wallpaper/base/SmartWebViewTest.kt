package com.brimelor.wallpaper.base

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// A link or script opening a new window: the chrome client creates it, or the page opens in this view.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SmartWebViewTest {
    @Test
    fun aNewWindowIsCreatedOrOpensInPlace() {
        val web = SmartWebView<Any>(ApplicationProvider.getApplicationContext()).webView!!
        assertTrue(!web.settings.supportMultipleWindows() || web.webChromeClient!!.onCreateWindow(web, false, true, null))
    }
}
