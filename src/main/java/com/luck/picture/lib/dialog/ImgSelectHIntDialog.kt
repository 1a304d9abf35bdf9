/*
 * Shows a centred hint popup for image selection, tied to a FunctionScene whose name and dual-face
 * flag go into both tracking calls. Showing it logs one event. When it unregisters its events, it
 * saves a preference flag and logs a second event. Callers check shouldShow before showing it, and
 * that check reads the same flag.
 */
package com.luck.picture.lib.dialog

import android.content.Context
import android.widget.TextView
import com.luck.picture.lib.R
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import unnamed.EventTracker3
import unnamed.FunctionSceneUtil
import unnamed.SpUtil
import unnamed.StringCrypto

class ImgSelectHIntDialog(mContext: Context, val scene:FunctionScene) : BaseCenterPopupView(mContext) {
    private var context: Context = mContext
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_img_select_hint
    }

    override fun onShow() {
        super.onShow()
        EventTracker3.trackEvent(StringCrypto.decrypt(""), StringCrypto.decrypt(""), "", FunctionSceneUtil.getSceneName(scene),"",FunctionSceneUtil.dualFaceFlag(scene))
    }

    override fun unregisterEvents() {
        super.unregisterEvents()
        // remember that the hint has been seen
        SpUtil.putBoolean(context, PREF_KEY, true)
        EventTracker3.trackEvent(StringCrypto.decrypt(""), StringCrypto.decrypt(""), "", FunctionSceneUtil.getSceneName(scene),"",FunctionSceneUtil.dualFaceFlag(scene))
    }

    override fun initListeners() {
        super.initListeners()
        // The confirm button only calls registerEvents; the seen flag is written later, in
        // unregisterEvents.
        findViewById<TextView>(R.id.tvSure).setOnClickListener { registerEvents() }
    }

    companion object {
        @JvmField
        val PREF_KEY = StringCrypto.decrypt("")
        /**
         * A missing key defaults to false, so this returns true until unregisterEvents has stored
         * true under PREF_KEY.
         */
        fun shouldShow(context: Context) = !SpUtil.getBoolean(context, PREF_KEY, false)
    }
}
