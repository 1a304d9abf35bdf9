/*
 * Keeps one BaseRemoteViews per app widget id in an in-memory map and mirrors the WidgetBean list
 * as JSON in SPUtils under widgetListKey. initWidgets fills the map from storage once, then, after
 * MaterialWidgetCache.fetch finishes, re-adds the widgets whose code matches a decrypted value.
 * addWidget and updateWidget build and rebuild views and persist their beans, while removeWidget
 * drops both the view and the stored bean. A bean held in pendingWidget is taken over by the next
 * updateWidget call for an id the map does not know. refreshWidgetsOnUiThread posts periodic
 * refreshes to the main thread.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ThreadUtils
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.widget.base.BaseRemoteViews
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import unnamed.EventTracker2 as EventTracker
import unnamed.MaterialWidgetCache
import unnamed.RemoteViewsFactory
import unnamed.StringCrypto
import java.util.Collections
import java.util.HashMap

/**
 * desc   : 小组件管理器
 */
object WidgetManager {
    // The same manager under the form QuickEntryAppWidget calls it by
    val instance: WidgetManager
        get() = this

    @JvmField
    val actionPrefix: String = StringCrypto.decrypt("")
    @JvmField
    val actionPinWidget: String = StringCrypto.decrypt("")
    @JvmField
    val tagPrefix: String = StringCrypto.decrypt("")
    @JvmField
    val widgetListKey: String = StringCrypto.decrypt("")
    @JvmField
    val extraWidgetCode: String = StringCrypto.decrypt("")
    @JvmField
    val pendingWidgetKey: String = StringCrypto.decrypt("")
    /**
     * Holds at most one bean; updateWidget consumes it and clears it.
     */
    private var pendingWidget: WidgetBean? = null

    // 存储retmoteViews
    private val remoteViewsMap: MutableMap<Int, BaseRemoteViews> =
        Collections.synchronizedMap(HashMap())

    // 初始化小组件
    fun initWidgets(context: Context) {
        initAndLaunchAllWidgetByLocal(context)
    }

    // 初始化本地所有小组件
    private fun initAndLaunchAllWidgetByLocal(context: Context) {
        // Storage is read only while the map is empty, so a second call keeps the existing views;
        // the fetch below still runs on every call.
        if (remoteViewsMap.isEmpty()) {
            // 反序列化本地的小组件
            val listString = SPUtils.getInstance().getString(widgetListKey)
            Tag.logWithTag(StringCrypto.decrypt("") + listString)
            if (!TextUtils.isEmpty(listString)) {
                // Each stored bean gets a fresh view; if two beans share an id, the later one
                // overwrites the earlier.
                val listOfWidgets: MutableList<WidgetBean> =
                    GsonUtils.fromJson(listString, GsonUtils.getListType(WidgetBean::class.java))
                for (widget: WidgetBean in listOfWidgets) {
                    Tag.logWithTag(StringCrypto.decrypt("") + widget)
                    remoteViewsMap[widget.appWidgetId] = RemoteViewsFactory.create(context, widget)
                }
            }
        }

        // When the material cache fetch completes, widgets with the matching code are recreated
        // through addWidget, which also rewrites their stored beans.
        MaterialWidgetCache.fetch(true) {
            for (remoteViews: BaseRemoteViews in remoteViewsMap.values) {
                val widget = remoteViews.widgetBean
                if (widget.code == StringCrypto.decrypt("")) {
                    Tag.logWithTag(StringCrypto.decrypt("") + widget)
                    addWidget(context, widget.appWidgetId, widget)
                }
            }
        }
    }

    // 暂存待添加的widget
    private fun cachePendingWidget(widget: WidgetBean) {
        pendingWidget = widget
    }

    // 保存widget
    private fun saveWidgetBean(widgetBean: WidgetBean) {
        // An id of -1 marks a bean with no host-assigned id, and such beans are never persisted.
        if (widgetBean.appWidgetId == -1) {
            return
        }
        Tag.logWithTag(StringCrypto.decrypt("") + widgetBean)
        val listString = SPUtils.getInstance().getString(widgetListKey)
        if (!TextUtils.isEmpty(listString)) {
            val listOfWidget: MutableList<WidgetBean> =
                GsonUtils.fromJson(listString, GsonUtils.getListType(WidgetBean::class.java))
            // The loop keeps the last match, so only that entry is replaced. For example, stored
            // ids [5,3] and an incoming id 5 give [3,5], with the new bean at the end.
            var existedWidgetBean: WidgetBean? = null
            for (widget: WidgetBean in listOfWidget) {
                if (widget.appWidgetId == widgetBean.appWidgetId) {
                    existedWidgetBean = widget
                }
            }
            existedWidgetBean?.let {
                listOfWidget.remove(it)
            }
            // Because the bean is appended, an updated bean moves to the end of the stored list.
            listOfWidget.add(widgetBean)
            GsonUtils.toJson(listOfWidget)
                .let { SPUtils.getInstance().put(widgetListKey, it) }
        } else {
            val listOfWidget = mutableListOf(widgetBean)
            GsonUtils.toJson(listOfWidget)
                .let { SPUtils.getInstance().put(widgetListKey, it) }
        }
    }

