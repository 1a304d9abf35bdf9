/*
 * Keeps a horizontal scroller's drags from being taken over by its parent by asking the parent not
 * to intercept on every touch dispatch. It also keeps a lazy id-to-view cache that findCachedView
 * fills and clearCachedViews empties.
 */
package com.brimelor.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.HorizontalScrollView

class MyHorizontalScrollView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null
) : HorizontalScrollView(context, attr) {

  // 清空缓存的 View 映射
  fun clearCachedViews() {
    cachedViews.clear()
  }

  // 带缓存功能的 findViewById 方法
  fun findCachedView(id: Int): View? {
    return cachedViews.getOrPut(id) {
      // When no view matches, this returns null from the whole function, so nothing is cached and
      // the next call searches again.
      findViewById<View>(id) ?: return null
    }
  }

  // 缓存已查找的 View，避免重复调用 findViewById
  @JvmField
  var cachedViews: MutableMap<Int, View> = LinkedHashMap()

  override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
    parent.requestDisallowInterceptTouchEvent(true)
    return super.dispatchTouchEvent(ev)
  }
}
