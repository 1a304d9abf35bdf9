package com.brimelor.wallpaper.base.dialog

import android.content.Context
import android.view.View
import com.lxj.xpopup.impl.FullScreenPopupView
import unnamed.EventBusHelper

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
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

}
