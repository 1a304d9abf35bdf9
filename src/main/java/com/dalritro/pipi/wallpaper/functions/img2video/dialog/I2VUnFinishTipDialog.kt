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
import unnamed.mf5
import unnamed.qf5

class I2VUnFinishTipDialog(context: Context) : BasePopupWindow(context) {

    init {
        嚫垜嚫曓渆嚫嚫曓垜(false)
        嚫嚫曓曓(false)
        嚫嚫垜曓垜渆垜嚫垜曓(Gravity.CENTER)
        嚫嚫渆曓渆嚫渆垜曓曓(R.layout.dialog_i2v_unfinish_tip)
    }

    companion object {
        fun show(context: Context, listener: BasePopupWindow.u579cu6e06u579cu56ab) {
            I2VUnFinishTipDialog(context).apply {
                曓曓垜垜曓(listener)
            }.垜曓嚫渆渆渆渆()
        }
    }

    override fun 垜曓垜曓嚫渆渆垜(width: Int, height: Int): Animator {
        return mf5.渆渆渆渆渆()
            .垜垜曓曓(qf5.嚫垜曓嚫垜垜)
            .嚫曓嚫渆垜垜嚫曓曓嚫()
    }

    override fun 曓垜垜曓垜曓嚫渆垜(): Animator {
        return mf5.渆渆渆渆渆()
            .垜垜曓曓(qf5.嚫垜曓嚫垜垜)
            .垜渆垜嚫()
    }

    override fun 垜嚫曓渆渆(view: View) {
        super.垜嚫曓渆渆(view)
        EventTracker.trackShow(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
        val viewBinding = DialogI2vUnfinishTipBinding.bind(view)
        viewBinding.btnConfirm.setOnClickListener { 
            EventTracker.trackClick(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
             渆垜嚫曓嚫() 
        }
    }
}
