/*
 * Centered tip popup shown before a permission request, opened only through the companion's show
 * because the constructor is private. show turns off dismiss-on-touch-outside, so tapping outside
 * does not close it; the known button runs onConfirm and then dismisses.
 */
package com.brimelor.base.dialog

import android.content.Context
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.R
import com.dalritro.pipi.wallpaper.base.databinding.DialogPermissionPreTipsBinding
import unnamed.PopupBuilder

/*** 请求权限前显示一个提示框
 */
class PermissionPreTipsDialog private constructor(
    context: Context,
    private val onConfirm: () -> Unit,
    private val tips: String = "",
) : BaseCenterPopupView(context) {


    /**
     * Bound to the inflated content in onCreate; reading it before then throws.
     */
    private lateinit var binding: DialogPermissionPreTipsBinding
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_permission_pre_tips
    }

    override fun onCreate() {
        super.onCreate()
        binding = DialogPermissionPreTipsBinding.bind(contentView)
        binding.tvBtnKnown.setOnClickListener {
            onConfirm.invoke()
            dismiss()
        }
        // An empty tips string keeps whatever description the layout already holds.
        if (tips.isNotEmpty()) {
            binding.tvDescription.text = tips
        }
    }

    companion object PreTipsLauncher {
        fun show(context: Context, tips: String = "", onConfirm: () -> Unit) {
            PopupBuilder.Builder(context)
                .dismissOnTouchOutside(false)
                .asCustom(PermissionPreTipsDialog(context, onConfirm, tips))
                .show()
        }
    }
}
