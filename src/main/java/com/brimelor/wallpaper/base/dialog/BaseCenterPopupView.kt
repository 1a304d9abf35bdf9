package com.brimelor.wallpaper.base.dialog

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.CenterPopupView
import unnamed.EventBusHelper

open class BaseCenterPopupView(mContext: Context) : CenterPopupView(mContext) {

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
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

}
