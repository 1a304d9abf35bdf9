/*
 * Shows a centred loading popup from dialog_loading, replacing the tvInfo text when textStr is
 * non-empty, and caches view lookups by id until clearViews empties the cache.
 */
package com.brimelor.wallpaper.base

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.utils.R

class LoadingDialog(var activity: Activity, private val textStr: String = "") : BaseCenterPopupView(activity) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_loading
    }

    override fun onCreate() {
        super.onCreate()
        // The layout must contain a TextView with id tvInfo, or the cast throws; an empty textStr
        // keeps the layout's own text.
        if (!TextUtils.isEmpty(textStr)) {
            (findCachedView(R.id.tvInfo) as TextView).text = textStr
        }
    }
    // named apart from the base's viewCache field, which a property of the same name would hide
    val loadingViewCache: MutableMap<Int, View?> = mutableMapOf()
    override fun findCachedView(id: Int): View? {
        var view: View? = loadingViewCache[id]
        // Ids that resolve to no view are not cached, so they are looked up again on every call.
        if (view == null) {
            view = this.findViewById(id)
            view ?: return null
            loadingViewCache[id] = view
        }
        return view
    }
    override fun clearViews(){
        loadingViewCache.clear()
    }
}
