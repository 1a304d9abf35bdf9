/*
 * Base for activities that adds each created activity to a shared list kept in creation order,
 * reads a PageTag from the launch intent, and inflates the layout from getLayoutId before calling
 * the subclass hooks in a fixed order. Status bar color and light mode come from overridable
 * getters and are reapplied on every onStart. isResumed follows onResume and onPause, and findView
 * caches views by id until clearViewCache.
 */
package com.brimelor.wallpaper.base

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.BarUtils
import com.brimelor.wallpaper.base.bean.PageTag
import unnamed.IntentParser

abstract class BaseActivity : AppCompatActivity() {
    // private: subclasses keep their own view caches under this name
    private var viewCache: MutableMap<Int, View> = mutableMapOf()
    var pageTag: PageTag? = null
    // Activity has its own isResumed() in the framework classes the build compiles against
    @get:JvmName("isPageResumed")
    var isResumed = false


    abstract fun getLayoutId(): Int

    open fun initData() {
    
    }

    open fun initView() {
    
    }

    open fun initListener() {
    
    }

    open fun initViewState() {
    
    }

    fun shouldTrackActivity(): Boolean = true

    open fun isStatusBarEnabled(): Boolean = true

    open fun getStatusBarColor(): Int = Color.TRANSPARENT

    open fun isStatusBarLightMode(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The activity is added before any hook runs, so topActivity already returns it during
        // initData; onDestroy removes it whether or not it was added.
        if (shouldTrackActivity()) activityStack.add(this)
        // Set before the hooks so that initData and later hooks can read it.
        pageTag = IntentParser.parse(intent)
        setContentView(getLayoutId())
        initData()
        initViewState()
        initView()
        initListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        activityStack.remove(this)
    }

    override fun onStart() {
        super.onStart()
        applyStatusBar()
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    override fun onResume() {
        super.onResume()

        isResumed = true
    }

    private fun applyStatusBar() {
        BarUtils.setStatusBarColor(this, getStatusBarColor())
        BarUtils.setStatusBarLightMode(this, isStatusBarLightMode())
    }

    open fun findView(viewId: Int): View? {
        // A hit returns the cached view, and a miss stores only a non-null result, so an id that
        // is absent is searched again on each call.
        return viewCache[viewId] ?: findViewById<View>(viewId)?.also {
            viewCache[viewId] = it
        }
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

    @Suppress("MemberVisibilityCanBePrivate")
    companion object {
        // Activities created so far, in creation order
        var activityStack: ArrayList<Activity> = ArrayList()

        val topActivity: Activity?
            get() = when {
                // The most recently created activity still in the list, or null when the list is
                // empty.
                activityStack.isNotEmpty() -> activityStack[activityStack.lastIndex]
                else -> null
            }

        // The activity on top (AdController notes where an ad is shown)
        fun getCurrentActivity(): Activity? = topActivity
    }
}
