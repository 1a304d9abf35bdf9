package com.dalritro.pipi.wallpaper.functions.hair_change.dialog.manual

/**
 * 手动发型列表的分页：页码从 1 起，[fetchPage] 取一页；取到的页留着，翻回时不再请求。
 * 一页不满 [pageSize] 即为最后一页。
 */
class HairChangeManualPageController<T>(
    private val pageSize: Int,
    private val fetchPage: suspend (Int) -> List<T>,
) {
    private val pages = HashMap<Int, List<T>>()
    private var current = 0

    suspend fun firstPage(): List<T> = load(1)

    suspend fun nextPage(): List<T> = if (hasNext()) load(current + 1) else pages[current].orEmpty()

    suspend fun prevPage(): List<T> = if (hasPrev()) load(current - 1) else pages[current].orEmpty()

    fun hasNext(): Boolean = current > 0 && (pages[current]?.size ?: 0) >= pageSize

    fun hasPrev(): Boolean = current > 1

    private suspend fun load(page: Int): List<T> {
        val models = pages[page] ?: fetchPage(page).also { if (it.isNotEmpty()) pages[page] = it }
        if (models.isNotEmpty()) current = page
        return models
    }
}
