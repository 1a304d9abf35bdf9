/*
 * A TabLayout whose three constructors each run the same reflection step after the superclass is
 * built. Any exception from that step is caught and printed, so the view is still built with the
 * unchanged default. A separate cache stores findViewById results by id until clearViewCache
 * empties it.
 */
package com.dalritro.pipi.wallpaper.home.elment

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.IdRes
import com.google.android.material.tabs.TabLayout
import unnamed.StringCrypto

class MinAbleTabLayout : TabLayout {

    constructor(context: Context) : super(context) {
        applyMinTabWidth()
    }

    constructor(
        context: Context, attrs: AttributeSet?
    ) : super(context, attrs) {
        applyMinTabWidth()
    }

    constructor(
        context: Context, attrs: AttributeSet?,
        @AttrRes defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        applyMinTabWidth()
    }

    private val viewCache = mutableMapOf<Int, View?>()

    fun findCachedView(@IdRes id: Int): View? {
        return viewCache[id] ?: (findViewById<View?>(id)?.apply { viewCache[id] = this })
    }

    fun clearViewCache() {
        viewCache.clear()
    }


    // Sets a private TabLayout field to 10 through reflection
    private fun applyMinTabWidth() {
        try {
            // The field name comes from StringCrypto at runtime, and only fields declared directly
            // on TabLayout can match; no match throws NoSuchFieldException.
            val field = TabLayout::class.java.getDeclaredField(StringCrypto.decrypt(""))
            field.isAccessible = true
            // This boxes 10 as an Integer, and a field of an incompatible type makes the write
            // throw IllegalArgumentException.
            field[this] = 10
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
