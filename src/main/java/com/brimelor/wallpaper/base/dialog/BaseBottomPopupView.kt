package com.brimelor.wallpaper.base.dialog

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.BottomPopupView
import unnamed.EventBusHelper

open class BaseBottomPopupView(mContext: Context) : BottomPopupView(mContext) {

    @JvmField
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    open fun findCachedView(id: Int): View? {
        return viewCache.getOrPut(id) { findViewById(id) ?: return null }
    }

    open fun clearViews() {
        viewCache.clear()
    }

    override fun onCreate() {
        EventBusHelper.register(this)
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

}
