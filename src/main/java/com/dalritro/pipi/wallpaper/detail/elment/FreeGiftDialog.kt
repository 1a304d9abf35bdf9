/*
 * A full-screen-width centred popup for a free gift that tracks its close and confirm taps, plus
 * an event from `unregisterEvents`, through `EventTracker2`. The private `action` flag starts at 0
 * and only a tap on `llSet` sets it to 1. `onDismiss` reads that flag to call either `close` or
 * `onConfirm` on the callback.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams
import unnamed.EventTracker2
import unnamed.FunctionSceneUtil
import unnamed.StringCrypto
import unnamed.UserConfigManager

@SuppressLint("ViewConstructor")
class FreeGiftDialog(
    context: Context,
    private val params: MakeEffectsExtParams,
    private val callback: FreeGiftCallback
) : BaseCenterPopupView(context) {

    interface FreeGiftCallback {
        fun close()
        fun onConfirm()
    }

    // 关闭方式：0 = 关闭，1 = 确认
    private var action = 0

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_free_gift
    }

    override fun getMaxWidth(): Int {
        // The popup's maximum width is the whole screen width.
        return ScreenUtils.getScreenWidth() 
    }

    override fun onDismiss() {
        super.onDismiss()
        // Any dismissal not preceded by an `llSet` tap, including the `ivClose` button, is
        // reported as `close`.
        if (action == 0) {
            callback.close()
        } else if (action == 1) {
            callback.onConfirm()
        }
    }

    override fun unregisterEvents() {
        super.unregisterEvents()
        reportEvent(action = "", c2 = StringCrypto.decrypt(""))
    }

    override fun initListeners() {
        super.initListeners()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            reportEvent(action = StringCrypto.decrypt(""))
            registerEvents()
        }

        findViewById<LinearLayout>(R.id.llSet).setOnClickListener {
            reportEvent(action = StringCrypto.decrypt(""))
            // Set before `registerEvents`, so `onDismiss` already sees the confirm state.
            action = 1
            registerEvents()
        }
    }

    private fun reportEvent(
        action: String,
        c1: String = StringCrypto.decrypt(""),
        c2: String = StringCrypto.decrypt("")
    ) {
        // Every event carries the object id, entry location and scene name from `params`, plus the
        // user's gender code.
        EventTracker2.trackRaw(
            StringCrypto.decrypt(""),
            EventTracker2.buildParams(
                StringCrypto.decrypt(""),
                c1,
                action,
                c2,
                params.objectId,
                loc = params.activityEnter,
                c15 = FunctionSceneUtil.instance.getSceneName(params.scene),
                c5 = UserConfigManager.instance.getGender().code
            )
        )
    }
}
