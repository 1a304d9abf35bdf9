/*
 * A FrameLayout that asks its parent not to intercept on every dispatched touch event, leaving
 * gestures to its children, and memoizes findViewById results by id.
 */
package com.brimelor.wallpaper.base.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

class SuperFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    @JvmField
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }

    fun findCachedView(id: Int): View? {
        // A missing id returns null and is not cached, so later calls search again.
        return viewCache.getOrPut(id) { findViewById(id) ?: return null }
    }

    fun clearViews() {
        viewCache.clear()
    }
}
