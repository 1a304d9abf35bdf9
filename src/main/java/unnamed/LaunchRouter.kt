package unnamed

import android.app.Activity
import android.content.Intent
import com.dalritro.pipi.wallpaper.launcher.TransitionPageAct
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.new_user_guide.GenderSelectAct

/**
 * Where the launch goes on. A new user (first open) picks a gender first (GenderSelectAct goes on
 * to FirstMakeAct or Main). A returning user who is not VIP sees the transition page, with its ad,
 * once a day when the app config gives it a time; else Main.
 */
object LaunchRouter {

    /** The launcher is done (LauncherPresenter.finishLaunch). */
    fun startMainActivity(activity: Activity) {
        when {
            UserConfigManager.isFirstOpen -> GenderSelectAct.start(activity)
            showsTransitionPage() -> TransitionPageAct.start(activity)
            else -> routeToMain(activity)
        }
    }

    /** Straight to Main, keeping what the app was opened with (widget and push extras). */
    fun routeToMain(activity: Activity) {
        MainActivity.start(activity) {
            Intent(activity, MainActivity::class.java).apply {
                activity.intent?.extras?.let { putExtras(it) }
            }
        }
    }

    private fun showsTransitionPage(): Boolean {
        if (UserConfigManager.isVip) return false
        val seconds = UserConfigManager.getAppConfig()?.timeForAdTransitionPage ?: 0
        return seconds > 0 && !TransitionPageAct.isShownToday()
    }
}
