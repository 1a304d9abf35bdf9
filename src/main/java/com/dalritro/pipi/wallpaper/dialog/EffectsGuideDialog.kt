/*
 * Shows a full-screen guide for an effects material, with an animated finger pointing at a set
 * button. Tapping tvSet reports a confirm event, sets closeState to 1, dismisses and hands the
 * bean to ConfirmListener. Tapping the root view only dismisses. onDestroy reports a non-confirm
 * event when closeState is still 0. unregisterEvents always reports an event and then stores a
 * preference flag that the companion's isGuideShown reads.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.EventTracker2
import unnamed.StringCrypto

/**
 * 特效引导弹窗
 */
class EffectsGuideDialog(context: Context,
                         var bean: MaterialBean,
                         private var listener: ConfirmListener
) :
    BaseFullScreenPopupView(context) {

    /**
     * Receives the dialog's bean after a tvSet tap; it is called after dismiss has been requested.
     */
    interface ConfirmListener {
        fun onConfirm(bean: MaterialBean)
    }


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_effects_guide
    }

    /**
     * Stays 0 unless tvSet is tapped; onDestroy reads it to tell a confirm close from any other
     * close.
     */
    var closeState = 0//  0 非点击 1为点击设为特效按钮
    override fun onDestroy() {
        super.onDestroy()


        // The non-confirm event is sent only when tvSet was not used, so a confirm close reports
        // the tvSet event alone.
        if (closeState == 0) {
            EventTracker2.track2(
                StringCrypto.decrypt(""),
                EventTracker2.buildProperties(

                    custom_flag_1 = StringCrypto.decrypt(""),
                    custom_vip_pl = StringCrypto.decrypt(""),
                    custom_select = StringCrypto.decrypt(""),
                    custom_select_reason = StringCrypto.decrypt(""),
                    video_id = bean.materialId.toString(),
                    video_name = bean.name.toString(),
                    face_type = bean.faceType
                )
            )
        }
    }

    /**
     * Runs without any condition on closeState, so this event and the persisted flag follow every
     * teardown that reaches it.
     */
    override fun unregisterEvents() {
        super.unregisterEvents()

        EventTracker2.track2(
            StringCrypto.decrypt(""),
            EventTracker2.buildProperties(

                custom_flag_1 = StringCrypto.decrypt(""),
                custom_vip_pl = StringCrypto.decrypt(""),
                custom_select_reason = StringCrypto.decrypt(""),
                video_id = bean.materialId.toString(),
                video_name = bean.name.toString(),
                face_type = bean.faceType
            )
        )
        // Once this has run, isGuideShown returns true from then on; nothing in this class clears
        // the flag.
        markGuideShown()
    }

    override fun onCreate() {
        super.onCreate()

        // The finger animation starts as soon as the popup is created.
        val animation = AnimationUtils.loadAnimation(context, R.anim.anim_effects_guide_dialog_finger)
        findViewById<ImageView>(R.id.imgFinger).startAnimation(animation)

        findViewById<TextView>(R.id.tvSet).setOnClickListener {
            EventTracker2.track2(
                StringCrypto.decrypt(""),
                EventTracker2.buildProperties(

                    custom_flag_1 = StringCrypto.decrypt(""),
                    custom_vip_pl = StringCrypto.decrypt(""),
                    custom_select = StringCrypto.decrypt(""),
                    custom_select_reason = StringCrypto.decrypt(""),
                    video_id = bean.materialId.toString(),
                    video_name = bean.name.toString(),
                    face_type = bean.faceType
                )
            )
            // Must be set before dismiss so closeState is already 1 when onDestroy runs; the
            // listener goes last and receives the same bean.
            closeState = 1
            dismiss()
            listener.onConfirm(bean)
        }

        // Closing by tapping the root leaves closeState at 0, so onDestroy reports the non-confirm
        // event.
        findViewById<View>(R.id.vRoot).setOnClickListener {
            dismiss()
        }
    }

    companion object {
        private val GUIDE_KEY = StringCrypto.decrypt("")

        /**
         * Returns false when the flag has never been written, so callers can check it before
         * showing the guide.
         */
        fun isGuideShown(): Boolean {
            return SPUtils.getInstance().getBoolean(StringCrypto.decrypt(""), false)
        }

        /**
         * Writes true to the default SPUtils store under the same decrypted key that isGuideShown
         * reads.
         */
        fun markGuideShown() {
            SPUtils.getInstance().put(StringCrypto.decrypt(""), true)
        }
    }
}
