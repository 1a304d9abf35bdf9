/*
 * Shows a centered popup with a remote image and reports the user's choice to a
 * TrialRetainListener. The confirm button calls onConfirm; the close button and the back key both
 * call onClose. The companion show builds the popup so that outside taps do not close it, which
 * leaves those three actions as the only exits. onCreate binds the inflated layout, loads the
 * image and wires both buttons.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.content.Context
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.DialogFreeTrialRetainBinding
import unnamed.DimensionUtils
import unnamed.ImageLoader
import unnamed.PopupBuilder

class FreeTrialRetainDialog(
    context: Context,
    private val imageUrl: String,
    private val listener: TrialRetainListener
) : CenterPopupView(context) {

    /**
     * Assigned in onCreate, so it is null until the popup content has been created.
     */
    private var binding: DialogFreeTrialRetainBinding? = null

    companion object {
        /**
         * 显示挽留弹窗
         */
        fun show(
            context: Context,
            imageUrl: String,
            listener: TrialRetainListener
        ): BasePopupView {
            return PopupBuilder.Builder(context)
                .dismissOnTouchOutside(false)
                .asCustom(FreeTrialRetainDialog(context, imageUrl, listener))
                .show()
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_free_trial_retain

    override fun onBackPressed(): Boolean {
        // 返回键按关闭处理
        listener.onClose()
        // The listener gets onClose before the base class handles the back press, and the base
        // class's result is returned unchanged.
        return super.onBackPressed()
    }

    override fun onCreate() {
        binding = DialogFreeTrialRetainBinding.bind(popupImplView)
        binding?.apply {
            // 加载图片
            ImageLoader.load(image, imageUrl, DimensionUtils.intDpToPx(22, context))

            // 确定按钮
            confirmButton.setOnClickListener {
                // The listener runs in the dismissWith callback, after the popup has closed, so a
                // screen opened from onConfirm does not overlap this popup.
                dismissWith {
                    listener.onConfirm()
                }
            }

            // 关闭按钮
            closeButton.setOnClickListener {
                dismissWith {
                    listener.onClose()
                }
            }
        }
    }

    /**
     * 弹窗监听接口
     */
    interface TrialRetainListener {
        /** 确定按钮 */
        fun onConfirm()
        /** 关闭按钮或返回键 */
        fun onClose()
    }
}
