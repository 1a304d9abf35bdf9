/*
 * Maps a FunctionScene value to a readable scene name, a dual-face flag and a numeric type, so a
 * caller can label one scene several ways. Each method is a pure function of the scene passed in,
 * with no shared state and no required call order. The only state is the singleton object itself,
 * which is also exposed as instance.
 */
package unnamed

import com.brimelor.wallpaper.base.enum_class.FunctionScene

object FunctionSceneUtil {
    /**
     * Each of the eleven listed scenes gets its own decrypted name. Any other scene falls through
     * to the else branch and yields an empty string.
     */
    fun getSceneName(functionScene: FunctionScene): String {
        return when (functionScene) {
            FunctionScene.HAIR_CHANGE -> StringCrypto.decrypt("")
            FunctionScene.VIDEO_FACE_CHANGE -> StringCrypto.decrypt("")
            FunctionScene.AGE_CHANGE_YOUNG -> StringCrypto.decrypt("")
            FunctionScene.AGE_CHANGE_OLD -> StringCrypto.decrypt("")
            FunctionScene.IMG_FACE_CHANGE -> StringCrypto.decrypt("")
            FunctionScene.VIDEO_FACE_CHANGE_FIRST_MAKE -> StringCrypto.decrypt("")
            FunctionScene.PORTRAIT_DRIVER -> StringCrypto.decrypt("")
            FunctionScene.IMG_TO_VIDEO -> StringCrypto.decrypt("")
            FunctionScene.DUAL_FACE_IMG -> StringCrypto.decrypt("")
            FunctionScene.VIP_MAKE_FREE_TRIAL -> StringCrypto.decrypt("")
            FunctionScene.LAST_NAME_AVATAR -> StringCrypto.decrypt("")

            else -> ""
        }
    }

    /**
     * Gives 1 only for DUAL_FACE_IMG and 0 for every other scene, including the scenes that also
     * involve faces.
     */
    fun dualFaceFlag(functionScene: FunctionScene): Int =
        if (functionScene == FunctionScene.DUAL_FACE_IMG) 1 else 0

    /** The scene's type number for analytics: its [FunctionScene.code]. */
    fun getSceneType(functionScene: FunctionScene): Int = functionScene.code

    /** The same object, for callers that write `FunctionSceneUtil.instance`. */
    val instance: FunctionSceneUtil get() = this
}
