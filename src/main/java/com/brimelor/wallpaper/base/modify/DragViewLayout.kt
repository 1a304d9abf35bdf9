/*
 * Relative layout shown as a floating panel added directly to the WindowManager. The user can drag
 * it, and on release it snaps to the nearer side edge. addFloatView must run first: it creates
 * floatLayoutParams and attaches the view, and every later position update dereferences those
 * params with !!. dispatchTouchEvent records the press, moves the window on each move through
 * updateLayout, and on release after a real drag starts snapToEdge, whose animation frames write x
 * through updateLayoutX. Screen size, touch slop and the window manager are read once in init, and
 * the view's own size is read at its first laid-out pass.
 */
package com.brimelor.wallpaper.base.modify

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PixelFormat
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.RelativeLayout
import kotlin.jvm.JvmOverloads
import unnamed.StringCrypto

open class DragViewLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Read once in init from the display metrics, so later changes to the screen size are not
     * picked up.
     */
    var mScreenWidth = 0
    var mScreenHeight = 0

    var mWidth = 0
    var mHeight = 0

    var mTouchSlop = 0
    var mLastX = 0
    var mLastY = 0
    /**
     * Becomes true once a move exceeds mTouchSlop on either axis. Only ACTION_UP reads it, to
     * choose between a snap and a normal click.
     */
    var isDrag = false
    var mWindowManager: WindowManager
    var floatLayoutParams: WindowManager.LayoutParams? = null
    private var touchRawX = 0f
    private var touchRawY = 0f
    private var downX = 0f
    /**
     * Offset of the press from this view's top. updateLayout subtracts it so the view does not
     * jump under the finger.
     */
    var yInView = 0f
    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Records this view's size on the first layout where the width is nonzero and keeps it
        // after that; snapToEdge and the vertical clamp depend on it.
        if (mWidth == 0) {
            mWidth = width
            mHeight = height
        }
    }

    private fun updateLayout(isAnim: Boolean) {
        // Subtracting the in-view offset keeps the grabbed point under the finger. For example, a
        // press at (20, 30) inside the view and a finger now at raw (700, 900) puts the window at
        // (680, 870).
        var x = (touchRawX - downX).toInt()
        var y = (touchRawY - yInView).toInt()
        // With isAnim, x is forced to a full edge. dispatchTouchEvent passes false, so during a
        // drag x moves freely and only y is clamped.
        if (isAnim) {
            x = if (isOnRightHalf()) { //显示在中间线右边显示在最右边否则在最左边
                mScreenWidth
            } else {
                0
            }
        }
        //顶部滑动距离
        if (y < 0) {
            y = 0
        }
        //底部滑动距离
        if (y > mScreenHeight - mHeight) {
            y = mScreenHeight - mHeight
        }
        floatLayoutParams!!.x = x
        floatLayoutParams!!.y = y
        mWindowManager.updateViewLayout(this, floatLayoutParams)
    }

    fun isOnRightHalf(): Boolean {
        return touchRawX > mScreenWidth / 2
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                mLastX = ev.rawX.toInt()
                mLastY = ev.rawY.toInt()
                yInView = ev.y
                downX = ev.x //距离左边的距离
                touchRawX = ev.rawX //相对于屏幕左上角的距离
                touchRawY = ev.rawY //相对于顶部的距离
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.rawX.toInt() - mLastX
                val dy = ev.rawY.toInt() - mLastY
                // Moves below the slop still reposition the window; the slop only decides whether
                // the release counts as a drag.
                if (Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop) {
                    isDrag = true
                }
                touchRawX = ev.rawX
                touchRawY = ev.rawY
                mLastX = ev.rawX.toInt()
                mLastY = ev.rawY.toInt()
                updateLayout(false)
            }
            MotionEvent.ACTION_UP -> {
                if (isDrag) {
                    snapToEdge()
                    isDrag = false
                    // The action is rewritten to cancel before super.dispatchTouchEvent, so
                    // children drop the press and the drag does not end in a click.
                    ev.action = MotionEvent.ACTION_CANCEL // 拖动结束不触发子View的点击
                }
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    //当手指抬起时，view吸附在屏幕边缘
    private fun snapToEdge() {
        // The edge is chosen by the window's left x, not its centre. With a screen width of 1080
        // and a view width of 150, x 600 animates to 930 and x 500 animates to 0.
        val anim = if (floatLayoutParams!!.x < mScreenWidth / 2) {
            ValueAnimator.ofInt(floatLayoutParams!!.x, 0)
        } else {
            ValueAnimator.ofInt(floatLayoutParams!!.x, mScreenWidth - mWidth)
        }
        anim.duration = 200
        anim.addUpdateListener { updateLayoutX(it) }
        anim.start()
    }

    private fun updateLayoutX(valueAnimator: ValueAnimator) {
        // The animator was built with ofInt, so the cast to Int holds.
        val anim = valueAnimator.animatedValue as Int
        floatLayoutParams!!.x = anim
        mWindowManager.updateViewLayout(this, floatLayoutParams)
    }

    fun addFloatView() {
        floatLayoutParams = WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.RGBA_8888
        )
        floatLayoutParams!!.gravity = Gravity.LEFT or Gravity.TOP
        floatLayoutParams!!.x = 0
        // The panel starts on the left edge at 40% of the screen height, for example y 800 on a
        // 2000-pixel screen.
        floatLayoutParams!!.y = (mScreenHeight * 0.4).toInt()
        mWindowManager.addView(this, floatLayoutParams)
    }

    init {
        mScreenWidth = context.resources.displayMetrics.widthPixels
        mScreenHeight = context.resources.displayMetrics.heightPixels
        mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
        mWindowManager =
                context.getSystemService(StringCrypto.decrypt("")) as WindowManager
    }
}
