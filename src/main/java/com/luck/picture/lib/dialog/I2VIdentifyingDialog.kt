/*
 * Shows a centered popup for an identifying state that the user cannot close by tapping outside or
 * pressing back, so it stays until dismiss() is called on it. The companion show() builds and
 * displays it in one call, and both show and dismiss animate with a scale from the center.
 */
package com.luck.picture.lib.dialog

import android.animation.Animator
import android.content.Context
import android.view.Gravity
import com.luck.picture.lib.R
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig

class I2VIdentifyingDialog(context: Context) : BasePopupWindow(context) {
    init {
        setPopupGravity(Gravity.CENTER)
        setOutSideDismiss(false)
        setBackPressEnable(false)
        setContentView(R.layout.dialog_i2v_identifying)
    }

    companion object {
        fun show(context: Context, listener: BasePopupWindow.OnDismissListener? = null) {
            val dialog = I2VIdentifyingDialog(context)
            // The dismiss listener is optional and is attached only when the caller passes one.
            listener?.let { dialog.setOnDismissListener(listener) }
            dialog.showPopupWindow()
        }
    }

    override fun onCreateShowAnimator(cw: Int, ch: Int): Animator {
        return AnimationHelper.asAnimator()
            .withScale(ScaleConfig.CENTER)
            .toShow()
    }

    override fun onCreateDismissAnimator(): Animator {
        return AnimationHelper.asAnimator()
            .withScale(ScaleConfig.CENTER)
            .toDismiss()
    }

}
