/*
 * A HorizontalScrollView that, on every dispatched touch event, asks its parent not to intercept;
 * the parent passes that request further up to its own ancestors.
 */
package com.brimelor.wallpaper.base.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView

// 触摸时禁止父布局拦截事件
class MyHorizontalScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : HorizontalScrollView(context, attrs) {
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }
}
