/*
 * Base for activities whose view binding and view model come from the subclass's type arguments:
 * the first names the binding class, whose LayoutInflater-taking method is called reflectively,
 * and the second is built through a NewInstanceFactory. onCreate locks portrait except on API 26,
 * sets the binding root as content, then calls initData, applies the status bar and calls
 * initView. Gaining window focus notifies AccountState.
 */
package com.brimelor.wallpaper.base

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.BarUtils
import java.lang.reflect.ParameterizedType
import unnamed.AccountState
import unnamed.StringCrypto

abstract class BaseNatureActivity<VB : ViewBinding, VM : ViewModel> : AppCompatActivity() {
    var viewCache: MutableMap<Int, View> = mutableMapOf()
    private lateinit var viewModelProvider: ViewModelProvider

    // Inflated reflectively from the binding class given as the first type argument
    val binding: VB by lazy {
        // genericSuperclass is read from the runtime class, so the concrete activity must extend
        // this class directly with class type arguments.
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        val method = (type as Class<*>).getDeclaredMethod(
            StringCrypto.RealCustomCode(""),
            LayoutInflater::class.java
        )
        @Suppress("UNCHECKED_CAST")
        method.invoke(this, layoutInflater) as VB
    }

    // Created from the view model class given as the second type argument
    val viewModel: VM by lazy {
        // NewInstanceFactory needs a no-argument constructor on the view model class.
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1]
        @Suppress("UNCHECKED_CAST")
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(type as Class<VM>)
    }

    /** The same view model, by the shorter name some screens use. */
    val vm: VM get() = viewModel

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // Any exception from setting the orientation is swallowed, so creation always
            // continues.
            if (Build.VERSION.SDK_INT != 26) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        } catch (_: Exception) {
        }
        // Reading binding here triggers the lazy inflation, so the views exist before initData and
        // initView run.
        setContentView(binding.root)
        initData(savedInstanceState)
        applyStatusBar()
        initView()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            AccountState.notifyFocus(this)
        }
    }

    abstract fun initData(savedInstanceState: Bundle?)

    open fun initView() {
    
    }

    open fun isStatusBarLightMode(): Boolean = true

    open fun getStatusBarColor(): Int = 0

    open fun <T : ViewModel> createViewModel(modelClass: Class<T>): T {
        // This uses a separate provider with the default factory, built on the first call and
        // reused after that.
        if (!::viewModelProvider.isInitialized) {
            viewModelProvider = ViewModelProvider(this)
        }
        return viewModelProvider.get(modelClass)
    }

    private fun applyStatusBar() {
        BarUtils.setStatusBarColor(this, getStatusBarColor())
        BarUtils.setStatusBarLightMode(this, isStatusBarLightMode())
    }

    open fun findView(id: Int): View? {
        return viewCache[id]
            ?: findViewById<View>(id)?.also {
                viewCache[id] = it
            }
    }

    open fun clearViewCache() {
        viewCache.clear()
    }
}
