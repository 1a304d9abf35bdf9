package unnamed

import android.app.Application
import android.os.Build
import android.webkit.WebView

/**
 * Per-process set-up at launch: a process other than the app's main one gets its own WebView data
 * directory (Android 9+ lets no two processes share one).
 */
object ProcessInitializer {

    fun initProcess() {
        val context = AccountState.appContext ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = Application.getProcessName()
            if (processName != null && processName != context.packageName) {
                WebView.setDataDirectorySuffix(processName)
            }
        }
    }
}
