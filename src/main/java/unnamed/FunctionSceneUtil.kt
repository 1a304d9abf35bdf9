package unnamed

import com.brimelor.wallpaper.base.enum_class.FunctionScene

object FunctionSceneUtil {
    fun getSceneName(functionScene: FunctionScene): String {
        return when (functionScene) {
            FunctionScene.HAIR_CHANGE -> j33.曓嚫曓嚫曓("")
            FunctionScene.VIDEO_FACE_CHANGE -> j33.曓嚫曓嚫曓("")
            FunctionScene.AGE_CHANGE_YOUNG -> j33.曓嚫曓嚫曓("")
            FunctionScene.AGE_CHANGE_OLD -> j33.曓嚫曓嚫曓("")
            FunctionScene.IMG_FACE_CHANGE -> j33.曓嚫曓嚫曓("")
            FunctionScene.VIDEO_FACE_CHANGE_FIRST_MAKE -> j33.曓嚫曓嚫曓("")
            FunctionScene.PORTRAIT_DRIVER -> j33.曓嚫曓嚫曓("")
            FunctionScene.IMG_TO_VIDEO -> j33.曓嚫曓嚫曓("")
            FunctionScene.DUAL_FACE_IMG -> j33.曓嚫曓嚫曓("")
            FunctionScene.VIP_MAKE_FREE_TRIAL -> j33.曓嚫曓嚫曓("")
            FunctionScene.LAST_NAME_AVATAR -> j33.曓嚫曓嚫曓("")

            else -> ""
        }
    }

    fun dualFaceFlag(functionScene: FunctionScene): Int =
        if (functionScene == FunctionScene.DUAL_FACE_IMG) 1 else 0

    /** The scene's type number for analytics: its [FunctionScene.code]. */
    fun getSceneType(functionScene: FunctionScene): Int = functionScene.code

    /** The same object, for callers that write `FunctionSceneUtil.instance`. */
    val instance: FunctionSceneUtil get() = this
}
