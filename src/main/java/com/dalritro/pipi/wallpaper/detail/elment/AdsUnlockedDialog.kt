/*
 * Shows a bottom popup after an unlock, with close and set buttons. Each button sends a tracking
 * event tagged with the params' object id, entry and scene, then dismisses the popup. The set
 * button first sets state to 1, and onDismiss turns that state into a single callback: onClose for
 * 0, onConfirm for 1. unregisterEvents sends one more event with an empty click element id.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout

import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams

import unnamed.EventTracker2
import unnamed.FunctionSceneUtil
import unnamed.StringCrypto
import unnamed.UserConfigManager

/**
 * 解锁成功弹窗
 */
@SuppressLint("ViewConstructor")
class AdsUnlockedDialog(
    context: Context,
    private val params: MakeEffectsExtParams,
    private val callback: UnlockCallback // 弹窗关闭/确认回调
) : BaseBottomPopupView(context) {

    /**
     * 状态：0 关闭，1 确认
     */
    private var state = 0

    /**
     * 埋点封装
     */
    private fun trackUnlockEvent(
        clickElementId: String,
        unlockType: String = StringCrypto.decrypt(""),
        unlockState: String = StringCrypto.decrypt("")
    ) {
        // The unlock type and state go into the predict-number and current-content fields, while
        // the remaining tags come from params and the user's gender.
        EventTracker2.track2(
            eventName = StringCrypto.decrypt(""),
            properties = EventTracker2.buildProperties(
                PAGE_NAME = StringCrypto.decrypt(""),
                PREDICT_NO = unlockType,
                CLICK_ELEMENT_ID = clickElementId,
                CUR_CONTENT = unlockState,
                OBJECT_ID = params.objectId,
                USER_GENDER = UserConfigManager.instance.getGender().code,
                ACTIVITY_ENTER = params.activityEnter,
                FUNCTION_NAME = FunctionSceneUtil.instance.getSceneName(params.scene)
            )
        )
    }

    /**
     * Any dismissal other than the set button, such as back or an outside tap, leaves state at 0
     * and is reported as a close.
     */
    override fun onDismiss() {
        super.onDismiss()
        when (state) {
            0 -> callback.onClose()
            1 -> callback.onConfirm()
        }
    }

    override fun unregisterEvents() {
        super.unregisterEvents()
        // Fires on teardown whichever button was used, with an empty click element id.
        trackUnlockEvent(clickElementId = "", unlockState = StringCrypto.decrypt(""))
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_ads_unlocked
    }


    override fun onCreate() {
        super.onCreate()

        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            trackUnlockEvent(clickElementId = StringCrypto.decrypt(""))
            dismiss()
        }

        findViewById<LinearLayout>(R.id.llSet).setOnClickListener {
            trackUnlockEvent(clickElementId = StringCrypto.decrypt(""))
            // This must precede dismiss() because onDismiss reads state to pick the callback.
            state = 1
            dismiss()
        }

    }

    /**
     * Receives exactly one of these calls per dismissal.
     */
    interface UnlockCallback {
        fun onClose()
        fun onConfirm()
    }

    /**
     * The unlock choices SpecialEffectsModuleHelper.showAdsUnlockDialog takes: confirming ("set")
     * unlocks by the face-change ad; the special-effect ad is its other way in.
     */
    interface UnlockListener : UnlockCallback {
        fun onUnlockByAd()
        fun onUnlockBySpecialAd(countAd: Boolean)
        /**
         * Routes confirm to onUnlockByAd, so implementers supply only onClose and the two unlock
         * methods.
         */
        override fun onConfirm() = onUnlockByAd()
    }
}
