package unnamed

import android.content.Context
import com.dalritro.pipi.wallpaper.widget.base.BaseRemoteViews
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.elments.quick_entry.QuickEntryRemoteViews

/** The views of a saved widget (WidgetManager). The app has one kind of widget, the quick entry. */
object RemoteViewsFactory {

    fun create(context: Context, widget: WidgetBean): BaseRemoteViews = QuickEntryRemoteViews(context, widget)
}
