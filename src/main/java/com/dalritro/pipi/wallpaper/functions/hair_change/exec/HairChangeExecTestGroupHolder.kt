package com.dalritro.pipi.wallpaper.functions.hair_change.exec

import com.brimelor.base.my_enum.GenderEnum
import com.dalritro.pipi.wallpaper.functions.hair_change.bean.HairChangeBean
import com.dalritro.pipi.wallpaper.functions.hair_change.bean.HairResultBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.drake.net.Post
import kotlinx.coroutines.coroutineScope
import unnamed.HairChangeUiState
import unnamed.ParamsBody
import unnamed.ResponseConverter
import unnamed.StringCrypto

/**
 * The hair-change state of the screen's second group (HairChangeExecVM when the user is a member):
 * the level chosen (1 to 3), each level's haircut list (fetched for the user's gender by
 * [fetchTestGroup]; a level's list is its type, [currentTypeId]), the haircut chosen, and the
 * results by level and by haircut. Choosing a haircut tells the view model ([setCallback]).
 */
class HairChangeExecTestGroupHolder {

    private val levelMaterials = HashMap<Int, List<MaterialBean>>()
    private val levelResults = HashMap<Int, HairResultBean>()
    private val materialResults = HashMap<String, HairResultBean>()
    private var level = 1
    private var selected: MaterialBean? = null
    private var callback: ((MaterialBean, Boolean) -> Unit)? = null

    fun setCallback(callback: (MaterialBean, Boolean) -> Unit) {
        this.callback = callback
    }

    /** Loads the three levels' haircut lists; a level that fails to load keeps an empty list. */
    suspend fun fetchTestGroup(gender: GenderEnum) {
        for (typeId in 1..3) {
            levelMaterials[typeId] = try {
                coroutineScope {
                    Post<List<MaterialBean>>(StringCrypto.decrypt("")) {
                        converter = ResponseConverter()
                        body = ParamsBody(
                            StringCrypto.decrypt("") to gender.code,
                            StringCrypto.decrypt("") to typeId
                        )
                    }.await()
                }
            } catch (e: Exception) {
                emptyList()
            }
        }
    }

    fun getSelectedLevel(): Int = level

    fun setSelectedLevel(level: Int) {
        this.level = level
    }

    val currentLevel: Int
        @JvmName("currentLevelValue") get() = level

    fun currentTypeId(): Int = level

    fun materialsFor(typeId: Int): List<MaterialBean> = levelMaterials[typeId].orEmpty()

    fun selectedMaterial(): MaterialBean? = selected

    fun getSelectedMaterial(): MaterialBean? = selected

    fun selectMaterial(bean: MaterialBean, applyRecommend: Boolean) {
        selected = bean
        callback?.invoke(bean, applyRecommend)
    }

    fun saveResult(level: Int, materialId: String, bean: HairResultBean) {
        levelResults[level] = bean
        materialResults[key(level, materialId)] = bean
    }

    fun getResult(level: Int): HairResultBean? = levelResults[level]

    fun getCurrentResult(): HairResultBean? = levelResults[level]

    val resultBean: HairResultBean?
        get() = getCurrentResult()

    fun findResult(level: Int, materialId: String): HairResultBean? = materialResults[key(level, materialId)]

    /** The image already made from the haircut on the level, if any. */
    fun findMaterial(level: Int, materialId: String): String? = findResult(level, materialId)?.resultUrl

    fun getChangeBean(): HairChangeBean =
        HairChangeBean(level, isUnlock = levelResults.containsKey(level), hairResultBean = levelResults[level])

    val resultValue: HairChangeUiState
        get() = HairChangeUiState(level, levelResults[level])

    private fun key(level: Int, materialId: String) = "$level/$materialId"
}
