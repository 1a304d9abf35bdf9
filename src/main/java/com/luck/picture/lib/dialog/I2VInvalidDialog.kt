package com.luck.picture.lib.dialog

import android.animation.Animator
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.luck.picture.lib.R
import razerdp.basepopup.BasePopupWindow
import unnamed.AnimatorFactory
import unnamed.AnimationType
import unnamed.EventTracker2 as EventTracker
import unnamed.StringCrypto
import java.util.Locale

/**
 * 不合规弹窗
 */
class I2VInvalidDialog(context: Context, val results: List<Boolean>) : BasePopupWindow(context) {

    companion object {
        private val FORMAT_PASSED = StringCrypto.decrypt("")
        private val FORMAT_FAILED = StringCrypto.decrypt("")

        fun show(context: Context, results: List<Boolean>, listener: BasePopupWindow.u579cu6e06u579cu56ab) {
            val dialog = I2VInvalidDialog(context, results)
            dialog.曓曓垜垜曓(listener)
            dialog.垜曓嚫渆渆渆渆()
        }
    }

    init {
        嚫嚫垜曓垜渆垜嚫垜曓(Gravity.CENTER)
        嚫垜嚫曓渆嚫嚫曓垜(false)
        嚫嚫曓曓(false)
        嚫嚫渆曓渆嚫渆垜曓曓(R.layout.dialog_i2v_invalid)
    }

    override fun 垜嚫曓渆渆(contentView: View) {
        super.垜嚫曓渆渆(contentView)
        EventTracker.track(
            "",
            StringCrypto.decrypt(""),
            StringCrypto.decrypt("")
        )
        if (results.isEmpty()) {
            渆垜嚫曓嚫()
            return
        }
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

    override fun 嚫垜曓渆嚫曓嚫嚫垜渆(): Boolean {
        曓嚫嚫渆渆嚫曓().findViewById<View>(R.id.tv_btn_known).setOnClickListener {
            EventTracker.track(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt("")
            )
            渆垜嚫曓嚫()
        }
        return super.嚫垜曓渆嚫曓嚫嚫垜渆()
    }

    override fun 垜曓垜曓嚫渆渆垜(cw: Int, ch: Int): Animator {
        return AnimatorFactory.create()
            .withType(AnimationType.CENTER)
            .toShowAnimator()
    }

    override fun 曓垜垜曓垜曓嚫渆垜(): Animator {
        return AnimatorFactory.create()
            .withType(AnimationType.CENTER)
            .toDismissAnimator()
    }

}
