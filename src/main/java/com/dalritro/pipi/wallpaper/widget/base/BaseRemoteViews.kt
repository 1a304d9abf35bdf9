/*
 * Base for one widget's content, holding a Context and the WidgetBean whose appWidgetId it
 * targets. A single RemoteViews is built lazily by the subclass's createRemoteViews. bindData and
 * updateViews fill it (rebuild runs both, refresh only the second), and pushUpdate hands it to
 * AppWidgetManager. Helpers build click PendingIntents into MyLauncherActivity, render a View to a
 * bitmap and set text colors.
 */
package com.dalritro.pipi.wallpaper.widget.base

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews
import java.util.Objects

import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean

import unnamed.StringCrypto

/**
 *  RemoteView的基类
 */
abstract class BaseRemoteViews(var context: Context,var widgetBean: WidgetBean) {
    /**
     * Durations in seconds are 1, 60, 3600 and 86400. Each is computed once when the class loads,
     * so reassigning secondUnit later leaves the others unchanged.
     */
    companion object {
        var secondUnit = 1
        var minuteUnit = secondUnit * 60
        var hourUnit = minuteUnit * 60
        var dayUnit = hourUnit * 24
    }

    // the subclasses set their views on it (getRemoteViews() below is its public getter)
    @get:JvmName("remoteViewsValue")
    protected val remoteViews: RemoteViews by lazy { createRemoteViews() }

    /**
     * 创建一个RemoteView实例
     *
     * @return
     */
    abstract fun createRemoteViews(): RemoteViews

    /**
     * 定义layoutId
     *
     * @return
     */
    abstract fun getLayoutId(): Int

    abstract fun bindData()

    abstract fun updateViews()

    /**
     * 获取widget的不同类型 固定UI，时间，音乐等
     *
     * @return
     */
    abstract fun getWidgetType(): Int

    /**
     * 获取默认的主题
     *
     * @return
     */
    abstract fun getDefaultTheme(): Int


    /**
     *
     * 绑定点击事件
     *
     * @param actionName
     * @param clickAction
     * @param viewId
     * @param action
     */
    fun bindAction(actionName: String?, clickAction: Int, viewId: Int = 1, action: () -> Unit) {
    }

    /**
     * Widget id, view id and index go in as extras, but extras do not make PendingIntents
     * distinct. The request code therefore hashes all three to keep buttons from overwriting each
     * other under FLAG_UPDATE_CURRENT; e.g. widget 5, view 1, index 0 gives Objects.hash(1005, 1,
     * 0) = 995627.
     */
    fun createPendingIntent(viewId: Int, index: Int): PendingIntent {
        val intent = Intent(context, MyLauncherActivity::class.java)
        intent.putExtra(StringCrypto.decrypt(""), widgetBean.appWidgetId)
        intent.putExtra(StringCrypto.decrypt(""), viewId)
        intent.putExtra(StringCrypto.decrypt(""), index)
        // Needed to start an activity from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val pendingIntent = PendingIntent.getActivity(
            context,
            Objects.hash(widgetBean.appWidgetId + 1000, viewId, index),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        return pendingIntent
    }

    /**
     * 发送一个事件
     *
     * @param event
     * @param clickAction
     * @param viewId
     */
    fun sendEvent(
        event: String?,
        clickAction: Int,
        viewId: Int = 1
    ) {
    }


    /**
     * The refresh period's bound, in ticks (seconds): a day by default
     */
    open fun getMaxUnits(): Int = dayUnit

    /**
     * 是否启用自动刷新
     *
     * @return
     */
    open fun isAutoRefreshEnabled(): Boolean {
        return false
    }


    /**
     * 重新刷新界面
     *
     */
    fun refresh(){
        updateViews()
    }
    /**
     * 更新界面
     *
     */
    fun pushUpdate() {
        Tag.logWithTag(StringCrypto.decrypt("") + widgetBean.appWidgetId)
        // Changes made to the RemoteViews reach the screen only here.
        AppWidgetManager.getInstance(context).updateAppWidget(widgetBean.appWidgetId, getRemoteViews())
    }

    fun getRemoteViews(): RemoteViews {
        // The first call runs createRemoteViews, and later calls return that same instance. The
        // property getter is renamed on the JVM to avoid clashing with this method.
        return remoteViews
    }

    /**
     * 重建widget内容
     *
     */
    fun rebuild() {
        bindData()
        updateViews()
    }

    /**
     * 渲染视图到bitmap
     *
     * @param view
     * @param width
     * @param height
     * @return
     */
    fun renderViewToBitmap(view: View, width: Int, height: Int): Bitmap {
        // Measure and layout must come before draw, or the view has no size and draws nothing.
        // createBitmap rejects a zero width or height.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    /**
     * Bitmap缩放后是否在范围内
     *
     * @param bitmap
     * @param maxFactor
     * @return true表示目前Bitmap内存大小在设置范围内，否则需要进行缩放
     */
    private fun isBitmapWithinBudget(bitmap: Bitmap, maxFactor: Int): Boolean {
        // 将1个像素理解成为4个字节，ARGB，将1.5作为默认计算的系数
        val screenSizeFactor = ScreenUtils.getScreenWidth() * ScreenUtils.getScreenHeight() * 4 * 1.5
        val allocationByteCount = bitmap.allocationByteCount
        // E.g. a 1080x2400 screen gives 15,552,000 and, with maxFactor 2, a limit of 7,776,000,
        // which a 1000x1000 ARGB_8888 bitmap (4,000,000 bytes) stays under. A maxFactor of 0
        // yields Infinity, so any bitmap passes.
        val maxAllowSize = screenSizeFactor / maxFactor
        val result = allocationByteCount < maxAllowSize
        Tag.logWithTag(
            StringCrypto.decrypt("") + screenSizeFactor +
                    StringCrypto.decrypt("") + allocationByteCount +
                    StringCrypto.decrypt("") + maxAllowSize +
                    StringCrypto.decrypt("") + result
        )
        return result
    }

    /**
     * 设置文字颜色，颜色字符串为空或无法解析时不做处理
     *
     * @param stringColor
     */
    fun setViewTextColor(viewId: Int, stringColor: String?) {
        try {
            if (!TextUtils.isEmpty(stringColor)) {
                getRemoteViews().setTextColor(viewId, Color.parseColor(stringColor))
            }
        } catch (e: Exception) {
        }
    }

}
