package com.brimelor.wallpaper.base.dialog

import android.content.Context
import android.view.View
import com.lxj.xpopup.impl.FullScreenPopupView
import unnamed.EventBusHelper
import unnamed.Task

open class BaseFullScreenPopupView(mContext: Context) : FullScreenPopupView(mContext) {

    @JvmField
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    open fun findCachedView(id: Int): View? {
        return viewCache.getOrPut(id) { findViewById(id) ?: return null }
    }

    open fun clearViews() {
        viewCache.clear()
    }

    override fun onCreate() {
        super.onCreate()
        EventBusHelper.register(this)
        bindViews()
        bindListeners()
        initListeners()
        // a popup set up in Task's steps starts them there (VipStateDialog)
        (this as? Task)?.onInit()
    }

    override fun onShow() {
        super.onShow()
        unregisterEvents()
    }

    /** Closes the popup; subclasses add what goes with closing. */
    open fun registerEvents() = dismiss()

    /** Closes the popup with what the subclass adds to closing (registerEvents). */
    fun dismissDialog() = registerEvents()

    /** Runs once the popup is on screen (exposure tracking, timers, ads). */
    open fun unregisterEvents() = Unit

    /** Set up the content's views and listeners, once, when the popup is created. */
    open fun bindViews() = Unit

    open fun bindListeners() = Unit

    open fun initListeners() = Unit

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

}
