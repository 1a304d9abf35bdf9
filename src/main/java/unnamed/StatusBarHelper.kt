package unnamed

import android.app.Activity

/**
 * The status bar of the full-screen editors: transparent, the page drawn under it, dark icons and text.
 */
object StatusBarHelper {

    fun setStyle(activity: Activity) {
        StatusBarUtils.makeStatusBarTransparent(activity)
        StatusBarUtils.setLightStatusBar(activity)
    }

    /** The same style under the name the nature module's editor calls. */
    fun setup(activity: Activity) = setStyle(activity)
}
