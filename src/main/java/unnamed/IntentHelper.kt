package unnamed

import android.content.Intent
import com.brimelor.wallpaper.base.bean.PageTag

/** Marks an intent the home-screen widget sends, so the page it opens knows where it came from (its PageTag). */
object IntentHelper {

    private val widgetPage = StringCrypto.decrypt("")

    fun attach(intent: Intent) {
        IntentParser.putPageTag(intent, PageTag(widgetPage))
    }

    /** Whether [attach] marked the intent. */
    fun isAttached(intent: Intent?): Boolean = IntentParser.parsePageTag(intent)?.info == widgetPage
}
