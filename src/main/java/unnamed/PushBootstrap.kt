package unnamed

import cn.jpush.android.api.JPushInterface

/**
 * Starts the push SDK when the application starts. Until consent, MainApplication has turned the
 * push SDK's collection off (JPushManager.disableAuth); the launcher's JPushManager.init turns it on.
 */
object PushBootstrap {

    fun start() {
        if (ListChecker.isInQuaternaryList()) return
        val context = AccountState.appContext ?: return
        JPushInterface.init(context.applicationContext)
    }
}
