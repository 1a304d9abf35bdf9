/*
 * Shows a centered popup listing up to two pass/fail check results, each as a selected or
 * unselected icon plus a line formatted with its 1-based row number. Items past the second are not
 * shown, and a one-item list hides the second row. The popup cannot be closed by outside taps or
 * the back key; its button records a tracking event before dismissing.
 */
package com.luck.picture.lib.dialog

import android.animation.Animator
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.luck.picture.lib.R
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig
import unnamed.EventTracker2 as EventTracker
import unnamed.StringCrypto
import java.util.Locale

/**
 * 不合规弹窗
 */
class I2VInvalidDialog(context: Context, val results: List<Boolean>) : BasePopupWindow(context) {

    companion object {
        /**
         * Format strings for a passed row and a failed row; each takes the row number as its
         * integer argument.
         */
        private val FORMAT_PASSED = StringCrypto.decrypt("")
        private val FORMAT_FAILED = StringCrypto.decrypt("")

        fun show(context: Context, results: List<Boolean>, listener: BasePopupWindow.OnDismissListener) {
            val dialog = I2VInvalidDialog(context, results)
            dialog.setOnDismissListener(listener)
            dialog.showPopupWindow()
        }
    }

    init {
        setPopupGravity(Gravity.CENTER)
        setOutSideDismiss(false)
        setBackPressEnable(false)
        setContentView(R.layout.dialog_i2v_invalid)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        EventTracker.track(
            "",
            StringCrypto.decrypt(""),
            StringCrypto.decrypt("")
        )
        contentView.findViewById<View>(R.id.tv_btn_known).setOnClickListener {
            EventTracker.track(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt("")
            )
            dismiss()
        }
        // An empty list has nothing to show, so the popup dismisses itself right after recording
        // its opening event.
        if (results.isEmpty()) {
            dismiss()
            return
        }
        // Example: results [true, false] selects the first icon and formats FORMAT_PASSED with 1,
        // then leaves the second icon unselected and formats FORMAT_FAILED with 2.
        contentView.findViewById<ImageView>(R.id.iv_check_result_1).isSelected = results.first()
        contentView.findViewById<TextView>(R.id.tv_check_result_1).text =
            String.format(Locale.CHINA, if (results.first()) FORMAT_PASSED else FORMAT_FAILED, 1)
        if (results.size < 2) {
            contentView.findViewById<View>(R.id.ll_check_result_2).visibility = View.GONE
        } else {
            contentView.findViewById<ImageView>(R.id.iv_check_result_2).isSelected = results[1]
            contentView.findViewById<TextView>(R.id.tv_check_result_2).text =
                String.format(Locale.CHINA, if (results[1]) FORMAT_PASSED else FORMAT_FAILED, 2)
        }
    }

    override fun onBackPressed(): Boolean {
        return super.onBackPressed()
    }

    /**
     * Show and dismiss both scale from the center; the cw and ch sizes are not used.
     */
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
