package unnamed

import android.content.Intent

/**
 * Where a page's intent came from. A page opened from the phone's main (home) screen, through the
 * widget, has no main page of the app under it; its intent carries the widget's mark ([IntentHelper]).
 */
object IntentChecker {

    fun isFromMain(intent: Intent?): Boolean = IntentHelper.isAttached(intent)
}
