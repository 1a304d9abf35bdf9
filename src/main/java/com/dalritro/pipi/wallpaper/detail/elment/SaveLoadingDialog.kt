/*
 * Shows a centered popup whose content is the dialog_result_save_loading layout, adding nothing
 * beyond giving that layout id to BaseCenterPopupView.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R

/**
 * 保存结果加载对话框
 *
 * 继承自 [BaseCenterPopupView]，以屏幕中央弹窗的形式展示加载状态
 *
 * @param context 上下文对象
 */
class SaveLoadingDialog(context: Context) : BaseCenterPopupView(context) {

    /**
     * 获取布局资源ID
     * @return 保存加载对话框的布局ID
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_result_save_loading
    }
}
