package com.brimelor.wallpaper.base

import android.os.Bundle
import android.view.Window
import androidx.appcompat.app.AppCompatActivity

/**
 * The older page base (the launcher's): sets the page's layout, hides the title bar unless the page
 * asks for it, then runs the page's initData and initView.
 */
abstract class BaseOldActivity : AppCompatActivity() {

    abstract fun getLayoutId(): Int

    open fun initData() {

    }

    open fun initView() {

    }

    open fun isTitleBarEnabled(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        if (!isTitleBarEnabled()) supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        if (!isTitleBarEnabled()) supportActionBar?.hide()
        setContentView(getLayoutId())
        initData()
        initView()
    }
}
