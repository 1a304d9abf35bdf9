/*
 * View helpers: a click throttle and a left slide-out animation with an end callback.
 */
package com.brimelor.wallpaper.base.expand

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.dalritro.pipi.wallpaper.utils.R

/**
 * 上次点击事件的时间
 */
var lastClickTime: Long = 0

/**
 * 设置View的点击事件，防止快速点击
 * @param clickTime 点击间隔时间，默认为1秒
 * @param block 点击事件的回调
 */
fun View.setThrottledClickListener(
    clickTime: Long = 1000,
    block: (View) -> Unit,
) {
    setOnClickListener {
        val currentTime = System.currentTimeMillis()
        // lastClickTime is one top-level value shared by every throttled view, so a click on one
        // view also blocks the others within the interval.
        if (currentTime - lastClickTime >= clickTime) {
            block(it)
        }
        // Rejected clicks also reset the time: with 1000 ms, clicks at t, t+600 and t+1400 run
        // only the first, since 1400 − 600 < 1000.
        lastClickTime = currentTime
    }
}

/**
 * 左滑出
 */
fun View.slideOutLeft(onEnd: () -> Unit = {}) {
    val animation = AnimationUtils.loadAnimation(this.context, R.anim.slide_out_left)
    animation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
        }
        override fun onAnimationEnd(animation: Animation?) {
            onEnd.invoke()
        }
        override fun onAnimationRepeat(animation: Animation?) {
        }

    })
    this.startAnimation(animation)
}
