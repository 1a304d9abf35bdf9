package unnamed

import com.blankj.utilcode.util.SPUtils

/** Remembers that the new user's first-make guide reached its result (MakeResultAct). */
object GuideHelper {
    private const val KEY_SHOWN = "first_make_guide_shown"

    fun markShown() {
        SPUtils.getInstance().put(KEY_SHOWN, true)
    }
}
