package com.dalritro.pipi.wallpaper

import android.app.Activity
import com.brimelor.wallpaper.base.modify.DebugAct
import com.brimelor.wallpaper.base.modify.SqWindowManagerFloatView
import java.util.WeakHashMap
import unnamed.DebugSettings

/** What debug builds hand to DebugSettings (MainApplication): each activity shown gets the floating debug entry, once. */
class DebugCallback : DebugSettings.Callback {

    private val floatViews = WeakHashMap<Activity, SqWindowManagerFloatView>()

    override fun onActivityResumed(activity: Activity) {
        if (activity is DebugAct || floatViews.containsKey(activity)) return
        floatViews[activity] = SqWindowManagerFloatView(activity).also { it.addFloatView() }
    }

    override fun onActivityDestroyed(activity: Activity) {
        floatViews.remove(activity)?.let { it.mWindowManager.removeViewImmediate(it) }
    }
}
