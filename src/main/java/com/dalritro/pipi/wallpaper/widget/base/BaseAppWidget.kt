/*
 * Routes the system's widget broadcasts to WidgetManager. On each update, every listed id is
 * turned into a WidgetBean by the subclass's getWidgetBean and passed to
 * WidgetManager.updateWidget. On deletion, each id is passed to WidgetManager.removeWidget. The
 * enable and disable hooks do nothing.
 */
package com.dalritro.pipi.wallpaper.widget.base

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent

import com.dalritro.pipi.wallpaper.widget.WidgetManager
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean

abstract class BaseAppWidget : AppWidgetProvider() {
    /**
     * Called once per id in onUpdate, so a subclass maps each id to the bean describing that
     * widget.
     */
    abstract fun getWidgetBean(appWidgetId: Int): WidgetBean


    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
    }

    /**
     * 小部件被添加时或者每次小部件更新时会调用该方法
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            WidgetManager.updateWidget(context, getWidgetBean(appWidgetId))
        }
    }

    /**
     * 每删除一个小部件就会调用一次
     */
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            WidgetManager.removeWidget(context, appWidgetId)
        }
    }

    /**
     * 当桌面上的widget全部删除才会调用该方法
     */
    override fun onDisabled(context: Context) {
    }

    /**
     * 当桌面上widget的第一个创建时才会调用该方法
     */
    override fun onEnabled(context: Context) {
    }
}
