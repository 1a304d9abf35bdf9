/*
 * Shows a centered tip popup that can only be closed with its confirm button, and scales it in and
 * out on show and dismiss. The static show helper builds the popup, attaches the caller's dismiss
 * listener and displays it, so the caller learns that the popup closed through that listener. The
 * popup reports each showing and each confirm click to the event tracker.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.dialog

import android.animation.Animator
import android.content.Context
import android.view.Gravity
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.DialogI2vUnfinishTipBinding
import razerdp.basepopup.BasePopupWindow
import unnamed.EventTracker2 as EventTracker
import unnamed.StringCrypto
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig

class I2VUnFinishTipDialog(context: Context) : BasePopupWindow(context) {

    init {
        // Outside taps and the back key are both disabled, so the popup closes only through the
        // confirm button or a direct dismiss call.
        setOutSideDismiss(false)
        setBackPressEnable(false)
        setPopupGravity(Gravity.CENTER)
        setContentView(R.layout.dialog_i2v_unfinish_tip)
    }

    companion object {
        fun show(context: Context, listener: BasePopupWindow.OnDismissListener) {
            I2VUnFinishTipDialog(context).apply {
                setOnDismissListener(listener)
            }.showPopupWindow()
        }
    }

    override fun onCreateShowAnimator(width: Int, height: Int): Animator {
        return AnimationHelper.asAnimator()
            .withScale(ScaleConfig.CENTER)
            .toShow()
    }

    override fun onCreateDismissAnimator(): Animator {
        return AnimationHelper.asAnimator()
            .withScale(ScaleConfig.CENTER)
            .toDismiss()
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        EventTracker.trackShow(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
        val viewBinding = DialogI2vUnfinishTipBinding.bind(view)
        viewBinding.btnConfirm.setOnClickListener { 
            EventTracker.trackClick(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
             dismiss() 
        }
    }
}
