/*
 * Debug entry bubble: a draggable floating layout holding one 50 dp text label that opens DebugAct
 * when tapped. Each tap is debounced for 1000 ms, then two permissions are requested through
 * PermissionUtils. DebugAct is started from the given activity only if they are granted; otherwise
 * a short toast is shown. Dragging and snapping come from DragViewLayout, and the caller still has
 * to call addFloatView to show the bubble.
 */
package com.brimelor.wallpaper.base.modify

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.utils.R
import unnamed.StringCrypto

/**
 * 类功能描述:调试入口悬浮窗
 */


@SuppressLint("ViewConstructor")
class SqWindowManagerFloatView(activity: Activity) : DragViewLayout(activity) {
    init {
        isClickable = true // 保证触摸事件不会传递下去（如传递到下一层级的RelativeLayout）
        val layout = TextView(activity)
        layout.setText(StringCrypto.decrypt(""))
        layout.textSize = 14f
        layout.gravity = Gravity.CENTER
        layout.setBackgroundResource(R.drawable.bg_debug_view)
        layout.setTextColor(Color.parseColor(StringCrypto.decrypt("")))
        layout.setOnClickListener { onFloatClick(layout, activity) }
        // dp2px converts 50 dp for the current screen density, so the bubble keeps the same
        // physical size across densities.
        val layoutParams = RelativeLayout.LayoutParams(ConvertUtils.dp2px(50f), ConvertUtils.dp2px(50f))
        addView(layout, layoutParams)
    }

    /**
     * 点击悬浮图标
     *
     * @param tvFloatCheckLayout 点击的悬浮图标
     * @param activity 启动的界面
     */
    private fun onFloatClick(tvFloatCheckLayout: TextView, activity: Activity) {
        // isValid returns false for a second tap on the same view within 1000 ms, so a quick
        // double tap opens the debug screen only once.
        if (!DebouncingUtils.isValid(tvFloatCheckLayout, 1000)) return
        val utils = PermissionUtils.permission(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
        utils.callback(object : PermissionUtils.SimpleCallback {
            override fun onGranted() {
                val intent = Intent(activity, DebugAct::class.java)
                activity.startActivity(intent)
            }

            override fun onDenied() {
                ToastUtils.showShort(StringCrypto.decrypt(""), *arrayOf<Any>())
            }

        })
        // The callback is registered before request() is called, so the permission result is
        // delivered to it.
        utils.request()
    }
}
