package unnamed

import android.content.Intent
import com.dalritro.pipi.wallpaper.main.MainActivity

/**
 * Opening a push's target page: the home page is the main screen, brought back to the front over
 * whatever was opened above it.
 */
object NavigationHelper {
    fun navigate() {
        val context = AccountState.currentContext()
        MainActivity.start(context) {
            Intent(context, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
    }
}
