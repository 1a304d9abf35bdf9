/*
 * Lets a host veto tab clicks: on each finger-up, the touch point is matched to a tab view, and
 * that tab's position goes to interceptTabClick; a true reply consumes the gesture before
 * TabLayout handles it.
 */
package com.dalritro.pipi.wallpaper.main.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

// ══════════════════════════════════════════════════════════════
// 可拦截 Tab 点击的 TabLayout
// ══════════════════════════════════════════════════════════════
class InterceptableTabLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TabLayout(context, attrs, defStyleAttr) {

    /**
     * When this is null or replies false, the click falls through to normal TabLayout handling.
     */
    var interceptTabClick: ((Int) -> Boolean)? = null

    override fun onInterceptTouchEvent(ev: android.view.MotionEvent): Boolean {
        if (ev.action == android.view.MotionEvent.ACTION_UP) {
            val tab = findTabAt(ev.x.toInt(), ev.y.toInt())
            if (tab != null && interceptTabClick?.invoke(tab.position) == true) {
                return true
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    private fun findTabAt(x: Int, y: Int): Tab? {
        for (i in 0 until tabCount) {
            val tab = getTabAt(i)
            val view = tab?.view ?: continue
            // Edges count as inside, so a point on a shared border picks the lower-index tab.
            if (view.left <= x && view.right >= x && view.top <= y && view.bottom >= y) {
                return getTabAt(i)
            }
        }
        return null
    }
}
