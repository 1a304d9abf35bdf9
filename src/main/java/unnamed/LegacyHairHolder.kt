package unnamed

import com.dalritro.pipi.wallpaper.functions.hair_change.bean.HairChangeBean
import com.dalritro.pipi.wallpaper.functions.hair_change.bean.HairResultBean

/**
 * The hair-change results of the screen's first group (HairChangeExecVM when the user is not a
 * member): one result per hairstylist level (1 to 3), also kept by the material it was made from,
 * and the level on screen.
 */
class LegacyHairHolder {

    private val levelResults = HashMap<Int, HairResultBean>()
    private val materialResults = HashMap<String, HairResultBean>()
    private var level = 1

    val currentLevel: Int
        @JvmName("currentLevelValue") get() = level

    fun getCurrentLevel(): Int = level

    /** The level now on screen. */
    fun markShown(level: Int) {
        this.level = level
    }

    fun saveResult(level: Int, materialId: String, bean: HairResultBean) {
        levelResults[level] = bean
        materialResults[key(level, materialId)] = bean
        this.level = level
    }

    fun getResult(level: Int): HairResultBean? = levelResults[level]

    fun hasResult(level: Int): Boolean = levelResults.containsKey(level)

    fun findResult(level: Int, materialId: String): HairResultBean? = materialResults[key(level, materialId)]

    /** The image already made from the material on the level, if any. */
    fun resolveMaterial(level: Int, materialId: String): String? = findResult(level, materialId)?.resultUrl

    fun getCurrentUrl(): String? = levelResults[level]?.resultUrl

    /** The level's result image; [fallback] when the result came without one; null without a result. */
    fun getLevelUrl(level: Int, fallback: String): String? = levelResults[level]?.let { it.resultUrl.ifEmpty { fallback } }

    fun getCurrentLevelBean(): HairChangeBean =
        HairChangeBean(level, isUnlock = levelResults.containsKey(level), hairResultBean = levelResults[level])

    val resultValue: HairChangeUiState
        get() = HairChangeUiState(level, levelResults[level])

    private fun key(level: Int, materialId: String) = "$level/$materialId"
}
