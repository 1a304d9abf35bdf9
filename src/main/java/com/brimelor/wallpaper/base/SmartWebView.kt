/*
 * Wraps a WebView inflated into a RelativeLayout, turns on JavaScript, zoom and default caching,
 * and uses the back key to move back through the page history. Construction inflates the layout,
 * configures the WebView it finds and then installs a key listener. The public methods forward to
 * that WebView and do nothing if it was not found.
 */
package com.brimelor.wallpaper.base

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import com.dalritro.pipi.wallpaper.utils.R
import unnamed.AccountState

class SmartWebView<E> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs), View.OnKeyListener, ViewCompat.OnUnhandledKeyEventListenerCompat {

    /**
     * This is declared above init, so its null initializer runs before inflateLayout assigns the
     * view; placed below init, it would reset the view to null.
     */
    var webView: WebView? = null

    init {
        // This must run first, because configureWebView skips everything while webView is still
        // null.
        inflateLayout()
        configureWebView()
        initKeyListener()
    }

    private fun initKeyListener() {
        // From API 28, the back key is handled only when no other view consumed it; earlier
        // versions use an ordinary key listener on this layout instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ViewCompat.addOnUnhandledKeyEventListener(this, this)
        } else {
            setOnKeyListener(this)
        }
    }

    private fun handleBackKey(event: KeyEvent?): Boolean {
        // This returns true to consume the key only when there is history to go back to.
        if (event?.keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
            goBack()
            return true
        }
        return false
    }

    private fun createChromeClient(): WebChromeClient = WebChromeClient()

    private fun createWebViewClient(): WebViewClient = WebViewClient()

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView() {
        webView?.apply {
            webViewClient = createWebViewClient()
            webChromeClient = createChromeClient()
            settings.apply {
                applySettings(this)
            }
            // 调试模式
            WebView.setWebContentsDebuggingEnabled(AccountState.isDebugMode())
        }
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.layout_smart_web_view, this)
        webView = findViewById<WebView?>(R.id.wb)
    }

    private fun applySettings(settings: WebSettings) {
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        // A wide viewport with overview mode honours the page's viewport tag and starts zoomed out
        // to fit the width; built-in zoom with hidden controls gives pinch zoom without on-screen
        // buttons.
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.setSupportZoom(true)
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        settings.loadsImagesAutomatically = true
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.setSupportMultipleWindows(false)
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean = handleBackKey(event)

    override fun onUnhandledKeyEvent(v: View, event: KeyEvent): Boolean = handleBackKey(event)

    fun loadUrl(url: String) {
        webView?.apply {
            loadUrl(url)
        }
    }

    @SuppressLint("JavascriptInterface")
    fun <T> addJavascriptInterface(obj: Any, name: String) {
        webView?.apply {
            addJavascriptInterface(obj, name)
        }
    }

    fun goBack() {
        webView?.goBack()
    }

    fun canGoBack() = webView?.canGoBack() ?: false

    val viewCache: MutableMap<Int, View?> = mutableMapOf()

    fun clearViewCache(){
        viewCache.clear()
    }

    fun getCachedView(id: Int): View? {
        var view: View? = viewCache[id]
        // Null lookups are not stored, so a missing id is searched again on each call.
        if (view == null) {
            view = this.findViewById(id)
            view ?: return null
            viewCache[id] = view
        }
        return view
    }
}