    /**
     * 主线程tick方式刷新
     */
    fun refreshWidgetsOnUiThread(currentTime: Int) {
        // Posting to the main thread satisfies the UI-thread requirement of refreshWidgetsByTick.
        ThreadUtils.runOnUiThread {
            refreshWidgetsByTick(currentTime)
        }
    }

    // 定时刷新所有的widget，该方法必须在ui线程调用
    private fun refreshWidgetsByTick(currentTime: Int){
        for ((_, v) in remoteViewsMap) {
            if (v != null) {
                // The value from getLayoutId is used as a period. With 30, a currentTime of 60
                // refreshes and 61 does not; 0 is skipped before the modulo, so it never divides
                // by zero.
                if (v.getLayoutId() != 0
                    && currentTime % v.getLayoutId() == 0
                ) {
                    // Auto-refresh views are recreated and re-saved through addWidget; other views
                    // only call refresh on the existing instance.
                    if (v.isAutoRefreshEnabled()) {
                        addWidget(
                            MainApplication.requireInstance(),
                            v.widgetBean.appWidgetId,
                            v.widgetBean
                        )
                    } else {
                        v.refresh()
                    }
                }
            }
        }
    }

    // widget添加
    fun addWidget(context: Context, widgetId: Int, widget: WidgetBean) {
        // The host's id is written into the bean before the view is built, so the stored bean and
        // the map key agree; any earlier view for that id is replaced.
        widget.appWidgetId = widgetId
        val widgetView = RemoteViewsFactory.create(context, widget)
        remoteViewsMap[widgetId] = widgetView
        widgetView.rebuild()
        saveWidgetBean(widget)
    }

    /**
     * 请求固定小组件
     *
     * @param context 上下文
     * @param clazz   小组件广播接收器
     * @param code    请求码，每种小组件都有一个固定请求码，用于在收到pinAppWidget广播之后判断加回的是哪种小组件
     */
    fun requestPinWidget(
        context: Context,
        clazz: Class<*>,
        code: AddWidgetRequestCode
    ) {
        // Pin requests need API 26 (O). On older versions, or when the launcher does not support
        // pinning, nothing happens and no event is tracked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val appWidgetManager: AppWidgetManager = context.getSystemService(
                AppWidgetManager::class.java
            )
            val ownerWidget = ComponentName(context, clazz)
            if (appWidgetManager.isRequestPinAppWidgetSupported) {
                val reportKey = StringCrypto.decrypt("")
                val reportPage = StringCrypto.decrypt("")
                val reportButton = StringCrypto.decrypt("")
                EventTracker.track2(
                    reportKey, EventTracker.buildProperties(
                        reportPage,
                        reportButton,
                        action = StringCrypto.decrypt("")
                    )
                )
                // The widget type's code is also the PendingIntent request code, so each type gets
                // its own PendingIntent. FLAG_UPDATE_CURRENT then refreshes that intent's extras.
                val requestCode = code.code
                val successCallback =
                    Intent()
                // setPackage limits delivery of the callback broadcast to this app's package; the
                // action and the extra key are decrypted here.
                successCallback.setPackage(context.packageName)
                successCallback.action = StringCrypto.decrypt("")
                successCallback.putExtra(StringCrypto.decrypt(""), code.code)
                appWidgetManager.requestPinAppWidget(
                    ownerWidget,
                    null,
                    PendingIntent.getBroadcast(
                        context,
                        requestCode,
                        successCallback,
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )
            }
        }
    }

    // widget删除
    fun removeWidget(context: Context?, widgetId: Int) {
        // The view is dropped first, then storage is rewritten with only the last bean carrying
        // this id removed; nothing is written when storage is empty.
        remoteViewsMap.remove(widgetId)
        // 移除widget列表中的指定widget
        val listString = SPUtils.getInstance().getString(widgetListKey)
        if (!TextUtils.isEmpty(listString)) {
            val listOfWidget: MutableList<WidgetBean> =
                GsonUtils.fromJson(listString, GsonUtils.getListType(WidgetBean::class.java))
            listOfWidget.findLast { it.appWidgetId == widgetId }
                ?.let { listOfWidget.remove(it) }
            GsonUtils.toJson(listOfWidget)
                .let { SPUtils.getInstance().put(widgetListKey, it) }
        }
        remoteViewsMap.isEmpty()
    }

    // widget建立，加载widget
    fun updateWidget(context: Context, widget: WidgetBean) {
        // For a known id, the existing view is only rebuilt, and its bean is not saved again.
        if (remoteViewsMap.containsKey(widget.appWidgetId)) {
            remoteViewsMap[widget.appWidgetId]?.rebuild()
        } else {
            var widget = widget
            // A pending bean takes the host's id and replaces the bean that was passed in, then is
            // cleared so it is used only once.
            pendingWidget?.let {
                it.appWidgetId = widget.appWidgetId
                widget = it
                pendingWidget = null
            }
            val remoteViews = RemoteViewsFactory.create(context, widget)
            remoteViews.rebuild()
            remoteViewsMap[widget.appWidgetId] = remoteViews
            saveWidgetBean(widget)
        }
    }
}
